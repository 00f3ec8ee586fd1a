/*
 * Adds row check-box selection to a DefaultKTable over a ConfigKTableModel. The constructor looks
 * for the first editable field whose editor is "checkbox". Only when it finds one does it attach a
 * right-click menu with select-all and clear entries, plus a cell selection listener. Clicking a
 * body cell inverts that row's check value, and clicking the fixed header of the check column
 * inverts every row. Each action writes through the model and then redraws, and each loop stops at
 * rowCount, which is read once when the table is built.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.sct.iec61850.model.ConfigKTableModel;

import de.kupzog.ktable.KTableCellSelectionListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class RowSelectKTable extends DefaultKTable {

	/**
	 * Index of the check-box column, or -1 when the model has none; -1 leaves the table without
	 * the menu or the listener.
	 */
	private int ckCol = -1;
	/**
	 * Row count copied from the model in the constructor; the menu actions and header toggle
	 * iterate up to this value rather than asking the model again.
	 */
	private int rowCount = 0;

	public RowSelectKTable(Composite parent, ConfigKTableModel model) {
		super(parent, model);
		ckCol = getCheckCol();
		rowCount = model.getRowCount();
		if (ckCol != -1) {
			addPopMenu();
			addCellSelectionListener(new RowSelectListener());
		}
	}

	public ConfigKTableModel getCastModel() {
		return (ConfigKTableModel) getModel();
	}

	private int getCheckCol() {
		FieldType[] fields = getCastModel().getFields();
		for (int i = 0; i < fields.length; i++) {
			FieldType field = fields[i];
			// A checkbox field that is not editable is skipped, and the first match wins, e.g.
			// fields [text, editable checkbox, editable checkbox] give column 1.
			if (field.isEditable() && "checkbox".equals(field.getEditor())) {
				return i;
			}
		}
		return -1;
	}


	private void addPopMenu() {
		Menu menu = new Menu(RowSelectKTable.this);
		setMenu(menu);
		// Rows below the model's fixed header count are data rows; with one header row and
		// rowCount 5, both menu actions touch rows 1 to 4.
		final int fixedRow = getCastModel().getFixedHeaderRowCount();
		MenuItem select = new MenuItem(menu, SWT.NONE);
		select.setText("全选");
		select.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				for (int row = fixedRow; row < rowCount; row++) {
					model.setContentAt(ckCol, row, true);
				}
				redraw();
			}
		});
		MenuItem deSelect = new MenuItem(menu, SWT.NONE);
		deSelect.setText("清空");
		deSelect.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				for (int row = fixedRow; row < rowCount; row++) {
					model.setContentAt(ckCol, row, false);
				}
				redraw();
			}
		});
	}

	private class RowSelectListener implements KTableCellSelectionListener {

		public void cellSelected(int col, int row, int statemask) {
			// The row's check-box cell is toggled whichever column was clicked; the cast and
			// unboxing require that cell to hold a non-null Boolean.
			boolean flag = (Boolean) model.getContentAt(ckCol, row);
			model.doSetContentAt(ckCol, row, !flag);
			redraw();
		}

		public void fixedCellSelected(int col, int row, int statemask) {
			if (col == ckCol) {
				// Starts at row 1 and inverts each row on its own, so a mixed column stays mixed
				// with every state flipped.
				for (int i = 1; i < rowCount; i++) {
					Boolean flag = (Boolean) model.getContentAt(ckCol, i);
					model.setContentAt(ckCol, i, !flag);
				}
				redraw();
			}
		}

	}

}
