/*
 * Cell editor that opens an EditPortDialog for the GOOSE input in the edited row. When the dialog
 * is confirmed, it writes the chosen internal address and ports through SctUtil and the DAO. It
 * then clears the model's cached cell values and the table selection, so the redraw reads fresh
 * data.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.business.scl.das.GOOSEInputDAO;
import com.norrezo.business.scl.model.GOOSEInput;
import com.norrezo.sct.iec61850.dialog.EditPortDialog;
import com.norrezo.sct.iec61850.util.SctUtil;

import de.kupzog.ktable.editors.TableCellEditorDialog;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Shell;

public class EditPortEditor extends TableCellEditorDialog {
	
	private EditPortDialog dlg;
	
	@Override
	public Dialog getDialog(Shell shell) {
		dlg= new EditPortDialog(shell, getGseInput());
		return dlg;
	}

	private GOOSEInputDAO getGinDao() {
		return ((GOOSEInputsTableModel) m_Model).getGinDao();
	}
	
	private GOOSEInput getGseInput() {
		// Table rows start below two header rows, so row 2 maps to data index 0.
		return (GOOSEInput) getGinDao().getData().get(m_Row - 2);
	}

	@Override
	public void close(boolean save) {		
		if (save) {
			GOOSEInput gseInput = dlg.getGSEInput();
			String intAddr = dlg.getIntAddr();
			String allPort = dlg.getAllPort();
			SctUtil.updateCtlIntAddr(getGinDao(), gseInput, intAddr, allPort);
			((GOOSEInputsTableModel)m_Model).getContent().clear();
			((GOOSEInputsTable)m_Table).clearSelection();
			m_Table.redraw();
		}
		super.close(save);
	}

	@Override
	public void setupShellProperties(Shell dialogShell) {}

}
