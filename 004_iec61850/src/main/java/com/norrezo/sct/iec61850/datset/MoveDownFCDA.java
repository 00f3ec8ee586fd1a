/*
 * Moves the selected FCDA entry down one row. Table rows are one-based and listFCDAEntry is
 * zero-based, so row r is list index r-1. The move is logged to history, applied to the list,
 * shown in the table and selection, and then passed to fcdaDao.
 */
package com.norrezo.sct.iec61850.datset;

import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.business.scl.history.MarkInfo;
import com.norrezo.found.common.util.ListUtil;
import com.norrezo.found.ui.util.DialogHelper;

/**
 * FCDA条目下移。
 * 
 */
public class MoveDownFCDA extends FCDAHandler {
    public MoveDownFCDA(DataSetTabPage tabPage) {
        super(tabPage);
    }

    @Override
    public void execute() {
        int curRow = dataSetTable.getRowSelection()[0];
        // The last row cannot move down; with 5 entries, row 5 stops here, as does an empty list.
        if (curRow == listFCDAEntry.size() || listFCDAEntry.size() == 0) 
            return; 
        String ref = fcdaDao.getIedName() + fcdaDao.getLdInst() + "/LLN0$DataSet$" + datName + "/" + listFCDAEntry.get(curRow - 1).getLNDoName();   
        // History is marked before the list move, so it is recorded even when moveTo returns a
        // warning.
        HistoryManager.getInstance().markIedCfgChanged(MarkInfo.IedCfg.DataSet, 
                    MarkInfo.OperType.MOVE_DOWN, ref);
        String msg = ListUtil.moveTo(curRow - 1, curRow, listFCDAEntry);
        if (msg != null) {
            DialogHelper.showWarning(msg);
            return;
        }
        dataSetTable.redraw();
        dataSetTable.setSelection(1, (curRow + 1), true);
        fcdaDao.moveDown(datName, curRow); 
    }  
}
