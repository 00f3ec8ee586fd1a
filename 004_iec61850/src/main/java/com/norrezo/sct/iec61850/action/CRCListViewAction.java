/*
 * Opens the IED CRC table editor by building an SCTEditorInput with a fixed title and the
 * IEDManagerEditor id, then passing it to SclViewManager.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.ui.SCTEditorInput;
import com.norrezo.business.scl.util.SclViewManager;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;

public class CRCListViewAction extends MenuAction {

	public CRCListViewAction(String text) {
		super(text);
		setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.TABLE));
	}

	@Override
	public void run() {
		// The editor is named by a literal id string, so it must match the id under which that
		// editor is registered.
		SCTEditorInput editorInput = new SCTEditorInput("装置CRC", "com.norrezo.sct.iec61850.editor.IEDManagerEditor");
		SclViewManager.openEditor(editorInput);
	}

}
