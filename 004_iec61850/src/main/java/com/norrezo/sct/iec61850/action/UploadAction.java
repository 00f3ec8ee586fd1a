/*
 * Menu action that opens UploadFileDialog on the active shell and does nothing more itself.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.sct.iec61850.dialog.UploadFileDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

/**
 * <b>function:</b>SCT菜单 上传文件Action类
 */
public class UploadAction extends MenuAction {

	/**
	 * @param text
	 *            菜单项文本
	 */
	public UploadAction(String text) {
		super(text);
	}

	/**
	 * 重写run()方法，打开上传文件对话框
	 */
	public void run() {
		shell = Display.getDefault().getActiveShell();
		UploadFileDialog d = new UploadFileDialog(shell, SWT.NONE);
		d.open();
	}

}
