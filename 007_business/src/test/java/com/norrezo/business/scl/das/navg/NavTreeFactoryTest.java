/*
 * Exercises the navigation-tree factories against the small SCD that is loaded once into the XML
 * store under the key scd before any test runs. The first test builds the primary, secondary,
 * template and user-config trees and the inner and outgoing data trees, then checks names, editor
 * inputs and XPaths. The second imports a one-substation SSD twice. The third inserts nodes with
 * PrimaryNodeFactory and then copies and pastes a bay. All three tests share the same loaded
 * document and nothing resets it between methods, so edits made by one test stay visible to the
 * others.
 */
package com.norrezo.business.scl.das.navg;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.dom4j.Element;
import org.junit.BeforeClass;
import org.junit.Test;

import com.norrezo.business.scl.enums.EnumCtrlBlock;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.business.scl.model.intree.IInnerTreeEntry;
import com.norrezo.business.scl.model.intree.InTreeDataFactory;
import com.norrezo.business.scl.model.navgtree.*;
import com.norrezo.business.scl.model.outtree.FCDAEntry;
import com.norrezo.business.scl.model.outtree.IOutTreeEntry;
import com.norrezo.business.scl.model.outtree.OutTreeDataFactory;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.xmldb.XMLDBHelper;

/** 导航树生成、一次节点插入、间隔复制粘贴(小SCD：navtree-test.scd) */
public class NavTreeFactoryTest {

	@BeforeClass
	public static void load() throws Exception {
		// The resource is turned into a File through its URI, which works only while the resource
		// lies on the file system and not inside a jar.
		File f = new File(NavTreeFactoryTest.class.getResource("/navtree-test.scd").toURI());
		XMLDBHelper.loadDocument("scd", f.getPath());
	}

	/**
	 * Returns the first direct child whose name equals the given name, cast to INaviTreeEntry, or
	 * null when none matches; a null result makes the next call in a chained lookup fail with
	 * NullPointerException.
	 */
	private static INaviTreeEntry child(ITreeEntry parent, String name) {
		for (ITreeEntry c : parent.getChildren())
			if (name.equals(c.getName()))
				return (INaviTreeEntry) c;
		return null;
	}

	/**
	 * Lists the tag names of the direct child elements in document order, so the assertions can
	 * check where inserted nodes were placed.
	 */
	private static List<String> childTags(String xpath) {
		List<String> tags = new ArrayList<String>();
		for (Object o : XMLDBHelper.selectSingleNode(xpath).elements())
			tags.add(((Element) o).getName());
		return tags;
	}

	@Test
	public void treesFromScd() {
		List<INaviTreeEntry> prim = PrimaryTreeDataFactory.getInstance().createPrimaryData();
		INaviTreeEntry vl = child(prim.get(0), "V110");
		assertTrue(child(vl, "BUS1") instanceof BayEntry && ((BayEntry) child(vl, "BUS1")).isBusbar());
		LNodeEntry ln = (LNodeEntry) child(child(vl, "B1"), "IED1/PI.XCBR1:null");
		// The entry's XPath must resolve to a node in the loaded document, which ties the tree
		// back to the XML.
		assertTrue(XMLDBHelper.existsNode(ln.getXPath()));
		// Filtering with the text US is expected to leave exactly one node two levels down; this
		// count depends on the contents of navtree-test.scd.
		assertEquals(1, PrimaryTreeDataFactory.getFiltTreeData(prim, "US").get(0).getChildren().get(0).getChildren().size());

		List<INaviTreeEntry> sec = SecondaryTreeDataFactory.getInstance().createSecondaryData();
		// Secondary roots are checked by position: index 2 holds IEDs shown as name:description,
		// while the editor input carries only the bare IED name; index 1 holds entries that open
		// CommunicationEditor.
		assertEquals("IED1:线路保护", sec.get(2).getChildren().get(0).getName());
		assertEquals("IED1", ((IEDEntry) sec.get(2).getChildren().get(0)).getEditorInput().getName());
		assertEquals("com.norrezo.sct.iec61850.editor.CommunicationEditor",
				((INaviTreeEntry) sec.get(1).getChildren().get(0)).getEditorInput().getEditorId());
		assertEquals(2, TemplateTreeDataFactory.create().get(0).getChildren().size());

		List<INaviTreeEntry> user = new ArrayList<INaviTreeEntry>();
		// createUserCfgData fills the list it is given and returns a count, which is 4 for this
		// file.
		assertEquals(4, UserCfgTreeDataFactory.getInstance().createUserCfgData(user));
		assertEquals("IED1", child(child(child(user.get(0), "V110"), "B1"), "IED1").getEditorInput().getName());

		IInnerTreeEntry ggio = (IInnerTreeEntry) InTreeDataFactory.getInstance().createTreeData("IED1", "PI", false)
				.get(0).getChildren().get(0);
		IInnerTreeEntry ind1 = (IInnerTreeEntry) ggio.getChildren().get(0).getChildren().get(0);
		assertEquals("跳闸", ind1.getDesc());
		assertEquals(3, ind1.getChildren().size());
		// The outgoing GOOSE tree of IED2 reaches an FCDA five levels down; its description and
		// root entry must match IED1's inner tree, so both trees must read the same data.
		List<IOutTreeEntry> out = OutTreeDataFactory.getInstance().createOutTreeData("IED2", EnumCtrlBlock.GSEControl);
		FCDAEntry fcda = (FCDAEntry) out.get(0).getChildren().get(0).getChildren().get(0).getChildren().get(0)
				.getChildren().get(0);
		assertEquals("跳闸", fcda.getDesc());
		assertEquals("IED1", fcda.getRootEntry().getName());
	}

