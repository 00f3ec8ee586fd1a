/*
 * GOOSE input table whose redTable makes the attached GOOSEInputsTableModel reload from its DAO
 * and then repaints, so the model must be of that type.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.table.DefaultKTableModel;

import org.eclipse.swt.widgets.Composite;

public class GOOSEInputsTable extends DefaultKTable {
	
	private GOOSEInputsTableModel iedEditorModel;

	public GOOSEInputsTable(Composite parent, DefaultKTableModel model) {
		super(parent, model);
		setStyle(328450);
	}

	public void redTable() {
		iedEditorModel = (GOOSEInputsTableModel) getModel();
		iedEditorModel.reloadData();
		redraw();
	}

}
