/*
 * Context-menu action that inserts a sub-equipment node under the selected tree entry. The
 * constructor loads its menu label and node type from PopupBundleUtil by the action id. run asks
 * the shared node factory for a marker entry among the current children and inserts next to it,
 * then refreshes the parent and opens it one level so the new node shows.
 */
package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.business.scl.common.DefaultInfo;
import com.norrezo.business.scl.model.navgtree.EntryUtil;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.util.PopupBundleUtil;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;

import java.util.List;

/**
 * 实现单元高压设备的右键功能类
 */
public class SubEquipmentAction extends OperateEnableAction {


	protected String text = null;
	/**
	 * 节点类型
	 */
	protected String type = null;

	/**
	 * 构造函数
	 * 
	 * @param treeViewer
	 * 树视图控件
	 */
	public SubEquipmentAction(NavigationTreeViewer treeViewer) {
		super(treeViewer, "SubEquipment");
		this.treeViewer = treeViewer;
		PopupBundleUtil bundleUtil = PopupBundleUtil.getInstance();
		setText(bundleUtil.getLabel(getId()));
		setType(bundleUtil.getType(getId()));
	}

	public void run() {
		INaviTreeEntry entry = getSelTreeEntry();
		if (entry == null)
			return;

		List<INaviTreeEntry> treeList = EntryUtil.getNaviChildren(entry.getChildren());
		INaviTreeEntry markerEty = factory.getlastEntry(treeList, 3, DefaultInfo.SUBEQ_NAME);
		factory.insertSubEqu(entry, markerEty, treeList);
		treeViewer.refresh(entry);
		treeViewer.expandToLevel(entry, 1);
	}

	public String getText() {
		return text;
	}

	/**
	 * Updates the Action label as well as the local copy that getText returns.
	 */
	public void setText(String text) {
		super.setText(text);
		this.text = text;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
