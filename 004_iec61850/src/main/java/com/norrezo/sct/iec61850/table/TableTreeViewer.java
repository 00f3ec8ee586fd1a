/*
 * Base for tree viewers laid out as tables, holding a JFace TreeViewer and its Tree; subclasses
 * supply the columns, cell editors and cell modifier.
 */
package com.norrezo.sct.iec61850.table;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;

public abstract class TableTreeViewer {

	protected TreeViewer tv;
	protected Tree tree;
	
	public TableTreeViewer(TreeViewer tv) {
		this.tv = tv;
		this.tree = tv.getTree();
	}
	
	public TableTreeViewer(Composite parent) {
		// Created with a border and full-row selection; the other constructor keeps whatever
		// styles the given viewer already has.
		tv = new TreeViewer(parent, SWT.BORDER|SWT.FULL_SELECTION);
		tree = tv.getTree();
	}
	
	public TreeViewer getTreeViewer() {
		return tv;
	}
	
	public abstract void setTableColumn();
	public abstract void setCellEditors();
	public abstract void setCellModifier();
	
}
