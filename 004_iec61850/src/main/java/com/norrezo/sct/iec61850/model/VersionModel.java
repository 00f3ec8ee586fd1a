/*
 * Shows the file's revision history as a seven-column table, with a header row followed by one row
 * per history item element. reload picks the history source from global Constants. It falls back
 * to a single initial version entry when there is no file or nothing could be read. doGetContentAt
 * serves values from the content map first and then from attributes of the matching item. updateDB
 * writes one attribute back to the Hitem element that the row addresses.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.business.scl.util.SCLFileManipulate;
import com.norrezo.found.common.Constants;
import com.norrezo.found.ui.table.DefaultKTableModel;
import com.norrezo.found.xmldb.XMLDBHelper;

import de.kupzog.ktable.KTableCellEditor;

import java.util.ArrayList;

import org.dom4j.Element;

/**
 * 修订历史版本信息的数据模型。
 * 
 */
public class VersionModel extends DefaultKTableModel {
	boolean versionValid = false;
	boolean revisionValid = false;
	boolean isVersionNull = false;
	boolean ipRevisionNull = false;
	boolean ipWhenNull = false;
	private final static int HEADER_COLUMN_COUNT = 1;
	private final static int COLUMN_COUNT = 7;
	private static final int INITIAL_COLUMN_WIDTH = 80;
	private static final int INITIAL_WHEN_COLUMN_WIDTH = 150;

	/**
	 * Header texts for row 0, indexed by column; the array length must match COLUMN_COUNT.
	 */
	private String[] head = new String[] { "版本名", "版本", "修订版本", "修改时间", "修改人",	
			"修改内容", "修改原因" };

	@Override
	public void addItem(Object item) {
		// A null or empty list is swapped for a new ArrayList before the base class appends the
		// item.
		if (items == null || items.isEmpty())
			items = new ArrayList<Object>();
		super.addItem(item);
	}

	public VersionModel() {
		reload();
	}

	@SuppressWarnings("unchecked")
	public void reload() {
		// Without an old file there is no history to read, so the table shows just one initial
		// version.
		String fileName = Constants.oldFile;
		if (fileName == null) {
			items = new ArrayList<Object>();
			items.add(SCLFileManipulate.getInitVersion());
			return;
		}
		// When the HisVer flag is set, the history comes from the main file instead of the old
		// one.
		if (Constants.HisVer) {
			fileName = Constants.mainFile;
		}
		String dbPath = Constants.getVerFile(fileName);
		items = SCLFileManipulate.readVerItems(dbPath);
		// A null result from the reader is handled like a missing file.
		if (items == null) {
			items = new ArrayList<Object>();
			items.add(SCLFileManipulate.getInitVersion());
		}
	}

	public KTableCellEditor doGetCellEditor(int col, int row) {
		if (row == 0) {
			return null;
		} else if (col == 0 || col == 1 || col == 2 || col == 3) {
			return null;
		} else if (Constants.IS_VIEWER) {
			return null;
		} else {
			return null;
		}
	}

	public int getFixedHeaderColumnCount() {
		return HEADER_COLUMN_COUNT;
	}

	@Override
	public int getInitialColumnWidth(int column) {

		// Columns 3 (time) and 6 (reason) get 150 and column 5 (content) gets 350; column 4 uses
		// the base class width.
		if (column == 0)
			return INITIAL_COLUMN_WIDTH;
		else if (column == 1 || column == 2)
			return 80;
		else if (column == 3 || column == 6)
			return INITIAL_WHEN_COLUMN_WIDTH;
		else if (column == 5)
			return 350;
		else
			return super.getInitialColumnWidth(column);
	}

	public int doGetColumnCount() {
		return COLUMN_COUNT;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object doGetContentAt(int col, int row) {
		if (row == 0) {
			return head[col];
		} else {
			// Entries in the content map, keyed as "col/row", take precedence over the XML
			// attributes.
			String erg = (String) content.get(col + "/" + row);
			if (erg != null)
				return erg;
			// Rows past the last item render as empty strings.
			if (row < 1 || row >= items.size() + 1)
				return "";
			Element item = (Element) items.get(row - 1);
			switch (col) {
			case 0:
				// The name column counts from zero, so table row 3 shows "版本2".
				return "版本" + (row - 1);
			case 1:
				return item.attributeValue("version");
			case 2:
				return item.attributeValue("revision");
			case 3:
				return item.attributeValue("when");
			case 4:
				// Who, what and why may be absent, so a missing attribute becomes an empty string;
				// columns 1 to 3 return the raw attribute value instead.
				String val = item.attributeValue("who");
				return val == null ? "" : val;
			case 5:
				val = item.attributeValue("what");
				return val == null ? "" : val;
			case 6:
				val = item.attributeValue("why");
				return val == null ? "" : val;
			default:
				return "";
			}
		}
	}

	public void updateDB(int row, int col, String value) {
		// XPath positions start at 1, and so do data rows, so table row 2 addresses the second
		// Hitem, which is items.get(1).
		String path = "/scl:SCL/scl:Header/scl:History/scl:Hitem[" + row + "]";
		String attName = null;
		switch (col) {
		case 1:
			attName = "version";
			break;
		case 2:
			attName = "revision";
			break;
		case 3:
			attName = "when";
			break;
		case 4:
			attName = "who";
			break;
		case 5:
			attName = "what";
			break;
		case 6:
			attName = "why";
			break;
		default:
			break;
		}
	    XMLDBHelper.saveAttribute(path, attName, value);
	}
}
