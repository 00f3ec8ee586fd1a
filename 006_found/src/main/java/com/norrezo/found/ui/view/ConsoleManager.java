/*
 * Keeps the console text in one shared buffer and pushes it to whichever ConsoleView is
 * registered. Writers on any thread change the buffer under the instance lock, then refresh runs
 * directly on the display thread or is queued there. A queued task reads the buffer when it runs,
 * so it shows the latest text. ConsoleView registers itself when its control is created and
 * unregisters on dispose, so text written before the view opened still appears.
 */
package com.norrezo.found.ui.view;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;

import com.norrezo.found.common.log.SCTLogger;

/**
 * 输出窗口的内容管理：保存输出文字，并显示到ConsoleView（视图稍后打开时也能看到）。可在任何线程调用。
 */
public class ConsoleManager {

	private static ConsoleManager instance;

	private StringBuilder content = new StringBuilder();
	private ConsoleView view;

	private ConsoleManager() {
	}

	public static synchronized ConsoleManager getInstance() {
		if (instance == null)
			instance = new ConsoleManager();
		return instance;
	}

	/** 当前输出的全部文字 */
	synchronized String getContent() {
		return content.toString();
	}

	/** 清空后输出文字，并显示输出窗口 */
	public void output(String text) {
		synchronized (this) {
			content.setLength(0);
			if (text != null)
				content.append(text);
		}
		refresh(true);
	}

	/** 追加一行文字，并显示输出窗口 */
	public void append(String text) {
		append(text, true);
	}

	/**
	 * 追加一行文字。
	 * @param show 是否显示输出窗口（不抢焦点）
	 */
	public void append(String text, boolean show) {
		synchronized (this) {
			// Puts the new text on its own line: content abc followed by append d gives abc,
			// newline, d, newline.
			if (content.length() > 0 && content.charAt(content.length() - 1) != '\n')
				content.append('\n');
			content.append(text == null ? "" : text).append('\n');
		}
		refresh(show);
	}

	/** 清空输出 */
	public void clear() {
		synchronized (this) {
			content.setLength(0);
		}
		// Clearing refreshes the view without opening the console.
		refresh(false);
	}

	synchronized void setView(ConsoleView view) {
		this.view = view;
	}

	synchronized void removeView(ConsoleView v) {
		if (view == v)
			view = null;
	}

	/** 把文字更新到视图（在显示线程中进行） */
	private void refresh(final boolean show) {
		Runnable r = new Runnable() {
			public void run() {
				if (show)
					showConsole();
				ConsoleView v;
				// The view is read under the lock but updated outside it, so SWT work never holds
				// the monitor that writer threads need.
				synchronized (ConsoleManager.this) {
					v = view;
				}
				if (v != null)
					v.update(getContent());
			}
		};
		Display display = Display.getDefault();
		if (display.getThread() == Thread.currentThread())
			r.run();
		else
			display.asyncExec(r);
	}

	private void showConsole() {
		IWorkbenchPage page = ViewManager.getWorkBenchPage();
		if (page == null)
			return;
		try {
			// VIEW_VISIBLE brings the console forward without activating it, so focus stays where
			// it was.
			page.showView(ConsoleView.ID, null, IWorkbenchPage.VIEW_VISIBLE);
		} catch (Exception e) {
			SCTLogger.error("打开输出窗口失败", e);
		}
	}
}
