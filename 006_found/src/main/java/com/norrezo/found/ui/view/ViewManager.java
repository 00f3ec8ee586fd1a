/*
 * Static helpers over the active workbench page for perspectives, views, editors and text
 * comparison. Each operation first resolves the page through getWorkBenchPage. When there is no
 * page it does nothing or returns null, false or an empty result. Part-opening failures are logged
 * rather than thrown. Editors are found by ID, by input name or by class, and the close methods
 * never prompt to save.
 */
package com.norrezo.found.ui.view;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

import com.norrezo.found.common.log.SCTLogger;
import com.norrezo.found.ui.util.DialogHelper;

/**
 * 工作台页面的视图、编辑器、透视图操作。须在显示线程调用；工作台未运行时什么也不做。
 */
public class ViewManager {

	/** 当前工作台页面，没有时返回null */
	public static IWorkbenchPage getWorkBenchPage() {
		if (!PlatformUI.isWorkbenchRunning())
			return null;
		IWorkbench workbench = PlatformUI.getWorkbench();
		// When no window is active, the first open window is used, so callers still get a page.
		IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
		if (window == null) {
			IWorkbenchWindow[] windows = workbench.getWorkbenchWindows();
			if (windows.length == 0)
				return null;
			window = windows[0];
		}
		return window.getActivePage();
	}

	/** 切换到指定透视图 */
	public static void openPerspective(String perspectiveId) {
		IWorkbenchPage page = getWorkBenchPage();
		if (page == null)
			return;
		try {
			PlatformUI.getWorkbench().showPerspective(perspectiveId, page.getWorkbenchWindow());
		} catch (Exception e) {
			SCTLogger.error("打开透视图失败：" + perspectiveId, e);
		}
	}

	/** 显示并激活视图，成功时返回true */
	public static boolean showView(String viewId) {
		IWorkbenchPage page = getWorkBenchPage();
		if (page == null)
			return false;
		try {
			// showView activates the view, and a null result counts as failure.
			return page.showView(viewId) != null;
		} catch (PartInitException e) {
			SCTLogger.error("打开视图失败：" + viewId, e);
			return false;
		}
	}

	/** 关闭视图 */
	public static void hideView(String viewId) {
		IWorkbenchPage page = getWorkBenchPage();
		if (page == null)
			return;
		IViewReference ref = page.findViewReference(viewId);
		if (ref != null)
			page.hideView(ref);
	}

	/** 已打开的视图，没有时返回null */
	public static IViewPart findView(String viewId) {
		IWorkbenchPage page = getWorkBenchPage();
		return page == null ? null : page.findView(viewId);
	}

	/** 打开编辑器（已打开相同输入时激活它），失败返回null */
	public static IEditorPart openEditor(String editorId, IEditorInput input) {
		IWorkbenchPage page = getWorkBenchPage();
		if (page == null)
			return null;
		try {
			// The workbench reuses an editor that is already open on an equal input.
			return page.openEditor(input, editorId);
		} catch (PartInitException e) {
			SCTLogger.error("打开编辑器失败：" + editorId, e);
			return null;
		}
	}

	private static IEditorReference[] getEditorReferences() {
		IWorkbenchPage page = getWorkBenchPage();
		// An empty array lets the editor lookups find nothing when no page exists.
		return page == null ? new IEditorReference[0] : page.getEditorReferences();
	}

	/**
	 * A PartInitException while reading the input yields null, so that editor never matches a
	 * name.
	 */
	private static String getInputName(IEditorReference ref) {
		try {
			IEditorInput input = ref.getEditorInput();
			return input == null ? null : input.getName();
		} catch (PartInitException e) {
			return null;
		}
	}

	/** 第一个指定ID的已打开编辑器，没有时返回null */
	public static IEditorPart findEditor(String editorId) {
		for (IEditorReference ref : getEditorReferences()) {
			// getEditor(true) restores an editor that has not been created yet, so a part can be
			// returned.
			if (editorId.equals(ref.getId()))
				return ref.getEditor(true);
		}
		return null;
	}

	/** 是否有指定类的编辑器打开着 */
	public static boolean existsEditor(Class<?> editorClass) {
		for (IEditorReference ref : getEditorReferences()) {
			// Passing false avoids restoring editors, so editors not yet created are ignored by
			// this check.
			IEditorPart part = ref.getEditor(false);
			if (part != null && editorClass.isInstance(part))
				return true;
		}
		return false;
	}

	/** 是否有输入名称为name的编辑器打开着 */
	public static boolean existsEditor(String inputName) {
		for (IEditorReference ref : getEditorReferences()) {
			// A null name matches nothing.
			if (inputName != null && inputName.equals(getInputName(ref)))
				return true;
		}
		return false;
	}

	/** 关闭指定ID且输入名称为inputName的编辑器 */
	public static void closeEditor(String editorId, String inputName) {
		IWorkbenchPage page = getWorkBenchPage();
		if (page == null)
			return;
		// Every matching editor is closed, not just the first.
		for (IEditorReference ref : page.getEditorReferences()) {
			if (editorId.equals(ref.getId()) && inputName != null && inputName.equals(getInputName(ref)))
				page.closeEditors(new IEditorReference[] { ref }, false);
		}
	}

	/** 关闭全部编辑器（不提示保存） */
	public static void closeAllEditors() {
		IWorkbenchPage page = getWorkBenchPage();
		if (page != null)
			page.closeAllEditors(false);
	}

	/** 关闭除指定类以外的全部编辑器（不提示保存） */
	public static void closeAllEditorsExcept(Class<?>[] excepts) {
		IWorkbenchPage page = getWorkBenchPage();
		if (page == null)
			return;
		for (IEditorReference ref : page.getEditorReferences()) {
			IEditorPart part = ref.getEditor(false);
			boolean keep = false;
			for (Class<?> c : excepts) {
				// An editor not yet created has no instance to test, so its ID is compared with
				// the class name. Such an editor is kept only when its ID equals the fully
				// qualified class name.
				if (part != null ? c.isInstance(part) : c.getName().equals(ref.getId()))
					keep = true;
			}
			if (!keep)
				page.closeEditors(new IEditorReference[] { ref }, false);
		}
	}

	/** 按指定编码读入两个文本文件并对照比较 */
	public static void showCompare(String file1, String file2, String charset) {
		try {
			// A null charset defaults to UTF-8, and both files are read whole into memory.
			Charset cs = Charset.forName(charset == null ? "UTF-8" : charset);
			String left = new String(Files.readAllBytes(new File(file1).toPath()), cs);
			String right = new String(Files.readAllBytes(new File(file2).toPath()), cs);
			showCompare(file1, left, file2, right);
		} catch (Exception e) {
			// Read and charset errors are logged and reported to the user in an error dialog
			// instead of being thrown.
			SCTLogger.error("读取比较文件失败", e);
			DialogHelper.showError("读取文件失败：" + e.getMessage());
		}
	}

	/** 对照比较两段文本 */
	public static void showCompare(String leftTitle, String left, String rightTitle, String right) {
		DialogHelper.showCompare(leftTitle, left, rightTitle, right);
	}
}
