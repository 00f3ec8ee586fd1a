/*
 * Mouse listener for a tree viewer that flips the expanded state of the first selected element on
 * double-click. It reads the selection from the viewer passed to the constructor, so it should be
 * added to that viewer's control.
 */
package com.norrezo.found.ui.util;

import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * 双击树节点时展开或收起该节点。
 */
public class ExpandTreeListener extends MouseAdapter {

	private AbstractTreeViewer viewer;

	public ExpandTreeListener(AbstractTreeViewer viewer) {
		this.viewer = viewer;
	}

	public void mouseDoubleClick(MouseEvent e) {
		IStructuredSelection sel = (IStructuredSelection) viewer.getSelection();
		Object element = sel.getFirstElement();
		// isExpandable asks the viewer's content provider, so leaves and an empty selection are
		// left alone.
		if (element == null || !viewer.isExpandable(element))
			return;
		viewer.setExpandedState(element, !viewer.getExpandedState(element));
	}
}
