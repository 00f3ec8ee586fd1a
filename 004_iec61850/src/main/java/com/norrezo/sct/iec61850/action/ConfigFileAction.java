/*
 * Opens the option configuration dialog on the currently active shell each time the menu item
 * runs.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.sct.iec61850.dialog.OptionConfigDialog;

import org.eclipse.swt.widgets.Display;

/**
 * 配置文件Action类
 */
public class ConfigFileAction extends MenuAction {

	public ConfigFileAction(String text) {
		super(text);
	}

	@Override
	public void run() {
		shell = Display.getDefault().getActiveShell();
		OptionConfigDialog dialog = new OptionConfigDialog(shell);
		dialog.open();
	}
}
