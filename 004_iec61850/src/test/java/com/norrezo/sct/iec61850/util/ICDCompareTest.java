/*
 * Checks the Excel export of an ICD comparison. The test compares two in-memory IED elements, then
 * simplifies and classifies the result. It fills the ICDCompare.xls template with the list under
 * the name "diffs" and reads the saved sheet back. Every row must be a difference, not a leftover
 * template row, with the expected names in order. A second test checks that a changed IED
 * attribute is classified as an update.
 */
package com.norrezo.sct.iec61850.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norrezo.found.file.excel.ExcelFileManager;
import com.norrezo.sct.iec61850.wizards.ICDComparePage;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sf.excelutils.ExcelUtils;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Test;

/**
 * ICD比较结果导出Excel（同ICDCompareEditor）：每个差异一行，不留模板行。
 */
public class ICDCompareTest {

	/**
	 * The old IED holds data set ds1 with one FCDA and two report controls on it; the new one has
	 * an empty LN0, so all of these differ.
	 */
	private static final String OLD = "<SCL><IED name='P1'><AccessPoint name='S1'><Server><LDevice inst='LD0'>"
			+ "<LN0 lnClass='LLN0' inst='' lnType='T'><DataSet name='ds1'><FCDA ldInst='LD0' lnClass='GGIO' lnInst='1' doName='Ind1' fc='ST'/></DataSet>"
			+ "<ReportControl name='rc1' datSet='ds1'/><ReportControl name='rc2' datSet='ds1'/></LN0></LDevice></Server></AccessPoint></IED></SCL>";
	private static final String NEW = "<SCL><IED name='P1'><AccessPoint name='S1'><Server><LDevice inst='LD0'>"
			+ "<LN0 lnClass='LLN0' inst='' lnType='T'/></LDevice></Server></AccessPoint></IED></SCL>";

	@Test
	public void excelHasOneRowPerDifference() throws Exception {
		Element ied0 = DocumentHelper.parseText(OLD).getRootElement().element("IED");
		Element ied1 = DocumentHelper.parseText(NEW).getRootElement().element("IED");
		// simplify runs before classify, as the export uses them.
		Difference diff = new IEDCompare(ied0, ied1).compare();
		diff.simplify();
		List<Difference> diffs = diff.classify();
		File file = File.createTempFile("icdcmp", ".xls");
		// Registers the list under "diffs" so the template can fill rows from it.
		ExcelUtils.addValue("diffs", diffs);
		// The template is read as a resource relative to ICDComparePage.
		assertTrue(ExcelFileManager.saveExcelFile(ICDComparePage.class, "/com/norrezo/sct/iec61850/util/ICDCompare.xls", file.getPath()));

		// 标题和表头之后各行的差异项/差异/下级差异
		List<String> names = new ArrayList<String>();
		InputStream in = new FileInputStream(file);
		Sheet sheet = new HSSFWorkbook(in).getSheetAt(0);
		in.close();
		for (int r = 2; r <= sheet.getLastRowNum(); r++) {
			Row row = sheet.getRow(r);
			if (row == null || row.getCell(0) == null)
				continue;
			// A first cell starting with "#" would be a template directive left in the output; its
			// text becomes the failure message.
			assertFalse(row.getCell(0).toString(), row.getCell(0).toString().startsWith("#"));
			// The empty string starts String concatenation, so the three cells join by toString,
			// and a missing cell would show as "null".
			names.add(row.getCell(1) + "" + row.getCell(2) + row.getCell(3));
		}
		// A total row appears for each kind, even for Inputs, GSEControl and SVControl, which have
		// no differences here.
		assertEquals(Arrays.asList("IED:P1", "Total DataSet Differences", "LD:LD0 DataSet:ds1", "FCDA:LD0/GGIO1.Ind1",
				"Total Inputs Differences", "Total GSEControl Differences", "Total SVControl Differences",
				"Total ReportControl Differences", "LD:LD0 ReportControl:rc1", "LD:LD0 ReportControl:rc2"), names);
	}

	@Test
	public void iedAttributeDifferenceIsKept() throws Exception {
		Element ied0 = DocumentHelper.parseText(NEW).getRootElement().element("IED");
		// The two IEDs differ only in the added type attribute.
		Element ied1 = DocumentHelper.parseText(NEW.replace("<IED name='P1'>", "<IED name='P1' type='T2'>")).getRootElement().element("IED");
		Difference diff = new IEDCompare(ied0, ied1).compare();
		diff.simplify();
		// After simplify, the attribute change must survive as the first classified difference,
		// with op UPDATE.
		assertEquals(ICDCompareDao.OP.UPDATE, diff.classify().get(0).getOp());
	}
}
