/*
 * Read-only comparison table over CheckVersionInfo items. Row 0 shows the fixed headings, and each
 * later row shows its number, the compared location and the two version strings. Any value already
 * in the content cache under the key "col/row" is returned before the item is consulted.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.found.ui.table.DefaultKTableModel;
import com.norrezo.sct.iec61850.checker.CheckVersionInfo;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;

import java.util.ArrayList;

/**
 * 比较版本信息表格模型
 * 
 */
public class CompareModel  extends DefaultKTableModel {

    private static final int HEADER_COLUMN_COUNT = 1;
    private static final int INITIAL_COLUMN_WIDTH = 300;
    private static final int INITIAL_WHEN_COLUMN_WIDTH = 250;
    public static String[] head = {"", "位置", "比较版本1", "比较版本2"};

    private static int COLUMN_COUNT = head.length;

    public CompareModel() {
        super();
        items = new ArrayList<Object>();
    }
    
	/**
	 * Every branch returns null, so no cell of this table can be edited.
	 */
	public KTableCellEditor doGetCellEditor(int col, int row) {
		if (row == 0) {//固定行返回null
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
    
    @Override
    public KTableCellRenderer doGetCellRenderer(int col, int row) {
    	m_textRenderer.setAlignment(49);
    	return super.doGetCellRenderer(col, row);
    }

    @Override
	public Object doGetContentAt(int col, int row) {
		if (row == 0) {//固定行返回标题
			return head[col];
		}else{
			String erg = (String) content.get("" + col + "/" + row);//取缓存值
			if (null != erg) { 
				return erg;
			} 
			// Data rows are shifted by one for the heading row: row 1 reads items.get(0), and row
			// items.size() is the last valid row, so anything past it shows empty text.
			if(row < 1 || row >= items.size() + 1){//若超出范围 返回空字符串
				return "";
			}
			CheckVersionInfo item = (CheckVersionInfo) items.get(row-1);
			switch (col) {//取各列字段值
			case 0:
				// Column 0 returns the table row number as an Integer rather than a String.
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
