/*
 * Shows the secondary-device configuration table, an EditIEDDescTable built over a new
 * EditIEDDescModel, and fills the dialog with it. All editing happens inside that table.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.sct.iec61850.model.EditIEDDescModel;
import com.norrezo.sct.iec61850.table.EditIEDDescTable;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 *  	二次设备配置
 */
public class EditIEDDescDialog extends WrappedDialog {

	public EditIEDDescDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new FillLayout());
		EditIEDDescModel model = new EditIEDDescModel();
		new EditIEDDescTable(model, container);
		return container;
	}

	/**
	 * Left empty so the dialog shows no OK or Cancel buttons.
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
	}

	@Override
	protected Point getInitialSize() {
		return new Point(720, 488);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("二次设备配置");
	}
}
