/*
 * Stand-in for the KTable SWT widget (de.kupzog.ktable), which no registry serves.
 * Written for SCT from the calls its code makes; it is not the original library.
 */
package de.kupzog.ktable;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Draws one cell (a merged cell is drawn once, over its whole area).
 */
public interface KTableCellRenderer {

	void drawCell(GC gc, Rectangle rect, int col, int row, Object content, boolean focus,
			boolean fixed, boolean selected, KTableModel model);
}
