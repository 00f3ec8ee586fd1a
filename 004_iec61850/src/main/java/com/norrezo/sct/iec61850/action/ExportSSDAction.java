/*
 * Menu action that exports an SSD file: the user chooses a .ssd target, then a two-step progress
 * run saves the single-line diagram into that file, runs the SSD export on the same file and logs
 * the path to the console.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.util.SCLFileManipulate;
import com.norrezo.business.scl.util.SSDUtil;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.found.ui.util.ProgressManager;
import com.norrezo.found.ui.view.ConsoleManager;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

public class ExportSSDAction extends MenuAction {

	public ExportSSDAction(String name) {
		super(name);
		setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.EXPORT));
	}

	public void run() {
		shell = Display.getDefault().getActiveShell();
		final String fileName = DialogHelper.selectFile(shell, SWT.SAVE, new String[]{"*.ssd"});
		// Null or empty means the save dialog was cancelled.
		if(StringUtil.isEmpty(fileName)) 
			return;
		
		ProgressManager.execute(new IRunnableWithProgress(){
			public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				// Two work units: one for the single-line save and one for the SSD export, which
				// is closed by done().
				monitor.beginTask("正在导出SSD...", 2);
				// The diagram is saved before SSDUtil.export runs, so the export works on a file
				// that already holds the current diagram.
				SCLFileManipulate.saveSingleLine(fileName, true);
				monitor.setTaskName("单线图保存完毕");
				monitor.worked(1);
				SSDUtil.export(fileName);
				monitor.setTaskName("SSD导出完毕");
				monitor.done();
				ConsoleManager.getInstance().append("SSD保存至文件" + fileName+"。", false);
			}
		}, false);
	}
}
