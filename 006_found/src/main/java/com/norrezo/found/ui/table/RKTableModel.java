/*
 * Lays a TableConfig's column definitions across KTable columns, optionally behind a leading fixed
 * sequence column, and reads each cell from the row object through its column definition. Writes
 * go through doSetContentAt, which hands the value to the owning XOTable's saveCellValue instead
 * of keeping it here. The choice of editor and renderer depends on the column's editor name and
 * dictionary type, through isCheck and isCombo, which RTable and RCellModifier also use.
 */
package com.norrezo.found.ui.table;

import org.eclipse.swt.graphics.Image;

import com.norrezo.found.common.dict.DictManager;
import com.norrezo.found.common.util.ObjectUtil;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.model.IField;
import com.norrezo.found.ui.model.TableConfig;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.editors.KTableCellEditorCheckbox;
import de.kupzog.ktable.editors.KTableCellEditorCombo;
import de.kupzog.ktable.editors.KTableCellEditorText;

import org.dom4j.Element;

/**
 * 按TableConfig显示行数据的模型：每个列定义一列，表头为列标题，单元格为列定义取出的值；
 * 可编辑的列按编辑器类型给出文本、下拉或勾选编辑器，编辑后的值交给表格（XOTable）保存。
 * fromZero为false时第0列是序号列，列定义从第1列开始。
 */
public class RKTableModel extends DefaultKTableModel {

	private static final String EDITOR_COMBO = "combo";
	private static final String EDITOR_CHECK = "check";

	protected XOTable table;
	protected TableConfig config;
	private boolean fromZero = true;

	public RKTableModel(XOTable table, TableConfig config) {
		super();
		this.table = table;
		this.config = config;
	}

	/**
	 * true：列定义从第0列开始；false：第0列为序号列。
	 */
	public void setFromZero(boolean fromZero) {
		this.fromZero = fromZero;
		// The column offset changes which definition each column maps to, so cached widths are
		// dropped and read again.
		initialize();
	}

	private int offset() {
		return fromZero ? 0 : 1;
	}

	/** 表格第col列的列定义，序号列或越界时为null */
	public IField getField(int col) {
		// With the sequence column on, table column 1 maps to definition 0 and column 0 maps to
		// index -1.
		return config.getField(col - offset());
	}

	static boolean isCheck(IField field) {
		String editor = field.getEditor();
		return editor != null && (EDITOR_CHECK.equalsIgnoreCase(editor) || "checkbox".equalsIgnoreCase(editor));
	}

	static boolean isCombo(IField field) {
		// A column with a dictionary type counts as a combo whatever its editor name is.
		return field.getDictType() != null || EDITOR_COMBO.equalsIgnoreCase(field.getEditor());
	}

	public int doGetColumnCount() {
		return config.getFieldCount() + offset();
	}

	public int getFixedHeaderColumnCount() {
		return offset();
	}

	public int getInitialColumnWidth(int column) {
		IField field = getField(column);
		// The sequence column has no definition and gets a fixed 40; a definition without a
		// positive width falls back to the default.
		if (field == null)
			return 40;
		return field.getWidth() > 0 ? field.getWidth() : super.getInitialColumnWidth(column);
	}

	public Object doGetContentAt(int col, int row) {
		IField field = getField(col);
		if (row < getFixedHeaderRowCount()) {
			if (field == null)
				return col < offset() ? "序号" : "";
			return field.getTitle() == null ? "" : field.getTitle();
		}
		if (field == null)
			return col < offset() ? String.valueOf(row - getFixedHeaderRowCount() + 1) : "";
		Object data = getItem(row);
		if (data == null)
			return "";
		if (isCheck(field)) {
			Object v = getValue(data, field.getName());
			// Check columns return a Boolean, so a stored string such as "true" is converted, and
			// null becomes false through String.valueOf.
			return v instanceof Boolean ? v : Boolean.valueOf(String.valueOf(v));
		}
		Image img = field.getImageValue(data);
		if (img != null)
			return img;
		String text = field.getTextValue(data);
		return text == null ? "" : text;
	}

	private static Object getValue(Object data, String property) {
		if (data instanceof Element)
			return ((Element) data).attributeValue(property);
		return ObjectUtil.getProperty(data, property);
	}

	/**
	 * 编辑后的值写回行数据：下拉框的字典名称换成字典ID，经表格保存。
	 */
	public void doSetContentAt(int col, int row, Object value) {
		IField field = getField(col);
		Object data = getItem(row);
		if (field == null || data == null || row < getFixedHeaderRowCount())
			return;
		Object newValue = value;
		if (field.getDictType() != null && value != null) {
			// A dictionary name is swapped for its ID; when the lookup finds nothing or an empty
			// ID, the value is saved as given.
			String id = DictManager.getInstance().getIdByName(field.getDictType(), value.toString());
			if (id != null && id.length() > 0)
				newValue = id;
		}
		table.saveCellValue(data, field.getName(), newValue);
	}

	public KTableCellEditor doGetCellEditor(int col, int row) {
		// Header cells, the sequence column and a read-only table never get an editor.
		if (isFixedCell(col, row) || !config.isEditable())
			return null;
		IField field = getField(col);
		if (field == null || !field.isEditable())
			return null;
		if (isCheck(field))
			return new KTableCellEditorCheckbox();
		if (isCombo(field)) {
			KTableCellEditorCombo combo = new KTableCellEditorCombo();
			String[] items = field.getItems();
			combo.setItems(items == null ? new String[0] : items);
			return combo;
		}
		return new KTableCellEditorText();
	}

	public KTableCellRenderer doGetCellRenderer(int col, int row) {
		if (isFixedCell(col, row))
			return m_fixedRenderer;
		IField field = getField(col);
		if (field != null && isCheck(field)) {
			// The shared checkbox renderer also gets its row background set on every call.
			m_checkableRenderer.setBackground(UIConstants.getRowColor(row));
			return m_checkableRenderer;
		}
		return super.doGetCellRenderer(col, row);
	}

	/**
	 * 值写入行数据之后调用，子类在此把改动存到别处（数据库、SCD）。
	 */
	protected void saveCellValue(Object data, String property) {
	}
}
