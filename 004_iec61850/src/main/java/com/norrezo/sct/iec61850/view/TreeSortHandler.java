/*
 * Installs a sorter on an out-tree viewer and records the chosen mode in the static sortWay. In
 * that sorter, entries flagged isQt sort after the others. FCDA entries are ordered by number in
 * mode 1, and other out-tree entries by description.
 */
package com.norrezo.sct.iec61850.view;

import com.norrezo.business.scl.model.outtree.FCDAEntry;
import com.norrezo.business.scl.model.outtree.IOutTreeEntry;
import com.norrezo.found.common.util.StringUtil;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * <p>Exp.: 树排序事件监听类</p>
 */
public class TreeSortHandler {

	public static int sortWay = 1;		// 排序方式（1时FCDA按序号排序，其余按描述排序）
	
	public static void setOutSignalSorter(TreeViewer treeViewer, final int num) {
		sortWay = num;
		treeViewer.setSorter(new ViewerSorter(){
			public int compare(Viewer viewer, Object e1, Object e2) {
				if (e1 instanceof IOutTreeEntry && e2 instanceof IOutTreeEntry) {
					IOutTreeEntry entry1 = (IOutTreeEntry)e1;
					IOutTreeEntry entry2 = (IOutTreeEntry)e2;
					if (entry1.isQt() && !entry2.isQt()) {
						return 1;
					} else if (!entry1.isQt() && entry2.isQt()) {
						return -1;
					} 
					// In mode 1, numbers are compared as integers, so "2" comes before "10".
					if (num == 1 && (e1 instanceof FCDAEntry && e2 instanceof FCDAEntry)) {
						return Integer.valueOf(((FCDAEntry)e1).getNum())
								.compareTo(Integer.valueOf(((FCDAEntry)e2).getNum()));
					} else {
						return StringUtil.compare(entry1.getDesc(), entry2.getDesc());
					}
				}
				// Pairs that are not both out-tree entries keep the default ViewerSorter ordering.
				return super.compare(viewer, e1, e2);
			}
		});
		treeViewer.collapseAll();
	}
	
}
