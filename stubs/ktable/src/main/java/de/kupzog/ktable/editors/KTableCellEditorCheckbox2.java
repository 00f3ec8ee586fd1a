/*
 * Stand-in for the KTable SWT widget (de.kupzog.ktable), which no registry serves.
 * Written for SCT from the calls its code makes; it is not the original library.
 */
package de.kupzog.ktable.editors;

import org.eclipse.swt.graphics.Point;

/**
 * A check box editor that flips the value only when the click hits the box: an area of size
 * sensible, placed in the cell by hAlign (1 left, 4 right, other values centre) and vAlign (0x10
 * top, 0x20 bottom, other values centre).
 */
public class KTableCellEditorCheckbox2 extends KTableCellEditorCheckbox {

	private Point m_Sensible;
	private int m_HAlign;
	private int m_VAlign;

	public KTableCellEditorCheckbox2(Point sensible, int hAlign, int vAlign) {
		m_Sensible = sensible;
		m_HAlign = hAlign;
		m_VAlign = vAlign;
	}

	protected boolean isHit() {
		if (m_ClickPoint == null || m_Sensible == null)
			return true;
		int h = m_HAlign & 0x0F;
		int x;
		if (h == 1 || h == 0)
			x = m_Rect.x + 3;
		else if (h == 4)
			x = m_Rect.x + m_Rect.width - m_Sensible.x - 3;
		else
			x = m_Rect.x + (m_Rect.width - m_Sensible.x) / 2;
		int v = m_VAlign & 0xF0;
		int y;
		if (v == 0x10)
			y = m_Rect.y + 1;
		else if (v == 0x20)
			y = m_Rect.y + m_Rect.height - m_Sensible.y - 1;
		else
			y = m_Rect.y + (m_Rect.height - m_Sensible.y) / 2;
		return m_ClickPoint.x >= x && m_ClickPoint.x < x + m_Sensible.x && m_ClickPoint.y >= y
				&& m_ClickPoint.y < y + m_Sensible.y;
	}
}
