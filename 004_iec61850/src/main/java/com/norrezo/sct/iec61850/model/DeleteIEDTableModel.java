/*
 * Table model over DeleteIED items in which columns 2 and 3 are option cells, changeable only for
 * IEDs with communication or with inputs respectively.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.model.TableConfig;
import com.norrezo.found.ui.table.RKTableModel;
import com.norrezo.found.ui.table.XOTable;

import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.renderers.DefaultCellRenderer;

public class DeleteIEDTableModel extends RKTableModel {

	public DeleteIEDTableModel(XOTable table, TableConfig config) {
		super(table, config);
	}

	// Column 3 is only editable when the IED has inputs, column 2 only when it has communication
	@Override
	public void doSetContentAt(int col, int row, Object value) {
		// The heading row is ignored, and columns 0, 1 and any above 3 never change.
		if (row > 0){
			DeleteIED ied = (DeleteIED) items.get(row-1);
			// hasComm() reflects the constructor value, not later setHasComm calls.
			if ((col == 3 && ied.hasInput()) || (col == 2 && ied.hasComm())) {
				super.doSetContentAt(col, row, value);
			}
		}
	}
	
	// Non-editable option cells are drawn as plain text
	public KTableCellRenderer doGetCellRenderer(int col, int row) {
		if (row > 0 && col > 1) {
			DeleteIED ied = (DeleteIED) items.get(row - 1);
			if ((col == 3 && ied.hasInput()) || (col == 2 && ied.hasComm())){
				return super.doGetCellRenderer(col, row);
			}else{
	            // The shared text renderer is recoloured on each call, so its background follows
	            // the row being drawn.
	            DefaultCellRenderer render = (DefaultCellRenderer)m_textRenderer;
	            render.setBackground(UIConstants.getRowColor(row));
				return render;
			}
		}
		return super.doGetCellRenderer(col, row);
	}

}
