/*
 * Toggles the shared HistoryManager's need-mark flag from a menu entry and shows a check icon
 * while the flag is set. The icon is recomputed at construction, on every enablement change and
 * after each toggle, and each toggle then refreshes the menu tools so they reflect the new state.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.app.MenuToolFactory;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;

import org.eclipse.swt.widgets.Display;

public class HistorySwitchAction extends MenuAction {
    
    private HistoryManager hisMgr = null;
    
    public HistorySwitchAction(String text) {
        super(text);
        hisMgr = HistoryManager.getInstance();
        setImage();
    }
    
    private void setImage() {
        setImageDescriptor(hisMgr.isNeedMark() ? 
                ImgDescManager.getImageDesc(ImageConstants.SCHEMA_CHECK) : null);
    }

    @Override
    public void setEnabled(boolean enabled) {
        setImage();
        super.setEnabled(enabled);
    }
    
    public void run() {
        shell = Display.getDefault().getActiveShell();
        hisMgr.setNeedMark(!hisMgr.isNeedMark());
        setImage();
        MenuToolFactory.getInstance().refreshMenuTools();
    }

}
