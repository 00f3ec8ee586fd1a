/*
 * Menu action that opens VersionManagerDialog on the active shell. Its enablement follows
 * Constants.oldFile, as in the save actions.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.found.common.Constants;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.sct.iec61850.dialog.VersionManagerDialog;

import org.eclipse.swt.widgets.Display;

/**
 * <b>function:</b>版本管理Action类
 */
public class VersionManagerAction extends MenuAction {

	/**
	 * 构造函数
	 * 
	 * @param text
	 */
	public VersionManagerAction(String text) {
		super(text);
	}

	/**
	 * 打开版本管理对话框
	 */
	public void run() {
		shell = Display.getDefault().getActiveShell();
		VersionManagerDialog d = new VersionManagerDialog(shell);
		d.open();
	}

	/**
	 * 如果未包含文档时，将该菜单项置灰
	 */
	protected void updateState() {
		setEnabled(Constants.oldFile != null);
	}

}
