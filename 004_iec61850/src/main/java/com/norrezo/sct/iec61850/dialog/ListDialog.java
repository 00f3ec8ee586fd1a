/*
 * Lets the user choose which table columns are shown. One check button is created for each
 * FieldType whose isIsChecked is true, labelled with its description, and toggling it sets that
 * field's visibility. createDialogArea saves every field's visibility first, and close writes
 * those saved values back when the dialog ends with Cancel.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.sct.iec61850.table.FieldType;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ListDialog extends WrappedDialog {
	private FieldType[] fields;
	/**
	 * Visibility of each field at the moment the dialog area was built, indexed like fields. It
	 * stays null when fields is null or the area was never built.
	 */
	private boolean[] originalVisible;
	private static final String SURE_BUTTON = Messages.getString("ListDialog.ok");
	private static final String CANCLE_BUTTON = Messages.getString("ListDialog.cancel");

	public ListDialog(Shell parentShell, FieldType[] fields) {
		super(parentShell);
		this.fields = fields;
	}

	protected Control createDialogArea(Composite parent) {
		parent.setLayout(new GridLayout());
		if (fields != null) {
			originalVisible = new boolean[fields.length];
			// The snapshot covers every field, including those that get no button below.
			for (int i = 0; i < fields.length; i++) {
				originalVisible[i] = fields[i].isVisible();
			}
			for (FieldType field : fields) {
				// Fields with isIsChecked false get no box, so their visibility cannot change
				// here.
				if (field.isIsChecked()) {
					createButton(parent, field);
				}
			}
			return parent;
		}

		return parent;
	}

	private void createButton(Composite parent, final FieldType field) {
		Button btn = new Button(parent, SWT.CHECK);
		btn.setText(field.getDesc());
		btn.setSelection(field.isVisible());
		btn.setData(field);
		btn.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {

			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				Button btn = (Button) e.getSource();
				// The visibility is written to the field as soon as the box is toggled. Closing
				// with Cancel restores the values saved when the dialog area was built.
				field.setVisible(btn.getSelection());
			}

		});
	}

	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, SURE_BUTTON, true);
		createButton(parent, IDialogConstants.CANCEL_ID, CANCLE_BUTTON, false);
	}

	protected Point getInitialSize() {
		// Opens the dialog at 300 by 350 pixels.
		return new Point(300, 350);
	}

	public boolean close() {
		// Only a CANCEL return code restores the snapshot, so OK keeps the toggles. The null
		// checks cover a dialog closed before its area was built.
		if (getReturnCode() == Window.CANCEL && originalVisible != null && fields != null) {
			for (int i = 0; i < fields.length && i < originalVisible.length; i++) {
				fields[i].setVisible(originalVisible[i]);
			}
		}
		return super.close();
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.getString("ListDialog.column.display.cfg")); //$NON-NLS-1$
	}
}
