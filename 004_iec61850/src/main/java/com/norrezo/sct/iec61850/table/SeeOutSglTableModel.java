/*
 * A read-only, three-column model in which row 0 holds fixed header titles. Each later row shows
 * one OutSglCbName item: its sequence number, control block name and output signal description.
 * Values stored in the content map take precedence over item values.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.table.DefaultKTableModel;
import com.norrezo.sct.iec61850.model.OutSglCbName;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;

public class SeeOutSglTableModel extends DefaultKTableModel {

	private int totalColumn = 3;

	public KTableCellRenderer doGetCellRenderer(int col, int row) {
		if (isFixedCell(col, row)) {// 设定表头固定行的样式
			return m_fixedRenderer;
		}
		return super.doGetCellRenderer(col, row);
	}

	public Object doGetContentAt(int col, int row) {
		if (row == 0) {// 定义表头所要存的内容
			switch (col) {
			case 0:
				return "序号";
			case 1:
				return "所属控制块";
			case 2:
				return "开出信号";
			default:
				return "";
			}
		}
		// A value stored under a "col/row" key, e.g. "2/4", overrides what the item supplies;
		// values kept there must be Strings for this cast.
		String cValue = (String) content.get(col + "/" + row);
		if (cValue != null) {
			return cValue;
		}

		// Row r maps to items.get(r - 1), so row 3 shows the third item; column 0 returns the row
		// number as an Integer, and null names become empty strings.
		if (row >= 1 && row < items.size() + 1) {
			OutSglCbName item = (OutSglCbName) items.get(row - 1);
			switch (col) {
			case 0:
				return row;
			case 1:
				return StringUtil.nullToEmpty(item.getCbName());
			case 2:
				return StringUtil.nullToEmpty(item.getSglDesc());
			default:
				return "";
			}
		}
		return "";
	}

	public int getInitialColumnWidth(int column) {
		int width = 0;
		switch (column) {
		case 0:
			width = 60;
			break;
		default:
			width = 200;
			break;
		}
		return width;
	}

	public int doGetColumnCount() {
		return totalColumn;
	}

	/**
	 * One extra row for the header, so an empty item list still yields a single row.
	 */
	public int doGetRowCount() {
		return items.size() + 1;
	}

	/**
	 * Both branches return null, so no cell in this model gets an editor.
	 */
	public KTableCellEditor doGetCellEditor(int col, int row) {
		if (isFixedCell(col, row)) {
			return null;// 如果是固定单元格，则返回null
		}
		return null;
	}

	public void doSetContentAt(int col, int row, Object value) {
		super.doSetContentAt(col, row, value);
	}
}
