/*
 * Stand-in for the KTable SWT widget (de.kupzog.ktable), which no registry serves.
 * Written for SCT from the calls its code makes; it is not the original library.
 */
package de.kupzog.ktable;

/**
 * Empty KTableCellResizeListener to extend.
 */
public class KTableCellResizeAdapter implements KTableCellResizeListener {

	public void columnResized(int col, int newWidth) {
	}
}
