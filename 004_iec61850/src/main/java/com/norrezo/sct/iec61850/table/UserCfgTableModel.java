/*
 * An RKTableModel that remembers the previous content of an edited cell and writes name changes
 * back to storage. UserCfg names go through UserCfgDAO, keyed by IED name and reference.
 * PrimaryEqpDefine names go into the XML database, with the element located under its old name.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.business.scl.das.UserCfgDAO;
import com.norrezo.found.ui.model.TableConfig;
import com.norrezo.found.ui.table.RKTableModel;
import com.norrezo.found.ui.table.XOTable;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.model.usercfg.PrimaryEqpDefine;
import com.norrezo.sct.iec61850.model.usercfg.UserCfg;

public class UserCfgTableModel extends RKTableModel {

	/**
	 * Content of the last cell written through doSetContentAt, read before the write.
	 */
	private Object oldValue;
	
	public UserCfgTableModel(XOTable table, TableConfig config) {
		super(table, config);
		setFromZero(false);
	}
	
	@Override
	public void doSetContentAt(int col, int row, Object value) {
		// Read before delegating, so it holds the value the cell had before this edit.
		oldValue = doGetContentAt(col, row);
		super.doSetContentAt(col, row, value);
	}

	protected void saveCellValue(Object data, String property) {
		if(data instanceof UserCfg){
			UserCfg userCfg = (UserCfg)data;
			String iedName = userCfg.getIedName();
			String ref = userCfg.getRef();
			String desc = userCfg.getName();
			if(property.equals("name")){
				UserCfgDAO.updateDesc(iedName, ref, desc);
			}
		} else if(data instanceof PrimaryEqpDefine){
			PrimaryEqpDefine define = (PrimaryEqpDefine) data;
			// Selects the element by its previous name, e.g. xPath "/a/b" and oldValue "X" give
			// "/a/b[@name='X']/@name"; the new name comes from getName.
			String xpath = define.getxPath() + "[@name='" + (String)oldValue + "']/@name";
			String desc = define.getName();
			if(property.equals("name")){
				XMLDBHelper.saveAttributeValue(xpath, desc);
			}
		}
	}
	
}
