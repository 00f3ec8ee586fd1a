/*
 * Collects a user's name, job number and password and, on OK, adds that user through
 * PermissionDAO.addUser to the group passed to the constructor. The group's name serves both as
 * the shell title and as the group key sent to the DAO. init and addListeners are called after the
 * form is built; both have empty bodies here, and init is protected so subclasses can fill it.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.check.User;
import com.norrezo.business.scl.check.UserGroup;
import com.norrezo.business.scl.das.PermissionDAO;
import com.norrezo.business.scl.das.UserGroupNode;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.table.RKTable;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class AddUserDialog extends WrappedDialog {
	
	private String title;
	private String message;
	private Text userNameText;
	private Text userNumText;
	private Text userPasswordText;
	private List<UserGroup> groupName = new ArrayList<UserGroup>();
	private List<User> userList = new ArrayList<User>();
	private RKTable userTable;
	private Button userButton;
	
	public AddUserDialog(Shell parentShell, UserGroupNode group, String message) {
		super(parentShell);
		// Only the group's name is kept; it is used both for the title and as the target group
		// when the user is added.
		this.title = group.getName();
		this.message = message;
	}
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(title);
	}
	
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite)super.createDialogArea(parent);
		container.setLayout(new GridLayout(2,false));
		Label UserNameLabel = new Label(container,SWT.NONE);
		UserNameLabel.setText("姓名：");
		userNameText = new Text(container, SWT.BORDER);
		userNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		Label UserNumLabel = new Label(container,SWT.NONE);
		UserNumLabel.setText("工号：");
		userNumText = new Text(container, SWT.BORDER);
		userNumText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,false));
		Label UserPasswordLabel = new Label(container,SWT.NONE);
		UserPasswordLabel.setText("密码：");
		// SWT.PASSWORD masks the typed characters on screen; the value is still read as plain text
		// on OK.
		userPasswordText = new Text(container, SWT.BORDER | SWT.PASSWORD);
		userPasswordText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Runs after all three text fields exist, so an override can fill or read them.
		init();
		addListeners();
		return container;
	}
	
	protected void init() {
		
	}
	
	private void addListeners() {
		
	}
	
	protected Point getInitialSize() {
		return new Point(400, 200);
	}
	
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, "确定", true);
		createButton(parent, IDialogConstants.CANCEL_ID, "取消", false);
	}
	
	protected void buttonPressed(int buttonId) {
		if (buttonId == OK) {
			// The field values are passed exactly as typed, with no trimming or empty check, and
			// are read before super.buttonPressed closes the dialog and disposes the text widgets.
			String groupName = title;
			String username = userNameText.getText();
			String num = userNumText.getText();
			String password = userPasswordText.getText();
			// The user is added before the dialog closes; Cancel skips this and only closes.
			PermissionDAO.addUser(groupName, username, num, password);
		}
		super.buttonPressed(buttonId);
	}

}
