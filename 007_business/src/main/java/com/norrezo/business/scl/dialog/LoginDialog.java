/*
 * Login gate for user permission mode. The static login first lets the permission option in
 * SCTProperties switch Constants.PERMISSION on. If the mode is off it returns true without showing
 * a dialog; otherwise it opens the login dialog and reports whether it ended with OK. On OK, the
 * entered number and password are checked by PermissionDAO.login. A user whose entered password is
 * empty must then complete the nested set-password dialog, which stores the new password through
 * PermissionDAO.changePassword.
 */
package com.norrezo.business.scl.dialog;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import com.norrezo.business.scl.SCTProperties;
import com.norrezo.business.scl.das.PermissionDAO;
import com.norrezo.business.scl.das.UserInFormation;
import com.norrezo.found.common.Constants;

/**
 * 用户登录（用户权限模式）：输入工号和密码。密码为空的用户（如初次使用的管理员）登录后须先设置密码。
 */
public class LoginDialog extends Dialog {

	private Text numText;
	private Text passText;

	public LoginDialog(Shell parentShell) {
		super(parentShell);
	}

	/**
	 * 启动时在工作台窗口打开之前调用：选项permission（sct.properties）或系统属性sct.permission打开用户权限模式时
	 * 要求登录。返回false（取消登录）时程序应退出。
	 */
	public static boolean login() {
		// The option can only turn the mode on; a flag already set elsewhere stays set.
		if (SCTProperties.getInstance().isPermission())
			Constants.PERMISSION = true;
		if (!Constants.PERMISSION)
			return true;
		// Opened with no parent shell, since no workbench window exists yet; open blocks until the
		// dialog closes.
		return new LoginDialog(null).open() == OK;
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("用户登录");
	}

	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new GridLayout(2, false));
		new Label(container, SWT.NONE).setText("工号：");
		numText = new Text(container, SWT.BORDER);
		GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd.widthHint = 200;
		numText.setLayoutData(gd);
		new Label(container, SWT.NONE).setText("密码：");
		passText = new Text(container, SWT.BORDER | SWT.PASSWORD);
		passText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return container;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		// The standard OK and cancel ids are kept, so open returns OK only for the login button.
		createButton(parent, IDialogConstants.OK_ID, "登录", true);
		createButton(parent, IDialogConstants.CANCEL_ID, "退出", false);
	}

	protected void okPressed() {
		// The password is used as typed, while the user number is trimmed.
		String password = passText.getText();
		// On failure the dialog stays open, with the password cleared and focused for another try.
		if (!PermissionDAO.login(numText.getText().trim(), password)) {
			MessageDialog.openError(getShell(), "错误", "工号或密码不正确");
			passText.setText("");
			passText.setFocus();
			return;
		}
		// An empty password that login accepted means the account has none yet. Cancelling the
		// set-password dialog returns here and keeps the login dialog open instead of finishing.
		if (password.length() == 0 && new SetPasswordDialog(getShell()).open() != OK)
			return;
		super.okPressed();
	}

	/**
	 * 设置新密码（两次输入一致、不能为空）。
	 */
	static class SetPasswordDialog extends Dialog {

		private Text newPassText;
		private Text againText;

		SetPasswordDialog(Shell parentShell) {
			super(parentShell);
		}

		protected void configureShell(Shell newShell) {
			super.configureShell(newShell);
			newShell.setText("设置密码");
		}

		protected Control createDialogArea(Composite parent) {
			Composite container = (Composite) super.createDialogArea(parent);
			container.setLayout(new GridLayout(2, false));
			Label hint = new Label(container, SWT.NONE);
			hint.setText("密码为空，请先设置密码");
			hint.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
			new Label(container, SWT.NONE).setText("新 密 码 ：");
			newPassText = new Text(container, SWT.BORDER | SWT.PASSWORD);
			GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
			gd.widthHint = 200;
			newPassText.setLayoutData(gd);
			new Label(container, SWT.NONE).setText("再次输入：");
			againText = new Text(container, SWT.BORDER | SWT.PASSWORD);
			againText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			return container;
		}

		protected void okPressed() {
			String password = newPassText.getText();
			// Checks run in order, empty first and then mismatch; either error leaves the dialog
			// open.
			if (password.length() == 0) {
				MessageDialog.openError(getShell(), "错误", "所填项不能为空");
			} else if (!password.equals(againText.getText())) {
				MessageDialog.openError(getShell(), "错误", "两次密码不一致");
			} else {
				// The password is stored for the user group and number currently held in
				// UserInFormation.
				PermissionDAO.changePassword(UserInFormation.userGroup, UserInFormation.userNum, password);
				// Keeps the in-memory password in line with the stored one.
				UserInFormation.userPassword = password;
				super.okPressed();
			}
		}
	}
}
