/*
 * Menu action that asks for IEDs and a target path in one dialog, then exports CID files, CCD
 * files or both through progress runs.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.found.ui.util.ProgressManager;
import com.norrezo.sct.iec61850.dialog.IEDExportDialog;
import com.norrezo.sct.iec61850.progress.ExportCIDProgress;
import com.norrezo.sct.iec61850.progress.ExportVTProgress;

import java.util.List;

import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

public class ExportCIDAction extends MenuAction {

	public ExportCIDAction(String name) {
		super(name);
		setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.EXPORT));
	}

	public void run() {
		shell = Display.getDefault().getActiveShell();
		IEDExportDialog dialog = new IEDExportDialog(shell, 1, "导出CID或CCD", null);
		// Return value 0 is the OK button; on cancel nothing is exported.
		if (dialog.open() == 0) {
			String path = dialog.getFileName();
			List<String> ieds = dialog.getSelectedIeds();
			// The two checkboxes are independent, so both exports can run for the same IED list
			// and path, CID first and CCD second.
			if (dialog.getCidSelect()) {
				IRunnableWithProgress cidRunnable = new ExportCIDProgress(ieds, path);
				ProgressManager.execute(cidRunnable);
			}
			if (dialog.getCcdSelect()) {
				IRunnableWithProgress ccdRunnable = new ExportVTProgress(ieds, path);
				ProgressManager.execute(ccdRunnable);
			}
		}
	}
}
