/*
 * Moves the selected FCDA entry up one row by moving list index r-1 to r-2, where r is the
 * one-based table row. It records the move in history, updates the list, the selection and the
 * table, then calls fcdaDao.moveUp with the one-based row.
 */
package com.norrezo.sct.iec61850.datset;

import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.business.scl.history.MarkInfo;
import com.norrezo.found.common.util.ListUtil;
import com.norrezo.found.ui.util.DialogHelper;

/**
 * FCDA条目上移。
 * 
 */
public class MoveUpFCDA extends FCDAHandler {
    public MoveUpFCDA(DataSetTabPage tabPage) {
        super(tabPage);
    }

    @Override
    public void execute() {
        int[] selectRow = dataSetTable.getRowSelection();
        int curRow = selectRow[0];
        // Row 1 is the top entry and cannot go up; row 0 or less is refused too.
        if (curRow <= 1) 
            return; 
        String ref = fcdaDao.getIedName() + fcdaDao.getLdInst() + "/LLN0$DataSet$" + datName + "/" + listFCDAEntry.get(curRow - 1).getLNDoName();   
        // Logged before moveTo, so a move that moveTo rejects with a warning is still recorded.
        HistoryManager.getInstance().markIedCfgChanged(MarkInfo.IedCfg.DataSet, 
                    MarkInfo.OperType.MOVE_UP, ref);        
        String msg = ListUtil.moveTo(curRow - 1, curRow - 2, listFCDAEntry);
        if (msg != null) {
            DialogHelper.showWarning(msg);
            return;
        }
        dataSetTable.setSelection(1, curRow - 1, true);
        dataSetTable.redraw();
        fcdaDao.moveUp(datName, curRow); 
    }  
    
}
