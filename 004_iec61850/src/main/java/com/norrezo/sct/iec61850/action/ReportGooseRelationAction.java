/*
 * Exports signal relation data for the IEDs chosen in a dialog into an Excel file built from a
 * bundled template. run opens the export dialog on the active shell. When the user confirms, it
 * reads the target file name and the selected IED names, then queues a background Job. The Job
 * loads the input models for those IEDs, registers them for the template and writes the workbook.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.beans.IEDInputsModel;
import com.norrezo.business.scl.das.ExcelReportDao;
import com.norrezo.found.file.excel.ExcelFileManager;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.util.TaskManager;
import com.norrezo.sct.iec61850.dialog.IEDExportDialog;

import java.util.List;

import net.sf.excelutils.ExcelUtils;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

public class ReportGooseRelationAction extends MenuAction {

	public ReportGooseRelationAction(String text) {
		super(text);
	}

    public void run() {
		shell = Display.getDefault().getActiveShell();
		IEDExportDialog dialog = new IEDExportDialog(shell, SWT.NONE, "导出信号关联关系", new String[] {"*.xls"});
		if (dialog.open() == IDialogConstants.OK_ID) {
			// The dialog values go into final locals because the anonymous Job can only capture
			// final variables.
			final String fileName = dialog.getFileName();
			final List<String> selection = dialog.getSelectedIeds();
			TaskManager.addTask(new Job(getTitle()) {
				protected IStatus run(IProgressMonitor monitor) {
					List<IEDInputsModel> ieds = ExcelReportDao.getIEDInputs(selection);
					// The key "ieds" must match the name the GooseSMVTemplate.xls template uses to
					// reach this list.
					ExcelUtils.addValue("ieds", ieds);
					ExcelFileManager.saveExcelFile(ReportGooseRelationAction.class, "/com/norrezo/sct/iec61850/util/GooseSMVTemplate.xls", fileName);			
					return Status.OK_STATUS;
				}
			});
		}
    }
}
