/*
 * When run, collects the drag data of the tree viewer's current selection and broadcasts it as the
 * "add sglrefevent" event to its listeners.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.found.common.event.EventManager;
import com.norrezo.sct.iec61850.dnd.OuterDragUtil;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TreeViewer;

public class AddOutSglRefAction extends Action {

	private TreeViewer treeViewer;
	
	public AddOutSglRefAction(TreeViewer treeViewer) {
		this.treeViewer = treeViewer;
		setText("添加到信号关联");
	}

	@Override
	public void run() {
		EventManager.getDefault().notify("add sglrefevent", OuterDragUtil.getDragData(treeViewer));
	}
}
