/*
 * Stand-in for the KTable SWT widget (de.kupzog.ktable), which no registry serves.
 * Written for SCT from the calls its code makes; it is not the original library.
 */
package de.kupzog.ktable;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Control;

/**
 * Edits one cell. The model hands out a new editor for each edit; the table opens it over the
 * cell. Editors with a control (text, combo) stay open until close; click editors (checkboxes)
 * act on the click and close at once.
 */
public abstract class KTableCellEditor {

	protected KTableModel m_Model;
	protected KTable m_Table;
	protected Rectangle m_Rect;
	protected int m_Row;
	protected int m_Col;
	/** where the mouse hit the table, or null when opened from the keyboard */
	protected Point m_ClickPoint;

	private Control m_Control;

	/**
	 * true: the editor acts on a single click (checkboxes); false: it opens on a double click or
	 * F2.
	 */
	public boolean isClickActivated() {
		return false;
	}

	public void open(KTable table, int col, int row, Rectangle rect) {
		m_Table = table;
		m_Model = table.getModel();
		m_Col = col;
		m_Row = row;
		m_Rect = rect;
		m_Control = createControl();
		if (m_Control != null) {
			if (table.getLayout() instanceof GridLayout) {
				// a layout set on the table must not move the editor
				GridData gd = new GridData();
				gd.exclude = true;
				m_Control.setLayoutData(gd);
			}
			m_Control.setBounds(rect);
			table.editorOpened(this);
			m_Control.setFocus();
		}
	}

	/**
	 * The editing control, a child of m_Table; null for editors without one.
	 */
	protected Control createControl() {
		return null;
	}

	/**
	 * Subclasses write the value (when save is true) and then call super.close.
	 */
	public void close(boolean save) {
		Control c = m_Control;
		m_Control = null;
		if (c != null && !c.isDisposed())
			c.dispose();
		if (m_Table != null && !m_Table.isDisposed()) {
			m_Table.editorClosed(this);
			m_Table.redraw();
		}
	}

	void setClickPoint(Point p) {
		m_ClickPoint = p;
	}
}
