/*
 * Menu action that starts ICD import: it requires an existing project, shows the navigation view,
 * then posts an "import icd" event for its listeners to handle.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.found.ui.view.ViewManager;
import com.norrezo.sct.iec61850.navg.NavigationViewPart;
import com.norrezo.sct.iec61850.util.ProjectManipulate;

/**
 * 导入ICD
 *
 */
public class ImportICDAction extends MenuAction {
    public ImportICDAction(String text) {
        super(text);
        setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.IMPORT));
    }
    
    @Override
    public void run() {
        // When ensureExistPrj reports no project, nothing is shown and no event is sent.
        if (!ProjectManipulate.ensureExistPrj())
            return;
        
        // The event is sent only if showView reports success.
        if (ViewManager.showView(NavigationViewPart.ID))
            EventManager.getDefault().notify("import icd", null);
    }
}
