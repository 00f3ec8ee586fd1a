/*
 * Collapses the selected navigation tree node together with all its descendants. The selection is
 * read once in the constructor, so an instance reflects the selection at creation time and is
 * disabled unless exactly one entry was selected then.
 */
package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;

import java.util.List;

import org.eclipse.jface.action.Action;

public class CollapseNodeAction extends Action {
	private INaviTreeEntry entry;
	private NavigationTreeViewer treeViewer;

	public CollapseNodeAction(NavigationTreeViewer treeViewer) {
		this.treeViewer = treeViewer;
		setText("折叠(&C)");
		setImageDescriptor(ImgDescManager
				.getImageDesc(ImageConstants.COLLAPSE));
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
		// -1：折叠所有层级
		treeViewer.collapseToLevel(entry, -1);
	}

}
