/*
 * Shows and edits the client logical node elements held by a report-control DAO, as a table with a
 * row-number column and five attribute columns. Cells read straight from the XML elements, and
 * missing attributes are shown as empty. Only the IED and logical device columns can be edited,
 * through combo boxes filled from the DAO; an edit changes the element first and then the DAO.
 * Deletes and moves go to the DAO, and resetItems reloads the element list from it.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.business.scl.das.ReportControlDAO;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.table.CellEditorCCombo;
import com.norrezo.found.ui.table.DefaultKTableModel;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;

import java.util.Arrays;

import org.dom4j.Element;

public class ClientLNModel extends DefaultKTableModel {

	private static final int HEADER_COLUMN_COUNT = 1;
	private static final int INITIAL_COLUMN_WIDTH = 110;
	private ReportControlDAO rcDao = null;
	public static final String[] LNLIST_HEAD = new String[] {
			Messages.getString("ClientLNModel.NO."), "iedName", "ldInst",
			"prefix", "lnClass", "lnInst" };

	/**
	 * With a null DAO the items are left unset.
	 */
	public ClientLNModel(ReportControlDAO rcDao) {
		this.rcDao = rcDao;
		if (rcDao != null) {
			this.items = rcDao.getClientLn();
		}
	}

	@SuppressWarnings("unchecked")
	public void resetItems() {
		// Clears the base model's content map before reloading the elements from the DAO.
		content.clear();
		if (rcDao != null) {
			this.items = rcDao.getClientLn();
		}
	}

	public KTableCellRenderer doGetCellRenderer(int col, int row) {
		if (isFixedCell(col, row))
			return m_fixedRenderer;
		if (col == 0) {
			return m_textRenderer;
		} else
			return super.doGetCellRenderer(col, row);
	}

	/**
	 * Row 0 is the header. Column 0 shows the one-based row number itself as an Integer rather
	 * than as text.
	 */
	public Object doGetContentAt(int col, int row) {
		if (row == 0) {
			return LNLIST_HEAD[col];
		}
		if (items != null && row >= 1 && row < (items.size() + 1)) {
			Element item = (Element) items.get(row - 1);
			String iedName = StringUtil.nullToEmpty(item
					.attributeValue("iedName"));
			String ldInst = StringUtil.nullToEmpty(item
					.attributeValue("ldInst"));
			String prefix = StringUtil.nullToEmpty(item
					.attributeValue("prefix"));
			String lnInst = StringUtil.nullToEmpty(item
					.attributeValue("lnInst"));
			String lnClass = StringUtil.nullToEmpty(item
					.attributeValue("lnClass"));
			switch (col) {
			case 0:
				return row;
			case 1:
				return iedName;
			case 2:
				return ldInst;
			case 3:
				return prefix;
			case 4:
				return lnClass;
			case 5:
				return lnInst;
			default:
				return "";
			}
		}
		return "";
	}

	public void doSetContentAt(int col, int row, Object value) {
		Object oldVle = this.getContentAt(col, row);
		// An equal value means no update, so picking the same combo entry again does nothing.
		if (oldVle.equals(value))
			return;
		updateContentAt(col, row, value, oldVle);
	}

	public int getFixedHeaderColumnCount() {
		return HEADER_COLUMN_COUNT;
	}

	public int doGetColumnCount() {
		return LNLIST_HEAD.length;
	}

	/**
	 * Column widths are narrow for row numbers, wider for IED names, and 110 for the rest.
	 */
	public int getInitialColumnWidth(int column) {
		switch (column) {
		case 0:
			return 40;
		case 1:
			return 150;
		default:
			return INITIAL_COLUMN_WIDTH;
		}
	}

	public KTableCellEditor doGetCellEditor(int col, int row) {
		if (isFixedCell(col, row))
			return null;
		if (col == 1 && row > 0) {
			CellEditorCCombo combo = new CellEditorCCombo();
			combo.setItems(rcDao.getAllIedName());
			return combo;
		} else if (col == 2 && row > 0) {
			CellEditorCCombo combold = new CellEditorCCombo();
			// The logical device list depends on the IED already in the row, which is read from
			// column 1 when the editor opens.
			String iedName = (String) getContentAt(1, row);
			combold.setItems(rcDao.getAllLdName(iedName));
			return combold;
		} else
			return null;
	}

	/**
	 * Choosing an IED sets the element's defaults, then inserts the element into the DAO when the
	 * cell was empty or updates it at that row otherwise. Editing the logical device changes only
	 * ldInst. Other columns have no editor and are ignored here.
	 */
	private void updateContentAt(int col, int row, Object value, Object oldVle) {
		Element ele = (Element) items.get(row - 1);
		String modify = (String) value;
		if (col == 1) {
			ele.addAttribute("iedName", modify);
			setInitData(row, modify);
			if (oldVle.equals("")) {
				rcDao.insertClientLn(ele);
			} else {
				rcDao.updateLN(row, ele);
			}
		} else if (col == 2) {
			ele.addAttribute("ldInst", modify);
			rcDao.updateLN(row, "ldInst", modify);
		}
	}

	private void setInitData(int row, String iedName) {
		Element clientLN = (Element) items.get(row - 1);
		String ldName = "";
		String[] lds = rcDao.getAllLdName(iedName);
		// Uses the IED's first logical device, or LD0 when the IED has none.
		ldName = lds == null || lds.length == 0 ? "LD0" : lds[0];
		clientLN.addAttribute("ldInst", ldName);
		clientLN.addAttribute("prefix", "");
		clientLN.addAttribute("lnClass", "IHMI");
		clientLN.addAttribute("lnInst", "1");
	}

	public synchronized void deleteRow(int[] rows) {
		try {
			// Deleting from the highest row down keeps the lower row numbers valid while rows are
			// removed. If a delete throws, the rows removed so far stay removed and the error is
			// shown.
			Arrays.sort(rows);
			int row;
			for (int index = rows.length - 1; index >= 0; index--) {
				row = rows[index];
				rcDao.deleteClientLn(row);
				deleteItem(row);
			}
		} catch (Exception e) {
			MessageDialog.openError(null, Messages.getString("LNListModel.del.error"), e.toString());
		}

	}

	/**
	 * Only the DAO's order changes here; resetItems is what reloads the rows from it.
	 */
	public void moveUp(int selIndex) {
		rcDao.moveUp(selIndex);
	}

	public void moveDown(int selIndex) {
		rcDao.moveDown(selIndex);
	}

	public void setRcDao(ReportControlDAO rcDao) {
		this.rcDao = rcDao;
	}
}
