/*
 * Plugin activator that holds the running instance in a static field from start to stop. It also
 * has a helper that shows or clears a file error message on the active editor's status line.
 */
package com.norrezo.sct.gef.ui;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * GEF 图形编辑框架插件 (com.norrezo.sct.gef.ui) 的激活类。
 */
public class GefUiPlugin extends AbstractUIPlugin {

	private static GefUiPlugin plugin;

	public GefUiPlugin() {
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
		// The field is set only after super.start succeeds, so getDefault returns null until
		// startup has finished.
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		// The field is cleared before super.stop runs.
		plugin = null;
		super.stop(context);
	}

	public static GefUiPlugin getDefault() {
		return plugin;
	}

	/**
	 * 在当前编辑器的状态栏上显示文件出错的消息；file 为 null 时清除该消息。
	 */
	public void setErrorStatusMessage(IFile file) {
		// Returns quietly when no workbench is running, for example in headless runs.
		if (!PlatformUI.isWorkbenchRunning())
			return;
		IWorkbenchWindow window = getWorkbench().getActiveWorkbenchWindow();
		// The window, the page and the editor may each be null when nothing is active; any null
		// ends the call without touching a status line.
		IWorkbenchPage page = window == null ? null : window.getActivePage();
		IEditorPart editor = page == null ? null : page.getActiveEditor();
		if (editor == null)
			return;
		IStatusLineManager statusLine = editor.getEditorSite().getActionBars().getStatusLineManager();
		// A null message clears the error shown on the status line.
		statusLine.setErrorMessage(file == null ? null : "文件有错误: " + file.getFullPath().toString());
	}
}
