/*
 * Imports an ICD file into the model tree as a guided sequence. A file dialog collects the path,
 * target IED name, reference subnet list and parsed root. A check pass then runs under a progress
 * monitor, and its output goes to the log file and the console. The user may stop on an incomplete
 * model or resolve conflicts in a second dialog, and the import pass then runs with the chosen
 * conflict model and optional unified prefix.
 */
package com.norrezo.sct.iec61850.util;

import com.norrezo.found.common.Constants;
import com.norrezo.found.file.util.FileManager;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.util.ProgressManager;
import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.found.ui.view.ConsoleManager;
import com.norrezo.sct.iec61850.dialog.LoadICDFileDialog;
import com.norrezo.sct.iec61850.dialog.TemplatLoadCheckDialog;
import com.norrezo.sct.iec61850.model.ConflictModel;
import com.norrezo.sct.iec61850.navg.SecondaryTreeViewer;
import com.norrezo.sct.iec61850.progress.ImportIEDCheckProcess;
import com.norrezo.sct.iec61850.progress.ImportIEDProcess;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.dom4j.Element;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

/**
 * 导入ICD处理类。
 */
public class ImportICDHandler {
	private SecondaryTreeViewer treeViewer;
	private Shell shell;

	/**
	 * Constructor
	 * @param treeViewer
	 */
	public ImportICDHandler(SecondaryTreeViewer treeViewer) {
		this.treeViewer = treeViewer;
		this.shell = SwtUtil.getDefaultShell();
	}

	public void execute() {
		// The existing IED names under the selected tree entry are passed to the dialog.
		LoadICDFileDialog loadICDDlg = new LoadICDFileDialog(shell, SctUtil.getAllIEDNames(treeViewer.getSelTreeEntry()));
		if (loadICDDlg.open() == Window.OK) {
			String icdPath = loadICDDlg.getIcdPath();
			final String iedName = loadICDDlg.getImpIEDName();
			final List<String[]> apSubList = loadICDDlg.getApSubnetList();//参考IED子网名称列表
			final Element root = loadICDDlg.getRoot();
			final ImportIEDCheckProcess checkProcess = ImportIEDCheckProcess.create(root);
			IRunnableWithProgress checkProgress = new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					checkProcess.doCheck(monitor, true);
				}
			};
			ProgressManager.execute(checkProgress);
			// These flags and ids are read from checkProcess after the check pass, and they decide
			// the steps below.
			boolean hasConfilict = checkProcess.hasConflict();
			boolean innerCheck = checkProcess.hasInnerCheck();
			List<String> ids =checkProcess.getIds();
			writeLog(checkProcess.getOutput());
			
			// An incomplete model only triggers a prompt; confirming it continues the import.
			if(innerCheck == false){
				if (DialogHelper.showConfirm("文件" + icdPath +"，\nICD模型不完整，确定继续导入？") == false) return;
			}
			ConflictModel conflictModel = null;
			String prefix = null;
			// When there are conflicts, cancelling the conflict dialog ends the import. When there
			// are none, conflictModel and prefix stay null.
			if(hasConfilict){
				TemplatLoadCheckDialog tempDlg = new TemplatLoadCheckDialog(shell, iedName, root, ids);
				if(tempDlg.open() == Window.OK){
					conflictModel = tempDlg.getConflictmodel();
					// prefix is set only when the user chose to unify it; otherwise it stays null.
					if(tempDlg.isUnifyPrefix()){
						prefix = tempDlg.getPrefix();
					}
				}else{
					return;
				}
			}
			final ImportIEDProcess importProcess = ImportIEDProcess.create(root, conflictModel, apSubList, iedName, prefix);
			IRunnableWithProgress importProgress = new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					importProcess.doImport(monitor, true);
				}
			};
			ProgressManager.execute(importProgress);
		}
	}
	
	/**
	 * The same content goes both to the model log file and to the console view.
	 */
	private void writeLog(String content) {
		FileManager.writeFile(content, Constants.modelLogPath);
		ConsoleManager.getInstance().append(content);
	}

}
