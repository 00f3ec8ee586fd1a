/*
 * Modal dialog listing logical node classes from EnumLNUtil.getXMLLNs as a checkbox tree, grouped
 * through LnClassTreeProvider. Checking a node checks or unchecks its whole subtree. The checked
 * elements are copied when OK is pressed, so getCheckedElements can still be read after the dialog
 * closes.
 */
package com.norrezo.business.scl.dialog;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

import com.norrezo.business.xml.schema.EnumLNUtil;
import com.norrezo.business.xml.schema.LnClass;

/**
 * 选择逻辑节点类：按组列出，可勾选(勾选组即勾选组内全部)。
 */
public class AddLNodeDialog extends Dialog {

	private CheckboxTreeViewer viewer;
	/**
	 * Stays an empty array unless OK is pressed, so a cancelled dialog yields no elements.
	 */
	private Object[] checked = new Object[0];

	public AddLNodeDialog(Shell parentShell) {
		super(parentShell);
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("选择逻辑节点类");
	}

	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		viewer = new CheckboxTreeViewer(container, SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.widthHint = 320;
		gd.heightHint = 400;
		viewer.getTree().setLayoutData(gd);
		LnClassTreeProvider provider = new LnClassTreeProvider();
		viewer.setContentProvider(provider);
		viewer.setLabelProvider(provider);
		// The input is the list of group LnClass objects, each holding its child classes.
		viewer.setInput(EnumLNUtil.getXMLLNs());
		viewer.addCheckStateListener(new ICheckStateListener() {
			public void checkStateChanged(CheckStateChangedEvent event) {
				LnClass ln = (LnClass) event.getElement();
				// The change cascades downwards only; a parent's check state is not updated when
				// its children change.
				viewer.setSubtreeChecked(ln, event.getChecked());
			}
		});
		return container;
	}

	protected void okPressed() {
		// Read before super.okPressed closes the dialog and disposes the tree.
		checked = viewer.getCheckedElements();
		super.okPressed();
	}

	/** 勾选的组与类(LnClass) */
	public Object[] getCheckedElements() {
		// Groups and classes come back mixed in one array, all as LnClass objects.
		return checked;
	}
}
