/*
 * Menu action that asks for an Excel file and writes CRC checksums to it through ExportCRCProgress
 * under a progress monitor.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.util.FileDialogHelper;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.found.ui.util.ProgressManager;
import com.norrezo.sct.iec61850.progress.ExportCRCProgress;

import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

/**
 * 导出CRC检验码Excel文件。
 */
public class ExportCRCExcelAction extends MenuAction {

	public ExportCRCExcelAction(String name) {
		super(name);
		setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.EXPORT));
	}

	public void run() {
		shell = Display.getDefault().getActiveShell();
		String fileName = FileDialogHelper.selectExcelFile(shell);
		// A null name means the file dialog was cancelled, so no export is started.
		if (null == fileName) {
			return;
		}
		IRunnableWithProgress runnable = new ExportCRCProgress(fileName);
		ProgressManager.execute(runnable);
	}
}
