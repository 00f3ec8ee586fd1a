/*
 * Fills an .xls template with values from the ExcelUtils context and saves the result, logging and
 * returning false on any failure.
 */
package com.norrezo.found.file.excel;

import com.norrezo.found.common.log.SCTLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import net.sf.excelutils.ExcelUtils;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 用ExcelUtils填充.xls模板并保存。调用前先用ExcelUtils.addValue放入模板要用的数据（同一线程）。
 */
public class ExcelFileManager {

	/**
	 * @param clazz 用于加载模板的类
	 * @param template 模板资源路径，以“/”开头时从类路径根找
	 * @param fileName 保存的文件
	 * @return 是否成功
	 */
	public static boolean saveExcelFile(Class<?> clazz, String template, String fileName) {
		// A leading slash resolves from the classpath root through the class; otherwise the path
		// goes to the class loader, which also resolves from the root.
		InputStream in = template.startsWith("/") ? clazz.getResourceAsStream(template)
				: clazz.getClassLoader().getResourceAsStream(template);
		if (in == null) {
			SCTLogger.error("Excel模板不存在：" + template);
			return false;
		}
		File file = new File(fileName);
		File dir = file.getAbsoluteFile().getParentFile();
		// Missing parent folders are created so that FileOutputStream can open the file.
		if (dir != null && !dir.exists())
			dir.mkdirs();
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			HSSFWorkbook wb = new HSSFWorkbook(in);
			ExcelUtils.parseWorkbook(ExcelUtils.getContext(), wb);
			wb.write(out);
			return true;
		} catch (Exception e) {
			SCTLogger.error("导出Excel文件出错：" + fileName, e);
			return false;
		} finally {
			try {
				// Failures while closing are ignored and do not change the returned result.
				in.close();
				if (out != null)
					out.close();
			} catch (Exception e) {
			}
		}
	}
}
