/*
 * Compares two files chosen in a dialog, by CRC32 code, by MD5 code or as text. The dialog's
 * choices are copied into final locals and handed to a background Job queued through TaskManager.
 * Hash modes compute both codes on the job thread and show the result through showResult. Text
 * mode switches to the display thread to open either a plain compare view or an ICD compare
 * editor.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.found.file.util.FileManipulate;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.dialog.CRCCompareDialog;
import com.norrezo.found.ui.dialog.CompareResultDialog;
import com.norrezo.found.ui.util.TaskManager;
import com.norrezo.found.ui.view.ViewManager;
import com.norrezo.sct.iec61850.editor.ICDCompareEditor;
import com.norrezo.sct.iec61850.editor.ICDCompareInput;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * CRC文件比较函数
 */
public class CRCCompareAction extends MenuAction {

	/**
	 * Optional starting path passed to the dialog; it stays null when the one-argument constructor
	 * is used.
	 */
	private String srcPath;

	public CRCCompareAction(String text) {
		super(text);
	}
	
	public CRCCompareAction(String text, String srcPath) {
		this(text);
		this.srcPath = srcPath;
	}

	@Override
	public void run() {
		shell = Display.getDefault().getActiveShell();
		CRCCompareDialog dialog = new CRCCompareDialog(shell, srcPath);
		if (dialog.open() == Dialog.OK) {
			// All dialog values are read here, on the UI thread, because the Job that uses them
			// runs later on another thread.
			final String[] files = dialog.getCompareFile();
			final int compareForm = dialog.getCompareType();
			final String charset = dialog.getCharset();
			final int type = dialog.getType();
			TaskManager.addTask(new Job("文件比较") {
				// compareForm picks the mode: 0 is CRC32, 1 is MD5 and 2 is text; any other value
				// does nothing, and the job still returns OK.
				protected IStatus run(IProgressMonitor monitor) {
					// 按照CRC比较
					if (compareForm == 0) {
						String srcCRC = FileManipulate.getCRC32Code(files[0]);
						String srcDest = FileManipulate.getCRC32Code(files[1]);
						// The codes are compared as strings, so match is true only when both codes
						// are identical.
						showResult(shell, srcCRC, srcDest, "CRC码", srcCRC.equals(srcDest));
					}
					// 按照md5进行比较
					if (compareForm == 1) {
						String srcMD5 = FileManipulate.getMD5Code(files[0]);
						String desMD5 = FileManipulate.getMD5Code(files[1]);
						showResult(shell, srcMD5, desMD5, "MD5码", srcMD5.equals(desMD5));
					}
					// 比较文本
					if (compareForm == 2) {
						// Views and editors must be opened on the display thread, so the job
						// thread waits here while this runnable runs there.
						Display.getDefault().syncExec(new Runnable() {
							public void run() {
								// type 0 opens the generic text compare with the chosen charset,
								// type 1 opens ICDCompareEditor, and any other value opens
								// nothing.
								if(type == 0) {
									ViewManager.showCompare(files[0], files[1], charset);
								}
								if (type == 1) {
									String sep = System.getProperty("file.separator");
									// The base name is what follows the last separator. For
									// "/a/b/x.icd" with "/", lastIndexOf gives 4 and substring(5)
									// gives "x.icd"; with no separator the index is -1 and the
									// whole path is kept.
									int i = files[0].lastIndexOf(sep);
									String baseName0 = files[0].substring(i + 1);
									i = files[1].lastIndexOf(sep);
									String baseName1 = files[1].substring(i + 1);
									// The editor title joins both base names with a space and a
									// fixed suffix.
									ICDCompareInput input = new ICDCompareInput(
											new StringBuilder(baseName0).append(" ").append(baseName1).append("文件比较").toString(), 
											ICDCompareEditor.ID, null, files[0], files[1]);
									ViewManager.openEditor(input.getEditorId(), input);
								}
							}
						});
					}
					return Status.OK_STATUS;
				}
			});
		}
	}
	
	/**
	 * 显示CRC比对/MD5比对 结果
	 * @param shell
	 * @param srcCode
	 * @param desCode
	 * @param strCompare
	 * @param match
	 */
	public static void showResult(final Shell shell, final String srcCode, final String desCode, final String strCompare, final boolean match) {
		// Can be called from any thread; syncExec runs the dialog on the display thread and makes
		// the caller wait until the runnable finishes.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				CompareResultDialog dialog = new CompareResultDialog(shell, srcCode, desCode, strCompare, match);
				dialog.open();
			}
		});
	}
	
}
