/*
 * Holds the value being edited, so a dialog subclass can change it and the caller can read it back
 * through getItem.
 */
package com.norrezo.found.ui.table;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Shell;

/**
 * 单元格编辑对话框基类：item为编辑的值，确定后由表格的编辑器（TableCellEditorDialog）用getItem取回。
 */
public class KTableEditorDialog extends Dialog {

	protected Object item;

	public KTableEditorDialog(Shell parentShell, Object item) {
		super(parentShell);
		this.item = item;
	}

	public Object getItem() {
		return item;
	}
}
