/*
 * A ControlBlockTable built from a DefaultKTableModel; addNewRow takes an editor and has an empty
 * body, so calling it changes nothing.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.found.ui.table.DefaultKTableModel;
import com.norrezo.sct.iec61850.editor.IEDConfigureEditor;

import org.eclipse.swt.widgets.Composite;

public class SMVTable extends ControlBlockTable {

	public SMVTable(Composite parent, DefaultKTableModel model) {
		super(parent, model);
	}

	public void addNewRow(IEDConfigureEditor editor) {
	}

}
