/*
 * Opens file dialogs filtered to .xls through DialogHelper.selectFile and, only when saving,
 * appends the extension if the user left it off.
 */
package com.norrezo.found.ui.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

/**
 * Excel文件选择。
 */
public class FileDialogHelper {

	private static final String[] EXCEL_EXT = new String[] { "*.xls" };
	private static final String[] EXCEL_NAMES = new String[] { "Excel文件(*.xls)" };

	/** 选择要保存的Excel文件，缺少扩展名时补上.xls；取消时返回null */
	public static String selectExcelFile(Shell shell) {
		return selectExcelFile(shell, SWT.SAVE);
	}

	/** 选择Excel文件，style为SWT.OPEN或SWT.SAVE；取消时返回null */
	public static String selectExcelFile(Shell shell, int style) {
		String path = DialogHelper.selectFile(shell, null, style, EXCEL_EXT, EXCEL_NAMES);
		// The suffix test ignores case, so report.XLS is kept as is while report becomes
		// report.xls; paths from open dialogs are returned unchanged.
		if (path != null && (style & SWT.SAVE) != 0 && !path.toLowerCase().endsWith(".xls"))
			path += ".xls";
		return path;
	}
}
