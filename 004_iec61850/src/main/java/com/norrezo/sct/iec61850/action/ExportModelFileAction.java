/*
 * Reuses IEDSelectAction with the CID label and export icon, passing ExportCIDProgress as the job
 * type for the selected IEDs.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.sct.iec61850.progress.ExportCIDProgress;

/**
 * 导出模型文件。 
 */
public class ExportModelFileAction extends IEDSelectAction {

	public ExportModelFileAction(ISelectable control) {
		super(control, "导出CID", ImageConstants.EXPORT, ExportCIDProgress.class);
	}

}
