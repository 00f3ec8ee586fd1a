/*
 * Adds a bay or busbar child under the selected navigation tree entry. The isBusbar flag, set
 * through setBusbar before run, chooses the branch: busbar mode generates a name from the busbar
 * default and reuses it as the description, while bay mode asks CreationToolUtil.getInsertName for
 * a name and description. Both branches insert through the shared factory next to a marker entry
 * found among the current children, then refresh the parent, expand it one level and select the
 * new entry.
 */
package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.business.graph.util.CreationToolUtil;
import com.norrezo.business.scl.common.DefaultInfo;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.util.PopupBundleUtil;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;

import java.util.ArrayList;
import java.util.List;

/**
 * 间隔的Action类。
 * 
 */
public class BayAction extends OperateEnableAction {

	private String defaultName = null;
	private boolean isBusbar = false;

	public BayAction(NavigationTreeViewer treeViewer) {
		super(treeViewer, "BAY");
		defaultName = PopupBundleUtil.getInstance().getLabel(getId());
		setText(defaultName);
	}
	
	public void run() {
		INaviTreeEntry entry = getSelTreeEntry();
		if (entry == null) {
			return;
		}
		// The children are copied into a typed list because the factory calls take INaviTreeEntry
		// lists; a child of any other type would fail the cast.
		List<INaviTreeEntry> treeList = new ArrayList<INaviTreeEntry>();
		for (ITreeEntry child : entry.getChildren()) {
			treeList.add((INaviTreeEntry) child);
		}

		String bayName = "";
		String bayDesc = "";
		if (isBusbar) {
			defaultName = DefaultInfo.BUSBAR_NAME;
			bayName = CreationToolUtil.getDefaultName(defaultName);
			bayDesc = bayName;
			INaviTreeEntry markerEty = factory.getlastEntry(treeList,
					12, defaultName);
			INaviTreeEntry selectEntry = factory.insertBusbar(entry, markerEty,
					treeList, bayName, bayDesc, "Busbar");
			treeViewer.refresh(entry);
			treeViewer.expandToLevel(entry, 1);
			selectEntry(selectEntry);
		} else {
			String[] names = CreationToolUtil.getInsertName(defaultName,
					defaultName, defaultName);
			// A null result aborts before anything is inserted, so neither the tree nor the
			// factory is touched.
			if (names == null) {
				return;
			}
			bayName = names[0];
			bayDesc = names[1];
			INaviTreeEntry markerEty = factory.getlastEntry(treeList,
					12, defaultName);
			INaviTreeEntry selectEntry = factory.insertBay(entry, markerEty, treeList, bayName,
					bayDesc, isBusbar ? "Busbar" : "");
			treeViewer.refresh(entry);
			treeViewer.expandToLevel(entry, 1);
			selectEntry(selectEntry);
		}
	}

	public boolean isBusbar() {
		return isBusbar;
	}

	public void setBusbar(boolean isBusbar) {
		this.isBusbar = isBusbar;
	}

}
