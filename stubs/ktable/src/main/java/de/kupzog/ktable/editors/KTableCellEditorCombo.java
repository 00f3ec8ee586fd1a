/*
 * Stand-in for the KTable SWT widget (de.kupzog.ktable), which no registry serves.
 * Written for SCT from the calls its code makes; it is not the original library.
 */
package de.kupzog.ktable.editors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

import de.kupzog.ktable.KTableCellEditor;

/**
 * A drop-down list over the cell; picking an item (or Return, or leaving it) writes it into the
 * model when it changed. Escape drops the edit.
 */
public class KTableCellEditorCombo extends KTableCellEditor {

	protected CCombo m_Combo;
	protected String[] m_Items = new String[0];
	private String m_OldValue;

	public void setItems(String[] items) {
		m_Items = items == null ? new String[0] : items;
	}

	/** style of the combo: read-only here */
	protected int getComboStyle() {
		return SWT.READ_ONLY;
	}

	protected Control createControl() {
		Object content = m_Model.getContentAt(m_Col, m_Row);
		m_OldValue = content == null ? "" : content.toString();
		m_Combo = new CCombo(m_Table, getComboStyle());
		m_Combo.setItems(m_Items);
		m_Combo.setVisibleItemCount(Math.min(Math.max(m_Items.length, 1), 15));
		m_Combo.setText(m_OldValue);
		Listener pick = new Listener() {
			public void handleEvent(Event e) {
				close(true);
			}
		};
		m_Combo.addListener(SWT.Selection, pick);
		m_Combo.addListener(SWT.DefaultSelection, pick);
		m_Combo.addListener(SWT.Traverse, new Listener() {
			public void handleEvent(Event e) {
				if (e.detail == SWT.TRAVERSE_RETURN || e.detail == SWT.TRAVERSE_ESCAPE) {
					e.doit = false;
					close(e.detail == SWT.TRAVERSE_RETURN);
				}
			}
		});
		m_Combo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				close(true);
			}
		});
		return m_Combo;
	}

	public void close(boolean save) {
		if (m_Combo == null)
			return;
		CCombo combo = m_Combo;
		m_Combo = null;
		String value = combo.isDisposed() ? m_OldValue : combo.getText();
		super.close(save);
		if (save && !value.equals(m_OldValue))
			m_Model.setContentAt(m_Col, m_Row, value);
	}
}
