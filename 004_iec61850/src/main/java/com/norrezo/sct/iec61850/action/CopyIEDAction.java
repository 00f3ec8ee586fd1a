/*
 * Copies a single IED selected in the navigation tree. run casts the selected entry to
 * TreeEntryImpl and opens CopyIEDDialog on it. When nothing is selected it returns without opening
 * anything.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.model.navgtree.TreeEntryImpl;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.sct.iec61850.TreeConstants;
import com.norrezo.sct.iec61850.dialog.CopyIEDDialog;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;

import org.eclipse.jface.action.Action;

/**
 * 复制单个装置
 */
public class CopyIEDAction extends Action {

	private NavigationTreeViewer treeViewer;
	
	public CopyIEDAction(NavigationTreeViewer treeViewer) {
		this.treeViewer = treeViewer;
		setText(TreeConstants.COPY);
		setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.COPY));
	}

	@Override
	public void run() {
		TreeEntryImpl entry = (TreeEntryImpl) treeViewer.getSelTreeEntry();
		if (entry == null) {
			return;
		}
		// The dialog gets a null parent shell rather than the viewer's shell.
		CopyIEDDialog cpyIEDdialog = new CopyIEDDialog(null, entry);
		cpyIEDdialog.open();
	}
}
