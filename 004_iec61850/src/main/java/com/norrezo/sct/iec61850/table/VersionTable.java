/*
 * A DefaultKTable whose refresh reloads its model and redraws; the model must be a HistoryModel,
 * or refresh throws a ClassCastException.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.table.DefaultKTableModel;
import com.norrezo.sct.iec61850.model.HistoryModel;

import org.eclipse.swt.widgets.Composite;

public class VersionTable extends DefaultKTable {
	
	public VersionTable(Composite parent, DefaultKTableModel model) {
		super(parent, model);
	}
	
	public void refresh() {
		HistoryModel model = (HistoryModel) getModel();
		model.reload();
		redraw();
	}

}
