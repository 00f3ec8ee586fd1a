/*
 * Toolbar or menu action on the navigation tree that opens the secondary-device description
 * dialog.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.sct.iec61850.dialog.EditIEDDescDialog;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;

import org.eclipse.jface.action.Action;

/**
 * 二次设备属性编辑动作。  
 */

public class EditIEDDescAction extends Action {
	/**
	 * Class name used as action id, so contribution lookups by ID find this action.
	 */
	public static final String ID = EditIEDDescAction.class.getName();
	private NavigationTreeViewer treeViewer;
	
	public EditIEDDescAction(NavigationTreeViewer treeViewer) {
		super();
		setId(ID);
		this.treeViewer = treeViewer;
		setText("二次设备配置");
		setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.RENAME));
	}
	
	public void run() {
		// Dialog is parented to the tree's shell; its return code is ignored, so any changes are
		// handled inside the dialog.
		EditIEDDescDialog dialog = new EditIEDDescDialog(treeViewer
				.getTree().getShell());
		dialog.open();
	}
}
