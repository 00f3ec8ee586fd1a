/*
 * Exports the name, description, type, manufacturer and configVersion attributes of every IED
 * element to an Excel workbook built from a bundled template. run first asks for a target file and
 * stops if none is chosen. Otherwise a background Job reads all IED elements through IEDDAO and
 * turns each one into an IED bean. It then registers the list for the template and saves the file.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.das.IEDDAO;
import com.norrezo.business.scl.model.IED;
import com.norrezo.found.file.excel.ExcelFileManager;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.util.FileDialogHelper;
import com.norrezo.found.ui.util.TaskManager;

import java.util.ArrayList;
import java.util.List;

import net.sf.excelutils.ExcelUtils;

import org.dom4j.Element;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ReportIEDDescAction extends MenuAction {

	public ReportIEDDescAction(String text) {
		super(text);
	}

    public void run() {
    	Shell shell = Display.getDefault().getActiveShell();
       	final String fileName = FileDialogHelper.selectExcelFile(shell);
		// A null name means the file dialog was cancelled, so no Job is queued.
		if (fileName == null)
			return;
		TaskManager.addTask(new Job("导出IED描述....") {
			protected IStatus run(IProgressMonitor monitor) {
				List<IED> items = new ArrayList<IED>();
                List<Element> eitems = IEDDAO.getALLIED();
                for(Element eitem : eitems) {
                	// dom4j's attributeValue returns null for a missing attribute, so an IED
                	// element without one of these attributes yields a bean with a null field.
                	String name = eitem.attributeValue("name");
                	String desc = eitem.attributeValue("desc");
                	String manufacturer = eitem.attributeValue("manufacturer");
                	String type = eitem.attributeValue("type");
                	String configVersion = eitem.attributeValue("configVersion");
                	// The constructor takes type before manufacturer, the reverse of the order the
                	// attributes are read above; keep the arguments in this order.
                	IED item = new IED(name, desc, type, manufacturer, configVersion);
                	items.add(item);
                }
                // The key "items" must match the name the IEDDesc.xls template uses for this list.
                ExcelUtils.addValue("items", items);
				ExcelFileManager.saveExcelFile(ReportIEDDescAction.class, "/com/norrezo/sct/iec61850/util/IEDDesc.xls", fileName);
				return Status.OK_STATUS;
			}
		});
    }
}
