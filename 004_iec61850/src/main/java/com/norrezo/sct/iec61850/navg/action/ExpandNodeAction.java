/*
 * Expands the selected navigation tree node down to ten levels. Like the collapse action, it
 * captures the selection once at construction and disables itself unless exactly one entry was
 * selected at that moment.
 */
package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;

import java.util.List;

import org.eclipse.jface.action.Action;

public class ExpandNodeAction extends Action {
	private INaviTreeEntry entry;
	private NavigationTreeViewer treeViewer;
	/**
	 * Depth passed to expandToLevel; deeper descendants stay collapsed.
	 */
	private int maxLevel = 10;

	public ExpandNodeAction(NavigationTreeViewer treeViewer) {
		this.treeViewer = treeViewer;
		setText("展开(&E)");
		setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.EXPANDALL));
		setEnabled();
	}

	private void setEnabled() {
		List<INaviTreeEntry> list = treeViewer.getSelTreeEntries();
		if (list.size() != 1) {
			setEnabled(false);
		} else {
			entry = list.get(0);
		}
	}

	public void run() {
		treeViewer.expandToLevel(entry, maxLevel);
	}

}
