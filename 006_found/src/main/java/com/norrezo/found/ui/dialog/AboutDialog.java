/*
 * Shows the text given at construction in a centred, wrapping label under the dialog title, with
 * only an OK button. It relies on WrappedDialog for the parent-shell fallback and resizing.
 */
package com.norrezo.found.ui.dialog;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.app.WrappedDialog;

/**
 * “关于”对话框：显示程序名称及版本等文字。
 */
public class AboutDialog extends WrappedDialog {

	private String text;

	public AboutDialog(Shell parentShell, String text) {
		super(parentShell);
		this.text = text;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("关于");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new GridLayout(1, false));
		Label label = new Label(container, SWT.WRAP | SWT.CENTER);
		label.setFont(UIConstants.FONT12);
		// A null text shows an empty label, because SWT does not accept null in setText.
		label.setText(text == null ? "" : text);
		GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, true);
		// The width hint sets the preferred width to 360 pixels, so long text wraps there instead
		// of widening the dialog.
		gd.widthHint = 360;
		label.setLayoutData(gd);
		return container;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Replaces the inherited OK/Cancel bar so that only a default OK button appears.
		createButton(parent, IDialogConstants.OK_ID, "确定", true);
	}
}
