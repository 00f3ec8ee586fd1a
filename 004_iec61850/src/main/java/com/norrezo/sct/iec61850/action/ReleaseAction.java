/*
 * Publishes a new version of the open project and does nothing when no project name is set. It
 * resets history and saves, then asks for release details. On OK it saves the version files, takes
 * the next version and revision from VersionSequence, records the Hitem through HistoryDAO, then
 * resets and saves again.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.das.HistoryDAO;
import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.business.scl.history.VersionSequence;
import com.norrezo.business.scl.model.Hitem;
import com.norrezo.business.scl.ui.ReleaseVersionDialog;
import com.norrezo.business.scl.util.SCLFileManipulate;
import com.norrezo.found.common.Constants;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.dialog.MessageDialog;

import org.eclipse.swt.widgets.Display;

public class ReleaseAction extends MenuAction {

	public ReleaseAction(String text) {
		super(text);
	}

	public void run() {
		shell = Display.getDefault().getActiveShell();
		if(Constants.DEFAULT_PRJECT_NAME == null) return;
		HistoryManager.getInstance().reset();
		SCLFileManipulate.save();
		ReleaseVersionDialog hdlg = new ReleaseVersionDialog(Display.getCurrent().getActiveShell());
		// 0 is the dialog's OK return code; any other result leaves the already-saved project
		// unchanged.
		if (hdlg.open() == 0) {
			Hitem hitem = hdlg.getHitem();
			SCLFileManipulate.saveVersions(hitem, false);
			VersionSequence sequence = VersionSequence.getInstance();
			// Element 0 is the version and element 1 the revision, both formatted with
			// Float.toString, so 2.0f becomes "2.0".
			float[] next = sequence.next(true);
			String version = Float.toString(next[0]);
			String revision = Float.toString(next[1]);
			hitem.setVersion(version);
			hitem.setRevision(revision);
			HistoryDAO.addHitem(hitem);
			// 发布版本后，应当更新历史头信息
			HistoryManager.getInstance().reset();
			SCLFileManipulate.save();
			MessageDialog.openInformation(shell, "提示", "发布新版本成功！");
		}

	}
	
	/**
	 * The action is enabled only while a project file is open.
	 */
	protected void updateState(){
    	setEnabled(Constants.oldFile != null);
    }
}
