/*
 * Edits GOOSE control block settings in a communication table, working on the attribute elements
 * read from the communication items. Columns left of fixedColumn go straight to the base model.
 * Later columns are validated, stored and linked through setLinkageValue, and for fields with a
 * validator they are also written through updateDataBaseValue and recorded with HistoryManager.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.found.common.valid.ValidatorStatus;
import com.norrezo.found.ui.dialog.MessageDialog;

import java.util.LinkedList;
import java.util.List;

import org.dom4j.Element;
import org.eclipse.swt.widgets.Display;

public class CoGooseModel extends AbstractCommunicationModel {

	public List<Element> attributeList = new LinkedList<Element>();

	public CoGooseModel(String name, String attributeName) {
		super(name, "goose", attributeName);
	}

	@Override
	public void setItems(List commItems) {
		super.setItems(commItems);
		// The old list is emptied before it is replaced, so any caller still holding it from
		// getAttributeList sees it empty.
		attributeList.clear();
		attributeList = readAttributeList(commItems, attributeName);
	}

	@Override
	public void doSetContentAt(int col, int row, Object value) {
		String cont = String.valueOf(value).trim();
		if (col < fixedColumn) {
			super.doSetContentAt(col, row, value);
		} else {
			String oldValue = (String) getContentAt(col, row);
			if (cont.equals(oldValue.trim()))
				return;
			ValidatorStatus status = null;
			String comp = null;
			String property = fields[col].getProperty();
			// MinTime is checked against the MaxTime in the next column, and MaxTime against the
			// MinTime before it, so the two columns must stay side by side in that order.
			if ("MinTime".equalsIgnoreCase(property)) {
				comp = String.valueOf((Object) getContentAt(col + 1, row));
			}
			if ("MaxTime".equalsIgnoreCase(property)) {
				comp = String.valueOf((Object) getContentAt(col - 1, row));
			}
			status = gooseValidateField(fields[col], cont, comp);
			if (status == null) {
				// IED and access point are read from columns 1 and 2 before the new value is
				// stored.
				String iedName = String.valueOf((Object) getContentAt(1, row));
				String apName = String.valueOf((Object) getContentAt(2, row));
				super.doSetContentAt(col, row, cont);
				String[] values = setLinkageValue(property, row, cont);
				if (fields[col].getValidate() != null) {
					// Control block name and logical device come from columns 3 and 4.
					String cbName = String.valueOf((Object) getContentAt(3, row));
					String ldInst = String.valueOf((Object) getContentAt(4, row));
					String type = fields[col].getProperty();
					updateDataBaseValue(subNetname, iedName, apName, cbName,
							ldInst, type, cont, values);
					HistoryManager.getInstance().markMmsChanged(subNetname,
							iedName, apName, property, oldValue, cont);
				}
			} else {
				MessageDialog.openError(Display.getCurrent().getActiveShell(),
						status.getTitle(), status.getMessage());
				// After a failed check, the old value is written back to the cell.
				super.doSetContentAt(col, row, oldValue);
			}
		}

	}

	public List<Element> getAttributeList() {
		return attributeList;
	}

	@Override
	protected List<Element> getCurItems() {
		return getAttributeList();
	}
}
