/*
 * Dialog that asks for a data set name and description. An empty initial name gives the
 * new-data-set title, and any other name gives the rename title. On OK both fields are trimmed and
 * the name is checked. A failed check shows a warning and keeps the dialog open; a passing check
 * stores a DSNameDescEntry for getInput and closes. getInput stays null until OK succeeds,
 * including after Cancel.
 */
package com.norrezo.sct.iec61850.datset;

import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.util.DialogHelper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * 数据集名称、描述输入对话框（新建和重命名共用）。名称须以字母开头，由字母、数字、下划线组成，
 * 不超过32个字符，且不能与当前逻辑节点下的其他数据集重名。
 */
public class DSNameDialog extends WrappedDialog {

	private DataSetTabPage tabPage;
	/**
	 * The name when the dialog opens. Null or empty means a new data set, and on rename checkName
	 * accepts this name unchanged.
	 */
	private String name;
	private String desc;
	private Text txtName;
	private Text txtDesc;
	private DSNameDescEntry input;

	public DSNameDialog(Shell parentShell, DataSetTabPage tabPage, String name, String desc) {
		super(parentShell);
		this.tabPage = tabPage;
		this.name = name;
		this.desc = desc;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(StringUtil.isEmpty(name) ? "新建数据集" : "数据集重命名");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new GridLayout(2, false));
		new Label(container, SWT.NONE).setText("名称：");
		txtName = new Text(container, SWT.BORDER);
		txtName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtName.setText(StringUtil.nullToEmpty(name));
		new Label(container, SWT.NONE).setText("描述：");
		txtDesc = new Text(container, SWT.BORDER);
		txtDesc.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtDesc.setText(StringUtil.nullToEmpty(desc));
		return container;
	}

	@Override
	protected Point getInitialSize() {
		return new Point(360, 170);
	}

	@Override
	protected void okPressed() {
		String newName = txtName.getText().trim();
		String msg = checkName(newName);
		if (msg != null) {
			DialogHelper.showWarning(msg);
			// Returning without calling super.okPressed keeps the dialog open so the name can be
			// corrected.
			return;
		}
		// The description is trimmed but not checked, and it may be empty.
		input = new DSNameDescEntry(newName, txtDesc.getText().trim());
		super.okPressed();
	}

	/** 检查名称，合格时返回null */
	String checkName(String newName) {
		if (newName.length() == 0)
			return "数据集名称不能为空！";
		// The pattern allows one letter followed by up to 31 more characters, so 32 at most. For
		// example, ds_1 passes, while 1ds and ds-1 fail.
		if (!newName.matches("[A-Za-z][A-Za-z0-9_]{0,31}"))
			return "数据集名称须以字母开头，由字母、数字、下划线组成，不超过32个字符！";
		// Keeping the original name skips the existence check, which would otherwise find the data
		// set itself. For example, renaming dsA to dsA passes, but renaming dsA to dsB fails if
		// dsB already exists.
		if (!newName.equals(name) && tabPage.getDataSetDao().existsDataSet(newName))
			return "数据集" + newName + "已存在！";
		return null;
	}

	public DSNameDescEntry getInput() {
		return input;
	}
}
