/*
 * Saves the current SCD project through SCLFileManipulate.save and binds the action to Ctrl+S. run
 * does nothing while no default project name is set. updateState enables the item only while
 * Constants.oldFile is non-null.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.util.SCLFileManipulate;
import com.norrezo.found.common.Constants;
import com.norrezo.found.ui.action.MenuAction;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

/**
 * <b>function:</b>实现SCD文件保存操作
 */
public class SaveAction extends MenuAction {
    /**
     * 构造函数
     * @param text
     */
    public SaveAction(String text) {
        super(text);
        // SWT.CTRL is a modifier mask, and adding the character code to it gives a single
        // accelerator value for Ctrl+S.
        setAccelerator(SWT.CTRL + 'S');
    }

    public void run() {
        shell = Display.getDefault().getActiveShell();
        // Without a project name there is nothing to save, so the action returns silently.
        if (Constants.DEFAULT_PRJECT_NAME == null)
            return;
        SCLFileManipulate.save();
    }
    
    /**
     * 如果未包含文档时，将该菜单项置灰
     */
    protected void updateState() {
        setEnabled(Constants.oldFile != null); 
    }
}
