/*
 * Adds log control-block rows to a control-block table. addNewRow names a new LogControl SCL
 * element "lcbLog" plus the model's current "lcbLog" index, appends it, redraws, and then passes
 * it to the LogModel to save. addNewEle fills in default attributes and a TrgOps child.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.ui.table.DefaultKTableModel;
import com.norrezo.sct.iec61850.editor.IEDConfigureEditor;
import com.norrezo.sct.iec61850.model.LogModel;

import org.dom4j.Element;
import org.eclipse.swt.widgets.Composite;

public class LogTable extends ControlBlockTable {

    public LogTable(Composite parent, DefaultKTableModel model) {
        super(parent, model);
    }

    public void addNewRow(IEDConfigureEditor editor) {
    	LogModel logModel = (LogModel)getModel();
        Element log = addNewEle("lcbLog" + logModel.getCurrIdx("lcbLog"), editor);
        addItem(log);
        redraw();
        logModel.saveList(log);
    }

    protected Element addNewEle(String value, IEDConfigureEditor editor) {
    	LogModel logModel = (LogModel)getModel();
        Element ele = DOM4JNodeHelper.createSCLNode("LogControl");
        ele.addAttribute("name", value);
        // With no data-set choices, datSet is empty rather than reading index 0 of an empty array.
        if (logModel.getComb_dsItem().length > 0) {
            ele.addAttribute("datSet", logModel.getComb_dsItem()[0]);
        } else {
            ele.addAttribute("datSet", "");
        }
        ele.addAttribute("intgPd", "0");
        // The log name is the LD instance held by the model's block DAO, not a value taken from
        // the editor.
        String ldinst = logModel.getBlockDao().getLdInst();
        ele.addAttribute("logName", ldinst);
        ele.addAttribute("logEna", "true");
        ele.addAttribute("reasonCode", "true");
        // The default trigger options enable only data change; quality change, data update and
        // period are off.
        Element eleSub = ele.addElement("TrgOps");
        eleSub.addAttribute("dchg", "true");
        eleSub.addAttribute("qchg", "false");
        eleSub.addAttribute("dupd", "false");
        eleSub.addAttribute("period", "false");
        return ele;
    }

}
