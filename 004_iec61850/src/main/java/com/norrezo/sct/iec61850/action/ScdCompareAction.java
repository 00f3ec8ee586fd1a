/*
 * Lets the user pick another .scd file and opens CompareScdDialog with that path. The menu item is
 * enabled only while Constants.oldFile is non-null. run returns without a dialog when the pick is
 * cancelled or the path is unusable.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.found.common.Constants;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.sct.iec61850.dialog.CompareScdDialog;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

/**
 * <b>function:</b> SCD文件比较Action类
 */
public class ScdCompareAction extends MenuAction {

	/**
	 * @param text
	 */
	public ScdCompareAction(String text) {
		super(text);
	}

	/**
	 * 重写run()方法，打开SCD文件比较对话框
	 */
	public void run() {
		shell = Display.getDefault().getActiveShell();
		String scdFile = "";
    	scdFile = DialogHelper.selectFile(shell, "请选择要比较的SCD文件",
				SWT.OPEN, new String[] { "*.scd" });
		// The dialog opens only when the returned path is non-empty and names an existing file, so
		// a cancelled pick or a stale path does nothing.
		if (!StringUtil.isEmpty(scdFile) && new File(scdFile).exists()) {
			CompareScdDialog d = new CompareScdDialog(shell, SWT.NONE, scdFile);
			d.open();
			return;
		}
	}

	/**
	 * 如果未包含文档时，将该菜单项置灰
	 */
	protected void updateState() {
		setEnabled(Constants.oldFile != null);
	}
}
