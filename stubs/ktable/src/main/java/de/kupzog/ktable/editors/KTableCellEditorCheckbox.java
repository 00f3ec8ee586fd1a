/*
 * Stand-in for the KTable SWT widget (de.kupzog.ktable), which no registry serves.
 * Written for SCT from the calls its code makes; it is not the original library.
 */
package de.kupzog.ktable.editors;

import org.eclipse.swt.graphics.Rectangle;

import de.kupzog.ktable.KTable;
import de.kupzog.ktable.KTableCellEditor;

/**
 * A click on the cell (or space) flips its boolean content; no control is shown.
 */
public class KTableCellEditorCheckbox extends KTableCellEditor {

	public boolean isClickActivated() {
		return true;
	}

	public void open(KTable table, int col, int row, Rectangle rect) {
		super.open(table, col, row, rect);
		if (isHit())
			toggle();
		close(true);
	}

	/** whether the click lands where it flips the value: anywhere in the cell here */
	protected boolean isHit() {
		return true;
	}

	protected void toggle() {
		Object content = m_Model.getContentAt(m_Col, m_Row);
		boolean checked = content instanceof Boolean ? ((Boolean) content).booleanValue()
				: Boolean.valueOf(String.valueOf(content).trim()).booleanValue();
		m_Model.setContentAt(m_Col, m_Row, Boolean.valueOf(!checked));
	}
}
