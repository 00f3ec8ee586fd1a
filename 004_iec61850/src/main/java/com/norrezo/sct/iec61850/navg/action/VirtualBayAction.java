/*
 * Context-menu action that adds a bay under the selected tree entry, using a name, description and
 * type entered in ADDVirBayDialog. run stops on an empty selection or a cancelled dialog.
 * Otherwise it inserts through the shared node factory next to a marker child, refreshes the
 * parent and expands it one level, then selects the new bay.
 */
package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.sct.iec61850.dialog.ADDVirBayDialog;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.window.Window;

public class VirtualBayAction extends OperateEnableAction {

	/**
	 * 构造函数
	 * 
	 * @param treeViewer
	 * 树视图控件
	 */
	public VirtualBayAction(NavigationTreeViewer treeViewer) {
		super(treeViewer, "VirtualBAY");
	}

	public void run() {
		INaviTreeEntry entry = getSelTreeEntry();
		if (entry == null) {
			return;
		}
		ADDVirBayDialog dialog = new ADDVirBayDialog(treeViewer.getShell());
		if (dialog.open() == Window.CANCEL)
			return;
		String name = dialog.getName();
		String desc = dialog.getDesc();
		String type = dialog.getType();
		List<INaviTreeEntry> treeList = new ArrayList<>();
		// Every child is cast to INaviTreeEntry directly.
		for (ITreeEntry en : entry.getChildren()) {
			treeList.add((INaviTreeEntry) en);
		}
		INaviTreeEntry markerEty = factory.getlastEntry(treeList, 12, name);
		INaviTreeEntry selectEntry = factory.insertBay(entry, markerEty, treeList, name, desc, type);
		treeViewer.refresh(entry);
		treeViewer.expandToLevel(entry, 1);
		selectEntry(selectEntry);
	}

}
