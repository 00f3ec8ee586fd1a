/*
 * Workbench Select All entry that forwards to whichever handler the active part registers under
 * the same id; the label and tooltip are set after construction.
 */
package com.norrezo.sct.gef.ui.action;

import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.RetargetAction;

/**
 * Retarget Edit>Select All to the active workbench part.
 * 
 * 
 */
public class SelectAllRetargetAction extends RetargetAction {

    public SelectAllRetargetAction() {
        super(null, null);
        setId(ActionFactory.SELECT_ALL.getId());
        setText("Select_All");
        setToolTipText("Select_All");
    }
}
