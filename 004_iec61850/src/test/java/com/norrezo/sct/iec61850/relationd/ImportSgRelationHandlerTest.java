/*
 * Checks that importing a virtual terminal sheet skips an empty row and still imports the rows
 * after it as ExtRefs. The test builds an in-memory HSSF sheet with a gap at row 1. It calls the
 * handler's private manageData by reflection with a GOOSEInputDAO bound to LN0 of PI on IED P1.
 * Then it counts the ExtRefs written under that LN0.
 */
package com.norrezo.sct.iec61850.relationd;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Method;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

import com.norrezo.business.scl.das.GOOSEInputDAO;
import com.norrezo.found.xmldb.XMLDBHelper;

/**
 * 导入虚端子配置：表中的空行跳过，其后的行照常导入为ExtRef。
 */
public class ImportSgRelationHandlerTest {

	private static final String LN0 = "/scl:SCL/scl:IED[@name='P1']/scl:AccessPoint/scl:Server/scl:LDevice[@inst='PI']/scl:LN0";

	@Test
	public void importsRowsAfterAnEmptyRow() throws Exception {
		File home = File.createTempFile("sctsgr", "");
		home.delete();
		home.mkdirs();
		System.setProperty("sct.home", home.getPath());
		XMLDBHelper.loadDocument("scd", new File(getClass().getResource("/ied/inputs.scd").toURI()).getPath());
		HSSFSheet sheet = new HSSFWorkbook().createSheet();
		// The columns are IED, LD, prefix, lnClass, inst and DO, then the internal address and an
		// empty last value; null marks a row that will not exist in the sheet.
		String[][] rows = { { "P2", "PROT", "", "PTRC", "1", "Tr", "PI/GOGGIO1.Ind1", "" }, null,
				{ "P2", "PROT", "", "PTRC", "1", "Str", "PI/GOGGIO1.Ind1", "" } };
		for (int r = 0; r < rows.length; r++) {
			if (rows[r] == null)
				continue;
			// Rows keep their array index, so row 1 stays missing from the sheet rather than being
			// closed up.
			HSSFRow row = sheet.createRow(r);
			for (int c = 0; c < rows[r].length; c++)
				row.createCell(c).setCellValue(rows[r][c]);
		}
		GOOSEInputDAO dao = new GOOSEInputDAO("P1", "PI", XMLDBHelper.selectSingleNode(LN0));
		// manageData is private and takes the sheet; setAccessible allows the call.
		Method manageData = ImportSgRelationHandler.class.getDeclaredMethod("manageData", HSSFSheet.class);
		manageData.setAccessible(true);
		// Only the dao is supplied; the other two constructor arguments are null.
		manageData.invoke(new ImportSgRelationHandler(dao, null, null), sheet);
		// Two ExtRefs, from rows 0 and 2, show that the import went on past the gap; stopping
		// there would leave one.
		assertEquals(2, XMLDBHelper.selectNodes(LN0 + "/scl:Inputs/scl:ExtRef").size());
	}
}
