/*
 * Dialog cell editor. getDialog reads the edited row's column 2 as the IED name and column 6 as
 * the outputs string, then opens an IEDInputsDialog on them. close(true) writes the dialog's item
 * into the edited cell, clears the selection and redraws before the base close. The dialog must
 * have been created by getDialog first.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.sct.iec61850.dialog.IEDInputsDialog;

import de.kupzog.ktable.editors.TableCellEditorDialog;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Shell;

public class IEDInputsEditor extends TableCellEditorDialog {
	
	private IEDInputsDialog dlg;


	@Override
	public Dialog getDialog(Shell shell) {
		String iedName = (String)m_Model.getContentAt(2, m_Row);
		String outIeds = (String)m_Model.getContentAt(6, m_Row);
		dlg = new IEDInputsDialog(shell, iedName, outIeds);
		return dlg;
	}
	
	public void setupShellProperties(Shell dialogShell) {
	}
	
	public void close(boolean save) {
		if (save) {
			m_Model.setContentAt(m_Col, m_Row, dlg.getItem());
			m_Table.clearSelection();
			m_Table.redraw();
		}
		super.close(save);
	}


}
