/*
 * Extends the tree selection of each selected bay to that bay plus its navigation children, then
 * tells listeners which bays were chosen. run reads the current viewer selection and, in one pass,
 * builds the widened list and the list of bay XPaths. It then replaces the viewer selection and
 * publishes the XPaths under the "select figures" event.
 */
package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.business.scl.model.navgtree.EntryUtil;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * 实现单元分选间隔内所有设备的右键功能类
 */
@SuppressWarnings({ "unchecked" })
public class SelectBayEquipsAction extends OperateEnableAction {

	public SelectBayEquipsAction(NavigationTreeViewer treeViewer) {
		super(treeViewer, "SelectAllSubDevice");
	}

	public void run() {
		IStructuredSelection selection = (IStructuredSelection) treeViewer.getSelection();
		List<INaviTreeEntry> newSelEntries = new ArrayList<INaviTreeEntry>();
		Object[] entries = selection.toArray();
		List<String> bayXpathes = new ArrayList<String>();
		// Every selected element must be an INaviTreeEntry or the cast fails. Each bay is placed
		// ahead of its own children in the new selection.
		for (Object entry : entries) {
			INaviTreeEntry bayEntry = (INaviTreeEntry)entry;
			bayXpathes.add(bayEntry.getXPath());
			newSelEntries.add(bayEntry);
			newSelEntries.addAll(EntryUtil.getNaviChildren(bayEntry.getChildren()));
		}
		treeViewer.setSelection(new StructuredSelection(newSelEntries.toArray(new INaviTreeEntry[0])));
		EventManager.getDefault().notify("select figures", bayXpathes);
	}

	@Override
	protected void setEnabled() {
	}


}
