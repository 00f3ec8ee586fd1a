/*
 * Checkbox editor whose toggle flips only Boolean content, or a string that trims to true or
 * false, writing back a Boolean and leaving any other content as it is.
 */
package com.norrezo.found.ui.table;

import de.kupzog.ktable.editors.KTableCellEditorCheckbox;

/**
 * 勾选编辑器：只翻转布尔内容（Boolean或文字true/false），表头标题等其他内容不变。
 */
public class MyKTableCellEditorCheckbox extends KTableCellEditorCheckbox {

	public MyKTableCellEditorCheckbox() {
	}

	protected void toggle() {
		Object value = m_Model.getContentAt(m_Col, m_Row);
		Boolean checked = null;
		if (value instanceof Boolean) {
			checked = (Boolean) value;
		} else if (value instanceof String) {
			String s = ((String) value).trim();
			// E.g. " TRUE " trims and matches, so the cell becomes Boolean false; "yes" leaves
			// checked null and nothing is written.
			if ("true".equalsIgnoreCase(s) || "false".equalsIgnoreCase(s))
				checked = Boolean.valueOf(s);
		}
		if (checked != null)
			m_Model.setContentAt(m_Col, m_Row, Boolean.valueOf(!checked.booleanValue()));
	}
}
