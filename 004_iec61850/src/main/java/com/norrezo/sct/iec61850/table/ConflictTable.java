/*
 * Runs a conflict table in which columns 3 to 5 form a one-of-three choice per row, and column 6
 * holds a prefix text tied to that choice. Clicking a choice cell in a data row clears the other
 * two choice cells of that row. Clicking a choice column's header cell inverts that column in
 * every data row and clears the other two. Any choice other than column 5 also blanks the row's
 * prefix, and each change is followed by a redraw.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.sct.iec61850.model.ConflictModel;

import de.kupzog.ktable.KTableCellSelectionListener;

import org.eclipse.swt.widgets.Composite;

public class ConflictTable extends DefaultKTable {
	
	/**
	 * The same model given to the superclass, kept with its own type so the listeners and
	 * clearSettings can write cells.
	 */
	private ConflictModel conflictmodel;
	
	private final static int COL_USEICD = 3;
	
	private final static int COL_FIX = 5;// "固定本描述"列
	
	public final static int COL_PREFIX = 6;// "前缀"列
	
	public ConflictTable(Composite parent, ConflictModel model) {
		super(parent, model);
		this.conflictmodel=model;
		addListeners();
	}
	

	/**
	 * checkable 列
	 * */
	private boolean isCheckColumn(int col) {
		if (col >= COL_USEICD && col <= COL_FIX) {
			return true;
		}
		return false;
	}
	
	/**
	 * 增加cell事件监听
	 */
	private void addListeners() {
		addCellSelectionListener(new KTableCellSelectionListener() {
			@Override
			public void cellSelected(int col, int row, int statemask) {
				// Example: a click on column 4 of row 7 sets columns 3 and 5 of row 7 to false and
				// empties its prefix, while column 4 itself is not written here.
				if (isCheckColumn(col)) {
					// ICD优先，固定描述，自定义前缀 3选1
					for (int i=COL_USEICD;i<=COL_FIX;i++) {
						if (i!=col) {
							conflictmodel.setContentAt(i, row, false);
						}							
					}
					// 固定本描述
					if (col!=COL_FIX) {
						conflictmodel.setContentAt(COL_PREFIX, row, "");
					}
					redraw();
					return;
				}
				
			}

			@Override
			public void fixedCellSelected(int col, int row, int statemask) {
				if (row == 0 && isCheckColumn(col)) {
					
					// Row 0 is the header, so data rows start at 1; each row's cell is inverted on
					// its own, so rows that differed before still differ afterwards.
					for (int iRow = 1 ; iRow < conflictmodel.getRowCount() ; iRow++) {
						for (int jCol = COL_USEICD; jCol <= COL_FIX ; jCol++) {
							if (jCol == col) {
								// The cell must hold a Boolean, because a null would fail when it
								// is unboxed.
								boolean checked = (Boolean)conflictmodel.getContentAt(jCol, iRow);
								conflictmodel.setContentAt(jCol, iRow, !checked);
							} else {
								conflictmodel.setContentAt(jCol, iRow, false);
							}
						}
						if (col!=COL_FIX) {
							conflictmodel.setContentAt(COL_PREFIX, iRow, "");
						}
					}
					redraw();
					return;
				}
			}
		});
	}

	public void clearSettings() {
		for (int iRow = 1 ; iRow < conflictmodel.getRowCount() ; iRow++) {
			for (int jCol = COL_USEICD; jCol <= COL_FIX; jCol++) {
				conflictmodel.setContentAt(jCol, iRow, false);
			}
			conflictmodel.setContentAt(COL_PREFIX, iRow, "");
		}
		redraw();
	}

}
