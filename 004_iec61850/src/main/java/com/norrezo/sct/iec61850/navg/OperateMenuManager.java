/*
 * Serves as a named menu bound to a navigation tree viewer, from which subclasses read the first
 * selected element to build their actions.
 */
package com.norrezo.sct.iec61850.navg;

import com.norrezo.business.scl.model.navgtree.TreeEntryImpl;
import com.norrezo.found.ui.model.ITreeEntry;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;

public class OperateMenuManager extends MenuManager {

	protected NavigationTreeViewer treeViewer;
	protected ITreeEntry entry = null;

	public OperateMenuManager(String text, NavigationTreeViewer treeViewer) {
		super(text);
		this.treeViewer = treeViewer;
	}

	/**
	 * Stores the first selected element in entry instead of returning it; entry becomes null when
	 * nothing is selected.
	 */
	public void getSelTreeEntry() {
		IStructuredSelection selection = (IStructuredSelection) treeViewer
				.getSelection();
		entry = (TreeEntryImpl) selection.getFirstElement();
	}

}
