/*
 * DefaultKTable with nothing added; its constructor takes the model before the parent, the reverse
 * of the base constructor's order.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.table.DefaultKTableModel;

import org.eclipse.swt.widgets.Composite;

public class ImportIEDTable extends DefaultKTable {

	public ImportIEDTable(DefaultKTableModel model, Composite parent) {
		super(parent, model);
	}

}
