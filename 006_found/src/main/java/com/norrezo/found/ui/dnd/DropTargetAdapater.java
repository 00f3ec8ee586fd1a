/*
 * Base drop listener that picks an operation when a drag enters or its modifiers change, and asks
 * for select and scroll feedback during dragOver. The drop itself is handled by subclasses.
 */
package com.norrezo.found.ui.dnd;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;

/**
 * 放置目标监听的基类：默认操作取复制，拖动时显示选中及滚动反馈。子类实现drop等方法。
 */
public class DropTargetAdapater extends DropTargetAdapter {

	@Override
	public void dragEnter(DropTargetEvent event) {
		chooseOperation(event);
	}

	@Override
	public void dragOperationChanged(DropTargetEvent event) {
		chooseOperation(event);
	}

	@Override
	public void dragOver(DropTargetEvent event) {
		event.feedback = DND.FEEDBACK_SELECT | DND.FEEDBACK_SCROLL;
	}

	private void chooseOperation(DropTargetEvent event) {
		// Only a default or empty operation is replaced, with copy preferred over move when the
		// source allows them. An operation the user chose with modifier keys is kept.
		if (event.detail == DND.DROP_DEFAULT || event.detail == DND.DROP_NONE) {
			if ((event.operations & DND.DROP_COPY) != 0)
				event.detail = DND.DROP_COPY;
			else if ((event.operations & DND.DROP_MOVE) != 0)
				event.detail = DND.DROP_MOVE;
		}
	}
}
