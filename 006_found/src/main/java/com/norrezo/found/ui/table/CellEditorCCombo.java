/*
 * Combo cell editor that uses a plain style without read-only, so the field also accepts typed
 * text.
 */
package com.norrezo.found.ui.table;

import org.eclipse.swt.SWT;

import de.kupzog.ktable.editors.KTableCellEditorCombo;

/**
 * 可输入的下拉编辑器：既可从列表选择，也可直接输入，回车或离开时写入。
 */
public class CellEditorCCombo extends KTableCellEditorCombo {

	public CellEditorCCombo() {
	}

	protected int getComboStyle() {
		return SWT.NONE;
	}
}
