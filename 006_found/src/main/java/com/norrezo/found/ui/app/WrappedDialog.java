/*
 * Base for plain dialogs: it falls back to the default shell when no parent is given, adds
 * resizing, and shows OK and Cancel buttons with Chinese labels.
 */
package com.norrezo.found.ui.app;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

import com.norrezo.found.ui.util.SwtUtil;

/**
 * 对话框基类：没有父窗口时用默认窗口，可改变大小，按钮为“确定”“取消”。
 */
public class WrappedDialog extends Dialog {

	public WrappedDialog(Shell parentShell) {
		super(parentShell == null ? SwtUtil.getDefaultShell() : parentShell);
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, OK, "确定", true);
		createButton(parent, CANCEL, "取消", false);
	}
}
