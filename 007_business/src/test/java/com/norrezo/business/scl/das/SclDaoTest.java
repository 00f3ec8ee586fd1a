/*
 * Runs the DAOs behind the IED editor pages, the virtual terminal links and the user configuration
 * directly on the small project t9.scd. The project is reloaded before every test, so edits in one
 * test do not reach the next. IN selects the ExtRefs of P2's LN0, and LD selects P1's PROT logical
 * device. Most DAOs come from SCLDAOFactory and address rows by a one-based index, and the
 * assertions read results back through XMLDBHelper rather than from the DAO.
 */
package com.norrezo.business.scl.das;

import static org.junit.Assert.*;

import com.norrezo.business.scl.model.GOOSEInput;
import com.norrezo.found.common.Constants;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.dom4j.Element;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * IED编辑器各页签、虚端子、用户配置所用DAO，直接在小SCD上运行（004尚不能编译，故不经其模型）。
 */
public class SclDaoTest {

	private static final String IN = "/scl:SCL/scl:IED[@name='P2']//scl:LN0/scl:Inputs/scl:ExtRef";
	private static final String LD = "/scl:SCL/scl:IED[@name='P1']/scl:AccessPoint/scl:Server/scl:LDevice[@inst='PROT']";

	@BeforeClass
	public static void home() throws Exception {
		File home = File.createTempFile("sct9", "");
		home.delete();
		home.mkdirs();
		// sct.home must point at a fresh directory before any document is loaded.
		System.setProperty("sct.home", home.getPath());
	}

	@Before
	public void load() throws Exception {
		Constants.DEFAULT_PRJECT_NAME = "t9";
		XMLDBHelper.loadDocument("scd", new File(getClass().getResource("/das/t9.scd").toURI()).getPath());
	}

	@Test
	public void controlBlocks() {
		GSEDAO gse = SCLDAOFactory.getInstance().createGSEDAO("P1", "PROT");
		// The two data set names of PROT are expected in exactly this order.
		assertEquals(Arrays.asList("dsGOOSE", "dsRelayEna"), Arrays.asList(gse.getDsName()));
		Element cb = IEDDAO.createElement("GSEControl");
		cb.addAttribute("name", "gocb2");
		cb.addAttribute("datSet", "dsGOOSE");
		gse.addNew(cb);
		// 新控制块排在gocb1之后；改名时通信参数跟随；非必有属性清空即删除
		assertEquals("gocb2", XMLDBHelper.getAttributeValue(LD + "/scl:LN0/scl:GSEControl[2]/@name"));
		// Renaming row 1 with the last argument set to true also renames the matching GSE in
		// Communication; the next two updates set and then clear desc, and clearing it removes the
		// attribute.
		gse.update(1, "name", "gocb1", "gocbA", true);
		assertTrue(XMLDBHelper.existsNode("//scl:ConnectedAP[@iedName='P1']/scl:GSE[@cbName='gocbA']"));
		gse.update(1, "desc", "", "d", false);
		gse.update(1, "desc", "d", "", false);
		assertFalse(XMLDBHelper.existsNode(LD + "/scl:LN0/scl:GSEControl[1]/@desc"));
		// Deleting the block removes its GSE entry as well, leaving one control block.
		gse.delete(1);
		assertFalse(XMLDBHelper.existsNode("//scl:GSE[@cbName='gocbA']"));
		assertEquals(1, gse.getEleData().size());

		LogDAO log = SCLDAOFactory.getInstance().createLogDAO("P1", "PROT");
		Element lcb = IEDDAO.createElement("LogControl");
		lcb.addAttribute("name", "lcbLog0");
		log.addNew(lcb);
		// 日志控制块在ReportControl之后、GSEControl之前；触发条件写在TrgOps上
		assertEquals("LogControl", XMLDBHelper.selectNodes(LD + "/scl:LN0/*").get(3).getName());
		log.update(1, "qchg", "", "true", true);
		assertEquals("true", XMLDBHelper.getAttributeValue(LD + "/scl:LN0/scl:LogControl/scl:TrgOps/@qchg"));

		SMVControlDao smv = new SMVControlDao("P1", "PROT");
		Element svcb = IEDDAO.createElement("SampledValueControl");
		svcb.addAttribute("name", "smvcb0");
		smv.addSMV(svcb);
		// Traced: after the two adds the list is P2, P3; updating position 2 gives P2, P4;
		// deleting position 1 leaves only P4.
		smv.addIedName(1, "P2");
		smv.addIedName(1, "P3");
		smv.updateIEDName(1, 2, "P4");
		smv.deleteIedName(1, 1);
		// The security flag goes onto the options element of the control block and is read back
		// through getSmvOpts.
		smv.saveOptsAttr(1, "security", "true");
		Element ctrl = smv.getControlElement(1);
		assertEquals(Arrays.asList("P4"), smv.getIedNameList(ctrl));
		assertEquals("true", smv.getSmvOpts(ctrl).attributeValue("security"));

		ReportControlDAO rc = SCLDAOFactory.getInstance().createReportControlDAO("P1", "PROT",
				XMLDBHelper.selectSingleNode(LD + "/scl:LN0"));
		// Row 1 is made the current report block; the inserted ClientLN for P2 lands behind the
		// existing HMI1, moveUp(2) brings it to the front, and deleting row 1 then leaves HMI1
		// first.
		rc.setCurrentRow(1);
		Element client = IEDDAO.createElement("ClientLN");
		client.addAttribute("iedName", "P2");
		rc.insertClientLn(client);
		rc.moveUp(2);
		assertEquals("P2", rc.getClientLn().get(0).attributeValue("iedName"));
		rc.deleteClientLn(1);
		assertEquals("HMI1", rc.getClientLn().get(0).attributeValue("iedName"));
		// The configRef option is stored on OptFields under the XPath of the block.
		rc.saveRCAttribute(1, com.norrezo.business.scl.model.EmReportAttribute.OPTFIELDS_CONFIGREF, "true");
		assertEquals("true", XMLDBHelper.getAttributeValue(rc.getRCXPath(1) + "/scl:OptFields/@configRef"));
	}

