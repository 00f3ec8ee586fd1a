/*
 * Builds the outer signal tree's context menu. fillContextMenu lets addMenus add actions for the
 * first selected OutTreeEntry, and then creates the SWT menu and sets it on the tree. A selected
 * entry of type 0 gets a single SetOutSignalSorterAction, chosen by the current
 * TreeSortHandler.sortWay.
 */
package com.norrezo.sct.iec61850.view;

import com.norrezo.business.scl.model.outtree.OutTreeEntry;
import com.norrezo.sct.iec61850.action.SetOutSignalSorterAction;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.actions.ActionGroup;

/**
 * ActionGroup for the outer signal tree.
 */
public class OuterSingalTreeActionGroup extends ActionGroup {

	private TreeViewer treeViewer;

	public OuterSingalTreeActionGroup(TreeViewer treeViewer) {
		this.treeViewer = treeViewer;
	}

	@Override
	public void fillContextMenu(IMenuManager menu) {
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
		// Both actions are created each time the menu is filled, even when none or only one is
		// used.
		SetOutSignalSorterAction setDescSorter = new SetOutSignalSorterAction(treeViewer, 1);
		SetOutSignalSorterAction setNameSorter = new SetOutSignalSorterAction(treeViewer, 0);

		OutTreeEntry entry = getSelTreeEntry();
		// An empty selection leaves the menu without entries.
		if (entry == null)
			return;

		if (entry.getEntryType() == 0) {
			// When sortWay is 0 the action built with mode 1 is offered; for any other value the
			// action built with mode 0 is offered.
			menuManager.add(TreeSortHandler.sortWay == 0 ?setDescSorter:setNameSorter);
		}
	}

	public OutTreeEntry getSelTreeEntry() {
		IStructuredSelection selection = (IStructuredSelection) treeViewer
				.getSelection();
		// Returns null on an empty selection; a first element that is not an OutTreeEntry throws
		// ClassCastException.
		return (OutTreeEntry) selection.getFirstElement();
	}
}
