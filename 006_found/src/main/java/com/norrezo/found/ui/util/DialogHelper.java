/*
 * Wraps JFace message dialogs and SWT file and directory dialogs as static helpers. The message,
 * confirm and compare methods go through syncRun, so a worker thread waits for the dialog and can
 * get the user's answer back. The two Asyn variants queue the dialog with asyncExec and return at
 * once. Every message dialog is parented on SwtUtil.getDefaultShell. The file and directory
 * methods create widgets directly on the shell passed in, so they must be called on the display
 * thread. selectDirFiles combines selectDirectory with the filter in matches.
 */
package com.norrezo.found.ui.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

import com.norrezo.found.ui.dialog.TextCompareDialog;

/**
 * 常用对话框：提示、确认、文件/目录选择、文本比较。提示和确认可在任何线程调用。
 */
public class DialogHelper {

	private static final String INFO = "提示";
	private static final String WARNING = "警告";
	private static final String ERROR = "错误";
	private static final String CONFIRM = "确认";

	/** 在显示线程中同步执行 */
	static void syncRun(Runnable r) {
		Display display = Display.getDefault();
		// On the display thread the runnable runs inline; from any other thread syncExec blocks
		// the caller until the display thread has run it.
		if (display.getThread() == Thread.currentThread())
			r.run();
		else
			display.syncExec(r);
	}

	public static void showInformation(final String msg) {
		syncRun(new Runnable() {
			public void run() {
				MessageDialog.openInformation(SwtUtil.getDefaultShell(), INFO, msg);
			}
		});
	}

	public static void showWarning(final String msg) {
		syncRun(new Runnable() {
			public void run() {
				MessageDialog.openWarning(SwtUtil.getDefaultShell(), WARNING, msg);
			}
		});
	}

	public static void showError(final String msg) {
		syncRun(new Runnable() {
			public void run() {
				MessageDialog.openError(SwtUtil.getDefaultShell(), ERROR, msg);
			}
		});
	}

	/** 异步显示错误，不等待用户关闭 */
	public static void showAsynError(final String msg) {
		// asyncExec returns immediately, so the caller goes on and the dialog appears later on the
		// display thread.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				MessageDialog.openError(SwtUtil.getDefaultShell(), ERROR, msg);
			}
		});
	}

	/** 异步显示警告，不等待用户关闭 */
	public static void showAsynWarning(final String msg) {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				MessageDialog.openWarning(SwtUtil.getDefaultShell(), WARNING, msg);
			}
		});
	}

	public static boolean showConfirm(String msg) {
		return showConfirm(msg, "确定", "取消");
	}

	/**
	 * 确认对话框，按钮文字自定，选第一个按钮时返回true。
	 */
	public static boolean showConfirm(final String msg, final String yes, final String no) {
		// A one-element array lets the anonymous Runnable hand the answer back, because locals
		// captured by it must be final.
		final boolean[] result = new boolean[1];
		syncRun(new Runnable() {
			public void run() {
				MessageDialog dialog = new MessageDialog(SwtUtil.getDefaultShell(), CONFIRM, null, msg,
						MessageDialog.QUESTION, new String[] { yes, no }, 0);
				// Index 0 is the button carrying the yes text; any other result, including the
				// second button, counts as false.
				result[0] = dialog.open() == 0;
			}
		});
		return result[0];
	}

	/** 选择文件，style为SWT.OPEN或SWT.SAVE；取消时返回null */
	public static String selectFile(Shell shell, int style, String[] extensions) {
		return selectFile(shell, null, style, extensions, null);
	}

	public static String selectFile(Shell shell, String title, int style, String[] extensions) {
		return selectFile(shell, title, style, extensions, null);
	}

	/**
	 * 选择文件。保存时已有同名文件会询问是否覆盖。
	 */
	public static String selectFile(Shell shell, String title, int style, String[] extensions, String[] names) {
		FileDialog dialog = new FileDialog(shell, style);
		if (title != null)
			dialog.setText(title);
		if (extensions != null)
			dialog.setFilterExtensions(extensions);
		if (names != null)
			dialog.setFilterNames(names);
		// The SAVE bit is tested with a mask, so a style that combines SAVE with other flags still
		// gets overwrite confirmation.
		if ((style & SWT.SAVE) != 0)
			dialog.setOverwrite(true);
		return dialog.open();
	}

	/** 多选文件，返回全路径列表；取消时返回空列表 */
	public static List<String> selectFiles(Shell shell, String[] extensions) {
		List<String> paths = new ArrayList<String>();
		FileDialog dialog = new FileDialog(shell, SWT.OPEN | SWT.MULTI);
		if (extensions != null)
			dialog.setFilterExtensions(extensions);
		if (dialog.open() == null)
			return paths;
		// getFileNames returns bare names, so each one is joined to the filter path, which holds
		// the chosen directory after open: for example, C:\data with a.xls gives C:\data\a.xls.
		String dir = dialog.getFilterPath();
		for (String name : dialog.getFileNames())
			paths.add(dir + File.separator + name);
		return paths;
	}

	/**
	 * 选择目录，返回目录下与扩展名（如*.icd;*.cid）匹配的文件；取消时返回空列表。
	 */
	public static List<String> selectDirFiles(Shell shell, String text, String message, String[] extensions) {
		List<String> paths = new ArrayList<String>();
		String dir = selectDirectory(shell, SWT.OPEN, text, message);
		if (dir == null)
			return paths;
		// listFiles returns null when the path cannot be listed as a directory; that case gives
		// the empty list.
		File[] files = new File(dir).listFiles();
		if (files == null)
			return paths;
		for (File f : files) {
			// Subdirectories are skipped, and the search does not go below the chosen directory.
			if (f.isFile() && matches(f.getName(), extensions))
				paths.add(f.getAbsolutePath());
		}
		return paths;
	}

	/** 文件名是否匹配第一组扩展名过滤（“*.*”匹配全部） */
	static boolean matches(String fileName, String[] extensions) {
		if (extensions == null || extensions.length == 0)
			return true;
		String name = fileName.toLowerCase();
		// Only the first filter entry is used. Its patterns are split on semicolons and compared
		// by lower-case suffix: with "*.icd;*.CID", the name A.cid is lowered to a.cid and ends
		// with ".cid", so it matches.
		for (String ext : extensions[0].split(";")) {
			ext = ext.trim().toLowerCase();
			if (ext.equals("*.*") || ext.equals("*"))
				return true;
			// A pattern without a leading star is never compared, so it matches nothing.
			if (ext.startsWith("*") && name.endsWith(ext.substring(1)))
				return true;
		}
		return false;
	}

	/** 选择目录，initPath为初始目录；取消时返回null */
	public static String selectDirectory(Shell shell, String initPath) {
		DirectoryDialog dialog = new DirectoryDialog(shell);
		if (initPath != null)
			dialog.setFilterPath(initPath);
		return dialog.open();
	}

	public static String selectDirectory(Shell shell, int style, String text, String message) {
		DirectoryDialog dialog = new DirectoryDialog(shell, style);
		if (text != null)
			dialog.setText(text);
		if (message != null)
			dialog.setMessage(message);
		return dialog.open();
	}

	/**
	 * 左右对照显示两段文本，不同的行突出显示。
	 */
	public static void showCompare(final String leftTitle, final String left, final String rightTitle, final String right) {
		// syncRun makes sure the compare dialog is built on the display thread, even when this is
		// called from a worker thread.
		syncRun(new Runnable() {
			public void run() {
				new TextCompareDialog(SwtUtil.getDefaultShell(), leftTitle, left, rightTitle, right).open();
			}
		});
	}
}
