/*
 * Copies the selected navigation tree entries through the shared factory, and enables itself only
 * for selections that are uniform in kind.
 */
package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.business.scl.model.navgtree.BayEntry;
import com.norrezo.business.scl.model.navgtree.ConductingEquipmentEntry;
import com.norrezo.business.scl.model.navgtree.GeneralEquipmentEntry;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.model.navgtree.PowerTransformerEntry;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;

import java.util.LinkedList;
import java.util.List;

/**
 * 
 * 复制的Action类
 * 
 */
public class CopyAction extends OperateAction {

	public CopyAction(NavigationTreeViewer treeViewer) {
		super(treeViewer, "Copy");
		setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.COPY));
		setEnabled();
	}

	@Override
	public void run() {
		List<INaviTreeEntry> list = getSelTreeEntries();
		factory.copyElement(list);
	}

	/**
	 * 设置是否可以使用
	 */
	public void setEnabled() {
		List<INaviTreeEntry> list = getSelTreeEntries();
		List<INaviTreeEntry> baylist = new LinkedList<INaviTreeEntry>();
		List<INaviTreeEntry> equlist = new LinkedList<INaviTreeEntry>();
		// With several entries, copying stays enabled only if all are bays or all are equipment
		// (conducting, general or power transformer); two bays pass, while a bay plus a
		// ConductingEquipmentEntry leaves neither list equal to the selection size and disables
		// it.
		if (list.size() > 1) {
			for (INaviTreeEntry treeEntry : list) {
				if (treeEntry instanceof BayEntry) {
					baylist.add(treeEntry);
				}
				if (treeEntry instanceof ConductingEquipmentEntry
						|| treeEntry instanceof GeneralEquipmentEntry
						|| treeEntry instanceof PowerTransformerEntry) {
					equlist.add(treeEntry);
				}
			}
			if (baylist.size() != list.size() && equlist.size() != list.size()) {
				setEnabled(false);
			}
		} else if (list.size() == 1
				&& (list.get(0) == null || list.get(0).getPriority() == 0)) {
			// A single entry is rejected when it is null or has priority 0; an empty selection
			// leaves the enabled state unchanged.
			setEnabled(false);
		}
	}

}
