/*
 * Moves the selected FCDA entry to the one-based row given at construction. Both rows are turned
 * into zero-based indices for ListUtil.moveTo, then the table and the XML node order are updated.
 */
package com.norrezo.sct.iec61850.datset;

import com.norrezo.found.common.util.ListUtil;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.xmldb.XMLDBHelper;

/**
 * FCDA条目移动到某行
 *
 */
public class MoveToFCDA extends FCDAHandler {

	private int newRow;
	
	public MoveToFCDA(DataSetTabPage tabPage, int newRow) {
		super(tabPage);
		this.newRow = newRow;
	}

	@Override
	public void execute() {
		int curRow = dataSetTable.getRowSelection()[0];
		String msg = ListUtil.moveTo(curRow - 1, newRow - 1, listFCDAEntry);
		if (msg != null) {
			DialogHelper.showWarning(msg);
			return;
		}
		dataSetTable.redraw();
		dataSetTable.setSelection(1, newRow, true);
		// XMLDBHelper.moveTo gets the one-based rows unchanged, unlike the list move above.
		XMLDBHelper.moveTo(fcdaDao.getFCDAXpath(datName), curRow, newRow);
	}

}
