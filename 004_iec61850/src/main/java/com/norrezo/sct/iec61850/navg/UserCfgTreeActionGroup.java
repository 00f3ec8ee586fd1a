/*
 * Builds the context menu and the Delete key handling for the user configuration tree. Each
 * fillContextMenu call adds a description-edit action chosen by the type of the selected entry,
 * then attaches the built menu to the tree. The key listener is installed once, in the
 * constructor. When Constants.IS_VIEWER is set no menu entries are added, but the Delete key still
 * runs RemoveSecondaryAction.
 */
package com.norrezo.sct.iec61850.navg;

import com.norrezo.business.scl.model.navgtree.BayEntry;
import com.norrezo.business.scl.model.navgtree.DeviceEntry;
import com.norrezo.business.scl.model.navgtree.SubstationEntry;
import com.norrezo.business.scl.model.navgtree.TreeEntryImpl;
import com.norrezo.found.common.Constants;
import com.norrezo.sct.iec61850.action.EditIEDDescAction;
import com.norrezo.sct.iec61850.action.EditPrimaryIEDDescAction;
import com.norrezo.sct.iec61850.navg.action.RemoveSecondaryAction;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.actions.ActionGroup;

public class UserCfgTreeActionGroup extends ActionGroup {

	private UserCfgTreeViewer treeViewer;

	public UserCfgTreeActionGroup(UserCfgTreeViewer treeViewer) {
		this.treeViewer = treeViewer;
		addTreeKeyListener();
	}

	/**
	 * The manager must be a MenuManager. A new context menu is created on every call and replaces
	 * the tree's current menu.
	 */
	public void fillContextMenu(IMenuManager mgr) {
		MenuManager menuManager = (MenuManager) mgr;
		addMenus(menuManager);
		
		Tree tree = treeViewer.getTree();
		Menu menu = menuManager.createContextMenu(tree);
		tree.setMenu(menu);
	}

	@SuppressWarnings("unchecked")
	private void addMenus(IMenuManager manager) {
		if(Constants.IS_VIEWER){
			return;
		}
		// Both actions are created before the selection check, even when neither ends up in the
		// menu.
		EditIEDDescAction editDescAct = new EditIEDDescAction(treeViewer);
		EditPrimaryIEDDescAction editPDesc = new EditPrimaryIEDDescAction(treeViewer);
		TreeEntryImpl entry = getSelTreeEntry();
		if (entry == null) {
			return;
		}
		// Device and substation entries get EditIEDDescAction, bay entries get
		// EditPrimaryIEDDescAction, and any other type leaves the menu empty.
		if (entry instanceof DeviceEntry || entry instanceof SubstationEntry) {
			manager.add(editDescAct);
		} else if (entry instanceof BayEntry) {
			manager.add(editPDesc);
		} 
	}

	/**
	 * Returns the first selected element cast to TreeEntryImpl, or null when the selection is
	 * empty.
	 */
	public TreeEntryImpl getSelTreeEntry() {
		IStructuredSelection selection = (IStructuredSelection) treeViewer.getSelection();
		return (TreeEntryImpl) selection.getFirstElement();
	}
	
	private void addTreeKeyListener() {
		treeViewer.getTree().addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Compares the typed character with SWT.DEL. A new RemoveSecondaryAction is
				// created and run directly on each such key press.
				if (e.character == SWT.DEL) {
					Action delete = new RemoveSecondaryAction(treeViewer);
					delete.run();
				}
			}
		});
	}

	/**
	 * @return 返回 treeViewer。
	 */
	public UserCfgTreeViewer getTreeViewer() {
		return treeViewer;
	}
}
