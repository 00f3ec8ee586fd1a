/*
 * Shows a list of OutSglCbName entries in a table. The constructor keeps the list, and
 * createDialogArea builds a SeeOutSglTableModel, attaches a SeeOutSglTable to it inside the dialog
 * area, and hands the list to the model. The button bar offers standard OK and Cancel.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.table.DefaultKTableModel;
import com.norrezo.sct.iec61850.model.OutSglCbName;
import com.norrezo.sct.iec61850.table.SeeOutSglTable;
import com.norrezo.sct.iec61850.table.SeeOutSglTableModel;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * 虚端子控制块信息查看
 */
public class SeeOutSglDialog extends WrappedDialog {

	/**
	 * Stored by reference as passed in and read only when the dialog area is built.
	 */
	private List<OutSglCbName> outSglCbNames;

	public SeeOutSglDialog(Shell parentShell, List<OutSglCbName> outSglCbNames) {
		super(parentShell);
		this.outSglCbNames = outSglCbNames;
	}

	/**
	 * Create contents of the dialog.
	 * @param parent
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		// The title is set here rather than in configureShell, since the shell already exists when
		// the dialog area is built.
		getShell().setText("虚端子控制块信息");
		Composite container = (Composite) super.createDialogArea(parent);
		DefaultKTableModel model = new SeeOutSglTableModel();
		DefaultKTable table = new SeeOutSglTable(container, model);
		model.setItems(outSglCbNames);
		GridData tabGridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		// The table fills the dialog area in both directions, so it grows with the 550x375 window.
		table.setLayoutData(tabGridData);
		return container;
	}

	/**
	 * Create contents of the button bar.
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}
	
	/**
	 * Return the initial size of the dialog.
	 */
	@Override
	protected Point getInitialSize() {
		return new Point(550, 375);
	}

}
