/*
 * Menu action, bound to Ctrl+H, that reopens a project chosen from the history list.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.found.common.Constants;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.view.ViewManager;
import com.norrezo.found.xmldb.ProjectManager;
import com.norrezo.sct.iec61850.dialog.HistoryProjectDialog;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

/**
 * 打开历史项目动作。
 * 
 */
public class HistoryProjectAction extends MenuAction {

	public HistoryProjectAction(String name) {
		super(name);
		setAccelerator(SWT.CTRL + 'H');
		setIcon(ImageConstants.OPEN_HIS);
	}

	public void run() {
		shell = Display.getDefault().getActiveShell();
		HistoryProjectDialog hisList = new HistoryProjectDialog(shell);
		// Cancel or no chosen name ends here, before any editor or database is closed.
		if (hisList.open() != Window.OK)
			return;
		String prjName = hisList.getValue();
		if (prjName == null)
			return;

		// Editors are closed before the old project database is closed, and that database must be
		// closed by its name before the name is replaced below.
		DoActionHandler.getInstance().preOpenPrj();
		if (Constants.DEFAULT_PRJECT_NAME != null)
			ProjectManager.closePrjectDB(Constants.DEFAULT_PRJECT_NAME);
		// Clearing oldFile makes doVerInfo in postOpenPrj fall back to the new project name.
		Constants.oldFile = null;
		Constants.HisVer = false;
		// The chosen name is converted with string2Unicode before being stored as the current
		// project name used by later database calls.
		Constants.DEFAULT_PRJECT_NAME = StringUtil.string2Unicode(prjName);
		DoActionHandler.getInstance().postOpenPrj();

		ViewManager.openPerspective("com.norrezo.sct.editperspective");
	}
}
