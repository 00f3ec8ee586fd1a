/*
 * Context-menu action that adds a voltage level under the selected tree entry, using the name,
 * description and voltage given in ADDVoltageDialog. The constructor loads the menu label and node
 * type from PopupBundleUtil. run inserts through the shared node factory beside a marker child,
 * then refreshes the parent and expands it one level, without changing the selection.
 */
package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.business.scl.model.navgtree.EntryUtil;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.util.PopupBundleUtil;
import com.norrezo.sct.iec61850.dialog.ADDVoltageDialog;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;

import java.util.List;

import org.eclipse.jface.window.Window;

/**
 * 实现电压等级节点的右键功能类
 */
public class VoltageLevelAction extends OperateEnableAction {
	/**
	 * 节点展现标题
	 */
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
	public VoltageLevelAction(NavigationTreeViewer treeViewer) {
		super(treeViewer, "VoltageLevel");
		this.treeViewer = treeViewer;
		PopupBundleUtil bundleUtil = PopupBundleUtil.getInstance();
		setText(bundleUtil.getLabel(getId()));
		setType(bundleUtil.getType(getId()));
	}

	public void run() {
		INaviTreeEntry entry = getSelTreeEntry();
		if (entry == null)
			return;
		ADDVoltageDialog dialog = new ADDVoltageDialog(treeViewer.getShell());

		if (dialog.open() == Window.CANCEL) {
			return;
		}
		String voltageName = dialog.getVoltageName();
		String voltageDesc = dialog.getVoltageDesc();
		String voltage = dialog.getVoltage();
		List<INaviTreeEntry> treeList = EntryUtil.getNaviChildren(entry.getChildren());
		// The marker key is the voltage text followed by kV-, so a voltage of 110 gives 110kV-.
		INaviTreeEntry markerEty = factory.getlastEntry(treeList, 13, voltage + "kV-");
		factory.insertVoltageLev(entry, markerEty, treeList, voltageName, voltageDesc, voltage);
		treeViewer.refresh(entry);
		treeViewer.expandToLevel(entry, 1);
	}

	public String getText() {
		return text;
	}

	/**
	 * Sets both the Action label and the copy returned by getText.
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
