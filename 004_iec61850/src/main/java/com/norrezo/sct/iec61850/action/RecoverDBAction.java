package com.norrezo.sct.iec61850.action;

import com.norrezo.found.common.log.SCTLogger;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.util.ProgressManager;
import com.norrezo.found.xmldb.XMLDBAdmin;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

/**
 * Rebuilds the XML database by backup, stop, file wipe, restart and restore, in that order.
 */
public class RecoverDBAction extends MenuAction {

	private String report = null;
	
	public RecoverDBAction(String text) {
		super(text);
	}

	public void run() {
		shell = Display.getDefault().getActiveShell();
		if (!MessageDialog.openConfirm(shell, Messages.getString("RecoverDBAction.notice"), Messages.getString("RecoverDBAction.ensure.data.lose"))) {
			return;
		}
		report = null;
		IRunnableWithProgress prog = new IRunnableWithProgress() {
			public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {

				monitor.setTaskName(getText() + "...");
				// The sequence runs through syncExec on the display thread, and the progress
				// runnable waits for it.
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						// If the database can be neither reached nor started, the user may clear
						// its files and start it empty.
						if (!XMLDBAdmin.canConnect()) {
							if(!XMLDBAdmin.startDB()) {
								if (MessageDialog.openConfirm(shell, Messages.getString("RecoverDBAction.warn"), Messages.getString("RecoverDBAction.restore.error.ensure.do"))) {
									XMLDBAdmin.clearDBFiles();
									XMLDBAdmin.startDB();
									monitor.done();
								}
								else {
									monitor.done();
									return;
								}
							}
						}
						// We need to run backup before everything else as
						// restoring
						// will wipe the DB.
						if (!XMLDBAdmin.backup()) {
							// A failed backup sets report and ends the sequence. A failed
							// restore only sets report.
							report = Messages.getString("RecoverDBAction.export.error");
							monitor.done();
							return;
						}
						// We need to shutdown the active DB before deleting the
						// files
						// and restarting it.
						XMLDBAdmin.stopDB();
						XMLDBAdmin.clearDBFiles();
						XMLDBAdmin.startDB();
						if (!XMLDBAdmin.restore()) {
							report = Messages.getString("RecoverDBAction.import.error");
							monitor.done();
						}
						XMLDBAdmin.getConnection();
						monitor.done();
					}
				});
			}
		};
		ProgressManager.execute(prog);

		if(report != null){
			SCTLogger.error(report);
			MessageDialog.openError(shell, Messages.getString("RecoverDBAction.restore.error"), report);
		}
		
		}
}
