/*
 * Shows one naming-check finding read-only. The CheckNameInfo given to the constructor supplies
 * the check type, position, result and reference standard, which init copies into four
 * non-editable fields once createDialogArea has built them.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.sct.iec61850.checker.CheckNameInfo;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class NameCheckDetailDialog extends WrappedDialog {
	private Text text_type;
	private Text text_position;
	private Text text_result;
	private Text text_standard;
	/**
	 * Held from construction and read only in init.
	 */
	private CheckNameInfo info;	

	public NameCheckDetailDialog(Shell parentShell, CheckNameInfo info) {
		super(parentShell);
		this.info = info;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("详细信息");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		// Two columns: a right-aligned caption followed by its field, one row per value.
		container.setLayout(new GridLayout(2, false));
		
		Label lblNewLabel = new Label(container, SWT.NONE);
		lblNewLabel.setLayoutData(new GridData(SWT.TRAIL, SWT.CENTER, false, false, 1, 1));
		lblNewLabel.setText("检查项目：");
		
		text_type = new Text(container, SWT.BORDER);
		text_type.setEditable(false);
		text_type.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		Label lblNewLabel_1 = new Label(container, SWT.NONE);
		lblNewLabel_1.setLayoutData(new GridData(SWT.TRAIL, SWT.CENTER, false, false, 1, 1));
		lblNewLabel_1.setText("位置：");
		
		text_position = new Text(container, SWT.BORDER);
		text_position.setEditable(false);
		text_position.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		Label lblNewLabel_2 = new Label(container, SWT.NONE);
		lblNewLabel_2.setLayoutData(new GridData(SWT.TRAIL, SWT.CENTER, false, false, 1, 1));
		lblNewLabel_2.setText("检查结果：");
		
		// The result field wraps across lines and gets a fixed height of 91 pixels, since a result
		// can be longer than the single-line fields hold.
		text_result = new Text(container, SWT.BORDER | SWT.MULTI | SWT.WRAP);
		text_result.setEditable(false);
		GridData gd_text_result = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_text_result.heightHint = 91;
		text_result.setLayoutData(gd_text_result);
		
		Label lblNewLabel_3 = new Label(container, SWT.NONE);
		lblNewLabel_3.setLayoutData(new GridData(SWT.TRAIL, SWT.CENTER, false, false, 1, 1));
		lblNewLabel_3.setText("参考规范：");
		
		text_standard = new Text(container, SWT.BORDER);
		text_standard.setEditable(false);
		text_standard.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		init();
		return container;
	}

	/**
	 * Must run after the four Text fields exist; SWT's Text.setText rejects null, so every getter
	 * of info used here has to return a non-null string.
	 */
	private void init(){
		text_type.setText(info.getType());
		text_position.setText(info.getPosition());
		text_result.setText(info.getResult());
		text_standard.setText(info.getStandard());
	}
	
	protected Point getInitialSize() {
		return new Point(450, 240);
	}
}
