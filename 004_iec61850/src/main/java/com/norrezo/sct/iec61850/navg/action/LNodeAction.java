/*
 * Popup action that inserts a logical node under the single selected tree entry, taking the LN
 * class from its text before the first hyphen, and then refreshes that entry. The action is
 * disabled unless exactly one entry is selected.
 */
package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.business.scl.das.navg.PrimaryNodeFactory;
import com.norrezo.business.scl.model.navgtree.EntryUtil;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;

import java.util.List;

import org.eclipse.jface.action.Action;

/**
 * 导航树关联逻辑节点操作动作
 */
public class LNodeAction extends Action {

	private String text = null;
	private INaviTreeEntry entry;
	private NavigationTreeViewer treeViewer;

	/** 构造方法 */
	public LNodeAction(NavigationTreeViewer treeViewer, String text) {
		super();
		this.treeViewer = treeViewer;
		this.text = text;
		setText(text);
		setEnabled();
	}

	private void setEnabled() {
		List<INaviTreeEntry> list = treeViewer.getSelTreeEntries();
		// entry is only assigned when exactly one entry is selected, so run relies on the action
		// being disabled otherwise.
		if(list.size() != 1){
			this.setEnabled(false);
		} else {
			entry = list.get(0);
		}
	}
	
	/** 执行 */
	public void run() {
		PrimaryNodeFactory factory = PrimaryNodeFactory.getInstance();
		List<INaviTreeEntry> treeList = EntryUtil.getNaviChildren(entry.getChildren());
		// E.g. text "XCBR-x" gives lnClass "XCBR"; text without "-" makes substring(0, -1) throw.
		String lnClass = text.substring(0, text.indexOf("-"));
		INaviTreeEntry markEntry = factory.getlastLnEntry(treeList, lnClass);
		factory.insertLN(lnClass, entry, markEntry, treeList);
		treeViewer.refresh(entry);
	}
}
