/*
 * Shows the property view and broadcasts every object selected in the tree as a "select a node"
 * event, but only when the single-line editor can be opened.
 */
package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.ui.view.ViewManager;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;
import com.norrezo.sct.iec61850.util.SctUtil;
import com.norrezo.sct.iec61850.view.PropertyView;

import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * 更改选定对象名称动作
 */
public class RenameEquipsAction extends OperateEnableAction {

    public RenameEquipsAction(NavigationTreeViewer treeViewer) {
        super(treeViewer, "RenameEquips");
    }

    @Override
    public void run() {
        IStructuredSelection selection = (IStructuredSelection) treeViewer
                .getSelection();
        // Every selected object is taken, not just the first, so several nodes can be handled at
        // once.
        Object[] selEntries = selection.toArray();
        ViewManager.showView(PropertyView.ID);
        if (!SctUtil.openSingleLineEditor()) {
            return;
        }
        EventManager.getDefault().notify("select a node", selEntries);
    }

}
