/*
 * Table whose redTable reloads the attached model and repaints, so that model must be a
 * ControlModel or the cast fails.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.table.DefaultKTableModel;
import com.norrezo.sct.iec61850.model.ControlModel;

import org.eclipse.swt.widgets.Composite;

public class ControlTable extends DefaultKTable {

	public ControlTable(Composite parent, DefaultKTableModel model) {
		super(parent, model);
	}
	
	public void redTable() {
		ControlModel ctrModel = (ControlModel) getModel();
		ctrModel.reloadData();
		redraw();
	}
}
