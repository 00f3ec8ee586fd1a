/*
 * Progress task that polls the shared load-finished flag every 100 ms until it turns true or the
 * user cancels.
 */
package com.norrezo.found.xmldb;

import com.norrezo.found.common.Constants;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * 等待SCD文档加载完毕（Constants.FINISH_FLAG为true）的进度。
 */
public class LoadWaitingProgress implements IRunnableWithProgress {

	/** 轮询间隔（毫秒） */
	private static final int INTERVAL = 100;

	private String taskName;

	public LoadWaitingProgress(String taskName) {
		this.taskName = taskName;
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		// With an UNKNOWN total, worked(1) only keeps the progress indicator moving.
		monitor.beginTask(taskName, IProgressMonitor.UNKNOWN);
		try {
			// 取消时不再等待
			while (!Constants.FINISH_FLAG && !monitor.isCanceled()) {
				Thread.sleep(INTERVAL);
				monitor.worked(1);
			}
		} finally {
			// done runs even when the sleep is interrupted and InterruptedException propagates.
			monitor.done();
		}
	}
}
