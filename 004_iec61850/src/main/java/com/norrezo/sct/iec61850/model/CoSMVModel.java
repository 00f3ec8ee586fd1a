/*
 * Table model for SMV communication rows that keeps its own list of attribute elements. The list
 * is rebuilt from the communication items on every setItems call and handed out as the current
 * items. Edits to fixed columns go straight to the base class. Edits to other columns are
 * validated, written to the cell and passed on to linked cells. Fields that carry a validate
 * setting are also persisted and recorded in the history manager.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.found.common.valid.ValidatorStatus;
import com.norrezo.found.ui.dialog.MessageDialog;

import java.util.LinkedList;
import java.util.List;

import org.dom4j.Element;
import org.eclipse.swt.widgets.Display;

/**
 * SMV控制块模型
 * 
 */
public class CoSMVModel extends AbstractCommunicationModel {

    public List<Element> attributeList;

    public CoSMVModel(String subNetname, String attributeName) {
        super(subNetname, "smv", attributeName);
        attributeList = new LinkedList<Element>();
    }

    @Override
    public void setItems(List commItems) {
        super.setItems(commItems);
        attributeList.clear();
        // Clearing first also empties the old list for any caller still holding it from
        // getAttributeList; the field then points to a newly read list.
        attributeList = readAttributeList(commItems, this.attributeName);
    }

    /** 校验并保存修改值 **/
    public void doSetContentAt(final int col, final int row, Object value) {
        // String.valueOf turns a null value into the text "null" before it is trimmed and
        // compared.
        String cont = String.valueOf(value).trim();
        if (col < fixedColumn) {
            super.doSetContentAt(col, row, value);
        } else {
        	String oldValue = (String) getContentAt(col, row);
            // A value that is unchanged apart from surrounding whitespace is dropped here, so no
            // database write or history entry is produced.
            if (cont.equals(oldValue.trim())) {
                return;
            }
            ValidatorStatus status = gooseValidateField(fields[col], cont, null);
            // A null status means the value passed validation; the IED and access point names are
            // then read from columns 1 and 2 of the same row.
            if (status == null) {
                String iedName = String.valueOf(getContentAt(1, row));
                String apName = String.valueOf(getContentAt(2, row));
                super.doSetContentAt(col, row, cont);
                String values[] = setLinkageValue(fields[col].getProperty(), row, cont);
                if (fields[col].getValidate() != null) {
                    String cbName = String.valueOf(getContentAt(3, row));
                    String ldInst = String.valueOf(getContentAt(4, row));
                    String property = fields[col].getProperty();
                    updateDataBaseValue(subNetname, iedName, apName, cbName, ldInst, property, cont, values);
                    HistoryManager.getInstance().markMmsChanged(subNetname, iedName, apName, property, oldValue, cont);
                }
            } else {
		        // On failure the user sees the validator's title and message, and the cell is
		        // reset to its previous text.
		        MessageDialog.openError(Display.getCurrent().getActiveShell(),
		                status.getTitle(), status.getMessage());
		        super.doSetContentAt(col, row, oldValue);
            }
        }
    }

	public List<Element> getAttributeList() {
        return attributeList;
    }
	
	protected List<Element> getCurItems() {
        return getAttributeList();
    }
	
}
