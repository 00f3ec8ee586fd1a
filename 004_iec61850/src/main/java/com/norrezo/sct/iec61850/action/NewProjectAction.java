/*
 * Menu action, bound to Ctrl+N with the file icon, that creates a project through
 * ProjectManipulate.newProject. On success it runs DoActionHandler's post-new-project step and
 * switches to the edit perspective.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.found.common.Constants;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.view.ViewManager;
import com.norrezo.sct.iec61850.util.ProjectManipulate;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

/**
 * 新建工程
 */
public class NewProjectAction extends MenuAction {

    public NewProjectAction(String text) {
        super(text);
        setAccelerator(SWT.CTRL | 'N'); // 设置快捷键
        setIcon(ImageConstants.FILE);
    }

    @Override
    public void run() {
        // The history-version flag is cleared before creation, so it stays false even when
        // creation fails or is cancelled.
        Constants.HisVer = false;//非历史版本
        
        // 活动shell
        shell = Display.getDefault().getActiveShell();
        // 新建工程
        boolean newProject = ProjectManipulate.newProject();
        // When newProject returns false, nothing more happens.
        if (newProject) {
            DoActionHandler.getInstance().postNewPrj();
            ViewManager.openPerspective("com.norrezo.sct.editperspective");
        }
    }

}
