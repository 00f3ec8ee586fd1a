/*
 * Menu action that opens the permission configuration dialog and, on OK, resets the workspace as a
 * new project and switches to the edit perspective.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.das.UserInFormation;
import com.norrezo.found.common.Constants;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.view.ViewManager;
import com.norrezo.sct.iec61850.dialog.FunctionDialog;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Display;

/**
 * 权限管理入口。
 */
public class FunctionAction extends MenuAction {

	public FunctionAction(String name) {
		super(name);
		// Enabled only when the logged-in user number equals this fixed value and the PERMISSION
		// flag is set; otherwise the menu item stays disabled.
		if(!(UserInFormation.userNum.equals("10000"))|| !Constants.PERMISSION){
			this.setEnabled(false);
		}
		setIcon(ImageConstants.FILE);
	}

	public void run() {
		shell = Display.getDefault().getActiveShell();
		FunctionDialog functionDialog = new FunctionDialog(shell, "权限配置","");
		int edit =functionDialog.open();
		// After the dialog is confirmed, postNewPrj resets project state before the perspective
		// change so the editors start from clean settings.
		if (edit == Dialog.OK) {
			DoActionHandler.getInstance().postNewPrj();
			ViewManager.openPerspective("com.norrezo.sct.editperspective");
		}
	}

}
