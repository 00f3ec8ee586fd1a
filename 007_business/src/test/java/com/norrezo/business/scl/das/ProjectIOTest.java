/*
 * Covers importing an ICD, exporting CID and CCD files, communication settings, and saving the
 * project against t10.scd. The fixture is reloaded before every test, so changes do not carry
 * over, and output files go to a temporary sct.home. The saving test ties SCLFileManipulate.save,
 * HistoryDAO and SSDUtil.export together on the same document.
 */
package com.norrezo.business.scl.das;

import static org.junit.Assert.*;

import com.norrezo.business.scl.util.CheckUtil;
import com.norrezo.business.scl.util.CommunicationUtil;
import com.norrezo.business.scl.util.SCLFileManipulate;
import com.norrezo.business.scl.util.SSDUtil;
import com.norrezo.found.common.Constants;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.dom4j.Element;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 导入、导出、通信配置与保存。004尚不能编译，故直接调用本模块的类（步骤同004的调用处）。
 */
public class ProjectIOTest {

	private static File home;

	@BeforeClass
	public static void home() throws Exception {
		home = File.createTempFile("sct10", "");
		home.delete();
		home.mkdirs();
		System.setProperty("sct.home", home.getPath());
	}

	@Before
	public void load() throws Exception {
		Constants.DEFAULT_PRJECT_NAME = "t10";
		XMLDBHelper.loadDocument("scd", res("t10.scd"));
	}

	private String res(String name) throws Exception {
		return new File(getClass().getResource("/i10/" + name).toURI()).getPath();
	}

	@Test
	public void importICD() throws Exception {
		// 步骤同ImportIEDProcess.doImport
		Element root = DOM4JNodeHelper.getImportElement(res("b2.icd"));
		assertEquals("b2", ImportIEDDAO.getIEDDefaultName(root, "b2.icd"));
		// Access point names come back in document order, and the second one carries a trailing
		// "$" as returned by getApsWithFlag.
		assertEquals(Arrays.asList("S1", "C1$"), ImportIEDDAO.getApsWithFlag(root));
		Element ied = root.element("IED");
		ied.addAttribute("name", "B2");
		// The renamed IED is inserted after Communication, its types are merged into the project
		// templates, and a ConnectedAP built from the ICD is appended to the MMS-A subnet.
		XMLDBHelper.insertAfter("/scl:SCL/scl:Communication", ied);
		DataTemplateDao.importDataTypes(root.element("DataTypeTemplates"));
		XMLDBHelper.insertAsLast("/scl:SCL/scl:Communication/scl:SubNetwork[@name='MMS-A']",
				CommunicationDAO.insertCommunication("MMS-A", "B2", "S1", root));
		assertTrue(XMLDBHelper.existsNode("/scl:SCL/scl:IED[@name='B2']"));
		assertTrue(XMLDBHelper.existsNode("/scl:SCL/scl:DataTypeTemplates/scl:LNodeType[@id='B2_LLN0']"));
		assertEquals("192.168.1.100", XMLDBHelper.getNodeValue(
				"//scl:SubNetwork[@name='MMS-A']/scl:ConnectedAP[@iedName='B2'][@apName='S1']/scl:Address/scl:P[@type='IP']"));
	}

	@Test
	public void exportCIDAndCCD() throws Exception {
		CIDDAO.export(null, "P1", home.getPath());
		Element cid = DOM4JNodeHelper.getImportElement(new File(home, "P1.cid").getPath());
		assertEquals(1, cid.elements("IED").size());
		assertEquals(2, cid.element("Communication").elements("SubNetwork").size());
		// 只带P1用到的类型（工程中共7个）
		assertEquals(5, cid.element("DataTypeTemplates").elements().size());

		// The CRC computed for P2 must equal three values: the one stored in its Private element,
		// the one returned when the CCD is written, and the CRC element inside that file.
		String crc = CRCInfoDao.calcIedCrc("P2");
		assertEquals(crc, XMLDBHelper.getNodeValue("/scl:SCL/scl:IED[@name='P2']/scl:Private[@type='" + CRCInfoDao.IED_CRC_TYPE + "']"));
		File ccd = new File(home, "P2.ccd");
		assertEquals(crc, CRCInfoDao.createCRCFile("P2", ccd.getPath()));
		Element ccdRoot = DOM4JNodeHelper.getImportElement(ccd.getPath());
		assertEquals(crc, ccdRoot.elementText("CRC"));
		// 订阅按发送控制块分组
		assertEquals("P1PIGO/LLN0$GO$gocb1", ccdRoot.element("GOOSESUB").element("GOCBref").attributeValue("name"));
		// 改动虚端子后CRC随之改变；全站CRC写入SCD
		XMLDBHelper.saveAttribute("//scl:IED[@name='P2']//scl:ExtRef", "intAddr", "PIGO/GGIO2.Ind1");
		// The recomputed value must differ from the earlier one; the last check then compares the
		// station CRC from CIDDAO with calcCRCCode(null).
		assertFalse(crc.equals(CRCInfoDao.calcIedCrc("P2")));
		assertEquals(CRCInfoDao.calcCRCCode(null), CIDDAO.getScdCrc());
	}

