/*
 * Decides what happens when data is dropped on a node of the primary-equipment tree. dragOver and
 * drop both find the node under the cursor through getTarget. Both refuse the drop in viewer mode
 * or over empty space. drop then sends a String[][] payload to PrimaryTreeViewer.createRelation
 * and a list of tree entries to mergeBays.
 */
package com.norrezo.sct.iec61850.navg;

import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.found.common.Constants;

import java.util.List;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.widgets.Item;

/**
 * 一次设备树的放下监听：
 * 逻辑节点信息（String[][]，每项为 iedName, ldInst, prefix, lnClass, lnInst[, lnType]）放到节点上时建立关联；
 * 树中拖动的设备或间隔（列表）放到节点上时移动设备/合并间隔。
 */
public class PrimNodeDropListener extends DropTargetAdapter {

	private PrimaryTreeViewer primTree;

	public PrimNodeDropListener(PrimaryTreeViewer primTree) {
		this.primTree = primTree;
	}

	public void dragOver(DropTargetEvent event) {
		event.feedback = DND.FEEDBACK_SELECT | DND.FEEDBACK_SCROLL | DND.FEEDBACK_EXPAND;
		// Setting detail to DROP_NONE here shows the no-drop cursor before release. drop repeats
		// the checks because SWT provides event.data only at drop time.
		if (Constants.IS_VIEWER || getTarget(event) == null)
			event.detail = DND.DROP_NONE;
	}

	@SuppressWarnings("unchecked")
	public void drop(DropTargetEvent event) {
		INaviTreeEntry target = getTarget(event);
		if (target == null || event.data == null || Constants.IS_VIEWER) {
			event.detail = DND.DROP_NONE;
			return;
		}
		if (event.data instanceof String[][]) {
			primTree.createRelation(target, (String[][]) event.data);
		} else if (event.data instanceof List) {
			List<INaviTreeEntry> entries = (List<INaviTreeEntry>) event.data;
			// 不能拖到自身
			if (entries.isEmpty() || entries.contains(target)) {
				event.detail = DND.DROP_NONE;
				return;
			}
			primTree.mergeBays(target, entries);
		} else {
			// 单个未关联的逻辑节点只能关联到逻辑节点上，不能放在一次设备树中
			event.detail = DND.DROP_NONE;
		}
	}

	private INaviTreeEntry getTarget(DropTargetEvent event) {
		// Returns null when the cursor is not over a tree item or the item's data is not a
		// navigation entry, which blocks the drop.
		if (!(event.item instanceof Item))
			return null;
		Object data = ((Item) event.item).getData();
		return (data instanceof INaviTreeEntry) ? (INaviTreeEntry) data : null;
	}
}
