/*
 * Action on the user-configuration tree that opens the primary-device description dialog.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.sct.iec61850.dialog.EditPrimaryIEDDescDialog;
import com.norrezo.sct.iec61850.navg.UserCfgTreeViewer;

import org.eclipse.jface.action.Action;

/**
 * 一次设备属性编辑动作。  
 */

public class EditPrimaryIEDDescAction extends Action {
	public static final String ID = EditPrimaryIEDDescAction.class.getName();
	private UserCfgTreeViewer treeViewer;
	
	public EditPrimaryIEDDescAction(UserCfgTreeViewer treeViewer) {
		super();
		setId(ID);
		this.treeViewer = treeViewer;
		setText("一次设备配置");
		setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.RENAME));
	}
	
	public void run() {
		// The tree viewer is passed to the dialog as well as its shell, so the dialog can work on
		// that tree directly.
		EditPrimaryIEDDescDialog dialog = new EditPrimaryIEDDescDialog(treeViewer
				.getTree().getShell(), treeViewer);
		dialog.open();
	}
}
