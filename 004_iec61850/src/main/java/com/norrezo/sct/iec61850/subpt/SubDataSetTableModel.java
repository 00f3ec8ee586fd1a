/*
 * Backs the data-set selection table: its rows come from the Element list passed in, and its
 * columns from the subDataSets configuration. doGetContentAt fills blank body cells with defaults:
 * ticked for the selection column and the YX description for the type column. That way checkInputs
 * and getSelectedDataSets can read those columns without blank checks. Both methods walk the items
 * in order, mapping item index i to table row i + fixedRow.
 */
package com.norrezo.sct.iec61850.subpt;

import com.norrezo.business.scl.enums.EnumPointType;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.sct.iec61850.model.ConfigKTableModel;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.editors.KTableCellEditorCombo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

/**
 * 
 * <p>
 * <strong/>标题：装置数据集Model</p>
 */
public class SubDataSetTableModel extends ConfigKTableModel {

    /** 选择 */
    private static final int COL_SEL = 1;
    /** 装置inst */
    private static final int COL_LD = 2;
    /** 数据集 */
    private static final int COL_DS = 3;
    /** 点表类型 */
    private static final int COL_TYPE = 5;

    /** 点表类型 */
    private String[] types = EnumPointType.getComboItems();
    /** 空单元格的默认值，键为“列/行” */
    private Map<String, Object> content = new HashMap<String, Object>();
	
	public SubDataSetTableModel(List<Element> items) {
		super("subDataSets");
		this.items = items;
	}

    @Override
	public KTableCellEditor doGetCellEditor(int col, int row) {
		// Equivalent to row >= fixedRow, so header rows never get an editor; the column is found
		// by its field property, not by COL_TYPE.
		if (row > fixedRow - 1) {
            if ("type".equals(fields[col].getProperty())) {
                KTableCellEditorCombo combo = new KTableCellEditorCombo();
                combo.setItems(types);
                return combo;
            }
        }
		return null;
    }
	
	@Override
	public Object doGetContentAt(int col, int row) {
	    Object v = super.doGetContentAt(col, row);
	    // Only an empty string is replaced; each default is also stored in content under a key
	    // such as "1/3" for column 1, row 3.
	    if (row > 0 && "".equals(v)) {
	        if (col == COL_SEL) {
                v = true;
            }
	        if (col == COL_TYPE) {
                v = EnumPointType.YX.getDesc();
            }
	        content.put(col + "/" + row, v);
	    }
        return v;
	}
	
	/**
	 * 校验是否已填写必要参数
	 * @return
	 */
	public String checkInputs() {
	    boolean selected;
	    String ldInst, datSet, type;
	    for (int i = 0; i < items.size(); i++) {
            int row = i + fixedRow;
	        // The cast relies on the selection column holding a Boolean, which the default above
	        // supplies for blank cells.
	        selected = (boolean) doGetContentAt(COL_SEL, row);
	        if (selected) {
	            ldInst = doGetContentAt(COL_LD, row).toString();
	            datSet = doGetContentAt(COL_DS, row).toString();
	            type = doGetContentAt(COL_TYPE, row).toString();
	            // The first selected row with an empty type ends the scan with a message naming
	            // ldInst/datSet; null is returned when no row fails.
	            if (StringUtil.isEmpty(type)) {
                    return "请为数据集[" + ldInst + "/" + datSet + "]设置点表类型！";
                }
	        }
	    }
	    return null;
	}
	
	/**
	 * 获取所有选择的数据集
	 * @return
	 */
	public List<String[]> getSelectedDataSets() {
	    List<String[]> ds = new ArrayList<String[]>();
	    boolean selected;
	    String ldInst, datSet, type;
	    for (int i = 0; i < items.size(); i++) {
            int row = i + fixedRow;
            selected = (boolean) doGetContentAt(COL_SEL, row);
            if (selected) {
                ldInst = doGetContentAt(COL_LD, row).toString();
                datSet = doGetContentAt(COL_DS, row).toString();
                type = doGetContentAt(COL_TYPE, row).toString();
                ds.add(new String[] {ldInst, datSet, type});
            }
        }
	    return ds;
	}
}
