/*
 * Static helpers that show JFace message dialogs with Chinese default titles and button labels.
 * Each public method chooses a kind and a fallback title and delegates to open. open builds the
 * dialog inside a Runnable and runs it directly on the display thread, or through syncExec from
 * any other thread, so the caller blocks until the user answers.
 */
package com.norrezo.found.ui.dialog;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import com.norrezo.found.ui.util.SwtUtil;

/**
 * 消息对话框：可在任何线程调用（在显示线程中同步打开），shell或标题为null时用默认值。
 */
public class MessageDialog {

	private static final int INFO = org.eclipse.jface.dialogs.MessageDialog.INFORMATION;
	private static final int WARN = org.eclipse.jface.dialogs.MessageDialog.WARNING;
	private static final int ERROR = org.eclipse.jface.dialogs.MessageDialog.ERROR;
	private static final int CONFIRM = org.eclipse.jface.dialogs.MessageDialog.CONFIRM;

	public static void openInformation(Shell shell, String title, String message) {
		open(INFO, shell, title == null ? "提示" : title, message);
	}

	public static void openWarning(Shell shell, String title, String message) {
		open(WARN, shell, title == null ? "警告" : title, message);
	}

	public static void openError(Shell shell, String title, String message) {
		open(ERROR, shell, title == null ? "错误" : title, message);
	}

	/** 确认对话框，选“确定”时返回true */
	public static boolean openConfirm(Shell shell, String title, String message) {
		return open(CONFIRM, shell, title == null ? "确认" : title, message);
	}

	private static boolean open(final int kind, final Shell shell, final String title, final String message) {
		// A one-element array carries the answer out of the Runnable, because captured locals must
		// be final.
		final boolean[] result = new boolean[1];
		Runnable r = new Runnable() {
			public void run() {
				// A null or already disposed shell falls back to the default shell, so a dialog
				// can still open after its window has closed.
				Shell parent = (shell == null || shell.isDisposed()) ? SwtUtil.getDefaultShell() : shell;
				// Only the confirm kind gets a second, cancel button; the other kinds show a
				// single OK button.
				String[] buttons = (kind == CONFIRM) ? new String[] { "确定", "取消" } : new String[] { "确定" };
				org.eclipse.jface.dialogs.MessageDialog dialog = new org.eclipse.jface.dialogs.MessageDialog(
						parent, title, null, message == null ? "" : message, kind, buttons, 0);
				// Button 0 is OK in both layouts, so true means OK was chosen. Only openConfirm
				// passes this result on.
				result[0] = dialog.open() == 0;
			}
		};
		Display display = Display.getDefault();
		// On the UI thread the Runnable runs in place, because syncExec would have no other thread
		// to wait for.
		if (display.getThread() == Thread.currentThread())
			r.run();
		else
			display.syncExec(r);
		return result[0];
	}
}
