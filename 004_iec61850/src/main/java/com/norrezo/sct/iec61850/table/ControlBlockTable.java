/*
 * Control-block table whose redTable reloads its ControlBlockModel and repaints, while refresh
 * only repaints.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.table.DefaultKTableModel;
import com.norrezo.sct.iec61850.model.ControlBlockModel;

import org.eclipse.swt.widgets.Composite;

public class ControlBlockTable extends DefaultKTable {

	private ControlBlockModel iedEditorModel;
	
	public ControlBlockTable(Composite parent, DefaultKTableModel model) {
		super(parent, model);
		iedEditorModel = (ControlBlockModel) model;
	}
	
	public void redTable() {
		// The model is read again from the table, so a model attached after construction is the
		// one that gets reloaded.
		iedEditorModel = (ControlBlockModel) getModel();
		iedEditorModel.reloadData();
		redraw();
	}

	@Override
	public void refresh() {
		redraw();
	}
	
}
