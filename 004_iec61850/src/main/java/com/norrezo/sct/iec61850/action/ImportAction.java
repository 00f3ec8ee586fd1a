/*
 * Base for imports that read a file for the IED selected in the navigation tree and apply what the
 * user accepts. run picks the file, then a background job calls readFile, which fills the list and
 * advances curStatus. If no device was found, an information message is shown. Otherwise display
 * runs on the UI thread, update runs on the job thread, and refreshPart runs on the UI thread
 * again. Subclasses supply the three steps and the message texts.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.model.ReceivedInput;
import com.norrezo.business.scl.model.navgtree.IEDEntry;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.ui.SCTEditorInput;
import com.norrezo.business.scl.util.DataSetUtility;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.util.TaskManager;
import com.norrezo.sct.iec61850.navg.SecondaryTreeViewer;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public abstract class ImportAction extends Action {

	protected static final String IEDNAME_REGEX = "(?<=name=\"\")([^\"]+)",
			IEDTYPE_REGEX = "(?<=type=\"\")([^\"]+)",
			DESC_REGEX = "(?<=desc=\"\")([^\"]+)";
	protected static final Pattern IEDNAME_PATTERN = Pattern
			.compile(IEDNAME_REGEX), IEDTYPE_PATTERN = Pattern
			.compile(IEDTYPE_REGEX), DESC_PATTERN = Pattern
			.compile(DESC_REGEX);
	protected static final String INST_REGEX = "(?<=inst=\"\")(\\w+)",
			AP_REGEX = "(?<=ap=\"\")(\\w+)";
	protected static final Pattern INST_PATTERN = Pattern
			.compile(INST_REGEX), AP_PATTERN = Pattern.compile(AP_REGEX);

	protected Shell shell;
	protected SecondaryTreeViewer treeViewer;
	protected static String[] extensions = { "*.xls" };
	protected String title = "提示",
			msg = "", fileDialogTitle = "导入",
			importingTip = "提示";
	/**
	 * Stays FOUNDING unless readFile moves it on; run treats that value as the device being absent
	 * from the file.
	 */
	protected int curStatus = FoundStatus.FOUNDING;
	protected final int column1 = 1;
	protected final int column2 = 2;
	protected final int column3 = 3;
	protected final int column4 = 4;
	protected final int column5 = 5;
	protected final int column6 = 6;
	protected final int column8 = 8;
	protected final int column9 = 9;

	/**
	 * Values are successive powers of two so readFile can advance the state with one left shift: 1
	 * becomes 2, 2 becomes 4.
	 */
	protected interface FoundStatus {
		int FOUNDING = 1;
		int FOUNDED = 2;
		int COMPLETED = 4;
	}

	protected ImportAction(SecondaryTreeViewer treeViewer) {
		this.treeViewer = treeViewer;
		shell = treeViewer.getTree().getShell();
		// The import targets a single IED, so the action is disabled when several tree entries are
		// selected.
		if (treeViewer.getSelTreeEntries().size() > 1) {
			setEnabled(false);
		} else {
			setEnabled(true);
		}
	}

	protected abstract void readFile(String filePath, String iedName,
			List<ReceivedInput> lstReceivedInput);
	protected abstract void display(List<ReceivedInput> lstReceivedInput);
	protected abstract void update(List<ReceivedInput> lstReceivedInput);
	
	@Override
	public void run() {
		final ITreeEntry entry = treeViewer.getSelTreeEntry();
		final String iedName = DataSetUtility.getName(entry.getName());
		final String filePath = openFileDialog();
		if (null == filePath) {
			return;
		}

		TaskManager.addTask(new Job("正在导入...") {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				// importingTip and msg are MessageFormat patterns: {0} receives the IED name, and
				// msg also gets the file path as {1}.
				String tip = MessageFormat.format(importingTip, iedName);
				setName(tip);
				final List<ReceivedInput> lstReceivedInput = new ArrayList<ReceivedInput>();
				readFile(filePath, iedName, lstReceivedInput);
				if (curStatus == FoundStatus.FOUNDING) {
					// 文件中未找到该装置
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							MessageDialog.openInformation(shell, title,
									MessageFormat.format(msg, iedName, filePath));
						}
					});
				} else {
					// syncExec blocks the job until display returns, so update only sees the list
					// after the user's choices have been applied.
					Display.getDefault().syncExec(new Runnable() {
						@Override
						public void run() {
							display(lstReceivedInput);
						}
					});
					update(lstReceivedInput);
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							refreshPart();
						}
					});
				}
				return Status.OK_STATUS;
			}
		});
	}

	private String openFileDialog() {
		// An empty path is treated the same as a cancelled dialog.
		String filePath = DialogHelper.selectFile(treeViewer.getShell(), fileDialogTitle, 4096, extensions);
		return StringUtil.isEmpty(filePath) ? null : filePath;
	}

	protected void refreshPart() {
		INaviTreeEntry entity = treeViewer.getSelTreeEntry();
		// Only an IED entry with an editor input fires the tool refresh event, keyed by that
		// input's name.
		if (entity == null || !(entity instanceof IEDEntry))
			return;
		SCTEditorInput editorInput = entity.getEditorInput();
		if (editorInput != null) {
			EventManager.getDefault().notify("tool refresh", editorInput.getName());
		}
	}
}
