/*
 * Table wrapper whose UI setup builds a DeleteIEDTableModel from the config and shows it in a
 * plain DefaultKTable.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.found.ui.model.TableConfig;
import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.table.RKTable;
import com.norrezo.sct.iec61850.model.DeleteIEDTableModel;

import org.eclipse.swt.widgets.Composite;

public class DeleteIEDTable extends RKTable {

	public DeleteIEDTable(Composite parent, TableConfig config) {
		super(parent, config);
	}
	
	@Override
	protected void initUI() {
		// The model is built first because the inner table takes it at construction.
		tablemodel = new DeleteIEDTableModel(this, config);
		table = new DefaultKTable(parent, tablemodel);
	}
	
}
