/*
 * Supplies the sampled value control block table over an SMVControlDao, in the same way as the
 * report block model. init fills the inherited header, attribute-name and required-flag arrays,
 * which are parallel by column index. readData turns the DAO's data set list into the choices for
 * column 3. Editors depend on the column: a data set combo, free text, numeric cells for sample
 * rate and ASDU count, and a true/false combo for multicast.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.business.scl.das.SMVControlDao;
import com.norrezo.found.common.Constants;
import com.norrezo.sct.iec61850.table.NumberEditorCell;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.editors.KTableCellEditorCombo;
import de.kupzog.ktable.editors.KTableCellEditorText;

import java.util.List;

public class SMVModel extends ControlBlockModel {
	
	/**
	 * Data set choices for the column-3 combo; null until readData runs.
	 */
	private String[] comb_dsItem;

	public SMVModel(SMVControlDao smvDao) {
		super(smvDao);
		init();
	}

	private void init() {
		
		HEADER_COLUMN_COUNT = 1;
		COLUMN_COUNT = 9;
		INITIAL_COLUMN_WIDTH = 90;
		INITIAL_FIRST_COLUMN_WIDTH = 160;
		
		LNLIST_HEAD = new String[] { 
				Messages.getString("SMVModel.no"), 
				Messages.getString("SMVModel.name"), 
				Messages.getString("SMVModel.desc"),
				Messages.getString("SMVModel.dataset"),
				Messages.getString("SMVModel.sample.id"),
				Messages.getString("SMVModel.config.version"),
				Messages.getString("SMVModel.sample.frequence"), 
				Messages.getString("SMVModel.asdu.num"),
				Messages.getString("SMVModel.multicast")
		};
		
		// Attribute names in column order, so index 6 "smpRate" pairs with header 6, and so on for
		// the other columns.
		GSE_ITEM = new String[] { "num", "name", "desc", "datSet", "smvID",
				"confRev", "smpRate", "nofASDU", "multicast" }; 
		
		isMust = new boolean[] { true, true, false, true, true, true, true,
				true, true };
	}

	@Override
	protected void readData() {
		super.readData();
		List<String> datSets = ((SMVControlDao)blockDao).getDataSetList();
		// The list is copied into an array because the combo editor's setItems takes a String
		// array.
		comb_dsItem= datSets.toArray(new String[datSets.size()]);
	}
	
	@Override
	public int getInitialColumnWidth(int columnIndex) {

		// Column 0 is 40 wide, columns 1, 3 and 5 are 90, 2 and 4 are 160, and 6 and 7 are 120;
		// column 8 uses the base class default.
		if (columnIndex == 0)
			return 40;
		else if (columnIndex == 1 || columnIndex == 3 || columnIndex == 5)
			return INITIAL_COLUMN_WIDTH;
		else if (columnIndex == 2 || columnIndex == 4)
			return INITIAL_FIRST_COLUMN_WIDTH;
		else if (columnIndex == 6 || columnIndex == 7)
			return 120;
		else
			return super.getInitialColumnWidth(columnIndex);
	}

	public KTableCellEditor doGetCellEditor(int col, int row) {
		// In viewer mode, or on a fixed cell, no editor is returned.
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
		} else if (col == 6 || col == 7) {
			return new NumberEditorCell();
		} else if (col == 8 && row > 0) {
			KTableCellEditorCombo comb = new KTableCellEditorCombo();
			comb.setItems(new String[] { "true", "false" });
			return comb;
		} else {
			return null;
		}
	}
}
