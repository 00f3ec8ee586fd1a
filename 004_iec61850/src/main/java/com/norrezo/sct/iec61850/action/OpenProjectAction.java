/*
 * Opens an SCD file as the current project. The path comes from a file dialog, or from a name
 * preset through setFileName, which also marks the open as a history version. Before changing any
 * state, run rejects names containing "_u" and lets the user stop on a failed schema check. It
 * then offers to save a modified current project, may replace an existing project database, and
 * records the new project in Constants through copyGraphFile. Parsing runs under a progress dialog
 * while a helper thread advances the bar until the volatile finished flag is set. fileName is
 * cleared after each run, so a preset applies to one open only.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.check.SchemaChecker;
import com.norrezo.business.scl.das.PermissionDAO;
import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.business.scl.util.SCLFileManipulate;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.log.SCTLogger;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.common.util.TimeCounter;
import com.norrezo.found.dbxapi.io.ScdSaxParser;
import com.norrezo.found.file.util.FileManipulate;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.util.ProgressManager;
import com.norrezo.found.ui.view.ConsoleManager;
import com.norrezo.found.ui.view.ViewManager;
import com.norrezo.found.xmldb.ProjectManager;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.util.SctUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

public class OpenProjectAction extends MenuAction {

	/**
	 * Set to true before parsing and set to false by load or by the exception path; doOpen and
	 * doXOpen read it to decide whether the open went through.
	 */
	protected boolean success = true;
	/**
	 * Written by the progress runnable and polled by the ticker thread, hence volatile; the ticker
	 * loops until this becomes true.
	 */
	protected volatile boolean finished = false;
	protected String fileName = "";
	
	public OpenProjectAction(String text) {
		super(text);
		setAccelerator(SWT.CTRL | 'O');
	}

	public void run() {
		// shell is the inherited field used as the parent of the dialogs below.
		shell = Display.getDefault().getActiveShell();
		String openfile = "";
		// An empty fileName means an interactive open. A preset name is flagged through
		// Constants.HisVer.
		if(StringUtil.isEmpty(fileName)){
			openfile = DialogHelper.selectFile(shell, SWT.OPEN, new String[] {
					"*.scd" });
			// A cancelled dialog or a missing file returns before any state changes.
			if (StringUtil.isEmpty(openfile) || !new File(openfile).exists()) {
				return;
			}
			fileName = openfile;
			Constants.HisVer = false;
		}else {
			openfile = fileName;
			Constants.HisVer = true;
		}
		File openFile = new File(openfile);
		
		// the project name must not contain "_u"
		String openFName = openFile.getName();
		// Only the file name is tested, extension included; for example "bay_u1.scd" is refused
		// and fileName is cleared so the next run prompts again.
		if (openFName.indexOf("_u")>-1) {
			MessageDialog.openInformation(shell, "\u63d0\u793a", "\u5de5\u7a0b\u540d\u79f0\u4e0d\u80fd\u542b\u6709\u5b57\u7b26_u\uff01");
			fileName = "";
			return;
		}
		
		// A failed check does not block the open: the user may continue, and declining aborts with
		// fileName cleared.
		if (!SchemaChecker.checkSchema(openfile, false)) {
			if (!DialogHelper.showConfirm("Schema\u6821\u9a8c\u4e0d\u901a\u8fc7\uff0c\u786e\u5b9a\u8981\u7ee7\u7eed\u6253\u5f00\u5417\uff1f\n\n\u5982\u8981\u5173\u95edSchema\u68c0\u67e5\uff0c\u53ef\u901a\u8fc7\u201c\u6587\u4ef6->Schema\u6821\u9a8c\u5f00\u5173\u201d\u5b8c\u6210\u3002")) {
				fileName = "";
				return;
			}
		}
		// pre-processing before switching to the new project
		DoActionHandler.getInstance().preOpenPrj();
		// Holds the open project's name in the encoded form produced by string2Unicode, which is
		// why it is decoded for the message below.
		String currentPrjName = Constants.DEFAULT_PRJECT_NAME;
		// a project is open and has unsaved modifications
		if (!StringUtil.isEmpty(currentPrjName) && HistoryManager.getInstance().hasHistory()) {
			String message = Messages.getString("OpenProjectAction.open")+openFName
					+ Messages.getString("OpenProjectAction.before.curr.prj")
					+ StringUtil.unicode2String(currentPrjName) + Messages.getString("OpenProjectAction.should.be.saved");
			// "Yes" saves to Constants.oldFile if that file still exists and otherwise asks for a
			// path; either answer lets the open continue.
			if (DialogHelper.showConfirm(message, "\u662f", "\u5426")) {
				if (Constants.oldFile != null && new File(Constants.oldFile).exists()) {
					// save the old project
					SCLFileManipulate.save();
				} else {
					SCLFileManipulate.saveAs();
				}
			}
			// The old project's database is closed whatever the save answer was, but only in
			// XQUERY mode.
			if (Constants.XQUERY && ProjectManager.existProject(currentPrjName)) {
				// close the previous project db and then change the project name
				ProjectManager.closePrjectDB(currentPrjName);
			}
		}
		// The name is cut at the first dot, so "north.v2.scd" becomes "north".
		String openedPrjName = openFName.substring(0, openFName.indexOf("."));
		// Encoding here makes the comparison with currentPrjName at the next check compare like
		// with like.
		openedPrjName = StringUtil.string2Unicode(openedPrjName);
		
		// project already exists: ask whether to override it
		if (Constants.XQUERY && ProjectManager.existProject(openedPrjName)) {
			String prjName = StringUtil.unicode2String(openedPrjName);
			String message ;
			// Reopening the current project asks to confirm an override; any other existing
			// project gets an "already exists" message. Declining aborts.
			if(openedPrjName.equals(currentPrjName)){
				message = Messages.getString("OpenProjectAction.confirm.override")+prjName+"?";
			}else {
				message = Messages.getString("OpenProjectAction.project")+prjName+Messages.getString("OpenProjectAction.overide.exist");
			}
			
			if (!DialogHelper.showConfirm(message, "\u662f", "\u5426")) {
				fileName = "";
				return;
			}
			removeExistPrj(openedPrjName);
		}

		// copy graphic file
		copyGraphFile(openfile, openedPrjName);

		if (Constants.XQUERY) {
			// Stays false until doOpen sees a successful load.
			Constants.FINISH_FLAG = false;
		}
		// update the user interface
		changeView();
		IRunnableWithProgress prog = new IRunnableWithProgress() {
			public void run(final IProgressMonitor monitor)
					throws InvocationTargetException, InterruptedException {
				// The step count grows with file size at 50 steps per 30 MiB, with a floor of 1. A
				// 60 MiB file gives s = 2 and max = 100; a 1 MiB file gives about 1.67, truncated
				// to 1.
				float s = new File(Constants.oldFile).length() / (30f * 1024 * 1024);
				final int max =  Math.max(1, (int) (s * 50));// estimated number of progress steps
				monitor.beginTask("\u6b63\u5728\u89e3\u6790SCD\u6587\u4ef6....", max);
				finished = false;
				// The ticker adds one unit every 20 ms and restarts the task at max, so the bar
				// cycles rather than measuring real parse progress.
				new Thread() {
					public void run() {
						int total = 0;
						while (!finished) {
							if (total >= max) {
								total = 0;
								monitor.beginTask("\u6b63\u5728\u89e3\u6790SCD\u6587\u4ef6....", max);
							}
							total++;
							monitor.worked(1);
							try {
								sleep(20);
							} catch (InterruptedException e) {
								SCTLogger.warn("",e);
							}
						}
					}
				}.start();
				TimeCounter.begin();
				success = true;
				// On an exception the project globals are cleared, so the console messages below
				// are skipped.
				try{
					doOpen(fileName);
					doXOpen();
				}catch(Exception e){
					SCTLogger.error(Messages.getString("OpenProjectAction.open.scd.file")+fileName+Messages.getString("OpenProjectAction.error"), e);
					success = false;
					Constants.DEFAULT_PRJECT_NAME = null;
					Constants.oldFile = null;
					finished = true;
					monitor.done();
				}
				// Both the exception path and doXOpen's failure path set oldFile to null, so the
				// timing and completion messages are printed only while it is still set.
				if (Constants.oldFile != null) {
					ConsoleManager.getInstance().append(
							TimeCounter.end("\u89e3\u6790SCD\u6587\u4ef6"), false);
					// HisVer is true for a preset fileName; that case prints the file name, while
					// a dialog open prints the full path.
					if (Constants.HisVer) {
						ConsoleManager.getInstance().append(
								"\u4f60\u6253\u5f00\u7684\u662f\u5de5\u7a0b\u7684\u5386\u53f2\u7248\u672c\uff0c\u6587\u4ef6\u540d\uff1a"
										+ openFName, false);
					} else {
						ConsoleManager.getInstance().append(
								"\u6253\u5f00\u5de5\u7a0b\u5b8c\u6bd5\uff0c\u6587\u4ef6\u540d\uff1a"
										+ Constants.oldFile, false);
					}
				}
				// Setting finished here stops the ticker thread on the success path.
				finished = true;
				monitor.done();
			}
		};
		ProgressManager.execute(prog, false);
		// reset fileName
		fileName = "";
		// load the permission files when permission mode is enabled
		if(Constants.PERMISSION) {
			// If PermissionDAO.exit() is false, the substation XML is created first, so both init
			// calls always have a file to read.
			if(!PermissionDAO.exit()){
				PermissionDAO.createSubstationXml();
			}
			PermissionDAO.initSubstationXml();
			PermissionDAO.initSubstationXmlBay();
		}

		
	}

	/**
	 * Protected so subclasses can change or suppress the perspective switch.
	 */
	protected void changeView() {
		// switch to the edit perspective unless in viewer mode
		if (!Constants.IS_VIEWER) {
			ViewManager.openPerspective("com.norrezo.sct.editperspective");
		}
	}

	/**
	 * Sets the current project globals, then copies the graph file that SctUtil finds for the SCD
	 * to the default graph path; the copy is skipped when none is found.
	 */
	private void copyGraphFile(String openfile, String openedPrjName) {
		Constants.DEFAULT_PRJECT_NAME = openedPrjName;
		Constants.oldFile = openfile;
		File dst = new File(Constants.getDefaultGraphPath());
		File src = SctUtil.getGraphFile(openfile);
		if(src != null){
			FileManipulate.copyByChannel(src, dst);
		}		
	}
	/**
	 * In XQUERY mode the SCD is also parsed with ScdSaxParser, and a failure shows the parser's
	 * message. The success test after this block reads the field set by load: postOpenPrj runs
	 * synchronously on the UI thread when it is true, and otherwise the project globals are
	 * cleared.
	 */
	protected boolean doXOpen() {
		if (Constants.XQUERY) {
			ScdSaxParser parser = ScdSaxParser.getInstance();
			boolean success = parser.parseScdFile(Constants.oldFile);
			if (!success) 
				DialogHelper.showAsynError("SCD\u6587\u4ef6\u683c\u5f0f\u4e0d\u6b63\u786e\uff1a"+parser.getErrMsg());
		}		
		if (success){
			// update the user interface
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					DoActionHandler.getInstance().postOpenPrj();
				}
			});
			return true;
		}
		Constants.DEFAULT_PRJECT_NAME = null;
		Constants.oldFile = null;
		success = false;
		return false;
	}

	/**
	 * In XQUERY mode a successful load sets FINISH_FLAG and resets the namespace through
	 * DoActionHandler.
	 */
	private void doOpen(String openfile) {
		load(Constants.DEFAULT_PRJECT_NAME, openfile);
		if (Constants.XQUERY && success) {
			Constants.FINISH_FLAG = true;
			DoActionHandler.getInstance().resetNamespace();
		}
	}

	/**
	 * The project database is created if missing, and the SCD is loaded as DEFAULT_SCD_DOC_NAME.
	 * On failure the database is closed and the error shown starts after the first "Exception:".
	 * For example, "parse Exception: bad tag" shows " bad tag". A null message falls back to
	 * toString.
	 */
	private void load(String prjName, String scdfile) {
		if (Constants.XQUERY && !ProjectManager.existProject(prjName)) {
			ProjectManager.initPrjectDB(prjName);
		}
		try {
			XMLDBHelper.loadDocument(Constants.DEFAULT_SCD_DOC_NAME, scdfile);
		} catch (Exception e) {
			success = false;
			SCTLogger.error(Messages.getString("OpenProjectAction.open.scd.file")+scdfile+Messages.getString("OpenProjectAction.error"), e);
			if(!success) {
				ProjectManager.closePrjectDB(prjName);
				String prefix = "Exception:";
				String msg = e.getMessage() == null ? e.toString() : e.getMessage();
				int p = msg.indexOf(prefix);
				if (p>-1)
					msg = msg.substring(p + prefix.length());
				DialogHelper.showAsynError("SCD\u6587\u4ef6\u683c\u5f0f\u4e0d\u6b63\u786e\uff1a"+msg);
			}
		} 
	}

	public void save(String fileName) {
		XMLDBHelper.exportFormatedDoc(fileName);
	}

	/**
	 * Removes the project's SCD document under its own progress dialog before the open goes on.
	 */
	private void removeExistPrj(final String prjName) {
		IRunnableWithProgress prog = new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor)
					throws InvocationTargetException, InterruptedException {
				monitor.setTaskName(Messages.getString("OpenProjectAction.exe.delete"));
				XMLDBHelper.removeDocument(Constants.DEFAULT_SCD_DOC_NAME, prjName);
				monitor.done();
			}
		};
		ProgressManager.execute(prog);
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * A non-empty name makes the next run skip the file dialog and treat the open as a history
	 * version.
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
