/*
 * Shows and edits the Address settings of MMS connected access points as a table, with one row per
 * access point that has an Address child. Rows are Object arrays of IED name, access point, IP,
 * subnet and further address types, and addrList keeps the matching Address element at the same
 * index. Cell values are cached by column and row in content. An accepted edit goes to the
 * database through CommunicationDAO first, then to the table, then to HistoryManager.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.business.scl.das.CommunicationDAO;
import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.valid.ValidatorStatus;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.sct.iec61850.table.FieldType;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.editors.KTableCellEditorText;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;
import org.eclipse.swt.widgets.Display;

public class CoMMSModel extends AbstractCommunicationModel {

	List<Element> addrList = new ArrayList<Element>();
	/**
	 * Table column of the IP. AddComMMSModel reads index IP_COL - 1 of its rows to find the
	 * address.
	 */
	public static int IP_COL = 3;

	public CoMMSModel(String name) {
		super(name, "mms", null);
		updateField();
	}

	public Object doGetContentAt(int col, int row) {
		// Values are cached under a col/row key; deleteItem clears the cache because row positions
		// shift.
		String pos = new StringBuilder(String.valueOf(col)).append("/").append(row).toString();
		if (content.containsKey(pos))
			return content.get(pos);
		FieldType field = fields[col];
		Object v = null;
		if (row == 0) {
			v = field.getDesc();
		} else if (row > items.size()) {
			v = "";
		} else {
			v = getValue(col, row);
		}
		content.put(pos, v);
		return v;
	}

	@Override
	public KTableCellEditor doGetCellEditor(int col, int row) {
		KTableCellEditor editor = super.doGetCellEditor(col, row);
		// Only text cells are editable, and no cell is editable when the application runs as a
		// viewer.
		if (!Constants.IS_VIEWER && editor instanceof KTableCellEditorText) {
			return editor;
		} else {
			return null;
		}
	}

	public void doSetContentAt(int col, int row, Object value) {
		String cont = String.valueOf(value).trim();
		if (col < fixedColumn) {
			super.doSetContentAt(col, row, value);
		} else {
			String oldValue = (String) getContentAt(col, row);
			if (cont.equals(oldValue.trim()))
				return;
			// A failed check only shows the error, and nothing is written.
			ValidatorStatus status = super.validateField(fields[col], cont);
			if (status == null) {
				String iedName = (String) getContentAt(1, row);
				String apName = (String) getContentAt(2, row);
				String attrName = fields[col].getProperty();
				updateDB(iedName, apName, attrName, cont);
				super.doSetContentAt(col, row, cont);
				HistoryManager.getInstance()
						.markMmsChanged(subNetname, iedName, apName, attrName, oldValue, cont);
			} else {
				MessageDialog.openError(Display.getCurrent().getActiveShell(), status.getTitle(), status.getMessage());
			}
		}

	}

	private void updateDB(String iedName, String apName, String type, String newValue) {
		// A new DAO is made for each edit; refreshIEDAp selects the IED and access point that
		// updateAddr then changes.
		CommunicationDAO commDao = new CommunicationDAO(subNetname);
		commDao.refreshIEDAp(iedName, apName);
		commDao.updateAddr(type, newValue);
	}

	private void initTableData(List<?> commItems) {
		addrList.clear();
		items.clear();
		for (Object obj : commItems) {
			Element cpEle = (Element) obj;
			Element addrEle = cpEle.element("Address");
			if (addrEle != null) {
				addrList.add(addrEle);
				items.add(getRowData(cpEle, addrEle));
			}
		}
	}

	@Override
	protected int getValue(Object obj) {
		String x = (String) ((Object[])obj)[2];
		String[] split = x.split("\\.");
		if (split.length > 3) {
			try {
				return (Integer.parseInt(split[2]) << 8) | Integer.parseInt(split[3]);
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 0;
	}

	private Object[] getRowData(Element cpEle, Element addrEle) {
		if (addrEle == null || cpEle == null)
			return null;
		// The row array is one shorter than the column count, so table column c shows row[c - 1];
		// that is why the extra address types read fields[i + 1].
		int columnCount = doGetColumnCount() - 1;
		Object[] row = new Object[columnCount];
		row[0] = cpEle.attributeValue("iedName");
		row[1] = cpEle.attributeValue("apName");
		row[2] = getTypeValue(addrEle, "IP");
		row[3] = getTypeValue(addrEle, "IP-SUBNET");
		for (int i = 4; i < columnCount; i++) {
			row[i] = getTypeValue(addrEle, fields[i + 1].getProperty());
		}
		return row;
	}

	public void refreshData() {
		if (commItems != null)
			initTableData(commItems);
	}

	@Override
	public void setItems(List commItems) {
		super.setItems(commItems);
		initTableData(commItems);
	}

	public void addItem(Element item) {
		// The element is always added to commItems, but it gets a row only when it has an Address
		// child.
		commItems.add(item);
		Element address = item.element("Address");
		if (address != null) {
			addrList.add(address);
			items.add(getRowData(item, address));
		}
	}

	@Override
	public void deleteItem(int row) {
		// Table rows are one-based. The ConnectedAP is removed from commItems through its Address
		// element's parent, and the cache is cleared.
		items.remove(row - 1);
		Element address = addrList.remove(row - 1);
		commItems.remove(address.getParent());
		content.clear();
	}

	@Override
	protected List<Element> getCurItems() {
		return addrList;
	}
}
