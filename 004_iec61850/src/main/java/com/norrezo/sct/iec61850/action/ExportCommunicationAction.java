/*
 * Menu action that asks for an Excel file and exports communication data to it through
 * ExportCommunicationProgress; a cancelled dialog exits early.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.util.FileDialogHelper;
import com.norrezo.found.ui.util.ProgressManager;
import com.norrezo.sct.iec61850.progress.ExportCommunicationProgress;

import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

public class ExportCommunicationAction extends MenuAction {

	public ExportCommunicationAction(String name) {
		super(name);
	}

	public void run() {
		shell = Display.getDefault().getActiveShell();
		String fileName = FileDialogHelper.selectExcelFile(shell);
		if (null == fileName) {
			return;
		}
		IRunnableWithProgress runnable = new ExportCommunicationProgress(fileName);
		ProgressManager.execute(runnable);
	}
}
