/*
 * Popup action that opens the single-line graph editor for the selected navigation-tree entry,
 * using that entry's name and XPath as the editor input. When nothing is selected it does nothing.
 */
package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.ui.SCTEditorInput;
import com.norrezo.business.scl.util.SclViewManager;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;

/**
 * 打开图形编辑器操作动作
 */
public class GraphViewAction extends OperateAction {

	public GraphViewAction(NavigationTreeViewer treeViewer) {
		super(treeViewer, "Graph");
	}

	public void run() {
		INaviTreeEntry entry = getSelTreeEntry();
		if (entry != null) {
			SclViewManager.openEditor(new SCTEditorInput(entry.getName(), entry.getXPath(),
					"com.norrezo.sct.graph.editor.SingleLineEditor"));
		}
	}
}
