/*
 * Opens an about dialog on the active shell, showing a fixed tool label followed by the version
 * read from UIProperties and two newlines.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.dialog.AboutDialog;
import com.norrezo.found.ui.util.UIProperties;

import org.eclipse.swt.widgets.Display;

/**
 * 关于菜单功能
 */
public class AboutAction extends MenuAction {

	public AboutAction(String text) {
		super(text);
	}

	@Override
	public void run() {
		// The shell is looked up on each run, so the dialog is parented to whichever window is
		// active at that moment.
		shell = Display.getDefault().getActiveShell();
		AboutDialog dialog = new AboutDialog(shell, 
			new StringBuilder("EASY50系统配置工具   ")
				.append(UIProperties.getInstance().getVersion())
				.append("\n\n").toString());
		dialog.open();
	}
}
