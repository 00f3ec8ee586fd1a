/*
 * Graphical editor for one subnetwork. Its model is the Diagram that the helper parses from the
 * editor input, its context menu adds the check action, and it never reports itself dirty.
 */
package com.norrezo.sct.subnetwork.editor;

import com.norrezo.business.scl.ui.SCTEditorInput;
import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.subnetwork.Activator;
import com.norrezo.sct.subnetwork.part.SubNetWorkXMLDBHelper;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IEditorInput;

public class SubNetworkEditor extends AbstractGraphicalEditor {

	public static final String ID = SubNetworkEditor.class.getName();

	@Override
	public boolean isDirty() {
		return false;
	}

	public String getPluginId() {
		return Activator.PLUGIN_ID;
	}

	protected ContextMenuProvider CreateContextMenuProvider() {
		return new SubNetworkContextMenuProvider();
	}

	protected Object createModel(IEditorInput input) {
		Diagram roles = SubNetWorkXMLDBHelper.paraSubNetWork(input);
		// Only an SCTEditorInput supplies the tab name; other inputs keep the default part name.
		if (input instanceof SCTEditorInput) {
			String titleName = ((SCTEditorInput) input).getName();
			this.setPartName(titleName);
		}
		return roles;
	}

	@Override
	protected void createActions() {
		super.createActions();
		IAction action = new CheckItemAction(this);
		getActionRegistry().registerAction(action);
		// Registering the action lets the context menu provider find it by CheckItemAction.ID.
		getSelectionActions().add(action.getId());
	}

	public void refreshPalette(Diagram diagram) {
	}
}
