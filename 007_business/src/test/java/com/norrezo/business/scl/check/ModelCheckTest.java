/*
 * Tests run against one project loaded once from model.scd: schema validation, the model
 * verifier's text output, reference lookups, the CCD export pre-check, and problem reporting for a
 * CRC mismatch. Expected counts and messages depend on the fixture files under /check, including
 * bad.scd with its two schema errors. Constants, the XML database and the event manager are
 * static, so every test shares the same loaded document.
 */
package com.norrezo.business.scl.check;

import static org.junit.Assert.*;

import com.norrezo.business.scl.das.CRCInfoDao;
import com.norrezo.business.scl.das.DataTypeTemplateDao;
import com.norrezo.business.scl.ui.Outputer;
import com.norrezo.business.scl.ui.ProblemManager;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.event.Context;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.event.IEventHandler;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Schema校验、模型检查、导出前检查与CRC不符的问题上报。model.scd中有悬空的类型引用。
 */
public class ModelCheckTest {

	private static File home;

	@BeforeClass
	public static void load() throws Exception {
		// The temp file is deleted and a directory of the same name is created, giving a fresh
		// sct.home per run; the property is set before the document is loaded.
		home = File.createTempFile("sct11", "");
		home.delete();
		home.mkdirs();
		System.setProperty("sct.home", home.getPath());
		Constants.DEFAULT_PRJECT_NAME = "model";
		XMLDBHelper.loadDocument("scd", res("model.scd"));
	}

	private static String res(String name) throws Exception {
		return new File(ModelCheckTest.class.getResource("/check/" + name).toURI()).getPath();
	}

	@Test
	public void schema() throws Exception {
		assertTrue(SchemaChecker.checkSchema(res("model.scd"), true));
		List<String> errors = SchemaChecker.validate(res("bad.scd"), SchemaChecker.getVerSchema("2007B4"));
		assertEquals(2, errors.size()); // IED缺name，LN直接在IED下
		// 第一版Schema不要求SCL的version属性，第二版要求
		String noVersion = home + File.separator + "nover.scd";
		// The copy without the version attribute is written under the temp home, so the fixture
		// file itself is never modified.
		XMLDBHelper.exportFormatedDoc(noVersion);
		org.dom4j.Document doc = new org.dom4j.io.SAXReader().read(new File(noVersion));
		doc.getRootElement().remove(doc.getRootElement().attribute("version"));
		com.norrezo.found.file.xml.XMLFileManager.writeDoc(doc, noVersion);
		assertTrue(SchemaChecker.validate(noVersion, SchemaChecker.getVerSchema("1.4")).isEmpty());
		assertFalse(SchemaChecker.validate(noVersion, SchemaChecker.getVerSchema("2007B")).isEmpty());
	}

	@Test
	public void verifier() {
		final StringBuilder out = new StringBuilder();
		// Only textAppend does anything here: it collects every verifier message into out, and the
		// other callbacks are left empty.
		Outputer outputer = new Outputer() {
			public void textAppend(String str) { out.append(str); }
			public void setRun(boolean isRun) { }
			public boolean isRun() { return false; }
			public void moveProgress(int step) { }
			public void setProgressVisual(boolean v) { }
			public void setProgressMaxCount(int max) { }
			public void labelPrint(String txt) { }
		};
		ModelVerifier verifier = new ModelVerifier(outputer, DataTypeTemplateDao.getDataTypeTemplates());
		// The argument selects which checks run; out is cleared between runs so each assertion
		// sees only the text of its own run.
		verifier.start(0x10);
		assertTrue(out.toString(), out.indexOf("错误：LNodeType“GGIO_T”中DO“Ind1”引用的DOType“SPS_MISSING”不存在。") > -1);
		out.setLength(0);
		verifier.setCheckIED(true);
		// The second run turns on IED checking for P1 only and must report an unknown data set, an
		// FCDA that points at an absent logical node, and an absent LNodeType.
		verifier.setAllName(Arrays.asList("P1"));
		verifier.start(0xe0);
		assertTrue(out.indexOf("数据集“dsNone”不存在") > -1);
		assertTrue(out.indexOf("LD0/GGIO2.Ind1[ST]”引用的逻辑节点不存在") > -1);
		assertTrue(out.indexOf("LNodeType“PTOC_MISSING”不存在") > -1);
		// P2的虚端子引用P1的GGIO1.Ind1
		org.dom4j.Element fcda = XMLDBHelper.selectSingleNode("/scl:SCL/scl:IED[@name='P1']//scl:FCDA[@lnInst='1']");
		// The same FCDA counts as referenced from outside when asked for P1, but not when asked
		// for P2.
		assertTrue(ModelChecker.existOuterRef("P1", fcda));
		assertFalse(ModelChecker.existOuterRef("P2", fcda));
		// checkInnerRef returns a single joined message that lists the data set reference and the
		// outer virtual terminal reference to Ind1 of GGIO_T.
		assertEquals("被装置“P1”数据集“dsAin”引用；被其他装置虚端子引用（P1LD0/GGIO1.Ind1）",
				ModelChecker.checkInnerRef("GGIO_T", "Ind1"));
		assertTrue(CommunicationChecker.check("MMS").indexOf("错误：P2/S1的IP地址“172.20.1.1”与P1/S1重复") > -1);
	}

	@Test
	public void exportChecks() {
		// The CCD pre-check for P1 is expected to fail with exactly four problems.
		CCDModelChecker cid = new CCDModelChecker("P1", 1);
		assertFalse(cid.doCheck());
		assertEquals(4, cid.getProblems().size());
	}

	@Test
	public void crcMismatchReported() {
		// 同ExportVTProgress：导出的CRC与SCD中的不符时删除文件并上报问题
		String crcfile = home + File.separator + "P1.ccd";
		String crcCode = CRCInfoDao.createCRCFile("P1", crcfile);
		// The CRC stored in the SCD differs from the one computed for the exported file, which is
		// the mismatch case being reported.
		String inScd = XMLDBHelper.getNodeValue("/SCL/IED[@name='P1']/Private[@type='IED virtual terminal conection CRC']");
		assertFalse(crcCode.equals(inScd));
		final List<Object> got = new ArrayList<Object>();
		IEventHandler handler = new IEventHandler() {
			public void execute(Context context) {
				if ("append problems".equals(context.getEventName()))
					got.addAll((List<?>) context.getData());
			}
		};
		// The handler keeps only the data of "append problems" events and is removed right after
		// append, so it collects nothing from other tests.
		EventManager.getDefault().registEventHandler(handler);
		ProblemManager.getInstance().append(Problem.createError("P1", "CRC", "", crcCode + " 与SCD中 " + inScd + " 不相符"));
		EventManager.getDefault().removeEventHandler(handler);
		assertEquals(1, got.size());
		assertEquals(LEVEL.ERROR, ((Problem) got.get(0)).getLevel());
	}
}
