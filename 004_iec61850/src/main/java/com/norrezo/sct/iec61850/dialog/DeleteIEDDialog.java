/*
 * Shows a list of DeleteIED rows in a table and hands the table's content back to the caller. The
 * caller passes the list in, opens the dialog, and reads getList afterwards. On OK the field is
 * replaced by the table's input before the dialog closes, while Cancel leaves the original list.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.table.RKTable;
import com.norrezo.sct.iec61850.model.DeleteIED;
import com.norrezo.sct.iec61850.table.TableFactory;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class DeleteIEDDialog extends WrappedDialog {
	private static final String SURE_BUTTON = Messages.getString("DeleteIEDDialog.ok");
	private static final String CANCLE_BUTTON = Messages.getString("DeleteIEDDialog.cancel");
	
	private List<DeleteIED> list;
	private RKTable table;
	
	public DeleteIEDDialog(Shell parentShell, List<DeleteIED> list){
		super(parentShell);
		this.list = list;
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new GridLayout(1, false));
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		// The table is created in createDialogArea, so buttonPressed relies on the dialog area
		// already existing.
		table = TableFactory.getDeleteIEDTable(container);
		table.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));
		table.setInput(list);
		
		return container;
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, SURE_BUTTON, true);
		createButton(parent, IDialogConstants.CANCEL_ID, CANCLE_BUTTON, false);
	}
	
	@Override
	protected void buttonPressed(int buttonId) {
		if(buttonId == IDialogConstants.OK_ID){
			// Read before the call to super.buttonPressed so the table's input is taken while the
			// dialog is still open.
			list = table.getInput();
		}
		super.buttonPressed(buttonId);
	}
	
	protected Point getInitialSize(){
		// Fixed starting size of 500 by 350 pixels.
		return new Point(500, 350);
	}
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("删除装置对话框");
	}
	
	/***********get methods*************/
	public List<DeleteIED> getList() {
		return list;
	}
}
