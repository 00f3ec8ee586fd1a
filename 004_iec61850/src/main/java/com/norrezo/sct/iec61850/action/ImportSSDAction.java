/*
 * Menu action that loads an SSD file: it requires an existing project and closes the open SCL
 * editor before showing LoadSSDFileDialog. When the dialog closes with OK, it shows the navigation
 * view and posts "refresh primary navigator".
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.util.SclViewManager;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.view.ViewManager;
import com.norrezo.sct.iec61850.dialog.LoadSSDFileDialog;
import com.norrezo.sct.iec61850.navg.NavigationViewPart;
import com.norrezo.sct.iec61850.util.ProjectManipulate;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

/**
 * 导入SSD
 */
public class ImportSSDAction extends MenuAction {
    
    public ImportSSDAction(String text) {
        super(text);
    }
    
    @Override
    public void run() {
        shell =  Display.getDefault().getActiveShell();
        // When there is no project, no editor is closed and no dialog opens.
        if (!ProjectManipulate.ensureExistPrj())
            return;
        
        SclViewManager.closeSingleEditor();//在加载ssd前，先将打开的编辑器关闭
        LoadSSDFileDialog dialog = new LoadSSDFileDialog(shell);
        if (dialog.open() == Window.OK)
            showOrRefreshNavg();
    }
    
    /**
     * The refresh event is sent only when showView reports that the navigation view could be
     * shown.
     */
    private void showOrRefreshNavg() {
        if (ViewManager.showView(NavigationViewPart.ID))
            EventManager.getDefault().notify("refresh primary navigator", null);
    }
}
