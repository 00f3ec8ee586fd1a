/*
 * Dialog for renaming a navigation tree entry, with prefilled name and description fields. Every
 * edit of the name runs validate, which calls check, shows its message and enables OK only when
 * the message is null. createButtonsForButtonBar runs validate once the OK button exists, so the
 * initial text is checked too. okPressed stores the trimmed name and the raw description, which
 * callers read through getValue after open returns.
 */
package com.norrezo.business.graph.dialog;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import com.norrezo.business.scl.model.SCL;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.found.common.valid.NameValidUtil;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.xmldb.XMLDBHelper;

/**
 * 一次节点改名：输入新的名称和描述。名称不能为空、不能含非法字符，
 * 不能与同一父节点下同优先级的其它节点重名。
 */
public class EditPrimaryInputDialog extends Dialog {

	private INaviTreeEntry entry;
	private ITreeEntry parent;
	/**
	 * Only siblings with this same priority count as name clashes.
	 */
	private int priority;
	private Text txtName;
	private Text txtDesc;
	private Label lbInfo;
	/**
	 * Stays null unless OK is pressed, so a cancelled dialog gives null from getValue.
	 */
	private String[] value;

	public EditPrimaryInputDialog(Shell parentShell, INaviTreeEntry entry, ITreeEntry parent, int priority) {
		super(parentShell);
		this.entry = entry;
		this.parent = parent;
		this.priority = priority;
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("重命名");
	}

	protected Control createDialogArea(Composite parentComp) {
		Composite container = (Composite) super.createDialogArea(parentComp);
		container.setLayout(new GridLayout(2, false));
		new Label(container, SWT.NONE).setText("名称：");
		txtName = new Text(container, SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 240;
		txtName.setLayoutData(gd);
		// nvl keeps setText from receiving null for an entry with no name or description.
		txtName.setText(nvl(entry.getName()));
		new Label(container, SWT.NONE).setText("描述：");
		txtDesc = new Text(container, SWT.BORDER);
		txtDesc.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtDesc.setText(nvl(entry.getDesc()));
		lbInfo = new Label(container, SWT.NONE);
		lbInfo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		ModifyListener l = new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				validate();
			}
		};
		// Only the name is validated; the description field has no listener.
		txtName.addModifyListener(l);
		return container;
	}

	protected void createButtonsForButtonBar(Composite parentComp) {
		super.createButtonsForButtonBar(parentComp);
		// validate needs the OK button, which exists only after the super call. createDialogArea
		// runs earlier, when getButton still returns null.
		validate();
	}

	private static String nvl(String s) {
		return s == null ? "" : s;
	}

	/** 校验名称，返回错误信息，合法时为null */
	String check(String name) {
		// The checks run in order: blank text, then invalid characters on the untrimmed text, then
		// duplicates on the trimmed name. For example, " Bay1 " is rejected when a sibling is
		// named Bay1.
		if (name == null || name.trim().length() == 0)
			return "名称不能为空！";
		if (NameValidUtil.haveInvalidChar(name))
			return "名称含有非法字符！";
		name = name.trim();
		// With no parent, the name is checked against every Substation name in the document, but
		// keeping the entry's own current name is allowed.
		if (parent == null) {
			// 变电站：与其它变电站不能重名
			if (!name.equals(entry.getName())
					&& XMLDBHelper.getAttributeValues(SCL.XPATH_SUBSTATION + "/@name").contains(name))
				return "该名称已使用，请重新输入！";
		} else {
			// c != entry compares by identity, so the entry's own name never clashes. Children
			// that are not INaviTreeEntry, or that have another priority, are skipped.
			for (ITreeEntry c : parent.getChildren()) {
				if (c != entry && c instanceof INaviTreeEntry && ((INaviTreeEntry) c).getPriority() == priority
						&& name.equals(c.getName()))
					return "该名称已使用，请重新输入！";
			}
		}
		return null;
	}

	private void validate() {
		String msg = check(txtName.getText());
		lbInfo.setText(msg == null ? "" : msg);
		if (getButton(IDialogConstants.OK_ID) != null)
			getButton(IDialogConstants.OK_ID).setEnabled(msg == null);
	}

	protected void okPressed() {
		// The name is trimmed, but the description is kept as typed.
		value = new String[] { txtName.getText().trim(), txtDesc.getText() };
		super.okPressed();
	}

	/** {名称, 描述} */
	public String[] getValue() {
		return value;
	}
}
