/*
 * Builds the inherited context menu, then adds the action registered under CheckItemAction.ID to
 * the print group; SubNetworkEditor.createActions registers that action.
 */
package com.norrezo.sct.subnetwork.editor;

import com.norrezo.sct.gef.ui.editor.AbstractContextMenuProvider;

import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.IMenuManager;

public class SubNetworkContextMenuProvider extends
		AbstractContextMenuProvider {

	@Override
	public void buildContextMenu(IMenuManager menu) {
		super.buildContextMenu(menu);
		menu.appendToGroup(GEFActionConstants.GROUP_PRINT, getAction(CheckItemAction.ID));
	}
}