	@Test
	public void lnPrefixFollows() {
		LNDAO ln = SCLDAOFactory.getInstance().createLNDAO("P1", "PROT");
		// LN names are built from prefix, class and instance, which is why PTRC1 can be found as
		// XPTRC1 once the prefix is changed and the DAO is reloaded.
		assertEquals(Arrays.asList("LLN0", "PTRC1", "CSWI1"), Arrays.asList(ln.getLNNames()));
		// The prefix of row 2, PTRC1, is changed, and each kind of reference (FCDA, ExtRef and
		// LNode) is updated by its own call.
		ln.updateLnAtt(2, "prefix", "X");
		ln.updateFCDAPrefix("", "PTRC", "1", "X");
		ln.updateInputsPrefix("", "PTRC", "1", "X");
		ln.updateLNodePrefix("", "PTRC", "1", "X");
		assertEquals(2, XMLDBHelper.countNodes("//scl:FCDA[@prefix='X']"));
		assertTrue(XMLDBHelper.existsNode("//scl:ExtRef[@iedName='P1'][@prefix='X']"));
		assertTrue(XMLDBHelper.existsNode("//scl:LNode[@prefix='X']"));
		ln.reLoad();
		assertNotNull(ln.getLNByName("XPTRC1"));

		// 删除LN时引用它的FCDA与ExtRef一起删除
		ln.deleteLNList(2);
		ln.deleteFCDA("X", "PTRC", "1");
		ln.deleteInput("X", "PTRC", "1");
		assertFalse(XMLDBHelper.existsNode("//scl:FCDA[@lnClass='PTRC']"));
		assertFalse(XMLDBHelper.existsNode("//scl:ExtRef"));
	}

