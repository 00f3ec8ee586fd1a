/*
 * Lets the logged-in user change their password through three masked fields: the current password,
 * the new password and a repeat of the new one. On OK the input is checked in a fixed order, and
 * the first failed check shows an error while the dialog stays open. Only when every check passes
 * is the password written through PermissionDAO, copied into UserInFormation, and the dialog
 * closed.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.das.PermissionDAO;
import com.norrezo.business.scl.das.UserInFormation;
import com.norrezo.found.ui.app.WrappedDialog;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class PasswordDialog extends WrappedDialog {

	private String title;
	private String message;

	private Text passText;
	private Text newPassText;
	private Text newPassSeconText;

	public PasswordDialog(Shell parentShell, String title,String message) {
		super(parentShell);
		this.title = title;
		this.message = message;

	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(title);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new GridLayout(2, false));
		Label passwordLabel = new Label(container, SWT.NONE);
		passwordLabel.setText("原始密码：");
		passText = new Text(container, SWT.BORDER | SWT.PASSWORD);
		passText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		Label newPasswordLabel = new Label(container, SWT.NONE);
		newPasswordLabel.setText("新 密 码 ：");
		newPassText = new Text(container, SWT.BORDER | SWT.PASSWORD);
		newPassText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,false));
		Label newPasswordSecondLabel = new Label(container, SWT.NONE);
		newPasswordSecondLabel.setText("再次输入：");
		newPassSeconText = new Text(container, SWT.BORDER | SWT.PASSWORD);
		newPassSeconText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		// Calls the two protected hooks after all three fields exist, so an override can use them.
		init();
		addListener();

		return container;
	}

	protected void init() {

	}

	protected void addListener() {

	}

	@Override
	protected Point getInitialSize() {
		return new Point(400, 200);
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, "保存", true);
		createButton(parent, IDialogConstants.CANCEL_ID, "取消", false);

	}
	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.OK_ID) {
			String pass=passText.getText();
			String passOne=newPassText.getText();
			String passSecond = newPassSeconText.getText();
			// Empty fields are reported before the mismatch and current-password checks. For
			// example, a blank repeat field gives the empty-field error even when the old password
			// is also wrong.
			if(pass.equals("")||passOne.equals("")||passSecond.equals("")){
				MessageDialog.openError(getParentShell(),"错误","所填项不能为空");
			}else if (!passOne.equals(passSecond)) {
				MessageDialog.openError(getParentShell(),"错误","两次密码不一致");
			}else if(!pass.equals(UserInFormation.userPassword)){
				MessageDialog.openError(getParentShell(),"错误","初始密码不正确");
			}else {
				// Stores the new password for the current group and user number first, then
				// updates the cached copy so a later change in the same session is checked against
				// the new value.
				PermissionDAO.changePassword(UserInFormation.userGroup,UserInFormation.userNum,passOne);
				UserInFormation.userPassword=passOne;
				MessageDialog.openInformation(getParentShell(),"信息","修改密码成功");
				// Only the success branch reaches this call. The error branches skip it, so the
				// dialog stays open for correction.
				super.buttonPressed(buttonId);
			}
		}else {
			super.buttonPressed(buttonId);
		}
	}
}
