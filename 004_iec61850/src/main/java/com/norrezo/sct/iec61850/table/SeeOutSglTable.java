/*
 * Shows a DefaultKTableModel in a DefaultKTable with no behaviour beyond the superclass
 * constructor.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.table.DefaultKTableModel;

import org.eclipse.swt.widgets.Composite;

public class SeeOutSglTable extends DefaultKTable {

	public SeeOutSglTable(Composite parent, DefaultKTableModel model) {
		super(parent, model);
	}

}
