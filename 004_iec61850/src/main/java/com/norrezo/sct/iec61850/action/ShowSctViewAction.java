/*
 * Shows a dialog listing the workbench's view categories, with Eclipse's own categories left out,
 * and opens the view the user picks on the active page. Nothing happens when there is no page,
 * when the dialog is cancelled or when nothing is selected. A view that fails to open is reported
 * through the status manager.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.view.ViewManager;
import com.norrezo.sct.iec61850.dialog.ShowViewDialog;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.internal.misc.StatusUtil;
import org.eclipse.ui.internal.registry.ViewRegistry;
import org.eclipse.ui.statushandlers.StatusManager;
import org.eclipse.ui.views.IViewCategory;

/**
 * <b>function:</b>SCT菜单 打开视图Action类
 */
public class ShowSctViewAction extends MenuAction {

	/**
	 * @param text
	 *            菜单项文本
	 */
	public ShowSctViewAction(String text) {
		super(text);
	}

	/**
	 * 重写run()方法，打开视图
	 */
	public void run() {
		shell = Display.getDefault().getActiveShell();

		IWorkbenchPage page = ViewManager.getWorkBenchPage();
		// Without a workbench page there is no window to list views from, so the action stops.
		if (page == null) {
			return;
		}
		IWorkbenchWindow window = page.getWorkbenchWindow();
		List<IViewCategory> easyCategory = new ArrayList<IViewCategory>();
		ViewRegistry registry = (ViewRegistry) window.getWorkbench()
				.getViewRegistry();
		IViewCategory[] category = registry.getCategories();
		for (IViewCategory viewCategory : category) {
			// A category is dropped when "org.eclipse.ui" appears anywhere in its id; for example
			// "org.eclipse.ui.views" is dropped and "com.norrezo.views" is kept.
			if (!viewCategory.getId().contains("org.eclipse.ui")) {
				easyCategory.add(viewCategory);
			}
		}
		ShowViewDialog dialog = new ShowViewDialog(shell, easyCategory);
		dialog.open();
		// Cancel and a null selection both end the action without opening a view.
		if (dialog.getReturnCode() == Window.CANCEL) {
			return;
		}
		String id = dialog.getSelection();
		if (id == null) {
			return;
		}
		try {
			page.showView(id);
		} catch (PartInitException e) {
			// A PartInitException is passed to the status manager with the SHOW style, so the user
			// sees it instead of it being thrown.
			StatusUtil.handleStatus(e.getStatus(), ": " + e.getMessage(),
					StatusManager.SHOW);
		}
	}
}
