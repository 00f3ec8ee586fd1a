/*
 * Runs the static XMLDBHelper API against the bundled xmldb-test.scd. Each test first calls open
 * with its own project name (q1, q2, q3). open sets the shared default project name, initialises
 * that project's database and loads the file as the default SCD document. The tests then query,
 * edit, insert, move and remove nodes by XPath, and check the results through the same helper. The
 * last test also exports the document, closes the project, and backs up, clears and restores the
 * database through XMLDBAdmin and ProjectManager.
 */
package com.norrezo.found.xmldb;

import static org.junit.Assert.*;

import com.norrezo.found.common.Constants;
import com.norrezo.found.xmldb.vtd.VTDCacheXMLDBHelper;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class XMLDBHelperTest {

	/**
	 * FCDA matches the three FCDA elements of data set ds1 under IED P1, as the count in
	 * queryAndUpdate asserts.
	 */
	private static final String IED = "/scl:SCL/scl:IED[@name='P1']";
	private static final String FCDA = IED + "//scl:DataSet[@name='ds1']/scl:FCDA";
	private static String scd;

	@BeforeClass
	public static void init() throws Exception {
		// When sct.home is unset, createTempFile reserves a unique name, delete removes that file,
		// and mkdirs recreates the path as an empty directory for the property.
		if (System.getProperty("sct.home") == null) {
			File home = File.createTempFile("sct", "");
			home.delete();
			home.mkdirs();
			System.setProperty("sct.home", home.getPath());
		}
		scd = new File(XMLDBHelperTest.class.getResource("/xmldb-test.scd").toURI()).getPath();
	}

	@AfterClass
	public static void done() {
		// Constants.DEFAULT_PRJECT_NAME is static and shared, so it is cleared once all tests in
		// the class have run.
		Constants.DEFAULT_PRJECT_NAME = null;
	}

	/**
	 * The project name is set before the database is initialised and the SCD is loaded under the
	 * default document name.
	 */
	private void open(String prj) throws Exception {
		Constants.DEFAULT_PRJECT_NAME = prj;
		ProjectManager.initPrjectDB(prj);
		XMLDBHelper.loadDocument(Constants.DEFAULT_SCD_DOC_NAME, scd);
	}

	@Test
	public void queryAndUpdate() throws Exception {
		open("q1");
		// scl: 与不带前缀的写法
		assertEquals("S1", XMLDBHelper.getAttributeValue("/SCL/Substation/@name"));
		assertEquals("ABCD1234", XMLDBHelper.getNodeValue("/SCL/IED[@name='P1']/Private[@type='IED virtual terminal conection CRC']"));
		// namespace-uri over the root element returns one string, which shows the document root is
		// in the SCL namespace.
		assertEquals(Arrays.asList("http://www.iec.ch/61850/2003/SCL"),
				XMLDBHelper.queryAttributes("namespace-uri(" + XMLDBHelper.getDocXPath() + "/*)"));
		assertEquals(3, XMLDBHelper.countNodes(FCDA));
		assertNull(XMLDBHelper.selectSingleNode(IED + "/scl:Nothing"));
		// The union predicate matches both LN0 and LN, giving two results; the second is the LN
		// whose lnType is PTOC_T.
		List<Element> lns = XMLDBHelper.selectNodesOnlyAtts(IED + "//scl:LDevice/*[name()='LN0' or name()='LN']", "LN");
		assertEquals(2, lns.size());
		assertEquals("PTOC_T", lns.get(1).attributeValue("lnType"));

		// 结果是副本：改动不进文档，replaceNode写回
		Element ied = XMLDBHelper.selectSingleNode(IED);
		ied.addAttribute("desc", "changed");
		assertEquals("prot", XMLDBHelper.getAttributeValue(IED + "/@desc"));
		// replaceNode writes the edited copy back at the same path, and only then is the new desc
		// visible.
		XMLDBHelper.replaceNode(IED, ied);
		assertEquals("changed", XMLDBHelper.getAttributeValue(IED + "/@desc"));

		// The path matches three FCDA elements, and saveAttribute sets fc on each of them.
		XMLDBHelper.saveAttribute(FCDA, "fc", "MX");
		assertEquals(Arrays.asList("MX", "MX", "MX"), XMLDBHelper.getAttributeValues(FCDA + "/@fc"));
		// After the rename, the old predicate [@name='S1'] no longer matches, so existence is
		// checked under S2.
		XMLDBHelper.saveAttributeValue("/scl:SCL/scl:Substation[@name='S1']/@name", "S2");
		assertTrue(XMLDBHelper.existsNode("/scl:SCL/scl:Substation[@name='S2']"));
		String ip = "/scl:SCL/scl:Communication/scl:SubNetwork/scl:ConnectedAP/scl:Address/scl:P[@type='IP']";
		XMLDBHelper.update(ip, "10.0.0.9");
		assertEquals("10.0.0.9", XMLDBHelper.getNodeValue(ip));
	}

	@Test
	public void insertMoveRemove() throws Exception {
		open("q2");
		// insert：SCL下按标准顺序，无命名空间的元素放入SCL命名空间
		XMLDBHelper.removeNodes("/scl:SCL/scl:Communication");
		Element comm = DocumentHelper.createElement("Communication");
		comm.addElement("SubNetwork").addAttribute("name", "N2");
		XMLDBHelper.insert("/scl:SCL", comm);
		assertEquals(Arrays.asList("Header", "Substation", "Communication", "IED", "DataTypeTemplates"), childNames("/scl:SCL"));
		assertTrue(XMLDBHelper.existsNode("/scl:SCL/scl:Communication/scl:SubNetwork[@name='N2']"));

		String ld = IED + "//scl:LDevice";
		XMLDBHelper.insertAsFirst(ld, DocumentHelper.createElement("Private"));
		XMLDBHelper.insertAsLast(ld, DocumentHelper.createElement("AccessControl"));
		Element ln = DocumentHelper.createElement("LN");
		ln.addAttribute("lnClass", "PTRC");
		XMLDBHelper.insertAfter(ld + "/scl:LN0", ln);
		// Private becomes the first child, AccessControl the last, and the new LN sits directly
		// after LN0, ahead of the existing LN.
		assertEquals(Arrays.asList("Private", "LN0", "LN", "LN", "AccessControl"), childNames(ld));
		// 拖动移入：位置"/*[n]"超出子元素个数时作为最后一个子元素
		XMLDBHelper.insertAfter(ld + "/*[7]", DocumentHelper.createElement("Moved"));
		assertEquals(Arrays.asList("Private", "LN0", "LN", "LN", "AccessControl", "Moved"), childNames(ld));

		// 第1个移到第3个，再把第3个移回第1个
		XMLDBHelper.moveTo(FCDA, 1, 3);
		assertEquals(Arrays.asList("Str", "Beh", "Op"), XMLDBHelper.getAttributeValues(FCDA + "/@doName"));
		XMLDBHelper.moveTo(FCDA, 3, 1);
		assertEquals(Arrays.asList("Op", "Str", "Beh"), XMLDBHelper.getAttributeValues(FCDA + "/@doName"));

		// The predicate removes the two FCDAs whose doName is not Op. removeNodes also takes an
		// attribute path, as the next line shows.
		XMLDBHelper.removeNodes(FCDA + "[@doName!='Op']");
		XMLDBHelper.removeNodes(IED + "/@desc");
		assertEquals(1, XMLDBHelper.countNodes(FCDA));
		assertFalse(XMLDBHelper.existsNode(IED + "/@desc"));
	}

	@Test
	public void exportStoreBackupRestore() throws Exception {
		open("q3");
		XMLDBHelper.saveAttribute(IED, "desc", "edited");
		File out = new File(Constants.tempDir, "export.scd");
		assertTrue(XMLDBHelper.exportFormatedDoc(out.getPath()));
		// A separate VTDCacheXMLDBHelper instance reads the exported file, independent of the
		// static helper's document.
		VTDCacheXMLDBHelper other = new VTDCacheXMLDBHelper();
		assertTrue(other.loadDocument(Constants.DEFAULT_SCD_DOC_NAME, out.getPath()));
		Element fcda = other.selectNodes(FCDA).get(0);
		assertEquals("DataSet", fcda.getParent().getName());
		// 比较结果的位置、内容不带命名空间和缩进
		assertTrue(fcda.getPath().startsWith("/SCL/IED/AccessPoint/"));
		assertFalse(fcda.asXML().contains("xmlns"));
		assertFalse(fcda.getParent().asXML().contains("\n"));
		assertEquals("edited", other.selectNodesOnlyAtts(IED, "IED").get(0).attributeValue("desc"));

		// 关闭后重新打开：从工程库载入，修改还在
		ProjectManager.closePrjectDB("q3");
		assertEquals("edited", XMLDBHelper.getAttributeValue(IED + "/@desc"));
		assertTrue(ProjectManager.getHistoryItems().contains("q3"));

		// 恢复工程库：备份、清空、恢复
		XMLDBHelper.saveAttribute(IED, "desc", "before backup");
		// The backup holds desc "before backup". clearDBFiles removes project q3, as existProject
		// confirms, and restore brings it back after startDB.
		assertTrue(XMLDBAdmin.backup());
		XMLDBAdmin.stopDB();
		assertTrue(XMLDBAdmin.clearDBFiles());
		assertFalse(ProjectManager.existProject("q3"));
		assertTrue(XMLDBAdmin.startDB());
		assertTrue(XMLDBAdmin.restore());
		assertTrue(XMLDBAdmin.canConnect());
		// The restored document is read straight from its file under dbDir/q3 to check the
		// backed-up value.
		String stored = new File(Constants.dbDir, "q3/" + Constants.DEFAULT_SCD_DOC_NAME + ".xml").getPath();
		assertTrue(other.loadDocument(Constants.DEFAULT_SCD_DOC_NAME, stored));
		assertEquals("before backup", other.selectNodesOnlyAtts(IED, "IED").get(0).attributeValue("desc"));

		// Clearing the project removes q3 from the history, and the default document no longer has
		// IED P1.
		ProjectManager.clearPrjectDB("q3");
		assertFalse(ProjectManager.getHistoryItems().contains("q3"));
		assertNull(XMLDBHelper.selectSingleNode(IED));
	}

	/**
	 * Returns the names of the direct child elements in document order. If xpath matches nothing,
	 * selectSingleNode returns null and this throws NullPointerException.
	 */
	private List<String> childNames(String xpath) {
		List<String> names = new java.util.ArrayList<String>();
		for (Object o : XMLDBHelper.selectSingleNode(xpath).elements())
			names.add(((Element) o).getName());
		return names;
	}
}
