/*
 * Log control block table model built on ControlBlockModel. init overwrites the inherited layout
 * fields with eleven columns, their header texts, the attribute name read for each column
 * (GSE_ITEM) and the isMust flags. Rows are dom4j Elements from LogDAO: columns 1 to 6 read
 * attributes of the block itself and columns 7 to 10 read its TrgOps child. readData adds the data
 * set names for the column 2 combo, and the lds array from the constructor fills the log name
 * combo. Deletions and additions go to the DAO.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.business.scl.das.LogDAO;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.table.CellEditorCCombo;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.editors.KTableCellEditorCombo;
import de.kupzog.ktable.editors.KTableCellEditorText;

import java.util.Arrays;

import org.dom4j.Element;

public class LogModel extends ControlBlockModel {
    /**
     * Data set names from LogDAO.getDsName, refreshed on every readData.
     */
    private String[] comb_dsItem;
    /**
     * Choices for the logName column editor, set once at construction.
     */
    private String[] lds = null;
    public LogModel(LogDAO logDao, String[] lds) {
        super(logDao);
        this.lds = lds;
        // Runs after super(logDao) has returned, so the values below are assigned after everything
        // the superclass constructor does.
        init();
    }

    private void init() {
        HEADER_COLUMN_COUNT = 1;
        COLUMN_COUNT = 11;
        INITIAL_COLUMN_WIDTH = 90;
        INITIAL_FIRST_COLUMN_WIDTH = 160;
        LNLIST_HEAD = new String[] {
                Messages.getString("LogModel.No."),//$NON-NLS-1$
                Messages.getString("LogModel.name"),//$NON-NLS-1$
                Messages.getString("LogModel.dataset"),//$NON-NLS-1$
                Messages.getString("LogModel.intgPd"),//$NON-NLS-1$
                Messages.getString("LogModel.logName"),//$NON-NLS-1$
                Messages.getString("LogModel.logEna"),//$NON-NLS-1$
                Messages.getString("LogModel.reasonCode"),//$NON-NLS-1$
                Messages.getString("LogModel.dchg"),//$NON-NLS-1$
                Messages.getString("LogModel.qchg"),//$NON-NLS-1$
                Messages.getString("LogModel.dupd"),//$NON-NLS-1$
                Messages.getString("LogModel.period") };//$NON-NLS-1$
        GSE_ITEM = new String[] {
                "num",//$NON-NLS-1$
                "name",//$NON-NLS-1$
                "datSet",//$NON-NLS-1$
                "intgPd",//$NON-NLS-1$
                "logName",//$NON-NLS-1$
                "logEna",//$NON-NLS-1$
                "reasonCode",//$NON-NLS-1$
                "dchg",//$NON-NLS-1$
                "qchg",//$NON-NLS-1$
                "dupd",//$NON-NLS-1$
                "period" };//$NON-NLS-1$
       // Columns 3 (intgPd) and 4 (logName) are the only ones left false.
       boolean[] zs = new boolean[11];
       zs[0] = true;zs[1] = true;zs[2] = true;zs[5] = true;
       zs[6] = true;zs[7] = true;zs[8] = true;zs[9] = true;
       zs[10] = true;
       isMust = zs;
    }

    @Override
    protected void readData() {
        // The superclass read runs first, then the data set names are fetched for the column 2
        // combo.
        super.readData();
        comb_dsItem = ((LogDAO) blockDao).getDsName();
    }

    @Override
    public Object doGetContentAt(int col, int row) {
        // Row 0 is the header, and cached edits in content take precedence over Element values.
        if (row == 0)
            return LNLIST_HEAD[col];
        String erg = (String) content.get(col + "/" + row);//$NON-NLS-1$
        if (erg != null)
            return erg;
        if (row >= 1 && row < items.size() + 1) {
            Element item = (Element) items.get(row - 1);
            if (col == 0)
                return row;
            // Columns 7 to 10 (dchg, qchg, dupd, period) live on the TrgOps child. For example,
            // column 8 reads TrgOps/@qchg, and a block without TrgOps shows empty cells in these
            // columns.
            if(col > 6){
                Element subItem = item.element("TrgOps");
                if(subItem != null){
                    // Both branches turn a missing attribute into an empty string; isMust only
                    // picks which call does it.
                    if (isMust[col])
                        return subItem.attributeValue(GSE_ITEM[col], "");
                    else return StringUtil.nullToEmpty(subItem.attributeValue(GSE_ITEM[col]));
                }else return "";
            }
            else if (isMust[col])
                return item.attributeValue(GSE_ITEM[col], "");//$NON-NLS-1$
            else return StringUtil.nullToEmpty(item.attributeValue(GSE_ITEM[col]));
        }
        return "";//$NON-NLS-1$
    }

    @Override
    public int getInitialColumnWidth(int column) {
        // Column 0 is 40 wide, columns 1 to 6 use INITIAL_COLUMN_WIDTH (90), and columns 7 to 10
        // take the superclass width.
        if (column == 0)
            return 40;
        if (column == 1 || column == 3 || column == 5)
            return INITIAL_COLUMN_WIDTH;
        if (column == 2 || column == 4 || column == 6)
            return INITIAL_COLUMN_WIDTH;
        return super.getInitialColumnWidth(column);
    }

    public KTableCellEditor doGetCellEditor(int col, int row) {
        // Fixed cells, row 0 and viewer mode get no editor. Columns 1 and 3 get text, column 2 the
        // data set combo, column 4 a CellEditorCCombo with the lds names, and any other data cell
        // a true/false combo.
        if (isFixedCell(col, row))
            return null;
       if (!Constants.IS_VIEWER) {
            if (col == 2 && row > 0) {
                KTableCellEditorCombo combo = new KTableCellEditorCombo();
                combo.setItems(comb_dsItem);
                return combo;
            } else if ((col == 1|| col == 3) && row > 0) {
                return new KTableCellEditorText();
            }
           else if (col == 4 && row > 0) {
               CellEditorCCombo combold = new CellEditorCCombo();
               combold.setItems(lds);
               return combold;
           }
           else if (row > 0) {
                KTableCellEditorCombo combo = new KTableCellEditorCombo();
                combo.setItems(new String[] { "true", "false" });
                return combo;
            }
       }
        return null;
    }

    public String[] getComb_dsItem() {
        return comb_dsItem;
    }

    /**
     * Sorts the given array in place, then deletes from the highest index down so that removing
     * one row does not shift rows still to be deleted. For example, rows {5, 2} become {2, 5} and
     * row 5 is deleted first.
     */
    public synchronized void deleteLogRow( int[] rows) {
        // An empty selection returns at once.
        if (rows.length == 0)return ;
        try {
            Arrays.sort(rows);
            for (int index = rows.length - 1; index >= 0; index--) {
                   int row = rows[index];
                ((LogDAO) blockDao).delete(row);
                deleteItem(row);
            }
        } catch (Exception e) {
            // A failure stops the loop and shows the error; rows already removed stay removed.
            MessageDialog.openError(null, Messages.getString("LNListModel.del.error"), e.toString());
        }
    }

    /**
     * Hands the new Log element to the DAO; this method does not touch items.
     */
    public void saveList(Element ele) {
        ((LogDAO) blockDao).addNew(ele);
    }
}
