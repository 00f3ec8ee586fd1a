/*
 * Context-menu group for the primary tree; when permissions are enabled it checks the selected
 * node's bay, then delegates to PrimaryPopupFactory and attaches the resulting menu to the tree.
 */
package com.norrezo.sct.iec61850.navg;

import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.found.common.Constants;
import com.norrezo.sct.iec61850.action.PermissionCheckAction;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.actions.ActionGroup;

public class PrimaryTreeActionGroup extends ActionGroup {
	private NavigationTreeViewer treeViewer;
	private PermissionCheckAction checkAction = new PermissionCheckAction();

	public PrimaryTreeActionGroup(NavigationTreeViewer treeViewer) {
		this.treeViewer = treeViewer;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.actions.ActionGroup#fillContextMenu(org.eclipse.jface.action.IMenuManager)
	 */
	@Override
	public void fillContextMenu(IMenuManager mgr) {
		if (Constants.PERMISSION) {
			String bayName = "";
			String levelName = "";
			String subName = "";
			INaviTreeEntry iNaviTreeEntry = (INaviTreeEntry) treeViewer.getSelTreeEntry();
			if (iNaviTreeEntry == null)
				return;
			int priority = iNaviTreeEntry.getPriority();
			// Entries with priority 13 or 0 skip the check. Any other entry walks up its parents
			// to the one with priority 12, whose name and its parent's and grandparent's names are
			// passed as bay, level and substation names; a failed check leaves the menu empty.
			if (priority == 13 || priority == 0)
				;
			else {
				while (priority != 12) {
					iNaviTreeEntry = (INaviTreeEntry) iNaviTreeEntry.getParent();
					priority = iNaviTreeEntry.getPriority();
				}
				bayName = iNaviTreeEntry.getName();
				levelName = ((INaviTreeEntry) iNaviTreeEntry.getParent()).getName();
				subName = ((INaviTreeEntry) ((INaviTreeEntry) iNaviTreeEntry.getParent()).getParent()).getName();
				if (!checkAction.FunctionChangeCheck(subName, levelName, bayName))
					return;
			}
		}
		MenuManager menuManager = (MenuManager) mgr;
		// In viewer mode the method returns before any item is added or the menu is set on the
		// tree.
		if (Constants.IS_VIEWER)
			return;
		PrimaryPopupFactory.getInstance().addMenus(menuManager, treeViewer);
		Tree tree = treeViewer.getTree();
		Menu menu = menuManager.createContextMenu(tree);
		tree.setMenu(menu);
	}

}
