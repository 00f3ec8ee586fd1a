/*
 * Exports the virtual terminal table of IED P2 from check/model.scd into an .xls file in a new
 * temporary home, then reads it back with POI to check the header cell and the first data row.
 */
package com.norrezo.business.scl.ui;

import static org.junit.Assert.*;

import com.norrezo.found.common.Constants;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.io.File;
import java.io.FileInputStream;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

/**
 * 虚端子表导出（配置目录下没有模板时用插件中的VTView.xls）。
 */
public class VTViewExportTest {

	@Test
	public void exportInputs() throws Exception {
		File home = File.createTempFile("sct11v", "");
		home.delete();
		home.mkdirs();
		System.setProperty("sct.home", home.getPath());
		Constants.DEFAULT_PRJECT_NAME = "model";
		XMLDBHelper.loadDocument("scd", new File(getClass().getResource("/check/model.scd").toURI()).getPath());
		File xls = new File(home, "P2.xls");
		assertTrue(VTViewEditor.export("P2", xls.getPath()));
		FileInputStream in = new FileInputStream(xls);
		// The stream is closed as soon as the workbook has been built, because HSSFWorkbook reads
		// the whole file when it is constructed.
		HSSFSheet sheet = new HSSFWorkbook(in).getSheetAt(0);
		in.close();
		assertEquals("P2", sheet.getRow(0).getCell(1).getStringCellValue());
		// 表头下一行为第一个虚端子
		assertEquals("1", sheet.getRow(2).getCell(0).getStringCellValue());
		// Cells 2 and 4 of the first data row hold the two signal paths as plain text.
		assertEquals("P1LD0/GGIO1.Ind1", sheet.getRow(2).getCell(2).getStringCellValue());
		assertEquals("PIGO/GGIO1.Ind1.stVal", sheet.getRow(2).getCell(4).getStringCellValue());
	}
}
