/*
 * Problem list table. It uses ProblemTableModel inside a DefaultKTable. It adds a copy action that
 * puts the selected problems on the clipboard, one per line. Double-clicking the desc column opens
 * a dialog with the problem's detail info. For export, the icon field is replaced by a renamed
 * copy.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.business.scl.check.Problem;
import com.norrezo.found.common.util.ObjectUtil;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.model.IField;
import com.norrezo.found.ui.model.TableConfig;
import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.table.RKTable;
import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.sct.iec61850.dialog.ProblemDescDialog;

import de.kupzog.ktable.KTableCellDoubleClickListener;

import java.util.List;

import org.eclipse.swt.widgets.Composite;

public class ProblemTable extends RKTable {

    public ProblemTable(Composite parent, TableConfig config) {
        super(parent, config);
    }

    protected void initUI() {
        // initUI is called by the base class; it must set tablemodel before table, because the
        // table is built from it.
        tablemodel = new ProblemTableModel(this, config);
        table = new DefaultKTable(parent, tablemodel);
    }
    
    protected void initOthers() {
    	super.initOthers();
    	actions.add(new CopyAction("复制"));
    	getField("desc");
    	table.addCellDoubleClickListener(new KTableCellDoubleClickListener() {
			public void fixedCellDoubleClicked(int col, int row, int statemask) {
				
			}
			public void cellDoubleClicked(int col, int row, int statemask) {
				// getField(col) maps the clicked column to its field, so only the desc column
				// reacts.
				if ("desc".equals(getField(col).getName())) {
					Problem p = (Problem)getSelection();
					// The detail dialog opens only when the selected problem has non-empty detail
					// info; otherwise the double-click does nothing.
					if (p.getDetailInfo() != null && p.getDetailInfo().length() > 0) {
						ProblemDescDialog d = new ProblemDescDialog(parent.getShell(), "问题详细列表", p.getDetailInfo().toString());
						d.open();
					}
				}
			}
		});
    }
    
    protected IField[] getExportFields() {
		IField[] fields = getFields();
		IField[] expFields = new IField[fields.length];
		for (int i = 0; i < fields.length; i++) {
			// The icon column is exported as the "level.desc" property. The field is duplicated
			// first, so renaming it leaves the field used by the live table unchanged.
			if ("icon".equals(fields[i].getName())) {
				IField f = (IField)ObjectUtil.duplicate(fields[i]);
				f.setName("level.desc");
				expFields[i] = f;
			} else {
				expFields[i] = fields[i];
			}
		}
		return expFields;
	}
    
    class CopyAction extends MenuAction {
		
		public CopyAction(String text) {
			super(text);
		}

    	public void run() {
    		// Each selected problem's toString becomes one line. With no selection, an empty
    		// string is copied.
    		List<Object> items = getSelections();
			StringBuilder sb = new StringBuilder();
			for (Object item : items) {
				Problem p = (Problem)item;
			    sb.append(p.toString()).append("\n");
			}
			SwtUtil.copyToClipBoard(sb.toString());
    	}
    	
    }
}
