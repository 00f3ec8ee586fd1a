/*
 * Base class for Excel description reports. run shows an ExportDescDialog, and on OK with a
 * non-empty selection it queues a Job. The Job calls the subclass's init to set config and ieds,
 * publishes ieds to ExcelUtils under the name "ieds", and writes the workbook from the config
 * template to the chosen path.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.beans.IEDModel;
import com.norrezo.found.file.excel.ExcelFileManager;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.util.TaskManager;
import com.norrezo.sct.iec61850.dialog.ExportDescDialog;

import java.util.List;

import net.sf.excelutils.ExcelUtils;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

public abstract class ReportDescAction extends MenuAction {
	
	protected String config;
	protected List<IEDModel> ieds;

	public ReportDescAction(String text) {
		super(text);
	}

	public void run() {
		// An already set shell is reused as the dialog parent.
		if (shell == null) {
			shell = Display.getDefault().getActiveShell();
		}
		ExportDescDialog dialog = new ExportDescDialog(shell, getTitle());
		int code = dialog.open();
		if (code == ExportDescDialog.OK) {
			final String fileName = dialog.getExportPath();
			final List<String[]> lstSelectedItems = dialog.getSelectedItems();
			if(lstSelectedItems == null || lstSelectedItems.size() == 0){
				return;
			}
			Job job = new Job(getTitle()) {
				protected IStatus run(IProgressMonitor monitor) {
					init(lstSelectedItems);
					ExcelUtils.addValue("ieds", ieds);
					ExcelFileManager.saveExcelFile(ReportDescAction.class, config, fileName);
					return Status.OK_STATUS;
				}
			};
			TaskManager.addTask(job);
		}
	}
	
	/**
	 * Runs on the Job's thread and must set both config, a classpath template path, and ieds
	 * before the export reads them.
	 */
	protected abstract void init(List<String[]> lstSelectedItems);
}
