/*
 * Text cell editor that rejects any edit which inserts a non-digit.
 */
package com.norrezo.sct.iec61850.table;

import de.kupzog.ktable.editors.KTableCellEditorText;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Control;

/**
 * 只能输入数字的单元格编辑器（时间、周期等整数值）。
 */
public class NumberEditorCell extends KTableCellEditorText {

	protected Control createControl() {
		Control control = super.createControl();
		m_Text.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				// Each insert is checked as a whole: pasting "12a" is refused entirely, while
				// deletions, whose text is empty, always pass. A minus sign or a decimal point is
				// also refused.
				for (int i = 0; i < e.text.length(); i++) {
					if (!Character.isDigit(e.text.charAt(i))) {
						e.doit = false;
						return;
					}
				}
			}
		});
		return control;
	}
}
