/*
 * Sends problems found by checks to the problem view as an "append problems" event through
 * EventManager. Single problems and lists both end in post. Without a running workbench, post
 * notifies directly on the caller's thread. Otherwise it switches to the UI thread with syncExec
 * and shows the view before notifying.
 */
package com.norrezo.business.scl.ui;

import com.norrezo.business.scl.check.Problem;
import com.norrezo.found.common.event.EventManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * 把检查发现的问题发给问题视图（事件“append problems”）。
 * 工作台运行时在UI线程中发出，并先显示问题视图。
 */
public class ProblemManager {

	private static final String PROBLEM_VIEW = "com.norrezo.sct.iec61850.view.ProblemView";

	/**
	 * Created eagerly, so every caller shares one instance.
	 */
	private static ProblemManager instance = new ProblemManager();

	private ProblemManager() {
	}

	public static ProblemManager getInstance() {
		return instance;
	}

	public void append(Problem problem) {
		List<Problem> list = new ArrayList<Problem>();
		list.add(problem);
		append(list);
	}

	/** 问题列表（复制后发出，调用者可随后清空自己的列表） */
	public void append(List<Problem> problems) {
		// A null or empty list sends nothing.
		if (problems == null || problems.size() == 0)
			return;
		// The copy means later changes to the caller's list do not reach the handlers.
		post("append problems", new ArrayList<Problem>(problems));
	}

	private void post(final String event, final Object data) {
		// Outside the workbench, for example in batch use, there is no display, so the event goes
		// out on the current thread.
		if (!PlatformUI.isWorkbenchRunning()) {
			EventManager.getDefault().notify(event, data);
			return;
		}
		Display display = PlatformUI.getWorkbench().getDisplay();
		// syncExec blocks the background check until the view is shown and the event is handled.
		// Showing the view first lets it register as a handler before the notify.
		display.syncExec(new Runnable() {
			public void run() {
				showView();
				EventManager.getDefault().notify(event, data);
			}
		});
	}

	/** 显示问题视图（不激活），视图创建时注册为事件处理器 */
	private void showView() {
		IWorkbenchWindow win = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// No active window or page means the view is not shown, but the event is still sent.
		IWorkbenchPage page = win == null ? null : win.getActivePage();
		if (page == null)
			return;
		try {
			page.showView(PROBLEM_VIEW, null, IWorkbenchPage.VIEW_VISIBLE);
		} catch (PartInitException e) {
			// 没有问题视图时只发事件
		}
	}
}
