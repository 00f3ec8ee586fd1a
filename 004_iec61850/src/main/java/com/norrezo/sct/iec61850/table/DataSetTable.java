/*
 * Data-set table that adds nothing beyond building a DefaultKTable on the given parent and model.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.table.DefaultKTableModel;

import org.eclipse.swt.widgets.Composite;

public class DataSetTable extends DefaultKTable {

	public DataSetTable(Composite parent, DefaultKTableModel model) {
		super(parent, model);
	}
	
}