	@Test
	public void controlAndDescriptions() {
		ControlDAO ctl = SCLDAOFactory.getInstance().createControlDAO("P1", "PROT");
		Element cswi = ctl.getCSWILN().get(0);
		// The control reference joins the LN name, the functional constraint and the DO with "$".
		assertEquals("CSWI1$CO$Pos", ctl.getRef(cswi));
		assertEquals("status-only", ctl.getVal(cswi));
		ctl.updateSboTimeOut("2000", "", "1");
		assertEquals("2000", ctl.getSboTimeOut(ctl.getCSWILN().get(0)));

		// 用户配置：压板数据集中的信号，改描述写回DOI
		UserCfgDAO cfg = SCLDAOFactory.getInstance().createUserCfgDAO("P1");
		Element sig = cfg.getProtSignal("PROT").get(0);
		assertEquals("PROT/PTRC1.Str", sig.attributeValue("ref"));
		assertEquals("保护启动", sig.attributeValue("name"));
		// The description is addressed by the signal reference and written to the DOI; it then
		// shows up in the FCDA description and, after reLoad, in the control DAO.
		UserCfgDAO.updateDesc("P1", "PROT/PTRC1.Str", "启动");
		assertEquals("启动", FcdaDAO.getInstance().getFCDADesc("P1", "PROT", "", "PTRC", "1", "Str"));
		UserCfgDAO.updateDesc("P1", "PROT/CSWI1.CO.Pos", "开关");
		ctl.reLoad();
		assertEquals("开关", ctl.getDesc(ctl.getCSWILN().get(0)));
	}

	@Test
	public void linkAndUnlink() {
		Element ln0 = XMLDBHelper.selectSingleNode("//scl:IED[@name='P2']//scl:LN0");
		GOOSEInputDAO dao = SCLDAOFactory.getInstance().createGOOSEInputDAO("P2", "PIGO", ln0);
		GOOSEInput gin = dao.getData().get(0);
		// Each GOOSEInput pairs the description of the receiving input with the description of the
		// sender's signal.
		assertEquals("P1跳闸开入", gin.getInSignalDesc());
		assertEquals("保护跳闸", gin.getOutSignalDesc());

		// 端口修改写回文档
		GOOSEInput old = gin.copy();
		Element ext = gin.getData();
		ext.addAttribute("intAddr", "1-A:PIGO/GOINGGIO1.SPCSO1.stVal");
		gin.setData(ext);
		dao.updateExtRef(gin, old);
		assertEquals("1-A:PIGO/GOINGGIO1.SPCSO1.stVal", XMLDBHelper.getAttributeValue(IN + "/@intAddr"));

		// 取消全部关联，再按描述自动关联（SPCSO2 的描述为“P1保护跳闸”）
		assertNull(dao.autoRelate(null));
		// autoRelate(null) clears every link and returns null; given a list of sending IEDs, it
		// links inputs by matching descriptions and returns the IEDs it used.
		assertFalse(XMLDBHelper.existsNode(IN));
		assertEquals(Arrays.asList("P1"), Arrays.asList(dao.autoRelate(new String[] { "P1" })));
		assertEquals("PIGO/GOINGGIO1.SPCSO2.stVal", XMLDBHelper.getAttributeValue(IN + "/@intAddr"));

		// 导入已有的虚端子不重复
		dao.addExtRefbyElements(Collections.singletonList(XMLDBHelper.selectSingleNode(IN)));
		// Adding an ExtRef that is already present leaves exactly one, and the sender list stays
		// P1 alone.
		assertEquals(1, XMLDBHelper.countNodes(IN));
		assertArrayEquals(new String[] { "P1" }, dao.getOutIEDNames());
	}

	@Test
	public void sameTemplatesOfOpenProject() throws Exception {
		// 打开另一个无重复模板的工程后，不再列出上一工程的重复模板
		assertEquals(2, com.norrezo.business.scl.util.DataTypeTemplatesUtil.getSameTemplates().get("DOType").get("ACT").size());
		XMLDBHelper.loadDocument("scd", new File(getClass().getResource("/navtree-test.scd").toURI()).getPath());
		assertTrue(com.norrezo.business.scl.util.DataTypeTemplatesUtil.getSameTemplates().isEmpty());
	}

