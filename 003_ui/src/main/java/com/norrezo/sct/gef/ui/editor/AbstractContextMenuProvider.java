/*
 * Base right-click menu provider for the editor, created without a viewer. iniContextMenuProvider
 * must run before the menu is used. After that, each showing rebuilds the menu with undo, redo,
 * print and image-export actions taken from the registry.
 */
package com.norrezo.sct.gef.ui.editor;

import com.norrezo.sct.gef.ui.action.ExportImageAction;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.actions.ActionFactory;

/**
 * 编辑区右键菜单Provider基类。
 * 
 */
public abstract class AbstractContextMenuProvider extends ContextMenuProvider {

	private ActionRegistry actionRegistry;

	/**
	 * 构造方法。
	 */
	public AbstractContextMenuProvider() {
		// No viewer yet; iniContextMenuProvider supplies it.
		super(null);
	}

	/**
	 * 右键菜单初始化。
	 * 
	 * @param viewer
	 *            EditPartViewer
	 * @param registry
	 *            ActionRegistry
	 */
	public void iniContextMenuProvider(EditPartViewer viewer, ActionRegistry registry) {
		setViewer(viewer);
		addMenuListener(this);
		// With the listener above and remove-all on show, the menu is cleared and buildContextMenu
		// refills it each time it opens, so items are not duplicated.
		setRemoveAllWhenShown(true);
		if (registry == null) {
			throw new IllegalArgumentException();
		}
		actionRegistry = registry;
	}

	/** {@inheritDoc} */
	public void buildContextMenu(IMenuManager menu) {
		// The standard groups must exist first, since appendToGroup needs the named group to be
		// present.
		GEFActionConstants.addStandardActionGroups(menu);
		menu.appendToGroup(GEFActionConstants.GROUP_UNDO, getAction(ActionFactory.UNDO.getId()));
		menu.appendToGroup(GEFActionConstants.GROUP_UNDO, getAction(ActionFactory.REDO.getId()));
		menu.appendToGroup(GEFActionConstants.GROUP_PRINT, getAction(ActionFactory.PRINT.getId()));
		menu.appendToGroup(GEFActionConstants.GROUP_PRINT, getAction(ExportImageAction.ID));
	}

	/**
	 * 返回指定ID的Action。
	 * 
	 * @param actionId
	 *            Action ID
	 * @return 对应的Action.
	 */
	protected IAction getAction(String actionId) {
		// Needs the registry set by iniContextMenuProvider; gives null for an id the registry does
		// not hold.
		return actionRegistry.getAction(actionId);
	}

}
