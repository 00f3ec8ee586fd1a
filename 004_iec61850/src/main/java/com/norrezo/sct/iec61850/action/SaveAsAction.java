/*
 * Save-as menu action that does nothing while no default project name is set. Otherwise it times
 * SCLFileManipulate.saveAs and writes the elapsed-time message, labelled "保存工程", to the console.
 * It then raises the "refresh ied manager" event so its listeners can reload. Enablement follows
 * Constants.oldFile, as in SaveAction.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.util.SCLFileManipulate;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.util.TimeCounter;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.view.ConsoleManager;

import org.eclipse.swt.widgets.Display;

/**
 * <b>function:</b>实现SCD文件另存为操作
 */
public class SaveAsAction extends MenuAction {

    /**
     * 构造函数
     * @param text
     */
    public SaveAsAction(String text) {
        super(text);
    }   
    
    public void run() {
        shell = Display.getDefault().getActiveShell();
        if (Constants.DEFAULT_PRJECT_NAME == null) return;
        
        // begin must come before saveAs so that the end call below measures only the save.
        TimeCounter.begin();
        SCLFileManipulate.saveAs();
        ConsoleManager.getInstance().append(TimeCounter.end("保存工程"), false);
        // The event is raised after the save and the timing message, so listeners see the newly
        // written project.
        EventManager.getDefault().notify("refresh ied manager", null, null);
    }
    
    /**
     * 如果未包含文档时，将该菜单项置灰
     */
    protected void updateState() {
        setEnabled(Constants.oldFile != null);
    }
}