	@Test
	public void templatesAndRelatedLNodes() {
		// 同id的两个DOType内容相同：去重后只剩一个，不再有同id模板
		assertEquals(2, com.norrezo.business.scl.util.DataTypeTemplatesUtil.getSameTemplates().get("DOType").get("ACT").size());
		// Both the template cache and the stored template node are reset, so duplicates are
		// computed again from the document.
		DataTypeTemplateDao.clearTemplates();
		com.norrezo.business.scl.util.DataTypeTemplatesUtil.setTemplateNode(null);
		assertTrue(com.norrezo.business.scl.util.DataTypeTemplatesUtil.getSameTemplates().isEmpty());
		// 加前缀导入：id与引用都带前缀
		Element root = XMLDBHelper.selectSingleNode("/scl:SCL");
		// insertTypesWithPrefix rewrites both the type ids and the type references inside them, so
		// the DO of the LNodeType points at N_ACT and only one N_ACT exists.
		DataTemplateDao.insertTypesWithPrefix(root, "N_");
		assertEquals("N_ACT", XMLDBHelper.getAttributeValue("//scl:LNodeType[@id='N_PTRCT']/scl:DO/@type"));
		assertEquals(1, XMLDBHelper.countNodes("//scl:DOType[@id='N_ACT']"));

		assertEquals("1A2B3C4D", IEDDAO.getAllNameDescsByTypeOrder().get(1).getCrc());

		RelatedLNodeService service = RelatedLNodeService.newInstance();
		service.queryRelatedLNode("P1");
		// Related LNode info is keyed as IED$LD.LN.
		assertArrayEquals(new String[] { "CBR", "QF1" }, service.getRelatedLNodeInfo().get("P1$PROT.PTRC1"));

		// 导入描述的路径解析：LN名拆为前缀、类、实例号
		com.norrezo.business.scl.util.ReceivedInputBuilder b = new com.norrezo.business.scl.util.ReceivedInputBuilder("LD0/XMMXU12.MX$TotW", "d");
		// parse splits "LD0/XMMXU12.MX$TotW" into the LD instance LD0 and the LN parts: prefix X,
		// class MMXU, instance 12.
		b.parse();
		assertEquals("LD0", b.getInst());
		assertEquals("X|MMXU|12", b.getLNInfo().getPrefix() + "|" + b.getLNInfo().getLnClass() + "|" + b.getLNInfo().getInst());

		// 全站自动关联：已关联的发送装置保留
		com.norrezo.business.scl.util.RelationsConfig.getInstance().autoRelateAll(null);
		assertEquals("P1", XMLDBHelper.getAttributeValue("//scl:IED[@name='P2']//scl:ExtRef/@iedName"));
	}

	@Test
	public void ldevicesCarryAccessPoint() {
		// ICD替换比较的键含访问点：装置现有的LD也要带apName，否则同一控制块被报成一增一删
		assertFalse(IEDDAO.queryLDevices("P1").isEmpty());
		// Every LDevice returned for P1 must carry apName G1.
		for (Element ld : IEDDAO.queryLDevices("P1"))
			assertEquals("G1", ld.attributeValue("apName"));
	}

	@Test
	public void iidKeepsInputsOverEmptyInputs() {
		// IID中LN0只带空的Inputs时，原装置的虚端子连线仍保留
		Element oldIED = XMLDBHelper.selectSingleNode("/scl:SCL/scl:IED[@name='P2']");
		// createCopy gives a detached copy, so clearing its Inputs leaves the loaded document
		// untouched, and keepIEDInputs must bring back the single ExtRef from the old IED.
		Element newIED = oldIED.createCopy();
		((Element) newIED.selectSingleNode(".//*[name()='Inputs']")).clearContent();
		ReplaceIEDDao.keepIEDInputs(oldIED, newIED);
		assertEquals(1, newIED.selectNodes(".//*[name()='ExtRef']").size());
	}
}
