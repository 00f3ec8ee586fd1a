/*
 * Stand-in for the KTable SWT widget (de.kupzog.ktable), which no registry serves.
 * Written for SCT from the calls its code makes; it is not the original library.
 */
package de.kupzog.ktable;

/**
 * Empty KTableCellSelectionListener to extend.
 */
public class KTableCellSelectionAdapter implements KTableCellSelectionListener {

	public void cellSelected(int col, int row, int statemask) {
	}

	public void fixedCellSelected(int col, int row, int statemask) {
	}
}
