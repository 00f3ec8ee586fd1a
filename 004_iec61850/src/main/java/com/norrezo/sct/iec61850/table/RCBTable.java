/*
 * ControlBlockTable subclass that only passes its parent and model to the base constructor.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.found.ui.table.DefaultKTableModel;

import org.eclipse.swt.widgets.Composite;

public class RCBTable extends ControlBlockTable {

    public RCBTable(Composite parent, DefaultKTableModel model) {
        super(parent, model);
    }

}
