/*
 * Abstract editor base that never reports unsaved changes and ignores save requests. init stores
 * the site and input and takes the part name and tooltip from the input. setFocus reaches the
 * editor's widget through the workbench model part, looked up by reflection.
 */
package com.norrezo.found.ui.editor;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorPart;

/**
 * 编辑器基类：编辑内容直接写入工程库，编辑器本身不保存；标题为输入的名称。
 */
public abstract class BasicEditPart extends EditorPart {

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		setSite(site);
		setInput(input);
		setPartName(input.getName());
		setTitleToolTip(input.getToolTipText());
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		// 数据已在编辑时写入工程库
	}

	@Override
	public void doSaveAs() {
		// 不支持另存为（isSaveAsAllowed为false）
	}

	@Override
	public boolean isDirty() {
		// Because the editor is never dirty, the workbench has no unsaved state to report when it
		// closes.
		return false;
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	/**
	 * 焦点给编辑器区域中第一个可获得焦点的控件。编辑器区域取自工作台模型中本编辑器的MPart
	 * （MPart类经工作台插件加载，本插件不直接依赖e4模型）。
	 */
	@Override
	public void setFocus() {
		try {
			Class<?> mpart = IEditorPart.class.getClassLoader()
					.loadClass("org.eclipse.e4.ui.model.application.ui.basic.MPart");
			Object part = getSite().getService(mpart);
			// getWidget is called by reflection. If no model part is found, widget stays null and
			// no focus is set.
			Object widget = part == null ? null : mpart.getMethod("getWidget").invoke(part);
			// Focus goes only to a live Control, so an editor that is being torn down is skipped.
			if (widget instanceof Control && !((Control) widget).isDisposed())
				((Control) widget).setFocus();
		} catch (Exception e) {
			// 取不到编辑器区域时不设置焦点
		}
	}
}
