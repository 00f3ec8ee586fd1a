/*
 * JFace content provider that walks ITreeEntry trees and accepts either a list of roots or a
 * single root entry as input; any other input yields no elements.
 */
package com.norrezo.business.scl.model.navgtree;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

import com.norrezo.found.ui.model.ITreeEntry;

/**
 * TreeNode树的内容：输入为节点列表，子节点取getChildren。
 */
public class TreeNodeContentProvider implements ITreeContentProvider {

	public Object[] getElements(Object inputElement) {
		// A list input shows its items as roots, while an ITreeEntry input hides itself and shows
		// its children.
		if (inputElement instanceof List)
			return ((List<?>) inputElement).toArray();
		if (inputElement instanceof ITreeEntry)
			return ((ITreeEntry) inputElement).getChildren().toArray();
		return new Object[0];
	}

	public Object[] getChildren(Object parentElement) {
		if (parentElement instanceof ITreeEntry)
			return ((ITreeEntry) parentElement).getChildren().toArray();
		return new Object[0];
	}

	public Object getParent(Object element) {
		if (element instanceof ITreeEntry)
			return ((ITreeEntry) element).getParent();
		return null;
	}

	public boolean hasChildren(Object element) {
		// The result comes from getChildren, so non-entry elements never show an expand arrow.
		return getChildren(element).length > 0;
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
