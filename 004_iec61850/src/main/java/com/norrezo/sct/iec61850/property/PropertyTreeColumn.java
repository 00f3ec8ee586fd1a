/*
 * Shows headers and grid lines on the tree and adds five left-aligned columns with localized
 * titles: equipment/function, name, type, description and virtual. Their order fixes the column
 * indices used by the label provider and the cell editors.
 */
package com.norrezo.sct.iec61850.property;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

/**
 *	设备和功能属性表格的树和columns
 */
public class PropertyTreeColumn {
	
	private Tree tree;
	
	public PropertyTreeColumn(Tree tree) {
		this.tree = tree;
	}
	
	public void init() {
		tree.setHeaderVisible(true);
		tree.setLinesVisible(true);
		TreeColumn treeColumn;
		treeColumn = new TreeColumn(tree, SWT.LEFT);
		treeColumn.setText(Messages.getString("PropertyTreeColumn.eqp.fun"));
		// The first column holds the tree hierarchy, so it is wider: 360 pixels against 120 for
		// each of the others.
		treeColumn.setWidth(360);

		treeColumn = new TreeColumn(tree, SWT.LEFT);
		treeColumn.setText(Messages.getString("PropertyTreeColumn.name"));
		treeColumn.setWidth(120);

		treeColumn = new TreeColumn(tree, SWT.LEFT);
		treeColumn.setText(Messages.getString("PropertyTreeColumn.type"));
		treeColumn.setWidth(120);

		treeColumn = new TreeColumn(tree, SWT.LEFT);
		treeColumn.setText(Messages.getString("PropertyTreeColumn.desc"));
		treeColumn.setWidth(120);
		
		// virtual属性列
		treeColumn = new TreeColumn(tree, SWT.LEFT);
		treeColumn.setText(Messages.getString("PropertyTreeColumn.virtual"));
		treeColumn.setWidth(120);
	}
}
