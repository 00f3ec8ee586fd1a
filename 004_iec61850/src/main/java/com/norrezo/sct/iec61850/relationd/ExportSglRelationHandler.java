/*
 * Exports GOOSE input references to an Excel file. execute asks for a save path on the UI thread,
 * then queues a background job. The job copies eight address fields of each GOOSEInput into a
 * SglRelationModel row and registers the rows under the name items. It then fills the bundled
 * SGLREL.xls template into the chosen file. The rows collect in the sgRels field, which the job
 * passes on after manageData returns.
 */
package com.norrezo.sct.iec61850.relationd;

import com.norrezo.business.scl.model.GOOSEInput;
import com.norrezo.found.file.excel.ExcelFileManager;
import com.norrezo.found.ui.util.FileDialogHelper;
import com.norrezo.found.ui.util.TaskManager;

import java.util.ArrayList;
import java.util.List;

import net.sf.excelutils.ExcelUtils;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

public class ExportSglRelationHandler{

	private List<GOOSEInput> gseInputs;
	private List<SglRelationModel> sgRels = new ArrayList<SglRelationModel>();
	
	public ExportSglRelationHandler(List<GOOSEInput> gseInputs){
		this.gseInputs = gseInputs;
	}
	
	public void execute() {
		final String fileName = FileDialogHelper.selectExcelFile(Display
				.getDefault().getActiveShell(), SWT.SAVE);
		// A cancelled dialog gives null, so no job is queued.
		if (fileName == null) {
			return;
		}
		TaskManager.addTask(new Job("导出Excel...") {
			protected IStatus run(IProgressMonitor monitor) {
				manageData(gseInputs, sgRels);
				// The rows are registered before the save call that fills the template, so they
				// are in place when it runs.
				ExcelUtils.addValue("items", sgRels);
				ExcelFileManager.saveExcelFile(getClass(),
						"/com/norrezo/sct/iec61850/util/SGLREL.xls", fileName);
				return Status.OK_STATUS;
			}
		});
	}
	
	private void manageData(List<GOOSEInput> gseInputs,
			List<SglRelationModel> sgRels) {
		for (GOOSEInput gseInput : gseInputs) {
			String iedName = gseInput.getIEDName();
			String ldInst = gseInput.getLDInst();
			String prefix = gseInput.getLNPrefix();
			String lnClass = gseInput.getLNClass();
			String lnInst = gseInput.getLNInst();
			String doName = gseInput.getDOName();
			String intAddr = gseInput.getIntAddr();
			String daName = gseInput.getDAName();
			sgRels.add(new SglRelationModel(iedName, ldInst, prefix, lnClass,
					lnInst, doName, intAddr, daName));
		}
	}
}
