/*
 * Supplies tree content to a JFace viewer. A List input gives the root nodes, and ITreeEntry
 * children and parent links give the rest. Any other object gets no elements, no children and no
 * parent.
 */
package com.norrezo.business.scl.model.intree;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

import com.norrezo.found.ui.model.ITreeEntry;

/**
 * 内部信号树内容：输入为节点列表。
 */
public class InTreeContentProvider implements ITreeContentProvider {

	public Object[] getElements(Object input) {
		// Any input that is not a List, including null, shows an empty tree.
		return input instanceof List ? ((List<?>) input).toArray() : new Object[0];
	}

	public Object[] getChildren(Object parent) {
		return parent instanceof ITreeEntry ? ((ITreeEntry) parent).getChildren().toArray() : new Object[0];
	}

	public Object getParent(Object element) {
		return element instanceof ITreeEntry ? ((ITreeEntry) element).getParent() : null;
	}

	public boolean hasChildren(Object element) {
		// Builds the child list only to check its size. The node must return a non-null list.
		return element instanceof ITreeEntry && ((ITreeEntry) element).getChildren().size() > 0;
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
