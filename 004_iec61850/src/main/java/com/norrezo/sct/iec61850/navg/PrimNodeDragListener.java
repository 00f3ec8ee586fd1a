/*
 * Controls dragging entries out of the primary tree. dragStart classifies the selection with
 * EntryUtil.getDragType and vetoes the drag for negative types, for already-bound type-0 entries
 * and for type-3 selections containing a busbar bay. The last two cases also show an error dialog.
 * dragSetData then reuses the stored type to send one entry for type 0, or the whole selection
 * otherwise.
 */
package com.norrezo.sct.iec61850.navg;

import com.norrezo.business.scl.model.navgtree.BayEntry;
import com.norrezo.business.scl.model.navgtree.EntryUtil;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.sct.graph.util.ObjectTransfer;

import java.util.List;

import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;

/**
 * 图形节点拖动监听
 * 
 */
public class PrimNodeDragListener implements DragSourceListener {

	private PrimaryTreeViewer primTree;
	/**
	 * Set by each dragStart and read by dragSetData during the same drag; -1 until the first drag.
	 */
	private int dragType = -1;

	public PrimNodeDragListener(PrimaryTreeViewer primTree) {
		this.primTree = primTree;
	}

	public void dragFinished(DragSourceEvent event) {
		if (!event.doit)
			return;
	}

	public void dragSetData(DragSourceEvent event) {
		// Data is supplied only for transfer types that ObjectTransfer accepts.
		if (ObjectTransfer.getInstance().isSupportedType(event.dataType)) {
			if (dragType == 0) {
				event.data = primTree.getSelTreeEntries().get(0);
			} else {
				event.data = primTree.getSelTreeEntries();
			}
		}
	}

	public void dragStart(DragSourceEvent event) {
		List<INaviTreeEntry> selections = (List<INaviTreeEntry>) primTree
				.getSelTreeEntries();
		dragType = EntryUtil.getDragType(selections);

		if (dragType < 0) {
			event.doit = false;
			return;
		}
		INaviTreeEntry first = selections.get(0);
		// 已经绑定的
		if (dragType == 0) {
			// A type-0 entry counts as bound unless its name has a "/" with an empty or "None"
			// prefix. For example, "P1/LD0" is bound and blocked, "None/LD0" may be dragged, and a
			// name with no "/" is treated as bound.
			boolean related = true;
			String name = first.getName();
			int index = name.indexOf("/");
			if (index != -1) {
				String iedName = name.substring(0, index);
				if (iedName.equals("") || iedName.equals("None")) {
					related = false;
				}
			}
			if (related) {
				DialogHelper.showError("\u903b\u8f91\u8bbe\u5907\u5df2\u7ecf\u5173\u8054,\u53ea\u6709\u5148\u89e3\u9664\u5173\u8054,\u518d\u5173\u8054\u5176\u4ed6\u903b\u8f91\u8bbe\u5907\uff01");
				event.doit = false;
				return;
			}
		}
		if (dragType == 3) {
			// Every selected entry is checked, and a single busbar bay vetoes the whole drag.
			for (ITreeEntry entry : selections) {
				if (((BayEntry) entry).isBusbar()) {
					DialogHelper.showError("\u4e0d\u5141\u8bb8\u5bf9\u6bcd\u7ebf\u8fdb\u884c\u64cd\u4f5c\uff01");
					event.doit = false;
					return;
				}
			}
		}
		event.doit = true;
	}
}
