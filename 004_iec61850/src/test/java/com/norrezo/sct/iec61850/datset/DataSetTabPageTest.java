/*
 * Drives the data set page through new, rename, move down and delete, and checks each step in the
 * SCD loaded under "scd". An anonymous IEDConfigureEditor pins the page to LN0 of LDevice PROT on
 * IED P1. Each step that opens a modal dialog is preceded by answerDialog, which fills in and
 * confirms that dialog from a timer running in the dialog's own event loop. A second test calls
 * DataSetDao directly to check where a first DataSet is inserted in an LN0 that has none.
 */
package com.norrezo.sct.iec61850.datset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.dom4j.Element;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

import com.norrezo.found.common.Constants;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.editor.IEDConfigureEditor;

/**
 * 数据集页：新建、重命名（控制块跟着改引用，空描述保留原描述）、成员下移、删除，都写回SCD。
 */
public class DataSetTabPageTest {

	/**
	 * XPath of LN0 in LDevice PROT of IED P1, where the page reads and writes data sets.
	 */
	private static final String LN0 = "/scl:SCL/scl:IED[@name='P1']/scl:AccessPoint/scl:Server/scl:LDevice[@inst='PROT']/scl:LN0";
	/**
	 * LN0 of LDevice MEAS, which holds no DataSet in ds.scd.
	 */
	private static final String MEAS_LN0 = "/scl:SCL/scl:IED[@name='P1']/scl:AccessPoint/scl:Server/scl:LDevice[@inst='MEAS']/scl:LN0";

	@Test
	public void newRenameMoveDelete() throws Exception {
		File home = File.createTempFile("sctds", "");
		home.delete();
		home.mkdirs();
		System.setProperty("sct.home", home.getPath());
		// This is a static global, so the project name stays changed for any test that runs later
		// in the same JVM.
		Constants.DEFAULT_PRJECT_NAME = "ds";
		XMLDBHelper.loadDocument("scd", new File(getClass().getResource("/datset/ds.scd").toURI()).getPath());
		final Display display = Display.getDefault();
		Shell shell = new Shell(display);
		shell.setLayout(new FillLayout());
		try {
			// Only the current IED, LD and LN are overridden, and they make the page work on the
			// PROT LN0.
			IEDConfigureEditor editor = new IEDConfigureEditor() {
				public String getCurrIEDName() { return "P1"; }
				public String getCurrLDInst() { return "PROT"; }
				public Element getCurrLN() { return XMLDBHelper.selectSingleNode(LN0); }
			};
			DataSetTabPage page = new DataSetTabPage(shell, SWT.NONE, editor);
			page.activate();
			// Tab text is the data set name and its description joined by a colon.
			assertEquals("dsA:保护", page.getSelectedTabItem().getText());

			// Scheduled before handleNew because handleNew waits on a modal dialog that only the
			// timer can fill and confirm.
			answerDialog(display, "dsB", "新");
			page.handleNew();
			// The new data set is placed after dsA, as the second DataSet.
			assertEquals("dsB", XMLDBHelper.getAttributeValue(LN0 + "/scl:DataSet[2]/@name"));
			assertEquals("dsB:新", page.getSelectedTabItem().getText());

			page.handleRefresh();
			// Selects the first tab (dsA) again so that the rename applies to it.
			page.getSelectedTabItem().getParent().setSelection(0);
			answerDialog(display, "dsC", "");
			page.handleRename();
			// The GSEControl that pointed at dsA now names dsC.
			assertEquals("dsC", XMLDBHelper.getAttributeValue(LN0 + "/scl:GSEControl/@datSet"));
			assertEquals("dsC:保护", page.getSelectedTabItem().getText());

			// Selects a member in the data set's table so handleDown has something to move.
			page.getSelectedTab().getTable().setSelection(1, 1, false);
			page.handleDown();
			// The move is checked in the SCD: the first FCDA of dsC must now have doName Op.
			assertEquals("Op", XMLDBHelper.getAttributeValue(LN0 + "/scl:DataSet[@name='dsC']/scl:FCDA[1]/@doName"));

			// With null name and desc the helper only presses the confirmation's default button.
			answerDialog(display, null, null);
			page.handleDelete();
			assertTrue(!XMLDBHelper.existsNode(LN0 + "/scl:DataSet[@name='dsC']"));
			// Deleting dsC also removes the datSet attribute of the GSEControl that used it.
			assertTrue(!XMLDBHelper.existsNode(LN0 + "/scl:GSEControl/@datSet"));
		} finally {
			shell.dispose();
		}
	}

	/** 逻辑节点下还没有数据集时，新数据集排在Text和Private之后 */
	@Test
	public void firstDataSetAfterTextAndPrivate() throws Exception {
		XMLDBHelper.loadDocument("scd", new File(getClass().getResource("/datset/ds.scd").toURI()).getPath());
		// A null description is passed, and the test checks only the position of the element.
		new DataSetDao("P1", "MEAS", MEAS_LN0).addDataSet("dsM", null);
		Element ln0 = XMLDBHelper.selectSingleNode(MEAS_LN0);
		// Index 2 means that two elements come before the new DataSet.
		assertEquals("DataSet", ((Element) ln0.elements().get(2)).getName());
	}

	/**
	 * Collects Text widgets in depth-first order, which fixes the indexes used by answerDialog.
	 */
	private static void findTexts(Control c, java.util.List<Text> texts) {
		if (c instanceof Text)
			texts.add((Text) c);
		else if (c instanceof org.eclipse.swt.widgets.Composite)
			for (Control child : ((org.eclipse.swt.widgets.Composite) c).getChildren())
				findTexts(child, texts);
	}

	/** 对下一个弹出的对话框：填入名称、描述（为null时不填），按默认按钮 */
	private static void answerDialog(final Display display, final String name, final String desc) {
		// Waits 300 ms, then retries every 100 ms until an active shell with a default button
		// exists, so the modal dialog has time to open.
		display.timerExec(300, new Runnable() {
			public void run() {
				Shell dlg = display.getActiveShell();
				if (dlg == null || dlg.getDefaultButton() == null) {
					display.timerExec(100, this);
					return;
				}
				if (name != null) {
					java.util.List<Text> texts = new java.util.ArrayList<Text>();
					findTexts(dlg, texts);
					// The first Text found is the name field and the second is the description.
					texts.get(0).setText(name);
					texts.get(1).setText(desc);
				}
				// Sending Selection to the default button confirms the dialog as if it had been
				// clicked.
				dlg.getDefaultButton().notifyListeners(SWT.Selection, new Event());
			}
		});
	}
}
