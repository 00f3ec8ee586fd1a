/*
 * Read-only result table for name checks. Each data row shows one CheckNameInfo as row number,
 * check type, position, result and reference standard, and row 0 holds the head texts. Requesting
 * an editor on a data row opens a detail dialog for that item instead of editing.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.found.ui.table.DefaultKTableModel;
import com.norrezo.sct.iec61850.checker.CheckNameInfo;
import com.norrezo.sct.iec61850.dialog.NameCheckDetailDialog;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;

import java.util.ArrayList;

public class NameCheckModel extends DefaultKTableModel {

	/**
	 * 设置行列数 固定列数
	 */
	private static final int HEADER_COLUMN_COUNT = 1;
	/**
	 * 默认单元格宽度
	 */
	private static final int INITIAL_COLUMN_WIDTH = 200;
	/**
	 * 位置、检查结果列单元格宽度
	 */
	private static final int INITIAL_WHEN_COLUMN_WIDTH = 250;
	/**
	 * 表格表头显示内容
	 */
	public static String[] head = new String[] { "序号", "检查项目", "位置", "检查结果", "参考规范" };
	/**
	 * 列数
	 */
	private static int COLUMN_COUNT = head.length;

	public NameCheckModel() {
		// Starts with an empty list, so doGetContentAt works before any results are added.
		items = new ArrayList<CheckNameInfo>();
	}

	/**
	 * 获取单元格编辑器 该单元格不可编辑，点击时打开详情对话框
	 */
	public KTableCellEditor doGetCellEditor(int col, int row) {
		// Selecting a data row opens its detail dialog over the default shell. Returning null keeps
		// every cell read-only.
		if (row > 0) {
			// Data row r shows items[r - 1]; a header row request opens nothing.
			CheckNameInfo item = (CheckNameInfo) items.get(row - 1);
			NameCheckDetailDialog d = new NameCheckDetailDialog(null, item);
			d.open();
		}
		return null;
	}

	/**
	 * 获取锁定列数
	 */
	public int getFixedHeaderColumnCount() {
		return HEADER_COLUMN_COUNT;
	}

	/**
	 * 获取表格宽度
	 */
	public int getInitialColumnWidth(int column) {
		// Column 0 is 40 wide, type and standard are 200, and position and result are 250.
		if (column == 0) {
			return 40;
		} else if (column == 1 || column == 4) {
			return INITIAL_COLUMN_WIDTH;
		} else if (column == 2 || column == 3) {
			return INITIAL_WHEN_COLUMN_WIDTH;
		}
		return super.getInitialColumnWidth(column);
	}

	/**
	 * 获取表格列数
	 */
	public int doGetColumnCount() {
		return COLUMN_COUNT;
	}

	public KTableCellRenderer doGetCellRenderer(int col, int row) {
		// 设置文本对齐方式
		m_textRenderer.setAlignment(49);
		return super.doGetCellRenderer(col, row);
	}

	/**
	 * 获取内容 用于表格填值
	 */
	public Object doGetContentAt(int col, int row) {
		if (row == 0) {
			return head[col];
		}
		// Cached values in content are returned before the item values.
		String erg = (String) content.get(col + "/" + row);
		if (erg != null) {
			return erg;
		}
		// Rows beyond the item list give empty cells.
		if (row >= 1 && row < items.size() + 1) {
			CheckNameInfo item = (CheckNameInfo) items.get(row - 1);
			switch (col) {
			case 0:
				// The row number is turned into a String here.
				return row + "";
			case 1:
				return item.getType();
			case 2:
				return item.getPosition();
			case 3:
				return item.getResult();
			case 4:
				return item.getStandard();
			default:
				return "";
			}
		}
		return "";
	}

}
