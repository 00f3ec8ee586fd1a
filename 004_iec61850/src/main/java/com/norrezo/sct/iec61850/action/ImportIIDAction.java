/*
 * Menu action that loads an IID file through LoadIIDFileDialog. When the dialog closes with OK, it
 * asks the secondary navigator to refresh for the IED name the dialog reports.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.found.common.Constants;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.sct.iec61850.dialog.LoadIIDFileDialog;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

/**
 * 导入IID
 *
 */
public class ImportIIDAction extends MenuAction {
    
    public ImportIIDAction(String text) {
        super(text);
    }
    
    @Override
    public void run() {
        shell =  Display.getDefault().getActiveShell();
        // Without a default project name, a warning is shown and no dialog opens.
        if(Constants.DEFAULT_PRJECT_NAME == null) {
    		DialogHelper.showWarning("操作错误！");
    		return;
    	}
        LoadIIDFileDialog iidDialog = new LoadIIDFileDialog(shell);
        if (iidDialog.open() == Window.OK) {
            refreshNavigation(iidDialog.getIEDName());
        }
    }
    
    /**
     * The IED name travels as the data of the "refresh secondary navigator" event.
     */
    private void refreshNavigation(String iedName){
    	EventManager.getDefault().notify("refresh secondary navigator", iedName);
    }
}
