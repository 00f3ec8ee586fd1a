/*
 * Table widget that shows the given model and applies one fixed style value when it is
 * constructed.
 */
package com.norrezo.sct.iec61850.smv;

import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.table.DefaultKTableModel;

import org.eclipse.swt.widgets.Composite;

/**
 * 网采采样值通信参数控制块配置表格。
 */
public class SampLingTable extends DefaultKTable {
	public SampLingTable(Composite parent, DefaultKTableModel model) {
		super(parent, model);
		setStyle(198402);
	}
}
