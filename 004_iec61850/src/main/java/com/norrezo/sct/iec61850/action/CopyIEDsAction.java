/*
 * Batch-copies IEDs from the tree's selected entry through CopyIEDsDialog, then broadcasts a
 * refresh of the IED manager. With no selection, run returns before the dialog opens.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.model.navgtree.TreeEntryImpl;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.sct.iec61850.dialog.CopyIEDsDialog;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;

import org.eclipse.jface.action.Action;

/**
 * 批量复制装置
 */
public class CopyIEDsAction extends Action {

	private NavigationTreeViewer treeViewer;
	
	public CopyIEDsAction(NavigationTreeViewer treeViewer) {
		this.treeViewer = treeViewer;
		setText("批量复制(&M)");
		setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.COPY));
	}

	@Override
	public void run() {
		TreeEntryImpl entry = (TreeEntryImpl) treeViewer.getSelTreeEntry();
		if (entry == null) {
			return;
		}
		CopyIEDsDialog cpyIEDSdialog = new CopyIEDsDialog(null, entry);
		cpyIEDSdialog.open();
		// The refresh is sent whatever open returned, since its result is ignored.
		EventManager.getDefault().notify("refresh ied manager", null);
	}
}
