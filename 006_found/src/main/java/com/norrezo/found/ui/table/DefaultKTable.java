/*
 * Wraps KTable for a row-oriented table whose data lives in a DefaultKTableModel. The table keeps
 * a typed reference to that model, forwards adds and deletes to it, then fixes up the selection
 * and redraws. Row numbers passed in and returned are table rows, so the model's header row count
 * is subtracted to reach list indices. Any change to the row list has to be followed by clearing
 * the model's cell cache, which refresh and move both do.
 */
package com.norrezo.found.ui.table;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

import de.kupzog.ktable.KTable;
import de.kupzog.ktable.KTableModel;

/**
 * 项目通用表格：按行多选，数据来自DefaultKTableModel；提供刷新、增删行和上下移动。
 */
public class DefaultKTable extends KTable {

	/** 默认风格：滚动条、边框、整行选择、多选 */
	public static final int DEFAULT_STYLE = SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI;

	/**
	 * Set only when the model given to setModel is a DefaultKTableModel; otherwise it is null, and
	 * refresh and move then skip their model work.
	 */
	protected DefaultKTableModel model;

	/**
	 * model可以为null，之后再setModel。
	 */
	public DefaultKTable(Composite parent, DefaultKTableModel model) {
		this(parent, DEFAULT_STYLE);
		if (model != null)
			setModel(model);
	}

	public DefaultKTable(Composite parent, int style) {
		super(parent, style);
	}

	public void setModel(KTableModel model) {
		this.model = (model instanceof DefaultKTableModel) ? (DefaultKTableModel) model : null;
		super.setModel(model);
	}

	/**
	 * 清空单元格缓存后重画，数据变化后调用。
	 */
	public void refresh() {
		if (model != null)
			model.getContent().clear();
		redraw();
	}

	/**
	 * 追加一行并选中它。
	 */
	public void addItem(Object item) {
		model.addItem(item);
		// Selects the new last row at the first non-fixed column; e.g. 3 items plus 1 header row
		// give a row count of 4, so row 3 is selected.
		setSelection(model.getFixedHeaderColumnCount(), model.getRowCount() - 1, true);
	}

	/**
	 * 删除表格中的这些行（表格行号）。
	 */
	public void deleteItems(int[] rows) {
		// Sorting a copy leaves the caller's array untouched and puts duplicates side by side, so
		// {3,1,3} becomes {1,3,3}; the loop then deletes row 3 once and row 1 last.
		int[] sorted = rows.clone();
		Arrays.sort(sorted);
		// 从后往前删，前面的行号不变
		for (int i = sorted.length - 1; i >= 0; i--) {
			if (i < sorted.length - 1 && sorted[i] == sorted[i + 1])
				continue;
			model.deleteItem(sorted[i]);
		}
		clearSelection();
		refresh();
	}

	/**
	 * 删除全部数据行。
	 */
	public void deleteAll() {
		model.deleteAllItem();
		clearSelection();
		refresh();
	}

	/**
	 * 选中的行上移一行；第一行已选中时不动。
	 */
	public void moveUp() {
		move(-1);
	}

	/**
	 * 选中的行下移一行；最后一行已选中时不动。
	 */
	public void moveDown() {
		move(1);
	}

	private void move(int step) {
		int[] rows = getRowSelection();
		if (model == null || rows.length == 0)
			return;
		List items = model.getItems();
		int fixed = model.getFixedHeaderRowCount();
		int first = rows[0] - fixed;
		int last = rows[rows.length - 1] - fixed;
		if (first < 0 || last >= items.size())
			return;
		// Blocks moves past either end, so a selection that already touches the first or last data
		// row does not move at all.
		if ((step < 0 && first == 0) || (step > 0 && last == items.size() - 1))
			return;
		int[] moved = new int[rows.length];
		// Upward moves swap in ascending order and downward moves in descending order, so each row
		// steps into the slot just vacated; e.g. with 1 header row, moving rows {2,3} up swaps
		// items 1↔0 then 2↔1 and selects rows {1,2}.
		if (step < 0) {
			for (int i = 0; i < rows.length; i++) {
				Collections.swap(items, rows[i] - fixed, rows[i] - fixed - 1);
				moved[i] = rows[i] - 1;
			}
		} else {
			for (int i = rows.length - 1; i >= 0; i--) {
				Collections.swap(items, rows[i] - fixed, rows[i] - fixed + 1);
				moved[i] = rows[i] + 1;
			}
		}
		// Cached cells are keyed by row number, and the swapped rows now hold different items.
		model.getContent().clear();
		setRowSelection(moved);
	}
}
