/*
 * Shows error and/or warning text, each in its own labelled, scrollable, read-only box. When only
 * warnings exist, it asks a yes/no question. Whether error is empty decides three things together:
 * the question appended to the warnings, the buttons (是/否 mapped to OK/CANCEL, or a single 确认 as
 * OK) and the initial height.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.util.SwtUtil;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * 在对话框内显示信息
 */
public class ShowInfoDialog extends WrappedDialog {
	
	private String error;
	private String warn;

	/**
	 * 构造方法
	 * @param parentShell
	 * @param warn 
	 * @param error 
	 */
	protected ShowInfoDialog(Shell parentShell, String error, String warn) {
		super(parentShell);
		this.error = error;
		this.warn = warn;
		// RESIZE is added so the user can enlarge the window for long messages.
		this.setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	/**
	 * Create contents of the dialog.
	 * @param parent
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new GridLayout(1, false));
		if (!StringUtil.isEmpty(error)) {
			SwtUtil.createLabel(container, "错误提示：", new GridData(GridData.FILL_HORIZONTAL));
			Text text = new Text(container, SWT.BORDER | SWT.V_SCROLL | SWT.READ_ONLY);
			GridData gd = new GridData(GridData.FILL_BOTH);
			// Each box asks for 120 px of height but may grow, since it fills both directions.
			gd.heightHint = 120;
			text.setLayoutData(gd);
			text.append(error);
		}
		if (!StringUtil.isEmpty(warn)) {
			SwtUtil.createLabel(container, "警告提示：", new GridData(GridData.FILL_HORIZONTAL));
			Text text = new Text(container, SWT.BORDER | SWT.V_SCROLL | SWT.READ_ONLY);
			GridData gd = new GridData(GridData.FILL_BOTH);
			gd.heightHint = 120;
			text.setLayoutData(gd);
			text.append(warn);
			// The question is appended only when there is no error, which matches the yes/no
			// buttons created in that case.
			text.append(StringUtil.isEmpty(error) ? "\n是否修改装置名称？" : "");
		}
		return container;
	}

	/**
	 * Create contents of the button bar.
	 * @param parent
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		if(StringUtil.isEmpty(error)){
			createButton(parent, IDialogConstants.OK_ID, "是", true);
			createButton(parent, IDialogConstants.CANCEL_ID, "否", true);
		}else{
			createButton(parent, IDialogConstants.OK_ID, "确认", true);
		}
	}

	/**
	 * Return the initial size of the dialog.
	 */
	@Override
	protected Point getInitialSize() {
		// The height is 250 when at most one of the texts is non-empty and 500 when both are
		// present. For example, a warning alone gives 550x250.
		return new Point(550, (StringUtil.isEmpty(error)||StringUtil.isEmpty(warn)) ? 250 : 500);
	}
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("提示信息");
	}
}
