/*
 * Helpers that find the workbench page and act on the editors in it. They open an SCTEditorInput
 * with the editor id that input names, save or close every single-line editor found by id, and
 * rename matching editor inputs. Each public method first resolves the page and does nothing, or
 * returns null, when no workbench or window is available, so they can be called while the UI is
 * not running.
 */
package com.norrezo.business.scl.util;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

import com.norrezo.business.scl.ui.SCTEditorInput;
import com.norrezo.found.common.log.SCTLogger;

/**
 * SCT编辑器的打开、保存、关闭、改名。同一输入(同编辑器、同名)的编辑器已打开时只激活它。
 */
public class SclViewManager {

	/** 单线图编辑器ID */
	public static final String SINGLE_LINE_EDITOR = "com.norrezo.sct.graph.editor.SingleLineEditor";

	private static IWorkbenchPage getPage() {
		if (!PlatformUI.isWorkbenchRunning())
			return null;
		IWorkbench wb = PlatformUI.getWorkbench();
		IWorkbenchWindow win = wb.getActiveWorkbenchWindow();
		// getActiveWorkbenchWindow returns null off the UI thread or when no window is active, so
		// the first open window is used instead.
		if (win == null && wb.getWorkbenchWindowCount() > 0)
			win = wb.getWorkbenchWindows()[0];
		return win == null ? null : win.getActivePage();
	}

	/** 打开编辑器，返回打开(或已打开)的编辑器，失败为null */
	public static IEditorPart openEditor(SCTEditorInput input) {
		IWorkbenchPage page = getPage();
		if (page == null || input == null)
			return null;
		try {
			// The workbench reuses and activates an already open editor whose input is equal,
			// rather than opening a second one.
			return page.openEditor(input, input.getEditorId());
		} catch (PartInitException e) {
			SCTLogger.error("打开编辑器" + input.getName() + "出错。", e);
			return null;
		}
	}

	/** 已打开的单线图编辑器 */
	private static IEditorReference[] singleEditors(IWorkbenchPage page) {
		return page.findEditors(null, SINGLE_LINE_EDITOR, IWorkbenchPage.MATCH_ID);
	}

	/** 保存已打开的单线图 */
	public static void saveSingleEditor() {
		IWorkbenchPage page = getPage();
		if (page == null)
			return;
		for (IEditorReference ref : singleEditors(page)) {
			// getEditor(false) does not restore editors that were never shown, so only editors
			// that already exist are saved.
			IEditorPart part = ref.getEditor(false);
			if (part != null && part.isDirty())
				part.doSave(new NullProgressMonitor());
		}
	}

	/** 关闭单线图(不保存) */
	public static void closeSingleEditor() {
		IWorkbenchPage page = getPage();
		if (page == null)
			return;
		IEditorReference[] refs = singleEditors(page);
		if (refs.length > 0)
			page.closeEditors(refs, false);
	}

	/**
	 * 变电站等改名后，名称为oldName的SCT编辑器输入改为newName(XPath中的名称一并改)。
	 */
	public static void renameEditor(String oldName, String newName) {
		IWorkbenchPage page = getPage();
		if (page == null)
			return;
		for (IEditorReference ref : page.getEditorReferences()) {
			IEditorInput input;
			try {
				// An input that cannot be restored is skipped, and the rename carries on with the
				// remaining editors.
				input = ref.getEditorInput();
			} catch (PartInitException e) {
				continue;
			}
			if (input instanceof SCTEditorInput && oldName.equals(input.getName())) {
				SCTEditorInput sct = (SCTEditorInput) input;
				sct.setName(newName);
				String xpath = sct.getXpath();
				if (xpath != null)
					sct.setXpath(xpath.replace("[@name='" + oldName + "']", "[@name='" + newName + "']"));
			}
		}
	}
}
