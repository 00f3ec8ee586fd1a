/*
 * Menu action that runs the SCD template style check by delegating entirely to
 * CheckModelUtil.checkTemplates.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.sct.iec61850.util.CheckModelUtil;

/**
 * <b>function:</b>SCD文件模板风格检查Action类
 */
public class SCDCheckAction extends MenuAction {
    /**
     * 构造函数
     * @param text
     */
    public SCDCheckAction(String text) {
        super(text);
    }
    
    public void run() {
       CheckModelUtil.checkTemplates();
    }
   
}
