/*
 * Menu action that fills an Excel template with bay-to-LNode relations and the substation name,
 * and writes the result to a file the user chooses.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.beans.BayLNodeModel;
import com.norrezo.business.scl.das.ExcelReportDao;
import com.norrezo.found.file.excel.ExcelFileManager;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.util.FileDialogHelper;
import com.norrezo.found.ui.util.TaskManager;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.util.List;

import net.sf.excelutils.ExcelUtils;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

public class ExportPrimaryRelationAction extends MenuAction {

	public ExportPrimaryRelationAction(String name) {
		super(name);
	}

	public void run() {
		shell = Display.getDefault().getActiveShell();
		// Declared final so the background job below can read it.
		final String fileName = FileDialogHelper.selectExcelFile(shell);
		if (null == fileName) {
			return;
		}
		// Runs as a background job, so the UI stays responsive; the template values are set just
		// before the file is written in the same job.
		TaskManager.addTask(new Job(getTitle()) {
			protected IStatus run(IProgressMonitor monitor) {
				List<BayLNodeModel> bays = ExcelReportDao.getBayLNodes();
				ExcelUtils.addValue("bays", bays);
				// Substation name is read from the first Substation element's name attribute and
				// exposed to the template as "substation".
				ExcelUtils.addValue("substation", XMLDBHelper.getAttributeValue("/SCL/Substation/@name"));
				// The template is loaded as a classpath resource by absolute path, so the
				// anonymous class used for lookup does not change where it is found.
				ExcelFileManager.saveExcelFile(getClass(), 
						   "/com/norrezo/sct/iec61850/util/EqpRelationTemplate.xls", fileName);
				return Status.OK_STATUS;
			}
		});
	}
}
