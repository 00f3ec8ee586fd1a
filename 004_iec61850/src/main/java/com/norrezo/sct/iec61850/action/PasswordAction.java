/*
 * Menu action that opens a PasswordDialog over the active shell. It is disabled at construction
 * unless Constants.PERMISSION is set.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.found.common.Constants;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.sct.iec61850.dialog.PasswordDialog;

import org.eclipse.swt.widgets.Display;

public class PasswordAction extends MenuAction {
	
	public PasswordAction(String text) {
		super(text);
		if(!Constants.PERMISSION){
			setEnabled(false);
		}
		setIcon(ImageConstants.FILE);
	}

	public void run() {
		shell = Display.getDefault().getActiveShell();
		PasswordDialog passwordDialog = new PasswordDialog(shell, "修改密码", "");
		passwordDialog.open();
	}

}
