/*
 * RTable variant whose viewer uses RTCellModifier, so cell edits go through that modifier's
 * conversion, and through this table's checkCellValue and saveCellValue.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.found.ui.model.TableConfig;
import com.norrezo.found.ui.table.RTable;

import org.eclipse.swt.widgets.Composite;

public class RTTable extends RTable {

    public RTTable(Composite parent, TableConfig config) {
        super(parent, config);
    }

    public RTTable(Composite parent, TableConfig config, boolean check) {
        super(parent, config, check);
    }

    /**
     * Set the cell modifier.
     */
    protected void setCellModifier() {
        tbViewer.setCellModifier(new RTCellModifier(this));
    }

}
