/*
 * Asks for a group name and, when OK is pressed, creates the group through PermissionDAO.addGroup;
 * Cancel only closes the dialog.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.das.PermissionDAO;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.table.RKTable;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class AddUserGroupDialog extends WrappedDialog {
	
	private String title;
	private String message;
	private Text nameText;
	private RKTable table;
	
	public AddUserGroupDialog(Shell parentShell, String title,String message) {
		super(parentShell);
		this.title = title;
		this.message = message;
	}
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(title);
	}
	
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite)super.createDialogArea(parent);
		// The layout has three columns but only a label and a text field go in them, so the third
		// cell of the row stays empty.
		container.setLayout(new GridLayout(3,false));
		Label nameLabel = new Label(container,SWT.NONE);
		nameLabel.setText("分组名称：");
		nameText = new Text(container, SWT.BORDER);
		nameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Empty hook, protected so a subclass can prefill nameText once it has been created.
		init();
		return container;
	}
	
	protected void init() {
		
	}
	protected Point getInitialSize() {
		return new Point(400, 150);
	}
	
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, "确定", true);
		createButton(parent, IDialogConstants.CANCEL_ID, "取消", false);
	}
	
	protected void buttonPressed(int buttonId) {
		if (buttonId == OK) {
			// The name goes to addGroup as typed, untrimmed and possibly empty, before
			// super.buttonPressed closes the dialog.
			String newGroupName = nameText.getText();
			PermissionDAO.addGroup(newGroupName);
		}
		super.buttonPressed(buttonId);
	}

}
