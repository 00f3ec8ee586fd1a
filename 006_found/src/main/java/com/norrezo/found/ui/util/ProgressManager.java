/*
 * Runs a task under a JFace progress dialog with fork set to true, so the task runs off the
 * display thread while the dialog keeps repainting. Calls from other threads are forwarded into
 * syncExec and wait there. Task exceptions and cancellation are only logged, never rethrown, so
 * the caller cannot tell success from failure by the return.
 */
package com.norrezo.found.ui.util;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

import com.norrezo.found.common.log.SCTLogger;

/**
 * 带进度对话框执行任务。任务在后台线程运行，本方法在任务结束后才返回。
 */
public class ProgressManager {

	/** 执行可取消的任务 */
	public static void execute(IRunnableWithProgress runnable) {
		execute(runnable, true);
	}

	/**
	 * 执行任务，等待其结束。
	 * @param cancelable 进度对话框是否显示取消按钮
	 */
	public static void execute(final IRunnableWithProgress runnable, final boolean cancelable) {
		final Display display = Display.getDefault();
		if (display.getThread() != Thread.currentThread()) {
			// 非显示线程：在显示线程打开进度对话框并等待
			display.syncExec(new Runnable() {
				public void run() {
					execute(runnable, cancelable);
				}
			});
			return;
		}
		try {
			ProgressMonitorDialog dialog = new ProgressMonitorDialog(SwtUtil.getDefaultShell());
			dialog.run(true, cancelable, runnable);
		} catch (InvocationTargetException e) {
			// getTargetException unwraps the task's own exception, so the log shows the real
			// cause.
			SCTLogger.error("任务执行出错", e.getTargetException());
		} catch (InterruptedException e) {
			SCTLogger.warn("任务被取消", e);
		}
	}
}
