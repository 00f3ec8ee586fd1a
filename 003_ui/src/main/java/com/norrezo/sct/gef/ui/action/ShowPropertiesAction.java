/*
 * Action that opens the standard Eclipse Properties view in the active workbench page. It is
 * always enabled, and the view id comes from an overridable method.
 */
package com.norrezo.sct.gef.ui.action;

import com.norrezo.sct.gef.ui.GefUiPlugin;
import com.norrezo.sct.gef.ui.GefUiPluginImages;

import org.eclipse.gef.ui.actions.EditorPartAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;

/**
 * The action open GEF property view for the specified part.
 * 
 * 
 */
public class ShowPropertiesAction extends EditorPartAction {

    private static final String VIEW_ID = "org.eclipse.ui.views.PropertySheet";

	public ShowPropertiesAction(IEditorPart part) {
        super(part);
        
    }
	/**
	 * A subclass can return another view id to open a different view with the same action.
	 */
	protected String getViewID(){
		return VIEW_ID;
	}
    public void run() {
        showView();
    }

    /**
     * @see WorkbenchPartAction
     */
    protected void init() {
        super.init();
        setId("properties");
        setText("ShowPropertiesAction");
        setImageDescriptor(GefUiPluginImages.GEF_PROPERTIES);
        setDisabledImageDescriptor(GefUiPluginImages.GEF_PROPERTIES);
    }

    /**
     * Opens the view with specified ID
     */
    private void showView() {
        // Uses the active window of the plug-in's workbench, which is not necessarily the window
        // holding this editor; with no active page, nothing is shown.
        IWorkbenchWindow window = GefUiPlugin.getDefault().getWorkbench()
                .getActiveWorkbenchWindow();
        IWorkbenchPage page = window.getActivePage();
        if (page != null)
            try {
                page.showView(getViewID());
            } catch (PartInitException e) {
                ErrorDialog.openError(window.getShell(), "Error", e.getMessage(),
                        e.getStatus());
            }
    }

    /**
     * @see WorkbenchPartAction
     */
    protected boolean calculateEnabled() {
        return true;
    }

}
