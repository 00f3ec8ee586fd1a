/*
 * Table model for a device's point table, built from the subPoints configuration. Body cells of
 * the column whose property is "type" are edited with a combo of the EnumPointType items, and
 * every other cell has no editor.
 */
package com.norrezo.sct.iec61850.subpt;

import com.norrezo.business.scl.enums.EnumPointType;
import com.norrezo.sct.iec61850.model.ConfigKTableModel;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.editors.KTableCellEditorCombo;

/**
 * 
 * <p>
 * <strong>标题：</strong>装置点表表格模型<br>
 * </p>
 * <p>
 * <strong>描述：</strong><br>
 *    该类实现了IED装置点表表格的数据模型。<br>
 * </p>
 */
public class SubPointsTableModel extends ConfigKTableModel {
	
	/** 点表类型 */
    private String[] types = EnumPointType.getComboItems();

	public SubPointsTableModel() {
		super("subPoints");
	}

	/**
	 * 点表类型列提供下拉编辑器
	 */
	public KTableCellEditor doGetCellEditor(int col, int row) {
		if (row > fixedRow - 1) {
            if ("type".equals(fields[col].getProperty())) {
                KTableCellEditorCombo combo = new KTableCellEditorCombo();
                combo.setItems(types);
                return combo;
            }
        }
		return null;
    }

}
