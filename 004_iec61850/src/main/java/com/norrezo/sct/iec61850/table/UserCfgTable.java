/*
 * An RKTable whose initUI builds a UserCfgTableModel and shows it in a DefaultKTable. When a
 * UserCfg's name is saved, it records the description change in the HistoryManager before handing
 * off to the superclass save.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.found.ui.model.TableConfig;
import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.table.RKTable;
import com.norrezo.sct.iec61850.model.usercfg.Analog;
import com.norrezo.sct.iec61850.model.usercfg.UserCfg;

import org.eclipse.swt.widgets.Composite;

public class UserCfgTable extends RKTable {
	
	public UserCfgTable(Composite parent, TableConfig config) {
		super(parent, config);
	}

	protected void initUI() {
		tablemodel = new UserCfgTableModel(this, config);
		table = new DefaultKTable(parent, tablemodel);
	}
	
	@Override
	public void saveCellValue(Object data, String property, Object value) {
		HistoryManager hisMgr = HistoryManager.getInstance();
		if(data instanceof UserCfg){
			UserCfg userCfg = (UserCfg)data;
			String iedName = userCfg.getIedName();
			String ref = userCfg.getRef();
			String desc = userCfg.getName();
			// The history key is the IED name joined directly to the reference, e.g. iedName "P1"
			// and ref "/X" give "P1/X".
			String doRef = iedName + ref;
			// Every UserCfg save requires the value to be a String, or null, whatever the
			// property.
			String modify = (String)value;
			if(property.equals("name")){
				// Passes the name currently on the object as the old description and the edited
				// value as the change; this runs before super.saveCellValue.
				hisMgr.markDescChanged(doRef, desc, modify);
			}
			boolean isAnalog = (data instanceof Analog);
		}
		super.saveCellValue(data, property, value);
	}

}
