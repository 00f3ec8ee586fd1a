/*
 * Stand-in for the KTable SWT widget (de.kupzog.ktable), which no registry serves.
 * Written for SCT from the calls its code makes; it is not the original library.
 */
package de.kupzog.ktable;

/**
 * Told when the user has dragged a column to a new width.
 */
public interface KTableCellResizeListener {

	void columnResized(int col, int newWidth);
}
