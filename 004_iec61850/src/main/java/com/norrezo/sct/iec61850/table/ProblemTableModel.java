/*
 * Table model for problems. In data rows, column 5 switches to the m_textRendererComm renderer
 * when the row's problem carries detail info. All other cells use the base model's renderers.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.business.scl.check.Problem;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.model.TableConfig;
import com.norrezo.found.ui.table.RKTableModel;
import com.norrezo.found.ui.table.XOTable;

import de.kupzog.ktable.KTableCellRenderer;

public class ProblemTableModel extends RKTableModel {

	public ProblemTableModel(XOTable table, TableConfig config) {
		super(table, config);
	}

	public KTableCellRenderer doGetCellRenderer(int col, int row) {
		// Row 0 is the header, so only data rows are cast to Problem. The renderer's background is
		// set to the row color each time, because the one renderer is shared by every row.
		if(row > 0 && col == 5) {
			Problem p = (Problem)getItem(row);
			if (p.getDetailInfo() != null && p.getDetailInfo().length() > 0) {
				m_textRendererComm.setBackground(UIConstants.getRowColor(row));
				return m_textRendererComm;
			}
		}
		return super.doGetCellRenderer(col, row);
	}

}