	@Test
	public void ssdImportSkipsExistingSubstationWithQuoteInName() throws Exception {
		// The name contains an apostrophe, and importing the same file twice must still leave
		// exactly one substation with that name.
		File ssd = File.createTempFile("sub", ".ssd");
		Files.write(ssd.toPath(), "<SCL xmlns=\"http://www.iec.ch/61850/2003/SCL\"><Substation name=\"O'Hare\"/></SCL>"
				.getBytes("UTF-8"));
		PrimaryTreeDataFactory.getInstance().importPrimaryData(ssd.getPath(), false);
		PrimaryTreeDataFactory.getInstance().importPrimaryData(ssd.getPath(), false);
		// frequency counts exact matches among all substation name attributes, so either a
		// duplicate or an altered name makes this fail.
		assertEquals(1, Collections.frequency(XMLDBHelper.getAttributeValues(SCL.XPATH_SUBSTATION + "/@name"), "O'Hare"));
	}

	@Test
	public void insertsAndPasteBay() {
		PrimaryNodeFactory f = PrimaryNodeFactory.getInstance();
		INaviTreeEntry sub = PrimaryTreeDataFactory.getInstance().createPrimaryData().get(0);
		List<INaviTreeEntry> subList = EntryUtil.getNaviChildren(sub.getChildren());
		// The anchor comes from getlastEntry; the assertion expects the new voltage level to be
		// the second child of the substation, after V110.
		INaviTreeEntry vl = f.insertVoltageLev(sub, f.getlastEntry(subList, 13, "V"), subList, "V10", "10kV", "10");
		assertEquals("V10", sub.getChildren().get(1).getName());
		INaviTreeEntry bay = f.insertBay(vl, null, null, "B2", "b2", "");
		INaviTreeEntry ce = f.insertConduct(bay, null, null, "断路器", "CBR", new String[] { "XCBR" }, 2);
		INaviTreeEntry fun = f.insertFunction(bay, f.getlastEntry(EntryUtil.getNaviChildren(bay.getChildren()), 14, "F"),
				null, "F1", "f1", null);
		f.insertSubEqu(ce, null, null);
		f.insertLN("CSWI", ce, null, null);
		f.insertSubFun(fun, null, null, "SF1", "sf1");
		f.insertPowerNode(2, "主变", vl, null, null);
		// The equipment holds LNode XCBR, LNode CSWI, two Terminals and then SubEquipment, even
		// though SubEquipment was inserted before the CSWI node, so children are placed by element
		// kind and not by call order.
		assertEquals(java.util.Arrays.asList("LNode", "LNode", "Terminal", "Terminal", "SubEquipment"),
				childTags(ce.getXPath()));
		assertEquals(java.util.Arrays.asList("ConductingEquipment", "ConnectivityNode", "ConnectivityNode", "Function"),
				childTags(bay.getXPath()));
		// The PowerTransformer from insertPowerNode must come before Voltage and Bay inside the
		// voltage level.
		assertEquals(java.util.Arrays.asList("PowerTransformer", "Voltage", "Bay"), childTags(vl.getXPath()));
		assertEquals("XCBR", ((LNodeEntry) ce.getChildren().get(0)).getLnClass());
		assertTrue(XMLDBHelper.existsNode(((INaviTreeEntry) fun.getChildren().get(0)).getXPath()));

		// 复制B1，粘贴到同一电压等级
		INaviTreeEntry v110 = child(sub, "V110");
		INaviTreeEntry b1 = child(v110, "B1");
		// copyElement stores an XML copy of the bay in getCopyMap; before pasteTree runs, the
		// factory also needs a tree clone and a fresh copy of that XML.
		f.copyElement(java.util.Collections.singletonList(b1));
		List<INaviTreeEntry> list = EntryUtil.getNaviChildren(v110.getChildren());
		// names holds the existing sibling names so the paste can pick a free name: B1 is taken,
		// so the result is B1_1.
		List<String> names = new ArrayList<String>();
		for (INaviTreeEntry e : list)
			names.add(e.getName());
		INaviTreeEntry paste = b1.clone();
		f.setCopyEntry(paste);
		f.setCopyEle(f.getCopyMap().get(b1).createCopy());
		f.pasteTree(v110, f.getlastEntry(list, 12, "B1"), list, false, names);
		assertEquals("B1_1", f.getNewName());
		Element t = XMLDBHelper.selectSingleNode(f.getXpath() + "/scl:ConductingEquipment/scl:Terminal");
		// Terminal references are rewritten to the new bay path, and the copied LNode's iedName is
		// reset to None.
		assertEquals("S1/V110/B1_1/C1", t.attributeValue("connectivityNode"));
		assertEquals("None", XMLDBHelper.getAttributeValue(f.getXpath() + "/scl:LNode/@iedName"));
		// The pasted entry sits right after B1 at index 1, and every one of its children has a
		// matching node in the XML.
		assertSame(paste, v110.getChildren().get(1));
		for (ITreeEntry c : paste.getChildren())
			assertTrue(XMLDBHelper.existsNode(((INaviTreeEntry) c).getXPath()));
	}
}
