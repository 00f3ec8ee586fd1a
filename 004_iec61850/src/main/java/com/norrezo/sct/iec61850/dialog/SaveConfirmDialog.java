/*
 * Asks the user, when closing, whether to save a file before closing, showing an information icon
 * beside a message and three buttons. The constructors all end in the parent-only chain and then
 * store the title and file name that configureShell and createDialogArea read later. The message
 * depends on whether a file name was given. buttonPressed turns the pressed button into the
 * dialog's return code (YES_ID, NO_ID or CANCEL_ID) and closes the dialog.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.util.SwtUtil;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * 关闭软件时提示用户保存文件
 */
public class SaveConfirmDialog extends WrappedDialog {
	
	public static final int CLOSE_SAVE = 0;
	public static final int CLOSE = 1;
	public static final int CANCEL = 2;
	protected int result;
	private String title;
	private String filename;

	/**
	 * Uses the title from the "SaveConfirmDialog.info" message key. A null filename later selects
	 * the generic close-confirmation text instead of a per-file prompt.
	 */
	public SaveConfirmDialog(Shell parent, String filename) {
		this(parent);
		this.title = Messages.getString("SaveConfirmDialog.info");
		this.filename = filename;
	}
	
	public SaveConfirmDialog(Shell parent, String title, String filename) {
		this(parent);
		this.title = title;
		this.filename = filename;
	}

	/**
	 * Every other constructor ends here, and only the parent shell is passed on to the superclass.
	 */
	public SaveConfirmDialog(Shell parent, int style) {
		super(parent);
	}

	public SaveConfirmDialog(Shell parent) {
		this(parent, 0);
	}

	/**
	 * Configures the shell.
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(title);
	}

	/**
	 * 创建窗口主体区域
	 */
	protected Control createDialogArea(Composite parent) {		
		Composite container = (Composite) super.createDialogArea(parent);	
		container.setLayout(SwtUtil.getGridLayout(1));

		Composite cmp = new Composite(parent, SWT.NONE);
		cmp.setLayoutData(new GridData(GridData.FILL_BOTH));
		cmp.setLayout(new FormLayout());
		
		Label label = new Label(cmp, SWT.NONE);
		FormData fd_label = new FormData();
		// Fixes the text label to 20..41 px from the top, which is 21 px tall, with its right edge
		// 514 px from the left of cmp.
		fd_label.top = new FormAttachment(0, 20);
		fd_label.bottom = new FormAttachment(0, 41);
		fd_label.right = new FormAttachment(0, 514);
		label.setLayoutData(fd_label);
		String text = null;
		// With no file name the message is the single "confirm.close.tool" text. Otherwise it is
		// built from a prefix, the name and a suffix, so "a.scd" yields before-close + "a.scd" +
		// confirm-save.
		if(filename == null) {
			text = Messages.getString("SaveConfirmDialog.confirm.close.tool");
		} else {
			text = new StringBuilder(String.valueOf(Messages.getString("SaveConfirmDialog.before.close"))).append(filename).append(Messages.getString("SaveConfirmDialog.confirm.save")).toString();
		}
		label.setText(text);	
		
		Label label_1 = new Label(cmp, SWT.NONE);
		// The left edge can only be attached once the icon label exists. Changing fd_label after
		// setLayoutData still takes effect because the same FormData object is read when the
		// layout runs.
		fd_label.left = new FormAttachment(label_1, 5, SWT.RIGHT);
		FormData fd_label_1 = new FormData();
		// The icon sits in a 40x35 px box at (15, 10), so the text starts 5 px right of x=55.
		fd_label_1.top = new FormAttachment(0, 10);
		fd_label_1.bottom = new FormAttachment(0, 45);
		fd_label_1.left = new FormAttachment(0, 15);
		fd_label_1.right = new FormAttachment(0, 55);
		label_1.setLayoutData(fd_label_1);		
		// System images belong to the Display, so this one is shared and not disposed with the
		// dialog.
		Image image = getShell().getDisplay().getSystemImage(SWT.ICON_INFORMATION);
		label_1.setImage(image);
		return container;
	}

	/**
	 * 创建对话框按钮并添加默认事件
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		 createButton(parent, IDialogConstants.YES_ID, "是", true);
		 createButton(parent, IDialogConstants.NO_ID, "否", true);
		 createButton(parent, IDialogConstants.CANCEL_ID, "取消", true);
	}

	/**
	 * Only YES_ID and NO_ID are kept as they are; any other id, including CANCEL_ID, ends as
	 * CANCEL_ID.
	 */
	protected void buttonPressed(int buttonId) {
		 if (IDialogConstants.YES_ID == buttonId) {
			 setReturnCode(IDialogConstants.YES_ID);
		 } else if (IDialogConstants.NO_ID == buttonId) {
			 setReturnCode(IDialogConstants.NO_ID);
		 } else {
			 setReturnCode(IDialogConstants.CANCEL_ID);
		 }
		 close();
	}
	
	protected Point getInitialSize() {
		return new Point(512, 150);
	}

	public int getResult() {
		return result;
	}

}
