package com.norrezo.sct.dxf.editor;

import com.norrezo.sct.dxf.action.PrintGEFAction;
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
     * Adds the standard GEF menu groups, then places the DXF export and print entries in the print group.
     */
    public void buildContextMenu(IMenuManager menu) 
    { 
        GEFActionConstants.addStandardActionGroups(menu); 
        // ExportDXFAction and PrintGEFAction must already be registered under their IDs in the
        // action registry passed in.
        menu.appendToGroup(GEFActionConstants.GROUP_PRINT,getAction(ExportDXFAction.ID));
        menu.appendToGroup(GEFActionConstants.GROUP_PRINT,getAction(PrintGEFAction.ID));
    }
    
    private IAction getAction(String actionId) {
        return actionRegistry.getAction(actionId);
    }

}
