/*
 * Backs a KTable that lists CheckDtInfo items under one header row, with columns for a checkbox, a
 * row number, type, repeated value, prefix and suffix. Data row r maps to items.get(r - 1);
 * doGetContentAt reads from the item and doSetContentAt writes edits straight back into it. The
 * select-all state lives in the check field. Setting it copies the same flag onto every item and
 * then redraws the table given to the constructor.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.table.DefaultKTableModel;
import com.norrezo.sct.iec61850.checker.CheckDtInfo;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.editors.KTableCellEditorCheckbox;
import de.kupzog.ktable.editors.KTableCellEditorText;
import de.kupzog.ktable.renderers.HeaderCheckRenderer;

import java.util.ArrayList;

/**
 * 数据类型一致性检查模型。
 */
public class DtCheckModel extends DefaultKTableModel {

	private static final int HEADER_COLUMN_COUNT = 1;
	private static final int INITIAL_COLUMN_WIDTH = 150;
	private static final int INITIAL_WHEN_COLUMN_WIDTH = 250;

	public static String[] head = { "", "序号", "类型", "重复值", "前缀", "后缀" };
	private static int COLUMN_COUNT = head.length;
	/**
	 * State of the select-all checkbox in header cell (0,0); it starts unchecked and is not
	 * updated when single rows are ticked.
	 */
	private boolean check = false;
	private DefaultKTable table;
	
	public DtCheckModel(DefaultKTable table) {
        super();
		this.items = new ArrayList<Object>();
        this.table = table;
    }

	public KTableCellEditor doGetCellEditor(int col, int row) {
		// Column 0 gets a checkbox editor in every row, including the header, so the select-all
		// box can be edited; only prefix (4) and suffix (5) take text, and every other cell
		// returns null and stays read-only.
		if (row >= 0 && col == 0) {
            return new KTableCellEditorCheckbox();
        } else if (row > 0 && (col == 4 || col == 5)) {
            return new KTableCellEditorText();
        }

        return null;
    }

    public int getFixedHeaderColumnCount() {
        return HEADER_COLUMN_COUNT;
    }

    @Override
    public int getInitialColumnWidth(int column) {
		// Columns 0 to 5 are all covered here, so the superclass width only applies to an index
		// outside the six columns.
		if (column == 0 || column == 1) {
            return 40;
        } else if (column == 2 || column == 5) {
            return INITIAL_COLUMN_WIDTH;
        } else if (column == 4 || column == 3) {
            return INITIAL_WHEN_COLUMN_WIDTH;
        } else {
            return super.getInitialColumnWidth(column);
        }
    }

    public int doGetColumnCount() {
        return COLUMN_COUNT;
    }

    @Override
    public KTableCellRenderer doGetCellRenderer(int col, int row) {
		m_textRenderer.setAlignment(49);
        if (col == 0 && row > 0) {
            return m_checkableRenderer;
        } else if (col == 0 && row == 0) {
			HeaderCheckRenderer check = new HeaderCheckRenderer(80);
			return check;
        } else {
            return super.doGetCellRenderer(col, row);
        }
    }

    @Override
    public Object doGetContentAt(int col, int row) {
		if (row == 0) {
            if(col == 0){
                return check;
            }else{
                return head[col];
            }
        }

		// A value in the content map under the key "col/row" overrides the item's own value for
		// that cell.
		String erg = (String) content.get(col + "/" + row);
        if (erg != null) {
            return erg;
		} else if (row >= 1 && row < items.size() + 1) {
            CheckDtInfo item = (CheckDtInfo) items.get(row - 1);
            switch (col) {
			case 0:
				return item.isCheck();
            case 1:
                // Column 1 shows the table row itself, so row 3 displays 3 and reads items.get(2).
                return row;
            case 2:
                return item.getType();
			case 3:
				return item.getVal();
            case 4:
                return item.getPre();
            case 5:
                return item.getLast();
            default:
                return "";
            }
        } else {
            return "";
        }

    }

    @Override
    public void doSetContentAt(int col, int row, Object value) {
        if (row == 0 && col == 0) {
			// The header value must be a Boolean; copying it to every item makes all rows follow
			// the select-all box.
			boolean temp = (Boolean) value;
            check = temp;
			for (int i = 0; i < items.size(); i++) {
				CheckDtInfo item = (CheckDtInfo) items.get(i);
                item.setCheck(check);
			}
            table.redraw();
            return;
        }
		// Table row r edits items.get(r - 1); columns other than 0, 4 and 5 are ignored.
		if (row - 1 >= 0) {
            CheckDtInfo item = (CheckDtInfo) items.get(row - 1);
            switch (col) {
			case 0:
                item.setCheck((Boolean) value);
                break;
            case 4:
                item.setPre((String)value);
                break;
            case 5:
                item.setLast((String)value);
                break;
            default:
                break;
            }
        }
    }
}
