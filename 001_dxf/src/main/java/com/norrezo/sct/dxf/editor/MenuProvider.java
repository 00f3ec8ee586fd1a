package com.norrezo.sct.dxf.editor;

import com.norrezo.sct.gef.ui.action.ExportDXFAction;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;

public class MenuProvider extends ContextMenuProvider {

    private ActionRegistry actionRegistry;
    
    public MenuProvider(EditPartViewer viewer, ActionRegistry registry) {
        super(viewer);
        actionRegistry = registry;
    }
    
    /**
     * Adds the standard GEF menu groups, then places the DXF export entry in the print group.
     */
    public void buildContextMenu(IMenuManager menu) 
    { 
        GEFActionConstants.addStandardActionGroups(menu); 
        // ExportDXFAction must already be registered under its ID in the action registry passed
        // in.
        menu.appendToGroup(GEFActionConstants.GROUP_PRINT,getAction(ExportDXFAction.ID));
    }
    
    private IAction getAction(String actionId) {
        return actionRegistry.getAction(actionId);
    }

}
