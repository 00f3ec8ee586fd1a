/*
 * Table model for the ImportIcds rows shown before an import, in which column 2 holds the IED name
 * and can be renamed. A column 2 edit goes through checkName, which compares the new name with the
 * list given to setIedNames and with the names of the other rows. Edits to other columns go
 * straight to the superclass. setIedNames must be called before any rename, because checkName
 * copies that list.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.common.valid.NewNameValidator;
import com.norrezo.found.ui.model.TableConfig;
import com.norrezo.found.ui.table.RKTableModel;
import com.norrezo.found.ui.table.XOTable;
import com.norrezo.found.ui.util.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class ImportICDsTableModel extends RKTableModel {

	private List<String> iedNames;

	public ImportICDsTableModel(XOTable table, TableConfig config) {
		super(table, config);
	}

	/**
	 * 新填值更新
	 * @param col
	 * @param row
	 * @param value
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void doSetContentAt(int col, int row, Object value) {
		// Header row edits are ignored; data row r is items[r - 1].
		if (row > 0) {
			ImportIcds ied = (ImportIcds) items.get(row - 1);
			String icdName = ied.getIcdName();
			if(col == 2){
				// Entering the current name again does nothing and skips validation.
				if (value.equals(icdName)) {
					return;
				}else{
					String msg = checkName(icdName, (String) value, row);
					// An empty message means the name passed every check. Otherwise the value is
					// not stored and the message is shown as a warning.
					if(StringUtil.isEmpty(msg)){
						super.doSetContentAt(col, row, value);
						return;
					}else{
						DialogHelper.showWarning(msg);
						return;
					}
				}
			} else {
				super.doSetContentAt(col, row, value);  
			}
		}
	}
	
	/**
	 * 检查名称
	 * @param oldValue
	 * @param newName
	 * @param row
	 * @return
	 */
	private String checkName(String oldValue, String newName, int row) {
		// Builds the list to compare against: the external names plus the name of every row except
		// the one being edited, so a row never clashes with its own old name.
		List<String> iedNamesAll = new ArrayList<String>();
		iedNamesAll.addAll(iedNames);
		int i = 0;
		for (Object item : items) {
			ImportIcds ied = (ImportIcds) item;
			if((row-1)!=i)
				iedNamesAll.add(ied.getIcdName());
			i++;
		}
		
		// Checks run in order and the first failure wins: empty, invalid, warning-level, same as
		// the old name, then duplicate. For example, renaming row 2 to the name held by row 1
		// reaches the last check and fails.
		String msg = "";
		if(newName.equals("")){
			msg = "IED名称不能为空";
		}
		else if(NewNameValidator.checkIEDNameValid(newName) != null){
			msg = NewNameValidator.checkIEDNameValid(newName);
		}
		else if(NewNameValidator.checkIEDNameWarn(newName) != null){
			msg = NewNameValidator.checkIEDNameWarn(newName);
		}
		else if (newName.equals(oldValue)) {
			msg = "不能与当前装置名称重复！";
		}
		else if(iedNamesAll.indexOf(newName) > -1) {
			msg = "不能与其他装置名称重复！";
		}
		return msg;
	}

	public void setIedNames(List<String> iedNames) {
		this.iedNames = iedNames;
	}

}
