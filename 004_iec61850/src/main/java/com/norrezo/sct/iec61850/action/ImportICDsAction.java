/*
 * Menu action for batch ICD import that only posts an "import icds" event, with no project check
 * and no view opened first.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;

/**
 * 批量导入ICD
 */
public class ImportICDsAction extends MenuAction {
    public ImportICDsAction(String text) {
        super(text);
        setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.IMPORT));
    }

    @Override
    public void run() {
        EventManager.getDefault().notify("import icds", null);
    }
}
