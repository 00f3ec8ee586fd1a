/*
 * Presents the elements returned by the DAO's getCSWILN as a six-column KTable and writes user
 * edits back through that same DAO. Row 0 shows LNLIST_HEAD. Each later row reads its element's
 * reference, description, control value, short address and select timeout from the DAO, unless an
 * edited value is cached in the inherited content map under a "col/row" key. An edit to column 2,
 * 3 or 5 first updates the DAO and records the old and new value in HistoryManager, and only then
 * caches the new value, so the old value is still readable during the update.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.business.scl.das.ControlDAO;
import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.business.scl.history.MarkInfo;
import com.norrezo.found.common.Constants;
import com.norrezo.found.ui.table.DefaultKTableModel;
import com.norrezo.sct.iec61850.table.NumberEditorCell;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.editors.KTableCellEditorText;

import org.dom4j.Element;

public class ControlModel extends DefaultKTableModel {
	private final static int HEADER_COLUMN_COUNT = 1;
	private final static int COLUMN_COUNT = 6;
	private static final int INITIAL_COLUMN_WIDTH = 130;
	private static final int INITIAL_FIRST_COLUMN_WIDTH = 200;
	public final static String[] LNLIST_HEAD = { Messages
			.getString("ControlModel.No."),
			Messages.getString("ControlModel.reference"),
			Messages.getString("ControlModel.desc"),
			Messages.getString("ControlModel.ctrl.type"),
			Messages.getString("ControlModel.short.addr"),
			Messages.getString("ControlModel.rc.timeout") };
	private ControlDAO ctrDAO = null;
	
	public ControlModel(ControlDAO ctrDao) {
		ctrDAO = ctrDao;
		items = ctrDAO.getCSWILN();
	}
	
	/**
	 * Cached edits are dropped first, so "col/row" keys from the old row order cannot hide the
	 * reloaded values.
	 */
	public void reloadData() {
		content.clear();
		ctrDAO.reLoad();
		items = ctrDAO.getCSWILN();
	}
	
	public KTableCellRenderer doGetCellRenderer(int col, int row) {
        if (isFixedCell(col, row))
            return m_fixedRenderer;
        else if (col == 0)
            return m_textRenderer;
        return super.doGetCellRenderer(col, row);
	}

	public Object doGetContentAt(int col, int row) {
		if (row == 0)
			return LNLIST_HEAD[col];
		else {
			// Edited values take precedence over the DAO; a key such as "5/3" means column 5 of
			// row 3.
			String erg = (String) content.get(new StringBuilder(String.valueOf(col)).append("/").append(row).toString());
			if (erg != null)
				return erg;
			else if (row >= 1 && row < items.size() + 1) {
				// Row 1 maps to the first element, so data rows run from 1 to items.size().
				Element ele = (Element) items.get(row - 1);
				String ref = ctrDAO.getRef(ele);
				String desc = ctrDAO.getDesc(ele);
				String val = ctrDAO.getVal(ele);
				String addr = ctrDAO.getAddr(ele);
				String sboTimeout = ctrDAO.getSboTimeOut(ele);
				switch(col) {
				case 0:
					return Integer.valueOf(row);
				case 1:
					return ref;
				case 2:
					return desc;
				case 3:
					return val;
				case 4:
					return addr;
				case 5:
					return sboTimeout;
				}
			}
		}
		return "";
	}

	public int getFixedHeaderColumnCount() {
		return HEADER_COLUMN_COUNT;
	}

	public void doSetContentAt(int col, int row, Object value) {
		// An unchanged value skips both the DAO write and the history entry.
		if (getContentAt(col, row).equals(value))
			return;
		// This must run before the base call caches the new value, because updateContentAt reads
		// the current cell as the old value.
		updateContentAt(col, row, value);
		super.doSetContentAt(col, row, value);
	}

	public int doGetColumnCount() {
		return COLUMN_COUNT;
	}

	/**
	 * Column 0 is 40 wide, columns 1, 2 and 5 are 130, columns 3 and 4 are 200, and any column
	 * from 6 on takes the base width.
	 */
	public int getInitialColumnWidth (int column) {
        if (column == 0)
        	return 40;
        else if (column >= 3 && column != 5) {
        	if (column == 3 || column == 4)
        		return INITIAL_FIRST_COLUMN_WIDTH;
        	return super.getInitialColumnWidth(column);
        }
    	return INITIAL_COLUMN_WIDTH;
	}

	/**
	 * Nothing is editable in viewer mode; otherwise only the description on data rows and the
	 * select timeout column get editors.
	 */
	public KTableCellEditor doGetCellEditor(int col, int row) {
		if (isFixedCell(col, row)) 
			return null;
		else if (!Constants.IS_VIEWER) {
			if (col == 2 && row > 0)
				return new KTableCellEditorText();
			else if (col == 5)
				return new NumberEditorCell();
		}
		return null;
	}

	private void updateContentAt(int col, int row, Object value) {
		String oldValue = (String) getContentAt(col, row);
		String ref = (String) getContentAt(1, row);
		// The DAO locates the node by the prefix and instance parsed from the reference in column
		// 1.
		String prefix = subPrefix(ref);
		String inst = subInst(ref);
		String modify = (String) value;
		// The history key is IED name, LD instance, "/" and the reference; for example, "IED1",
		// "LD0" and "XCSWI1$Pos" give "IED1LD0/XCSWI1$Pos".
		String doRef = new StringBuilder(String.valueOf(ctrDAO.getIedName())).append(ctrDAO.getLdInst()).append("/")
				.append(ref).toString();
		HistoryManager hisMgr = HistoryManager.getInstance();
		if (col == 2) {
			ctrDAO.updateDesc(modify, prefix, inst);
			hisMgr.markDescChanged(doRef, oldValue, modify);
		} else if (col == 3) {
			ctrDAO.updateCtlVal(modify, prefix, inst);
			// Control value and timeout changes go to the IED configuration history with
			// "$ctlModel" or "$sboTimeout" appended to that key; columns other than 2, 3 and 5
			// change nothing here.
			hisMgr.markIedCfgUpdate(MarkInfo.IedCfg.Control, new StringBuilder(doRef)
					.append("$ctlModel").toString(), "", oldValue, modify);
		} else if (col == 5) {
			ctrDAO.updateSboTimeOut(modify, prefix, inst);
			hisMgr.markIedCfgUpdate(MarkInfo.IedCfg.Control, new StringBuilder(doRef)
					.append("$sboTimeout").toString(), "", oldValue, modify);
		}
	}
	
	// Reference text before "CSWI"
	public String subPrefix(String ref) {
		// "XCSWI1$Pos" gives "X"; a reference without "CSWI" makes indexOf return -1, and
		// substring then throws.
		return ref.substring(0, ref.indexOf("CSWI"));
	}

	// Instance text between "CSWI" and the first "$"
	public String subInst(String ref) {
		// Skips the four letters of "CSWI", so "XCSWI1$Pos" gives "1"; a "$" must follow the
		// instance.
		return ref.substring(ref.indexOf("CSWI") + 4, ref.indexOf("$"));
	}
	
	/**
	 * Replaces the DAO without refreshing items; reloadData reads the rows again through the new
	 * DAO.
	 */
	public void setCtrDAO(ControlDAO ctrDAO) {
		this.ctrDAO = ctrDAO;
	}
}
