/*
 * Stand-in for the KTable SWT widget (de.kupzog.ktable), which no registry serves.
 * Written for SCT from the calls its code makes; it is not the original library.
 */
package de.kupzog.ktable;

/**
 * Empty KTableCellDoubleClickListener to extend.
 */
public class KTableCellDoubleClickAdapter implements KTableCellDoubleClickListener {

	public void cellDoubleClicked(int col, int row, int statemask) {
	}

	public void fixedCellDoubleClicked(int col, int row, int statemask) {
	}
}
