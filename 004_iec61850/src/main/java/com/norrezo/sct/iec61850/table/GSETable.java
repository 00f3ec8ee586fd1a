/*
 * Adds GOOSE control-block rows to a control-block table. addNewRow builds a new GSEControl SCL
 * element, appends it to the table, redraws, and then passes it to the GSEModel to save. addNewEle
 * fills in default attributes, taking some of them from the model and the editor.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.ui.table.DefaultKTableModel;
import com.norrezo.sct.iec61850.editor.IEDConfigureEditor;
import com.norrezo.sct.iec61850.model.GSEModel;

import org.dom4j.Element;
import org.eclipse.swt.widgets.Composite;

public class GSETable extends ControlBlockTable {
	
	public GSETable(Composite parent, DefaultKTableModel model) {
        super(parent, model);
    }

    public void addNewRow(IEDConfigureEditor editor) {
    	GSEModel gseModel = (GSEModel)getModel();
        // The name is "gocb" followed by the model's current "gocb" index, so the model, not this
        // table, keeps names from colliding.
        Element gse = addNewEle("gocb" + gseModel.getCurrIdx("gocb"), editor);
        addItem(gse);
        redraw();
        gseModel.saveList(gse);
    }

    protected Element addNewEle(String value, IEDConfigureEditor editor) {
    	GSEModel gseModel = (GSEModel)getModel();
        Element ele = DOM4JNodeHelper.createSCLNode("GSEControl");
        ele.addAttribute("name", value);
        ele.addAttribute("desc", "");
        ele.addAttribute("confRev", "1");
        // With no data-set choices, datSet is written as an empty string rather than reading index
        // 0 of an empty array.
        if (gseModel.getComb_dsItem().length > 0) {
            ele.addAttribute("datSet", gseModel.getComb_dsItem()[0]);
        } else {
            ele.addAttribute("datSet", "");
        }
        ele.addAttribute("type", "GOOSE");
        // The appID joins IED name, LD instance, "/LLN0$GO$" and the block name. For example, IED
        // "P1", LD "PROT" and name "gocb1" give "P1PROT/LLN0$GO$gocb1".
        ele.addAttribute("appID", editor.getCurrIEDName() + editor.getCurrLDInst()
                + "/LLN0$GO$" + value);
        return ele;
    }

}
