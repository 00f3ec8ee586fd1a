/*
 * Read-only table comparing the current project with another SCD, with one CheckVersionInfo per
 * data row. Row 0 gives the headings, then each row shows its number, the location and the value
 * on each side. Cells are looked up first in the content cache keyed "col/row" and only then read
 * from the item, so a cached value hides later changes to that item.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.found.ui.table.DefaultKTableModel;
import com.norrezo.sct.iec61850.checker.CheckVersionInfo;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;

import java.util.ArrayList;

/**
 * 与其他工程比较结果表格模型
 * 
 */
public class CompareScdModel  extends DefaultKTableModel {

    private static final int HEADER_COLUMN_COUNT = 1;
    private static final int INITIAL_COLUMN_WIDTH = 300;
    private static final int INITIAL_WHEN_COLUMN_WIDTH = 250;
    public static String[] head = {"", "位置", "当前工程", "比较SCD"};

    private static int COLUMN_COUNT = head.length;

    public CompareScdModel() {
        super();
        items = new ArrayList<Object>();
    }
    
    @Override
    public KTableCellEditor doGetCellEditor(int col, int row) {
        if (row == 0) {
            return null;
        }
		if(col==0 || col==1 || col==2 || col==3){
			return null;
		}
		return null;
    }

	@Override
	public int getFixedHeaderColumnCount() {
		return HEADER_COLUMN_COUNT;
	}

	@Override
    public int getInitialColumnWidth(int column) {
        // Widths are 60 for the row number, 300 for the location and 250 for each compared value;
        // any other column index falls back to the base class.
        if (column == 0) {
            return 60;
        } else if (column == 1) {
            return INITIAL_COLUMN_WIDTH;
        } else if (column == 2 || column == 3) {
            return INITIAL_WHEN_COLUMN_WIDTH;
        }
        return super.getInitialColumnWidth(column);
    }

    public int doGetColumnCount() {
        return COLUMN_COUNT;
    }
    
    public KTableCellRenderer doGetCellRenderer(int col, int row) {
    	m_textRenderer.setAlignment(49);
    	return super.doGetCellRenderer(col, row);
    }

    @Override
	public Object doGetContentAt(int col, int row) {
        if (row == 0) {
            return head[col];
        } else {
            String erg = (String) content.get("" + col + "/" + row);
            if (null != erg) {
                return erg;
            }
            // With 3 items the valid data rows are 1 to 3, each reading items.get(row - 1); row 4
            // and beyond show empty text.
            if (row < 1 || row >= items.size() + 1) {
                return "";
            }
            CheckVersionInfo item = (CheckVersionInfo) items.get(row - 1);
            switch (col) {
                case 0:
                    return row;
                case 1:
                    return item.getXpath();
                case 2:
                    return item.getDiffStr1();
                case 3:
                    return item.getDiffStr2();
            }
            return "";
        }
    }
}
