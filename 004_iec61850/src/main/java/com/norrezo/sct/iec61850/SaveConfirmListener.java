/*
 * Workbench listener that asks before the application closes. A forced shutdown is let through at
 * once. Otherwise a SaveConfirmDialog is opened with the project name when there is undo history,
 * or with null when there is none. The project is saved on Yes when there are changes, and the
 * method returns whether closing may go on.
 */
package com.norrezo.sct.iec61850;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchListener;

import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.business.scl.util.SCLFileManipulate;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.sct.iec61850.dialog.SaveConfirmDialog;

/**
 * 关闭软件时提示用户保存工程：有未保存的修改时询问是否保存，否则确认是否关闭
 */
public class SaveConfirmListener implements IWorkbenchListener {

	public boolean preShutdown(IWorkbench workbench, boolean forced) {
		if (forced)
			return true;
		String prjName = Constants.DEFAULT_PRJECT_NAME;
		// The name comes from a constant, so modified depends only on the name being non-empty and
		// the history having entries.
		boolean modified = !StringUtil.isEmpty(prjName) && HistoryManager.getInstance().hasHistory();
		SaveConfirmDialog dialog = new SaveConfirmDialog(workbench.getActiveWorkbenchWindow().getShell(),
				modified ? StringUtil.unicode2String(prjName) : null);
		int code = dialog.open();
		if (code == IDialogConstants.YES_ID && modified)
			SCLFileManipulate.save();
		// Closing goes on for Yes in either mode, and for No only when there were changes to
		// discard. An unmodified project answered with No, or any other answer, keeps the
		// workbench open.
		return code == IDialogConstants.YES_ID || (modified && code == IDialogConstants.NO_ID);
	}

	public void postShutdown(IWorkbench workbench) {
	}
}
