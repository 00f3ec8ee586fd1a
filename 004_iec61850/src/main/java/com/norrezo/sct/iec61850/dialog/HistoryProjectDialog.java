/*
 * Lists the stored project history for editing, decoding stored names for display and encoding a
 * name back before its project data is cleared.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.found.common.Constants;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.dialog.HistoryListDialog;
import com.norrezo.found.xmldb.ProjectManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Shell;

/**
 * 功能描述：编辑历史项目对话框类，方便对历史项目编辑
 */
public class HistoryProjectDialog extends HistoryListDialog {

	public HistoryProjectDialog(Shell shell) {
		super(shell, Messages.getString("HistoryListDialog.history.list"));
	}
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.getString("HistoryListDialog.project"));
	}
	
	@Override
	protected String[] getHistoryItems() {
		// Stored names are unicode-escaped; each is decoded for display, entries equal to the
		// decoded default project name are skipped, and a null decode result is dropped.
		List<String> names = ProjectManager.getHistoryItems();
		List<String> hisList = new ArrayList<String>();
		for (String name : names) {
			if (!name.equals(StringUtil.unicode2String(Constants.DEFAULT_PRJECT_NAME))) {
				name = StringUtil.unicode2String(name);
				if (name != null) {
					hisList.add(name);
				}
			}
		}
		return hisList.toArray(new String[hisList.size()]);
	}
	
	@Override
	protected void deleteFromDB(String item) {
		// The display name is encoded back to its stored form before the project database is
		// cleared.
		String prjName = StringUtil.string2Unicode(item);
		ProjectManager.clearPrjectDB(prjName);
	}

}
