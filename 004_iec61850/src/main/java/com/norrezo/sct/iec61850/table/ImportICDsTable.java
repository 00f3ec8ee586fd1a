/*
 * Table for batch-importing devices that plugs ImportICDsTableModel into the RKTable base.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.found.ui.model.TableConfig;
import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.table.RKTable;
import com.norrezo.sct.iec61850.model.ImportICDsTableModel;

import org.eclipse.swt.widgets.Composite;

/**
 * 批量导入装置的表：模型为ImportICDsTableModel（装置名称列改名时检查重名）。
 */
public class ImportICDsTable extends RKTable {

	public ImportICDsTable(Composite parent, TableConfig config) {
		super(parent, config);
	}

	@Override
	protected void initUI() {
		// The model is built first because the KTable takes it in its constructor; parent and
		// config come from the base class.
		tablemodel = new ImportICDsTableModel(this, config);
		table = new DefaultKTable(parent, tablemodel);
	}
}