	@Test
	public void communication() {
		// 未接入任何子网、没有地址的访问点才待配MMS
		assertEquals(Arrays.asList("P2.G1"), new CommunicationDAO("MMS-A").getMMSItems());
		CommunicationDAO dao = new CommunicationDAO("GOOSE-A");
		List<String> items = dao.getGSEItems();
		assertEquals(Arrays.asList("P2.G1.PIGO.gocb1"), items);
		// 同GooseTabPage.handleNew：改副本后整体替换
		dao.getDBSubNet();
		Goose goose = new Goose();
		goose.setCbName("gocb1");
		goose.setLdInst("PIGO");
		goose.setMac("01-0C-CD-01-00-02");
		goose.setAppId("1002");
		goose.setVlanId("000");
		goose.setVlanP("4");
		goose.setMin("2");
		goose.setMax("5000");
		dao.refreshIEDAp("P2", "G1");
		dao.addGooseOrSVM("GSE", goose);
		XMLDBHelper.replaceNode("/scl:SCL/scl:Communication/scl:SubNetwork[@name='GOOSE-A']", dao.getSubNetWork());
		String gse = "//scl:ConnectedAP[@iedName='P2'][@apName='G1']/scl:GSE[@cbName='gocb1']";
		assertEquals("5000", XMLDBHelper.getNodeValue(gse + "/scl:MaxTime"));
		// Once gocb1 has a GSE entry, it drops out of getGSEItems.
		assertTrue(dao.getGSEItems().isEmpty());
		// Parameters are addressed by control block name and LD instance, and the APPID is written
		// into the Address P element.
		dao.updateGseOrSMV("AppId", "1003", "GSE", "gocb1", "PIGO");
		assertEquals("1003", XMLDBHelper.getNodeValue(gse + "/scl:Address/scl:P[@type='APPID']"));
		dao.delGooseOrSMV("GSE", goose);
		assertFalse(XMLDBHelper.existsNode(gse));

		List<String> macs = Arrays.asList("01-0C-CD-01-00-01");
		// The check methods return null for an accepted value and a message otherwise; a MAC
		// already in the list is refused, and so are the SMV MAC and the GSE APPID tried here.
		assertNull(CheckUtil.checkMAC("01-0C-CD-01-00-02", "GSE", macs));
		assertNotNull(CheckUtil.checkMAC("01-0C-CD-01-00-01", "GSE", macs));
		assertNotNull(CheckUtil.checkMAC("01-0C-CD-01-00-02", "SMV", null));
		assertNotNull(CheckUtil.checkAPPID("4001", "GSE", null));
		// MAC and APPID are each stepped by one in hexadecimal with carry, so the last MAC byte FF
		// rolls over into the byte before it, and 10FF becomes 1100.
		assertArrayEquals(new String[] { "01-0C-CD-01-01-00", "1100" },
				CommunicationUtil.getNextMACCfg("01-0C-CD-01-00-FF", "10FF"));
	}

	@Test
	public void saveReloadAndSSD() throws Exception {
		File scd = new File(home, "save.scd");
		// oldFile is pointed at a file that exists, so save writes there directly instead of
		// opening the save-as dialog.
		Constants.oldFile = scd.getPath();
		XMLDBHelper.exportFormatedDoc(scd.getPath());
		// A history item is added before saving and must still be present after the saved file is
		// reloaded.
		HistoryDAO.addHitem(false);
		SCLFileManipulate.save();
		XMLDBHelper.loadDocument("scd", scd.getPath());
		assertEquals(2, XMLDBHelper.countNodes("/scl:SCL/scl:IED"));
		assertEquals(1, new HistoryDAO().queryHItems().size());

		File ssd = new File(home, "t.ssd");
		// The SSD keeps the substation but no IED, and carries the three templates reached from
		// substation LNodes.
		SSDUtil.export(ssd.getPath());
		Element root = DOM4JNodeHelper.getImportElement(ssd.getPath());
		assertNotNull(root.element("Substation"));
		assertNull(root.element("IED"));
		assertEquals(3, root.element("DataTypeTemplates").elements().size());
	}
}
