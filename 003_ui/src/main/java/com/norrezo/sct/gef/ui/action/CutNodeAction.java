/*
 * Cuts by copying the selection through the inherited run and then running the editor's registered
 * delete action; enablement is inherited from copying.
 */
package com.norrezo.sct.gef.ui.action;

import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.internal.WorkbenchImages;

public class CutNodeAction extends CopyNodeAction {

    public CutNodeAction(IEditorPart editor) {
        super(editor);
    }

    public void run() {
        // The copy comes first, while selecteds still holds the nodes that deletion is about to
        // remove.
        super.run();
        ActionRegistry actions = (ActionRegistry) (getEditorPart().getAdapter(ActionRegistry.class));
        IAction delete = actions.getAction(ActionFactory.DELETE.getId());
        // Without a registered delete action, cut only copies.
        if (delete != null)
            delete.run();
    }

    @Override
    protected void init() {
        setId(ActionFactory.CUT.getId());
        setText("Cut");
        setImageDescriptor(WorkbenchImages.getImageDescriptor(ISharedImages.IMG_TOOL_CUT));
        setDisabledImageDescriptor(WorkbenchImages.getImageDescriptor(ISharedImages.IMG_TOOL_CUT_DISABLED));
    }
}
