/*
 * Toolbar action that applies one of two sort orders to a tree viewer by passing its mode number
 * to TreeSortHandler.setOutSignalSorter.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.sct.iec61850.view.TreeSortHandler;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TreeViewer;

public class SetOutSignalSorterAction extends Action {
	
	private int num;
	private TreeViewer treeViewer;
	
	public SetOutSignalSorterAction(TreeViewer treeViewer, int num) {
		super();
		// num 0 gets the "by description" label and any other value, such as 1, gets "by data
		// set"; the same num goes to the handler.
		this.setText(num == 0 ? "按描述排序" : "按数据集排序");
		this.setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.SORT));
		this.treeViewer = treeViewer;
		this.num = num;
	}
	
	@Override
	public void run() {
		TreeSortHandler.setOutSignalSorter(treeViewer, num);
	}
}
