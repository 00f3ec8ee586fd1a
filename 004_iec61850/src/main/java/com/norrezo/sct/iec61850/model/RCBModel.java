/*
 * Supplies the report control block table over a ReportControlDAO: column layout, header texts,
 * widths and the editor for each cell. The constructor hands the DAO to the base class. init then
 * fills the inherited layout arrays, which must stay parallel by column index. readData adds the
 * data set names that the column-3 combo editor offers.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.business.scl.das.ReportControlDAO;
import com.norrezo.found.common.Constants;
import com.norrezo.sct.iec61850.table.NumberEditorCell;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.editors.KTableCellEditorCombo;
import de.kupzog.ktable.editors.KTableCellEditorText;

/**
 * 报告控制块内容数据模型。
 * 
 */
public class RCBModel extends ControlBlockModel {
    
	/**
	 * Data set names for the column-3 combo. readData fills it, so it is null until that has run.
	 */
	private String[] comb_dsItem;

	public RCBModel(ReportControlDAO rcbDao) {
		super(rcbDao);
		init();
	}

	private void init() {
		
		HEADER_COLUMN_COUNT = 1;
		COLUMN_COUNT = 9;
		INITIAL_COLUMN_WIDTH = 90;
		INITIAL_FIRST_COLUMN_WIDTH = 160;
		LNLIST_HEAD = new String[] { 
				Messages.getString("RCBModel.No."), 
				Messages.getString("RCBModel.name"), 
				Messages.getString("RCBModel.desc"),
				Messages.getString("RCBModel.dataset"),
				Messages.getString("RCBModel.rptid"), 
				Messages.getString("RCBModel.reversion"),
				Messages.getString("RCBModel.intgPd"),
				Messages.getString("RCBModel.buffered"), 
				Messages.getString("RCBModel.bufTime")
		};
		
		// Attribute names in column order, matching LNLIST_HEAD and isMust index by index;
		// reordering one array means reordering the others.
		GSE_ITEM = new String[] { "num", "name", "desc", "datSet", "rptID",
				"confRev", "intgPd", "buffered", "bufTime" }; 
		
		// Only column 2, the description, is optional; every other column is flagged as required.
		isMust = new boolean[] { true, true, false, true, true, true, true,true, true};
	}

	@Override
	protected void readData() {
		super.readData();
		comb_dsItem = ((ReportControlDAO)blockDao).getAvaiblDatSets();
	}
	
	@Override
	public int getInitialColumnWidth(int columnIndex) {

		// Column 0 is 40 wide, columns 1 and 3 get 90, 2 and 4 get 160, and 5 to 7 get 100; column
		// 8 falls back to the base class width.
		if (columnIndex == 0)
			return 40;
		else if (columnIndex == 1 || columnIndex == 3)
			return INITIAL_COLUMN_WIDTH;
		else if (columnIndex == 2 || columnIndex == 4)
			return INITIAL_FIRST_COLUMN_WIDTH;
		else if (columnIndex == 6 || columnIndex == 7|| columnIndex == 5)
			return 100;
		else
			return super.getInitialColumnWidth(columnIndex);
	}
	
	public KTableCellEditor doGetCellEditor(int col, int row) {
		// Fixed cells, and every cell in viewer mode, get no editor.
		if (isFixedCell(col, row)) {
			return null;
		} else if (Constants.IS_VIEWER) {
			return null;
		} 
		if (col == 3 && row > 0) {
			KTableCellEditorCombo comb = new KTableCellEditorCombo();
			comb.setItems(comb_dsItem);
			return comb;			
		} else if ((col == 1 || col == 2 || col == 4 || col == 5) && row > 0) {
			return new KTableCellEditorText();
		} else if (col == 6 || col == 8) {
			return new NumberEditorCell(); 
		} else if (col == 7 && row > 0) {
			KTableCellEditorCombo comb = new KTableCellEditorCombo();
			comb.setItems(new String[]{"true", "false"});
			return comb;	
		} else {
			return null;
		}		
	}
}
