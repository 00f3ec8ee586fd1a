/*
 * Context-menu action that adds a sub-function under a function entry in the navigation tree. run
 * picks the target from the selection and takes the name either from the graphic side or from
 * CreationToolUtil. It inserts through the shared node factory, refreshes the tree and selects the
 * new node. For inserts started from the tree, it also publishes an event carrying the parent
 * XPath.
 */
package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.business.graph.util.CreationToolUtil;
import com.norrezo.business.scl.model.navgtree.EntryUtil;
import com.norrezo.business.scl.model.navgtree.FunctionEntry;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.util.PopupBundleUtil;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;

import java.util.List;

/**
 * 实现子功能的右键功能类
 */
@SuppressWarnings({ "unchecked"})
public class SubFunctionAction extends OperateEnableAction {
	// Bundle label for this action id, used both as the default name offered for the new node and
	// as the marker key.
	protected String defaultName;
	protected String type;

	/**
	 * 构造函数
	 * 
	 * @param treeViewer
	 * 树视图控件
	 */
	public SubFunctionAction(NavigationTreeViewer treeViewer) {
		super(treeViewer, "SubFunction");
		this.treeViewer = treeViewer;
		PopupBundleUtil bundleUtil = PopupBundleUtil.getInstance();
		defaultName = bundleUtil.getLabel(getId());
		type = bundleUtil.getType(getId());
	}

	public void run() {
		INaviTreeEntry entry = null;
		List<INaviTreeEntry> listEntry = getSelTreeEntries();
		// Only the first FunctionEntry in the selection is used, and any other selected entries
		// are ignored.
		for (INaviTreeEntry entryNode : listEntry) {
			if (entryNode instanceof FunctionEntry) {
				entry = entryNode;
				break;
			}
		}
		if (entry == null)
			return;
		if (!isContainer(entry))
			return;
		String parentXpath = entry.getXPath();
		String funName = "", funDesc = "";
		if (isGraphicEvent()) {
			funName = getEqpName();
			funDesc = funName;
		} else {
			String[] names = CreationToolUtil.getInsertName(defaultName, defaultName, defaultName);
			funName = names[0];
			funDesc = names[1];
		}
		// An empty name ends the action before anything is inserted.
		if (StringUtil.isEmpty(funName))
			return;
		List<INaviTreeEntry> treeList = EntryUtil.getNaviChildren(entry.getChildren());
		INaviTreeEntry markerEty = factory.getlastEntry(treeList, 7, defaultName);
		INaviTreeEntry selectEntry = factory.insertSubFun(entry, markerEty, treeList, funName, funDesc);
		treeViewer.refresh(entry);
		treeViewer.expandToLevel(entry, 1);
		selectEntry(selectEntry);
		String xpath = entry.getXPath() + "/*[name()='" + type + "'][@name='" + funName + "']";
		if (!isGraphicEvent())
			fireTreeEvent("insert a subfunction", parentXpath, new String[] { funName, getId(), xpath });
	}

}
