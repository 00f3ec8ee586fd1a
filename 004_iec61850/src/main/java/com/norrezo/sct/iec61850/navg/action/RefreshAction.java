/*
 * Popup action that reloads the navigation tree's data through the viewer.
 */
package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.sct.iec61850.TreeConstants;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;

/**
 * 导航树节点刷新操作动作
 */
public class RefreshAction extends OperateEnableAction {

	public RefreshAction(NavigationTreeViewer treeViewer) {
		super(treeViewer, "Refersh");
		// The label and icon are replaced after the superclass has set the bundle values for this
		// id.
		this.setText(TreeConstants.REFERSH);
		this.setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.REFRESH));
	}

	/** 执行 */
	public void run() {
		treeViewer.reloadTreeData();
	}

}
