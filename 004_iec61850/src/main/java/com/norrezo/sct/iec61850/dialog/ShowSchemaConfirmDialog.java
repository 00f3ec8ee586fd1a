/*
 * Lists the devices that failed schema validation and asks whether to continue opening. The
 * constructor turns the info string into one entry per line. createDialogArea shows it in a
 * read-only scrolling box between two labels, and getInitialSize bases the height on the number of
 * lines.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.util.SwtUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Schema校验不通过时确认是否继续打开
 */
public class ShowSchemaConfirmDialog extends WrappedDialog {

	private String info;

	
	/**
	 * 构造方法
	 * @param info 错误信息
	 */
	public ShowSchemaConfirmDialog(String info) {
		super(SwtUtil.getDefaultShell());
		// Drops the first and last characters and puts each comma on a new line, so "[A, B]"
		// becomes "A\n B". A string shorter than two characters throws
		// StringIndexOutOfBoundsException here.
		this.info = info.substring(1, info.length() - 1).replaceAll(",", "\n");
		this.setShellStyle(getShellStyle() | SWT.RESIZE);
	}
	
	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Schema校验确认对话框");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new GridLayout(1, false));
		SwtUtil.createLabel(container, "以下装置的Schema校验不通过，确定要继续打开吗？", new GridData(GridData.FILL_HORIZONTAL));
		Text text = new Text(container, SWT.BORDER | SWT.V_SCROLL | SWT.READ_ONLY);
		text.setLayoutData(new GridData(GridData.FILL_BOTH));
		text.append(info);
		SwtUtil.createLabel(container, "如要关闭Schema检查，可通过“文件->Schema校验开关”完成。", new GridData(GridData.FILL_HORIZONTAL));
		return container;
	}

	@Override
	protected Point getInitialSize() {
		// Allows 25 px per line plus 150 px, capped at 800. For example, 4 lines give 250, and 30
		// lines give 900, which is cut to 800.
		int hight = info.split("\n").length * 25 + 150;
		hight = hight < 800 ? hight : 800;
		return new Point(600, hight);
	}

}
