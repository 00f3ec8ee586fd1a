/*
 * Same as the CID export action but with the CCD label and ExportVTProgress as the job type.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.sct.iec61850.progress.ExportVTProgress;

/**
 * 导出VT模型文件。 
 */
public class ExportVTAction extends IEDSelectAction {

	public ExportVTAction(ISelectable control) {
		super(control, "导出CCD", ImageConstants.EXPORT, ExportVTProgress.class);
	}

}
