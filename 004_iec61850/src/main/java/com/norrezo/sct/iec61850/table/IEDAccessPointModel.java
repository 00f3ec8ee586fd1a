/*
 * Table model listing every IED, sorted by its name-description string, with its access points
 * laid out in column pairs. Columns 0 to 2 are row number, IED name and description. From column 3
 * on, each odd column is a checkbox and the next even column holds the access-point name. All cell
 * values, including checkbox states set through doSetContentAt, live in a "col/row" keyed cache
 * that doGetContentAt fills lazily.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.business.scl.das.IEDDAO;
import com.norrezo.business.scl.util.DataSetUtility;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.table.DefaultKTableModel;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.editors.KTableCellEditorCheckbox2;
import de.kupzog.ktable.renderers.CheckableCellRenderer;
import de.kupzog.ktable.renderers.DefaultCellRenderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class IEDAccessPointModel extends DefaultKTableModel {
	
	private static final int INITIAL_COLUMN_WIDTH = 65;
	private Map<String, Object> cache = new HashMap<String, Object>();
	private List<String[]> items;
	/**
	 * Starts at 1, so with no IEDs the table has a single column. Otherwise it becomes the widest
	 * IED's column count.
	 */
	private int totalColumn = 1;
	private static final String heads[] = { "序号", "装置", "描述", "访问点" };
	public static final int COL_NO = 0;
	public static final int COL_IED = 1;
	public static final int COL_DESC = 2;
	public static final int COL_AP = 3;
	
	public IEDAccessPointModel() {
		initialize();
	}
	
	@Override
	public void initialize() {
		super.initialize();
		items = new ArrayList<String[]>();		
		IEDDAO iedDao = new IEDDAO();
		List<String> iedNames = iedDao.getAllNameDescs();
		Collections.sort(iedNames);
		for (String iedNameDesc : iedNames) {
			String iedName = DataSetUtility.getName(iedNameDesc);
			String iedDesc = DataSetUtility.getDesc(iedNameDesc);
			String[] aps = IEDDAO.getAPNames(iedName);
			// The row array holds the name, then the description, then the access points from
			// index 2 onward.
			String[] iedAps = new String[aps.length + 2];
			iedAps[0] = iedName;
			iedAps[1] = iedDesc;
			System.arraycopy(aps, 0, iedAps, 2, aps.length);
			items.add(iedAps);
			// Each access point needs a checkbox and a name column after the three fixed ones. For
			// example, 2 access points give 2*2+3 = 7 columns (0..6).
			int trueTotal = aps.length * 2 + 3;
			if (totalColumn < trueTotal) {
				totalColumn = trueTotal;
			}
		}
	}
	
	public KTableCellEditor doGetCellEditor(int col, int row) {
		// Cells past an IED's last access point hold "" instead of a Boolean, so they get no
		// checkbox editor.
		if (isApCheck(col) && row > 0 && doGetContentAt(col, row) instanceof Boolean) {
			final Rectangle imgBounds = CheckableCellRenderer.IMAGE_CHECKED.getBounds();
			final Point sensible = new Point(imgBounds.width, imgBounds.height);
			return new KTableCellEditorCheckbox2(sensible, 7, 48);
		}
		return null;
	}
	
	private boolean isApName(int col) {
		if (col > 2 && col % 2 == 0) {
			return true;
		}
		return false;
	}
	
	private boolean isApCheck(int col) {
		if (col > 2 && col % 2 == 1) {
			return true;
		}
		return false;
	}
	
	public KTableCellRenderer doGetCellRenderer(int col, int row) {
		if (isFixedCell(col, row)) {
			return m_fixedRenderer;
		} else {
			KTableCellRenderer renderer = isApCheck(col) ? m_checkableRenderer : m_textRenderer;
			((DefaultCellRenderer)renderer).setBackground(UIConstants.getRowColor(row));
			return renderer;
		}
	}
	
	@Override
	public int doGetColumnCount() {
		return totalColumn;
	}

	@Override
	public int getInitialColumnWidth(int col) {
		if (col == COL_NO) {
			return INITIAL_COLUMN_WIDTH - 5;
		} else if (col == COL_IED) {
			return INITIAL_COLUMN_WIDTH + 25;
		} else if (col == COL_DESC) {
			return INITIAL_COLUMN_WIDTH + 45;
		} else if (isApCheck(col)) {
			return INITIAL_COLUMN_WIDTH - 40;
		} else {
			return INITIAL_COLUMN_WIDTH;
		}
	}
	
	@Override
	public Object doGetContentAt(int col, int row) {
		String key = col + "/" + row;
        if(cache.containsKey(key)) {
        	return cache.get(key);
        }
        Object value = null;
		if (row == 0) {
			if (col == COL_NO) {
				value = heads[0];
			} else if (col == COL_IED) {
				value = heads[1];
			} else if (col == COL_DESC) {
				value = heads[2];
			} else {
				// Integer division sets the header suffix. For example, column 3 gives 3/2-1 = 0
				// and column 5 gives 1, so the checkbox column of the n-th pair carries n-1.
				value = heads[3] + Math.round(col / 2 - 1);
			}
		} else {
			String[] item = items.get(row - 1);
			if (col == COL_NO) {
				value = "" + row;
			} else if (col == COL_IED) {
				value = item[0];
			} else if (col == COL_DESC) {
				value = item[1];
			} else if (isApName(col)) {
				// Name column c reads item[c/2]. For example, column 4 reads item[2], the first
				// access point.
				int valueIndex = col / 2;
				value = valueIndex < item.length ? item[valueIndex] : "";
			} else {
				// Checkbox column c checks item[(c+1)/2], the name in its own pair. For example,
				// column 3 checks item[2]. It starts unchecked if that access point exists, else
				// it is "" (no checkbox).
				int valueIndex = (col + 1) / 2;
				value = valueIndex < item.length ? false : "";
			}
		}
		cache.put(key, value);
		return value;
	}
	
	@Override
	public Point doBelongsToCell(int col, int row) {
		if (row == 0 && isApName(col)) {
			// The header name cell merges into the checkbox cell to its left, so each pair shows
			// one header.
			return new Point(col - 1, row);
		}
		return super.doBelongsToCell(col, row);
	}

	@Override
	public int doGetRowCount() {
		return items.size() + 1;
	}
	
	@Override
	public void doSetContentAt(int col, int row, Object value) {
		// Only the cache is written; the items list is left as it was.
		cache.put(col + "/" + row, value);
	}

}
