/*
 * Converts a POI HSSF cell to display text.
 */
package com.norrezo.found.file.excel;

import java.text.SimpleDateFormat;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.ss.usermodel.Cell;

/**
 * POI读取辅助。
 */
public class ExcelUtil {

	/**
	 * 单元格的文本值：空单元格为空串，整数不带“.0”，公式取其缓存结果。
	 */
	public static String getCellValue(HSSFCell cell) {
		if (cell == null)
			return "";
		return getValue(cell, cell.getCellType());
	}

	private static String getValue(HSSFCell cell, int type) {
		switch (type) {
		case Cell.CELL_TYPE_STRING:
			return cell.getRichStringCellValue().getString();
		case Cell.CELL_TYPE_NUMERIC:
			if (HSSFDateUtil.isCellDateFormatted(cell))
				return new SimpleDateFormat("yyyy-MM-dd").format(cell.getDateCellValue());
			double d = cell.getNumericCellValue();
			// 3.0 gives "3" and 2.5 stays "2.5"; whole values of 1e15 or more keep double form,
			// e.g. "1.0E16".
			if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15)
				return String.valueOf((long) d);
			return String.valueOf(d);
		case Cell.CELL_TYPE_BOOLEAN:
			return String.valueOf(cell.getBooleanCellValue());
		case Cell.CELL_TYPE_FORMULA:
			// Uses the cached result without evaluating the formula; that type is never FORMULA,
			// so this recurses only once.
			return getValue(cell, cell.getCachedFormulaResultType());
		default:
			// Blank and error cells give an empty string.
			return "";
		}
	}
}
