/*
 * Specializes ControlBlockModel for GSE control blocks; init overwrites the inherited layout
 * fields right after the superclass constructor. Row data comes from the GSEDAO. readData also
 * loads the dataset names, which the dataset column offers in a combo editor. Deleting rows
 * removes each one from both the DAO and the model.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.business.scl.das.GSEDAO;
import com.norrezo.found.common.Constants;
import com.norrezo.found.ui.dialog.MessageDialog;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.editors.KTableCellEditorCombo;
import de.kupzog.ktable.editors.KTableCellEditorText;

import java.util.Arrays;

import org.dom4j.Element;

/**
 * IED GSE控制块输出链接表格模型。
 */
public class GSEModel extends ControlBlockModel {

	private String[] comb_dsItem;

	public GSEModel(GSEDAO gseDao) {
		super(gseDao);
		init();
	}

	private void init() {
		// Seven columns with one fixed header column; GSE_ITEM gives the attribute name for each
		// column and isMust holds one flag per column, in the same order as the headings.
		HEADER_COLUMN_COUNT = 1;
		COLUMN_COUNT = 7;
		INITIAL_COLUMN_WIDTH = 90;
		INITIAL_FIRST_COLUMN_WIDTH = 160;

		LNLIST_HEAD = new String[] {Messages.getString("GSEModel.No."),Messages.getString("GSEModel.name"),
				Messages.getString("GSEModel.desc"), Messages.getString("GSEModel.reversion"), Messages.getString("GSEModel.appid"),Messages.getString("GSEModel.type"),Messages.getString("GSEModel.dataset") };

		GSE_ITEM = new String[] { "num", "name", "desc", "confRev", "appID", "type", "datSet" };

		isMust = new boolean[] { true, true, false, false , true ,true,true};
	}

	@Override
	protected void readData() {
		super.readData();
		// The combo choices are refreshed each time data is read.
		this.comb_dsItem = ((GSEDAO) blockDao).getDsName();
	}

	@Override
	public int getInitialColumnWidth(int column) {
		if (column == 0) {
			return 40;
		}
		if (column == 1 || column == 3||column == 5) {
			return INITIAL_COLUMN_WIDTH;
		} else if (column == 2 || column == 4 ||column == 6){
			return INITIAL_FIRST_COLUMN_WIDTH;
		}else{
			return super.getInitialColumnWidth(column);
		}
	}
	
	public KTableCellEditor doGetCellEditor(int col, int row) {
		if (isFixedCell(col, row)) {
			return null;
		}
		if(Constants.IS_VIEWER){
			return null;
		}
		// Column 6 offers the dataset names, column 5 is read-only, and every other data column
		// gets a text editor.
		if (col == 6 && row > 0) {
            KTableCellEditorCombo combo = new KTableCellEditorCombo();
            combo.setItems(comb_dsItem);
            return combo;
        } else if (col != 5) {
            return new KTableCellEditorText();
        }
		return null;
	}

	public String[] getComb_dsItem() {
		return comb_dsItem;
	}

	public synchronized void deleteGSERow(int[] rows) {
		if (rows.length == 0)
			return;
		
		try {
			// The rows are sorted ascending and walked from the end, so deleting a higher row
			// never shifts a lower row still waiting to be deleted. Example: {5, 2, 3} deletes 5,
			// then 3, then 2. The caller's array is sorted in place.
			Arrays.sort(rows);
			for (int index = rows.length - 1; index >= 0; index--) {
				final int row = rows[index];
				((GSEDAO) blockDao).delete(row);
				deleteItem(row);
			}
		} catch (Exception e) {
			// The first failure stops the loop and shows an error; rows already deleted stay
			// deleted.
			MessageDialog.openError(null, Messages.getString("LNListModel.del.error"), e.toString());
		}
	}
	
	/**
	 * 保存GOOSE控制块表格的当前行数据
	 * @param ele
	 */
	public void saveList(Element ele) {
		((GSEDAO) blockDao).addNew(ele);
	}
}
