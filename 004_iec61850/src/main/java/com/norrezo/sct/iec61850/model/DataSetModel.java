/*
 * Shows the FCDA entries of one IED's data set as a six-column KTable and writes edits to the XML
 * database. Row 0 holds LNLIST_HEAD. Other rows read reference, data attribute name, description,
 * DU and short address from the FCDAEntry items, showing null as empty text. An edit to
 * description or DU stores the value in both columns and writes the DO's desc attribute and dU
 * value. It then copies the cached cells into the items, clears the cache, records a history entry
 * and sends a "doi details" event.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.business.scl.model.FCDAEntry;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.ui.table.DefaultKTableModel;
import com.norrezo.found.xmldb.XMLDBHelper;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.editors.KTableCellEditorText;

import java.util.Iterator;
import java.util.Map;

import org.dom4j.Element;

public class DataSetModel extends DefaultKTableModel {
	private final static int HEADER_COLUMN_COUNT = 1;
	public final static String[] LNLIST_HEAD = {
		Messages.getString("DataSetModel.order"),
		Messages.getString("DataSetModel.data.ref.name"),
		Messages.getString("DataSetModel.da.name"),
		Messages.getString("DataSetModel.data.desc"),
		"DU", Messages.getString("DataSetModel.short.addr")
	};
	private final static int COLUMN_COUNT = LNLIST_HEAD.length;
	private static final int COLUMN_WIDTH = 120;
	private static final int COLUMN_SADDR_WIDTH = 200;
	private static final int DATASET_DESC_COL = 3;
	private static final int DATASET_DU_COL = 4;
	private static final int COLUMN_REF_WIDTH = 200;
	private static final int COLUMN_DA_WIDTH = 100;
	private String iedXpath;
	private String iedName;

	public DataSetModel(String iedName) {
		this.iedName = iedName;
		// The IED XPath is computed once, and each entry's database paths are built from it.
		this.iedXpath = SCL.getIEDXPath(iedName);
	}
	
	public KTableCellRenderer doGetCellRenderer(int col, int row) {
		if (isFixedCell(col, row))
			return m_fixedRenderer;
		else
			return super.doGetCellRenderer(col, row);
	}

	public Object doGetContentAt(int col, int row) {
		if (row == 0)
			return LNLIST_HEAD[col];
		else {
			// A cached edit under "col/row" is shown before the item's own value.
			String erg = (String) content.get(new StringBuilder(String.valueOf(col)).append("/").append(row).toString());
			if (erg != null)
				return erg;
			else if (row >= 1 && row < items.size() + 1) {
				FCDAEntry item = (FCDAEntry) items.get(row - 1);
				switch(col) {
				case 0:
					return Integer.valueOf(row);
				case 1:
					return StringUtil.nullToEmpty(item.getLNDoName());
				case 2:
					return StringUtil.nullToEmpty(item.getDaName());
				case 3:
					return StringUtil.nullToEmpty(item.getDesc());
				case 4:
					return StringUtil.nullToEmpty(item.getDu());
				case 5:
					return StringUtil.nullToEmpty(item.getSAddr());
				}
			}
		}
		return "";
	}

	public void doSetContentAt(int col, int row, Object value) {
		// Values are compared as text, so an edit that leaves the text unchanged does nothing.
		String oldValue = (String) doGetContentAt(col, row);
		if (!value.toString().equals(oldValue)) {
			content.put(new StringBuilder(String.valueOf(col)).append("/")
					.append(row).toString(), value.toString());
			// Description and DU are written as one value, so editing either column sets both.
			updateContent(col, row, value.toString());
			updateDB(col, row, value.toString());
			// After this call the cache is empty and reads come from the item.
			updatetoItem();
			// Row 1 maps to the first item.
			FCDAEntry fcdaEntry = (FCDAEntry) items.get(row - 1);
			HistoryManager hMgr = HistoryManager.getInstance();
			hMgr.markDescChanged(
					new StringBuilder(String.valueOf(iedName)).append(
							fcdaEntry.getRef()).toString(), oldValue,
							value.toString());
			// Listeners receive the IED name, LD instance, prefix, LN class and LN instance of the
			// edited entry.
			EventManager.getDefault().notify("doi details",
					new String[]{iedName,
						fcdaEntry.getLdInst(), fcdaEntry.getPrefix(),
						fcdaEntry.getLnClass(), fcdaEntry.getLnInst() });
		}
	}

	public int doGetRowCount() {
		return items.size() + 1;
	}

	public int doGetColumnCount() {
		return COLUMN_COUNT;
	}

	public int getFixedHeaderColumnCount() {
		return HEADER_COLUMN_COUNT;
	}

	/**
	 * Column 0 is 40 wide, column 1 is 200, column 2 is 100, column 5 is 200, and the rest are
	 * 120.
	 */
	public int getInitialColumnWidth(int column) {
		if (column == 0)
			return 40;
		else if (column == 1)
			return COLUMN_REF_WIDTH;
		else if (column == 5)
			return COLUMN_SADDR_WIDTH;
		else if (column == 2)
			return COLUMN_DA_WIDTH;
		else if (column == 6)
			return 50;
		return COLUMN_WIDTH;
	}

	/**
	 * Only description and DU are editable, only on data rows, and never in viewer mode.
	 */
	public KTableCellEditor doGetCellEditor(int col, int row) {
		if (isFixedCell(col, row)) 
			return null;
		else
		if (Constants.IS_VIEWER)
			return null;
		else if (row > 0 && (col == DATASET_DESC_COL || col == DATASET_DU_COL))
			return new KTableCellEditorText();
		return null;
	}
	
	public void updateDB(int col, int row, String value)
	{
		FCDAEntry item = (FCDAEntry) items.get(row - 1);
		GetDataSetXpath dataXpath = new GetDataSetXpath(iedXpath, item);		
		String doXpath = dataXpath.getDoXpath();
		// If the entry's DO node does not exist, nothing is written, not even the DU.
		if(!XMLDBHelper.existsNode(doXpath)) {
			return;
		}
		XMLDBHelper.saveAttribute(doXpath, "desc", value);

		String path = dataXpath.getDuXpath();
		
		// An existing DU node gets the new value; otherwise a new DAI named "dU" is appended as
		// the DO's last child.
		if(XMLDBHelper.existsNode(path))
			XMLDBHelper.update(path, value);
		else
		{
			Element duElement = getDU(value);
			XMLDBHelper.insertAsLast(doXpath, duElement);
		}
			
	}
	
	public void updateContent(int col, int row, String value)
	{
		// Both columns receive the same value, whichever one was edited.
		super.doSetContentAt(DATASET_DESC_COL, row, value);
		super.doSetContentAt(DATASET_DU_COL, row, value);
	}
	
	/**
	 * Parses each cache key back into numbers; for example, "4/2" gives column 4 and item index 1.
	 * Description and DU cells are copied into that item, and other columns are ignored.
	 */
	public void updatetoItem()
	{
		Iterator<?> iterator = content.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
			Object key = entry.getKey();
			String strKey = key.toString();
			int temp = strKey.indexOf("/");
			int col = Integer.parseInt(strKey.substring(0, temp));
			int row = Integer.parseInt(strKey.substring(temp + 1));
			// The heading row has no item.
			if(row-1>=0){
				FCDAEntry item = (FCDAEntry) items.get(row - 1);
				switch(col) {
				case DATASET_DESC_COL:
					item.setDesc(content.get(key).toString());
					break;
				case DATASET_DU_COL:
					item.setDu(content.get(key).toString());
					break;
				}
			}
		}
		// Clearing afterwards makes the next read fall through to the updated item.
		this.content.clear();
	}
	
	private Element getDU(String desc)
	{
		// Builds a DAI element named "dU" with one Val child holding the text.
		Element dai = DOM4JNodeHelper.createSCLNode("DAI");
		dai.addAttribute("name", "dU");
		Element val = dai.addElement("Val");
		val.addText(desc);
		return dai;
	}
}
