/*
 * Table model for the IEDs of the current sampled value control block. Row 0 is the header, and
 * each later row shows its 1-based position and an IED name from items. Only column 1 can be
 * edited, through a combo of all IED names. An edit is cached in content and written through the
 * DAO: it adds an IED when the old cell was empty and updates the name otherwise.
 */
package com.norrezo.sct.iec61850.smv;

import com.norrezo.business.scl.das.IEDDAO;
import com.norrezo.business.scl.das.SMVControlDao;
import com.norrezo.found.ui.table.DefaultKTableModel;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.editors.KTableCellEditorCombo;

import java.util.List;

/**
 * 采样值控制块内带IED面板模型
 */
public class SampLingModel extends DefaultKTableModel {

	private static final int HEADER_COLUMN_COUNT = 1;
	public static final String[] LNLIST_HEAD = { Messages
			.getString("SampLingModel.order"), "IED" }; //$NON-NLS-1$ //$NON-NLS-2$

	private static final int COLUMN_COUNT = 2;

	private static final int NUM_COLUMN = 0;//列号
	
	private static final int NUM_WIDTH = 80; //列宽
	
	private static final int DATASET_WIDTH = 180;//列宽

	private String[] allIEDNames;

	private SampLingTabPage sampLingTabPage;
	
	private SMVControlDao smvDao; 

	public SampLingModel(SampLingTabPage sampLingTabPage) {
		this.sampLingTabPage = sampLingTabPage;
		this.smvDao =  sampLingTabPage.smvDao;		
		List<String> listNames = IEDDAO.getIEDNames();
		allIEDNames = listNames.toArray(new String[listNames.size()]);
	}

	public KTableCellRenderer doGetCellRenderer(int col, int row) {
		if (isFixedCell(col, row)) {
			return m_fixedRenderer;
		}
		return super.doGetCellRenderer(col, row);
	}

	public Object doGetContentAt(int col, int row) {
		if (row == 0)
			return LNLIST_HEAD[col];
		// Edited cells are cached under a col/row key, for example 1/3, and take precedence over
		// items.
		String erg = (String) content.get(col + "/" + row);
		if (erg != null) {
			return erg;
		}
		if (row >= 1 && row < items.size()+1) {
			String item = (String) items.get(row - 1);
			switch (col) {
			case NUM_COLUMN:
				// This returns the row number as an Integer, not a String. doSetContentAt casts
				// the old value to String, which works only because doGetCellEditor gives no
				// editor for this column.
				return row;
			case 1:
				return item;
			default:
				return "";
			}
		}
		return "";
	}

	public void doSetContentAt(int col, int row, Object value) {
		String oldVal = (String) doGetContentAt(col, row);
		String newVal = value.toString();
		if (oldVal.equals(newVal)) {
			return;
		}
		int currentRow = sampLingTabPage.getCurrentRow();
		content.put(col + "/" + row, value);
		// An empty old value means the row had no IED yet, so the DAO adds one. Otherwise the DAO
		// replaces the name at this row of the block selected on the page.
		if (oldVal.equals("")) {
			smvDao.addIedName(currentRow, newVal);
		} else {
			smvDao.updateIEDName(currentRow, row, newVal);
		}
        items.set(row-1, newVal);
	}

	public int doGetRowCount() {
		return items.size() + 1;
	}

	public int doGetColumnCount() {
		return COLUMN_COUNT;
	}

	public int getInitialColumnWidth(int column) {
		if (column == NUM_COLUMN) {
			return NUM_WIDTH;
		} else {
			return DATASET_WIDTH;
		}
	}

	public KTableCellEditor doGetCellEditor(int col, int row) {
		if (col < getFixedColumnCount() || row < getFixedRowCount())
			return null;				
		if (col == 1) {
			KTableCellEditorCombo e = new KTableCellEditorCombo();
			e.setItems(allIEDNames);
			return e;
		}
		return null;
	}
	
	public int getFixedHeaderColumnCount() {
		return HEADER_COLUMN_COUNT;
	}
}
