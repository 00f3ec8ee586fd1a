/*
 * Menu action that opens the FTP client editor for upload and download; the input carries the same
 * editor id that is passed to openEditor.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.ui.SCTEditorInput;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.view.ViewManager;

public class DownloadAction extends MenuAction {
	
	public DownloadAction(String name) {
		super(name);
	}
	
	@Override
	public void run() {
		SCTEditorInput input = new SCTEditorInput("上传下装", "com.norrezo.sct.iec61850.editor.FtpClientEditor");
		ViewManager.openEditor("com.norrezo.sct.iec61850.editor.FtpClientEditor", input);
	}

}
