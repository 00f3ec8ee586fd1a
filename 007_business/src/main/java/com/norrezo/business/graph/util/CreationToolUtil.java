/*
 * Works out default names and asks for the name of a new node. existNames reads the names of the
 * nodes at the insert target. getDefaultName appends the smallest unused number to a prefix.
 * getInsertName opens InsertNameDialog with those defaults and the same name list, and returns
 * {name, desc}, or null on cancel. The name list is read from the XML database once, before the
 * dialog opens, and the dialog checks every edit against it.
 */
package com.norrezo.business.graph.util;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import com.norrezo.business.scl.common.DefaultInfo;
import com.norrezo.business.scl.das.navg.PrimaryNodeFactory;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.found.common.valid.NameValidUtil;
import com.norrezo.found.xmldb.XMLDBHelper;

/**
 * 新建一次节点时的缺省名称与名称输入。名称在插入目标(PrimaryNodeFactory的目标节点)下唯一，
 * 新建变电站时在变电站之间唯一。
 */
public class CreationToolUtil {

	/** 已有的同级名称 */
	private static List<String> existNames(String prefix) {
		// The target is read from the PrimaryNodeFactory singleton. A null target, or the
		// substation prefix, falls back to the substation names.
		String target = PrimaryNodeFactory.getInstance().getTargetXPath();
		if (target == null || DefaultInfo.SUB_NAME.equals(prefix))
			return XMLDBHelper.getAttributeValues(SCL.XPATH_SUBSTATION + "/@name");
		// Collects the name attribute of every direct child of the target, whatever the element
		// type.
		return XMLDBHelper.getAttributeValues(target + "/*/@name");
	}

	/** 缺省名称：prefix加上未被使用的最小序号(从1起)，如“间隔1” */
	public static String getDefaultName(String prefix) {
		List<String> names = existNames(prefix);
		// With names Bay1, Bay2 and Bay4 and the prefix Bay, 1 and 2 are taken and the loop stops
		// at 3, giving Bay3.
		int i = 1;
		while (names.contains(prefix + i))
			i++;
		return prefix + i;
	}

	/**
	 * 弹出名称、描述输入框，名称缺省为 name 加序号，描述缺省为 desc(与name相同时随名称)。
	 * 返回 {名称, 描述}，取消时为null。
	 */
	public static String[] getInsertName(String title, String name, String desc) {
		final List<String> names = existNames(name);
		String defName = getDefaultName(name);
		// A null desc, or one equal to the prefix, follows the generated name. For example, name
		// "Bay" with desc "Bay" gives desc "Bay3".
		String defDesc = (desc == null || desc.equals(name)) ? defName : desc;
		Shell shell = Display.getDefault().getActiveShell();
		InsertNameDialog dlg = new InsertNameDialog(shell, title, defName, defDesc, names);
		// result is read only when the dialog closed with OK; any other return code gives null.
		if (dlg.open() != IDialogConstants.OK_ID)
			return null;
		return dlg.result;
	}

	private static class InsertNameDialog extends Dialog {
		private String title, name, desc;
		private List<String> names;
		private Text txtName, txtDesc;
		private Label lbInfo;
		/**
		 * Set only in okPressed, so it stays null after a cancel.
		 */
		String[] result;

		InsertNameDialog(Shell shell, String title, String name, String desc, List<String> names) {
			super(shell);
			this.title = title;
			this.name = name;
			this.desc = desc;
			this.names = names;
		}

		protected void configureShell(Shell newShell) {
			super.configureShell(newShell);
			newShell.setText(title);
		}

		protected Control createDialogArea(Composite parent) {
			Composite c = (Composite) super.createDialogArea(parent);
			c.setLayout(new GridLayout(2, false));
			new Label(c, SWT.NONE).setText("名称：");
			txtName = new Text(c, SWT.BORDER);
			GridData gd = new GridData(GridData.FILL_HORIZONTAL);
			gd.widthHint = 240;
			txtName.setLayoutData(gd);
			txtName.setText(name);
			new Label(c, SWT.NONE).setText("描述：");
			txtDesc = new Text(c, SWT.BORDER);
			txtDesc.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			txtDesc.setText(desc);
			lbInfo = new Label(c, SWT.NONE);
			lbInfo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
			txtName.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					validate();
				}
			});
			return c;
		}

		protected void createButtonsForButtonBar(Composite parent) {
			super.createButtonsForButtonBar(parent);
			validate();
		}

		private void validate() {
			// The text is trimmed before every check, so the invalid-character test sees no
			// leading or trailing spaces.
			String n = txtName.getText().trim();
			String msg = null;
			// The name must be non-empty, contain no invalid characters, and not exactly match one
			// of the names read before the dialog opened.
			if (n.length() == 0)
				msg = "名称不能为空！";
			else if (NameValidUtil.haveInvalidChar(n))
				msg = "名称含有非法字符！";
			else if (names.contains(n))
				msg = "该名称已使用，请重新输入！";
			lbInfo.setText(msg == null ? "" : msg);
			// The button is still null if the listener fires before createButtonsForButtonBar.
			if (getButton(IDialogConstants.OK_ID) != null)
				getButton(IDialogConstants.OK_ID).setEnabled(msg == null);
		}

		protected void okPressed() {
			result = new String[] { txtName.getText().trim(), txtDesc.getText() };
			super.okPressed();
		}
	}
}
