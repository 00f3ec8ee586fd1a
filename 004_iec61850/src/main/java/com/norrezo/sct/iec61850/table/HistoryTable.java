/*
 * Table whose refresh reloads its model before redrawing, so the view does not keep showing stale
 * rows; the model must be a HistoryModel or the cast fails.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.table.DefaultKTableModel;
import com.norrezo.sct.iec61850.model.HistoryModel;

import org.eclipse.swt.widgets.Composite;

public class HistoryTable extends DefaultKTable {
	
	public HistoryTable(Composite parent, DefaultKTableModel model) {
        super(parent, model);
    }

	@Override
	public void refresh() {
		HistoryModel model = (HistoryModel)getModel();
		model.reload();
		redraw();
	}
}
