/*
 * Tells the tree table how to walk a Difference tree: a node's children, its parent, and whether
 * it can expand. One stateless instance is shared.
 */
package com.norrezo.sct.iec61850.wizards;

import com.norrezo.found.ui.treetable.ITreeTableAdapter;
import com.norrezo.sct.iec61850.util.Difference;

import java.util.List;

/**
 * ICD比较结果（Difference树）在树表格中的层次。
 */
public class DiffTreeTableAdapter implements ITreeTableAdapter {

	public static final DiffTreeTableAdapter instance = new DiffTreeTableAdapter();

	private DiffTreeTableAdapter() {
	}

	public Object[] getChildren(Object element) {
		List<Difference> children = ((Difference) element).getChildren();
		// A null child list gives an empty array; an element that is not a Difference throws
		// ClassCastException.
		return children == null ? new Object[0] : children.toArray();
	}

	public Object getParent(Object element) {
		return ((Difference) element).getParent();
	}

	public boolean hasChildren(Object element) {
		List<Difference> children = ((Difference) element).getChildren();
		return children != null && !children.isEmpty();
	}
}
