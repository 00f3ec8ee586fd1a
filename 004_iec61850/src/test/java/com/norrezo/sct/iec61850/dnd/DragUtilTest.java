/*
 * Checks the drag data that InnerDragUtil and OuterDragUtil build from a TableViewer selection.
 * Each result is an array holding a drag-type marker followed by one '>'-separated address per
 * selected entry. Entries are built in memory as small trees so the utilities can read parent
 * names, then shown in a TableViewer with everything selected. A single shell, created and
 * disposed once per class, hosts every viewer.
 */
package com.norrezo.sct.iec61850.dnd;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.norrezo.business.scl.model.OutSingalFCDA;
import com.norrezo.business.scl.model.intree.IInnerTreeEntry;
import com.norrezo.business.scl.model.intree.InTreeEntry;
import com.norrezo.business.scl.model.outtree.FCDAEntry;
import com.norrezo.business.scl.model.outtree.OutTreeEntry;

/**
 * 拖拽数据：拖入数据集、虚端子的信号地址。
 */
public class DragUtilTest {

	/**
	 * Shared by all tests; created in home() and disposed in close().
	 */
	private static Shell shell;

	@BeforeClass
	public static void home() throws Exception {
		File home = File.createTempFile("sctdnd", "");
		home.delete();
		home.mkdirs();
		System.setProperty("sct.home", home.getPath());
		shell = new Shell(Display.getDefault());
	}

	@AfterClass
	public static void close() {
		shell.dispose();
	}

	/** DA方式拖一个DO：DA名取第一个非q、t的DA，而不是把各DA名连在一起 */
	@Test
	public void innerDoInDaModeNamesOneDa() {
		// Builds the chain LD > LN > FC > DO > DA, with lnClass and inst stored as attributes on
		// the LN.
		InTreeEntry ld = new InTreeEntry("PROT", null, null, IInnerTreeEntry.TYPE_LD);
		InTreeEntry ln = new InTreeEntry("GGIO1", null, null, IInnerTreeEntry.TYPE_LN);
		ln.setAttribute("lnClass", "GGIO");
		ln.setAttribute("inst", "1");
		InTreeEntry fc = new InTreeEntry("ST", null, null, IInnerTreeEntry.TYPE_FC);
		InTreeEntry dO = new InTreeEntry("Ind1", "开入1", "x", IInnerTreeEntry.TYPE_DO);
		ld.addChild(ln);
		ln.addChild(fc);
		fc.addChild(dO);
		// stVal comes first, and q and t come before subEna, so the expected DA is stVal, not a
		// concatenation.
		for (String da : new String[] { "stVal", "q", "t", "subEna" })
			dO.addChild(new InTreeEntry(da, null, null, IInnerTreeEntry.TYPE_DA));
		// Traced: LD PROT, empty prefix, lnClass GGIO, inst 1, DO Ind1, DA stVal, the DO's two
		// extra constructor values, then FC ST.
		assertArrayEquals(new String[] { DNDConstant.INNER_DRAG, "PROT>>GGIO>1>Ind1>stVal>开入1>x>ST" },
				InnerDragUtil.getDragData(viewerOf(dO), true));
	}

	/** 两个IED名一个是另一个的后缀，其它地址相同：两个信号都要拖出 */
	@Test
	public void outerIedNameSuffixKeepsBothSignals() {
		// P1 is a suffix of XP1 but both addresses are kept, in selection order, each ending in
		// the empty DA, the description and fc ST.
		assertArrayEquals(new String[] { DNDConstant.OUT_DRAG, "XP1>PROT>>PTRC>1>Tr>>跳闸>ST", "P1>PROT>>PTRC>1>Tr>>跳闸>ST" },
				OuterDragUtil.getDragData(viewerOf(fcda("XP1"), fcda("P1"))));
	}

	/**
	 * The FCDA element is detached, and the OutTreeEntry parent supplies the IED name that leads
	 * the address.
	 */
	private static FCDAEntry fcda(String iedName) {
		Element el = DocumentHelper.createElement("FCDA").addAttribute("ldInst", "PROT").addAttribute("lnClass", "PTRC")
				.addAttribute("lnInst", "1").addAttribute("doName", "Tr").addAttribute("fc", "ST");
		FCDAEntry entry = new FCDAEntry(new OutSingalFCDA(el, "跳闸"), 1);
		new OutTreeEntry(iedName, null, null, 0).addChild(entry);
		return entry;
	}

	/**
	 * Every entry is selected because the drag utilities read the viewer's selection.
	 */
	private static TableViewer viewerOf(Object... entries) {
		TableViewer viewer = new TableViewer(shell);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setInput(entries);
		viewer.setSelection(new StructuredSelection(entries));
		return viewer;
	}
}
