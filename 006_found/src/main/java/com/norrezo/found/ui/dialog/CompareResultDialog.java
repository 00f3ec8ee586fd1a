/*
 * Displays the outcome of a checksum comparison done elsewhere. Two read-only fields show each
 * file's code, and a result line is coloured blue when the caller's match flag is true and red
 * otherwise. The dialog never compares the two codes itself; match is taken as given.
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
import org.eclipse.swt.widgets.Text;

import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.app.WrappedDialog;

/**
 * 文件校验码比较结果：两文件的校验码及是否一致。
 */
public class CompareResultDialog extends WrappedDialog {

	private String srcCode, desCode, codeName;
	private boolean match;

	/**
	 * @param codeName 校验码名称，如“CRC码”“MD5码”
	 */
	public CompareResultDialog(Shell parentShell, String srcCode, String desCode, String codeName, boolean match) {
		super(parentShell);
		this.srcCode = srcCode;
		this.desCode = desCode;
		this.codeName = codeName;
		this.match = match;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("比较结果");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new GridLayout(2, false));
		// The labels and the result sentence are built by concatenating codeName, so the caller's
		// wording, such as CRC码, appears unchanged in all three places.
		addRow(container, "文件1" + codeName + "：", srcCode);
		addRow(container, "文件2" + codeName + "：", desCode);
		new Label(container, SWT.NONE).setText("比较结果：");
		Label result = new Label(container, SWT.NONE);
		result.setText(match ? "两个文件" + codeName + "一致" : "两个文件" + codeName + "不一致");
		result.setForeground(match ? UIConstants.BLUE : UIConstants.RED);
		return container;
	}

	private void addRow(Composite container, String label, String value) {
		new Label(container, SWT.NONE).setText(label);
		Text text = new Text(container, SWT.BORDER | SWT.READ_ONLY);
		// A null code shows as an empty field, because SWT rejects null in setText.
		text.setText(value == null ? "" : value);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		// The 300-pixel hint lets a long code such as an MD5 string show fully in the stretching
		// field.
		gd.widthHint = 300;
		text.setLayoutData(gd);
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Only an OK button is shown: the result is informational and there is nothing to cancel.
		createButton(parent, IDialogConstants.OK_ID, "确定", true);
	}
}
