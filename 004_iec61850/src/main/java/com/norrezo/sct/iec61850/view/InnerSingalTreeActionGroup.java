/*
 * Attaches a context menu to the inner signal tree. fillContextMenu hands the manager to addMenus,
 * which looks up the first selected InTreeEntry, and then creates an SWT menu from the manager and
 * sets it on the tree.
 */
package com.norrezo.sct.iec61850.view;

import com.norrezo.business.scl.model.intree.InTreeEntry;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.actions.ActionGroup;

/**
 * ActionGroup for the inner signal tree.
 */
public class InnerSingalTreeActionGroup extends ActionGroup {

	private TreeViewer treeViewer;

	public InnerSingalTreeActionGroup(TreeViewer treeViewer) {
		this.treeViewer = treeViewer;
	}

	@Override
	public void fillContextMenu(IMenuManager menu) {
		// The caller must pass a MenuManager; any other IMenuManager implementation fails this
		// cast.
		MenuManager menuManager = (MenuManager) menu;
		addMenus(menuManager);
		Tree tree = treeViewer.getTree();
		Menu treeMenu = menuManager.createContextMenu(tree);
		tree.setMenu(treeMenu);
	}

	/**
	 * 添加菜单.
	 * 
	 * @param menuManager 菜单管理器
	 */
	private void addMenus(MenuManager menuManager) {

		InTreeEntry entry = getSelTreeEntry();
		// With nothing selected, no entries are added.
		if (entry == null)
			return;
		if (entry.getEntryType() != 12) {
			entry.getEntryType();
		}

	}

	public InTreeEntry getSelTreeEntry() {
		IStructuredSelection selection = (IStructuredSelection) treeViewer
				.getSelection();
		// Returns null on an empty selection; a first element that is not an InTreeEntry throws
		// ClassCastException.
		return (InTreeEntry) selection.getFirstElement();
	}
}
