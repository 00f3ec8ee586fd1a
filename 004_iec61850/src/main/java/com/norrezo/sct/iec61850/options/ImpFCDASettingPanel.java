/*
 * Shows one check box labelled for importing data items by their old description, placed at fixed
 * FormLayout offsets. It is set from propert.impFCDAByOldDesc() and written back on each toggle.
 */
package com.norrezo.sct.iec61850.options;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class ImpFCDASettingPanel extends OptionPanel {

	private Button button_1;
	
	public ImpFCDASettingPanel(Composite parent) {
		super(parent);
	}
	
	@Override
	protected void addListeners() {
		button_1.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The boolean is stored as the string "true" or "false", while the initial state
				// is read back through a boolean getter.
				propert.setImpFCDAByOldDesc(String.valueOf(button_1.getSelection()));
			}
		});
	}

	@Override
	protected void createContent() {
		setLayout(new FormLayout());
		
		button_1 = new Button(this, SWT.CHECK);
		FormData fd_button_1 = new FormData();
		fd_button_1.top = new FormAttachment(0, 60);
		fd_button_1.right = new FormAttachment(0, 191);
		fd_button_1.left = new FormAttachment(0, 50);
		button_1.setLayoutData(fd_button_1);
		button_1.setText("根据旧描述导入数据项");
		button_1.setSelection(propert.impFCDAByOldDesc());
	}

}
