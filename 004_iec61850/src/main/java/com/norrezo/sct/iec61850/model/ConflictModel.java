/*
 * Conflict table with one string item per data row, shown twice in the ICD and SCD domain columns,
 * followed by three checkbox columns and a prefix text column. Row 0 shows localized headings.
 * Checkbox cells start unchecked and the prefix starts empty unless the content cache already
 * holds an edited value. The prefix column gets a text editor only while the column-5 checkbox of
 * that row is set.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.table.DefaultKTableModel;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.editors.KTableCellEditorCheckbox;
import de.kupzog.ktable.editors.KTableCellEditorText;
import de.kupzog.ktable.renderers.CheckableCellRenderer;
import de.kupzog.ktable.renderers.DefaultCellRenderer;

/**
 * 冲突处理表格模型
 * 
 */
public class ConflictModel extends DefaultKTableModel {

	private CheckableCellRenderer m_CheckableRenderer = new CheckableCellRenderer(96);

	private String[] head = { Messages.getString("ConflictModel.No."), Messages.getString("ConflictModel.icdfile.domain"), Messages.getString("ConflictModel.scdfile.domain"),
			Messages.getString("ConflictModel.icd.replace.scd"), Messages.getString("ConflictModel.ignore.icd"), Messages.getString("ConflictModel.add.prefix"), Messages.getString("ConflictModel.prefix") };

	private final int HEADER_COLUMN_COUNT = 1;
	private final int COLUMN_COUNT = head.length;

	@Override
	public KTableCellRenderer doGetCellRenderer(int col, int row) {
		if (isFixedCell(col, row)) {
			return m_fixedRenderer;
		}
		KTableCellRenderer renderer = null;
		// Columns 3 to 5 are drawn as checkboxes and all others as text, each with the background
		// colour for its row.
		switch (col) {
		case 3:
		case 4:
		case 5:
			renderer = m_CheckableRenderer;
			break;
		default:
			renderer = m_textRenderer;
		}
		((DefaultCellRenderer) renderer).setBackground(UIConstants.getRowColor(row));// 指定单元格渲染器的背景色
		return renderer;
	}

	@Override
	public KTableCellEditor doGetCellEditor(int col, int row) {// edit单元格指定编辑器
		if (row == -1)
			return null;
		String type = "";
		switch (col) {
		case 3:
		case 4:
		case 5:
			if (row != 0)// 固定行返回null
				type = "checkbox";
			break;
		case 6:
			// Reads the column-5 checkbox of the same row as a Boolean; while it is false the
			// prefix cell has no editor.
			boolean flag = (Boolean) this.getContentAt(5, row);
			if (flag)
				type = "text";
			break;
		default:
			type = "";
		}
		if ("checkbox".equals(type)) {
			return new KTableCellEditorCheckbox();
		} else if ("text".equals(type)) {
			return new KTableCellEditorText();
		}
		return null;
	}

	@Override
	public int getFixedHeaderColumnCount() {// 固定列数量
		return HEADER_COLUMN_COUNT;
	}

	@Override
	public int getInitialColumnWidth(int column) {// 指定列宽度
		if (column == 0)
			return 40;
		else if (column == 1 || column == 2)
			return 140;
		else
			return 80;
	}

	@Override
	public int doGetColumnCount() {
		return COLUMN_COUNT;
	}

	@Override
	public Object doGetContentAt(int col, int row) {
		if (row == 0) {// 固定行返回标题
			return head[col];
		}
		Object erg = content.get("" + col + "/" + row);// 取缓存值
		if (null != erg)
			return erg;
		// Row 1 maps to items.get(0), and rows past items.size() show empty text.
		if (row < 1 || row >= items.size() + 1)// 若超出范围 返回空字符串
			return "";
		return getValue(col, row);
	}

	private Object getValue(int col, int row) {
		Object id = items.get(row - 1);
		switch (col) {
		case 0:
			return row;
		case 1:
			// Items must be Strings, and the same text appears in both domain columns.
			return (String) id;
		case 2:
			return (String) id;
		case 3:
			return false;
		case 4:
			return false;
		case 5:
			return false;
		case 6:
			return "";
		}
		return "";
	}

	@Override
	public void doSetContentAt(int col, int row, Object value) {
		super.doSetContentAt(col, row, value);
	}

	@Override
	public int doGetRowCount() {// 返回表格行数
		// One extra row holds the headings.
		return items.size() + 1;
	}

	@Override
	public String getTooltipAt(int col, int row) {
		return "右键菜单可查看比较详情";
	}
}
