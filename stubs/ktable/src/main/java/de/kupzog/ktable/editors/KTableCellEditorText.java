/*
 * Stand-in for the KTable SWT widget (de.kupzog.ktable), which no registry serves.
 * Written for SCT from the calls its code makes; it is not the original library.
 */
package de.kupzog.ktable.editors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

import de.kupzog.ktable.KTableCellEditor;

/**
 * A text field over the cell. Return or leaving the field writes the text into the model (when it
 * changed), Escape drops it.
 */
public class KTableCellEditorText extends KTableCellEditor {

	protected Text m_Text;
	private String m_OldValue;

	protected Control createControl() {
		Object content = m_Model.getContentAt(m_Col, m_Row);
		m_OldValue = content == null ? "" : content.toString();
		m_Text = new Text(m_Table, SWT.SINGLE);
		m_Text.setText(m_OldValue);
		m_Text.selectAll();
		m_Text.addListener(SWT.Traverse, new Listener() {
			public void handleEvent(Event e) {
				if (e.detail == SWT.TRAVERSE_RETURN || e.detail == SWT.TRAVERSE_ESCAPE) {
					// handled here, not by the dialog's default button
					e.doit = false;
					close(e.detail == SWT.TRAVERSE_RETURN);
				}
			}
		});
		m_Text.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				close(true);
			}
		});
		return m_Text;
	}

	public void close(boolean save) {
		if (m_Text == null)
			return;
		Text text = m_Text;
		m_Text = null;
		String value = text.isDisposed() ? m_OldValue : text.getText();
		super.close(save);
		if (save && !value.equals(m_OldValue))
			m_Model.setContentAt(m_Col, m_Row, value);
	}
}
