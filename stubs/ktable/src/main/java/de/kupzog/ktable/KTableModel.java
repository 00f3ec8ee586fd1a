/*
 * Stand-in for the KTable SWT widget (de.kupzog.ktable), which no registry serves.
 * Written for SCT from the calls its code makes; it is not the original library.
 */
package de.kupzog.ktable;

import org.eclipse.swt.graphics.Point;

/**
 * What a KTable asks its model: cell contents, renderers, editors, merged cells, sizes and the
 * number of fixed (header) rows and columns. Fixed rows stay on top and fixed columns stay on the
 * left while the rest scrolls.
 */
public interface KTableModel {

	Object getContentAt(int col, int row);

	void setContentAt(int col, int row, Object value);

	/** null: the cell cannot be edited */
	KTableCellEditor getCellEditor(int col, int row);

	KTableCellRenderer getCellRenderer(int col, int row);

	/** The cell that (col,row) is merged into, or null when the cell stands alone. */
	Point belongsToCell(int col, int row);

	/** null or "": no tooltip */
	String getTooltipAt(int col, int row);

	int getRowCount();

	int getColumnCount();

	int getFixedRowCount();

	int getFixedColumnCount();

	int getColumnWidth(int col);

	void setColumnWidth(int col, int width);

	int getRowHeight(int row);
}
