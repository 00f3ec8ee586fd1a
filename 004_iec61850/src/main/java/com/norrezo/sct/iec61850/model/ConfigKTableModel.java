/*
 * Base for configurable communication tables whose columns come from a field description named by
 * cfg. The constructor reads that description, records the fixed header row and column counts, and
 * sorts the fields with the position comparator. Every cell lookup then indexes the fields array
 * by column number. Row data can be dom4j elements, object arrays or plain beans, and values are
 * read and written back through the matching path. Cell values are cached in the content map keyed
 * "col/row", and updateField rewrites the description after reordering.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.found.common.util.ObjectUtil;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.table.DefaultKTableModel;
import com.norrezo.found.ui.table.MyKTableCellEditorCheckbox;
import com.norrezo.sct.iec61850.table.ColumnType;
import com.norrezo.sct.iec61850.table.CommFieldReader;
import com.norrezo.sct.iec61850.table.FieldPosComparator;
import com.norrezo.sct.iec61850.table.FieldType;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.editors.KTableCellEditorText;
import de.kupzog.ktable.renderers.DefaultCellRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dom4j.Element;

/**
 * 通讯配置表格模型基类
 * 
 */
public abstract class ConfigKTableModel extends DefaultKTableModel {

	private static final String SEQ = "SeqNO";
	public static final String TEXT = "text";
	public static final String CHECK = "checkbox";
	private static final int defaultWidth = 60;
	protected String cfg;
	protected FieldType[] fields;
	protected int fixedColumn;
	protected int fixedRow;

	/**
	 * init reads the configuration named by cfg, so cfg must be assigned before it runs.
	 */
	public ConfigKTableModel(String cfg) {
		super();
		super.initialize();
		this.cfg = cfg;
		init();
	}

	protected void init() {
		ColumnType cols = CommFieldReader.readPropertyField(cfg);
		// Without a readable configuration, fields stays null and both fixed counts stay 0, so
		// doGetColumnCount then reports no columns.
		if (cols == null)
			return;
		List<FieldType> lstFields = cols.getField();
		fixedColumn = cols.getFixedHeaderColumnCount().intValue();
		fixedRow = cols.getFixedHeaderRowCount().intValue();
		fields = lstFields.toArray(new FieldType[lstFields.size()]);
		sortField();
	}

	public KTableCellEditor doGetCellEditor(int col, int row) {// edit单元格指定编辑器
		if (isFixedCell(col, row) || row == -1 || fields == null || fields.length == 0
				|| col > fields.length)
			return null;
		FieldType field = fields[col];
		// Header rows, hidden fields and non-editable fields get no editor; a field whose editor
		// is "checkbox" gets a checkbox, and every other field gets a text editor.
		if (row <= (fixedRow - 1) || !field.isVisible() || !field.isEditable())
			return null;
		String type = field.getEditor();
		if (CHECK.equals(type))
			return new MyKTableCellEditorCheckbox();
		return new KTableCellEditorText();
	}

	@Override
	public KTableCellRenderer doGetCellRenderer(int col, int row) {
		FieldType field = fields[col];
		KTableCellRenderer renderer = null;
		if (isFixedCell(col, row)) {
			renderer = m_fixedRenderer;
		} else {
			if (field.isEditable() && CHECK.equals(field.getEditor()))
				renderer = m_checkableRenderer;
			if (renderer == null)
				renderer = m_textRenderer;
		}
		((DefaultCellRenderer) renderer).setBackground(UIConstants.getRowColor(row));
		return renderer;
	}

	public int doGetColumnCount() {
		// Only visible fields count as columns, and columns index fields directly, so visible
		// fields must sit before hidden ones, which updateField arranges.
		int count = 0;
		if (fields == null)
			return count;
		for (FieldType filed : fields) {
			if (filed.isVisible())
				count++;
		}
		return count;
	}

	@Override
	public int doGetRowCount() {
		return items.size() + fixedRow;
	}

	public int getInitialColumnWidth(int column) {
		if (column >= fields.length)
			return defaultWidth;
		FieldType field = fields[column];
		int width = field.getWidth();
		// A configured width of -1 means the default of 60.
		return (width == -1) ? defaultWidth : width;
	}

	public int getFixedHeaderColumnCount() {
		return fixedColumn;
	}

	@Override
	public int getFixedHeaderRowCount() {
		return fixedRow;
	}

	@Override
	public Object doGetContentAt(int col, int row) {
		String pos = col + "/" + row;
		if (content.containsKey(pos))
			return content.get(pos);
		FieldType field = fields[col];
		Object v = null;
		if (row == 0) {// 固定行返回标题
			v = field.getDesc();
		} else {
			if (row > items.size())
				v = "";
			v = getValue(col, row);
		}
		content.put(pos, v);// 缓存取值
		return v;
	}

	private boolean hasSeqCol() {
		for (FieldType field : fields) {
			String fieldName = field.getProperty();
			if (SEQ.equals(fieldName))
				return true;
		}
		return false;
	}

	protected Object getValue(int col, int row) {
		FieldType field = fields[col];
		String fieldName = field.getProperty();
		// SeqNO cells are computed rather than stored: with one fixed row, table row 1 shows 1 and
		// row 5 shows 5.
		if (SEQ.equals(fieldName))
			return row - fixedRow + 1;
		Object rowData = items.get(row - fixedRow);
		if (rowData == null)
			return "";
		if (rowData instanceof Element) {
			Element element = (Element) rowData;
			return element.attributeValue(fieldName, "");
		} else if (rowData.getClass().isArray()) {
			Object[] array = (Object[]) rowData;
			// When a SeqNO field exists, the array has no slot for it, so the column index is
			// shifted down by one: column 3 reads array[2].
			int i = hasSeqCol() ? col - 1 : col;
			return i >= array.length ? "" : array[i];
		} else {
			// Beans are read by property name through ObjectUtil, and a null result shows as empty
			// text.
			Object v = ObjectUtil.getProperty(rowData, fieldName);
			return v == null ? "" : v;
		}
	}

	@Override
	public void doSetContentAt(int col, int row, Object value) {
		if (col < fixedColumn) // 固定列不可编辑
			return;
		if (row - fixedRow > items.size())
			return;
		// value must be non-null because equals is called on it; an unchanged value stops here, so
		// setValue is not called.
		if (value.equals(this.doGetContentAt(col, row))) {
			return;
		}
		super.doSetContentAt(col, row, value);
		setValue(col, row, value);
	}

	protected void setValue(int col, int row, Object value) {
		Object rowData = items.get(row - fixedRow);
		if (rowData == null)
			return;
		FieldType field = fields[col];
		String fieldName = field.getProperty();
		if (rowData instanceof Element) {
			Element element = (Element) rowData;
			// An element row receives the value as an attribute named after the field's property,
			// which adds the attribute or replaces an existing one.
			element.addAttribute(fieldName, value.toString());
		} else if (rowData.getClass().isArray()) {
			Object[] array = (Object[]) rowData;
			array[hasSeqCol() ? col - 1 : col] = value.toString();
		} else {
			ObjectUtil.setProperty(rowData, fieldName, value);
		}
	}

	public FieldType[] getFields() {
		return this.fields;
	}

	/**
	 * Visible fields keep their relative order and move ahead of hidden ones. The new order is
	 * then written back to the configuration together with the fixed counts.
	 */
	public void updateField() {
		List<FieldType> lstVisible = new ArrayList<FieldType>();
		List<FieldType> lstInvisible = new ArrayList<FieldType>();
		List<FieldType> lst = new ArrayList<FieldType>();
		for (FieldType field : fields) {
			if (field.isVisible())
				lstVisible.add(field);
			else
				lstInvisible.add(field);
		}
		lst.addAll(lstVisible);
		lst.addAll(lstInvisible);
		this.fields = lst.toArray(new FieldType[lst.size()]);
		updateCfgFile();
	}

	protected void updateCfgFile() {
		List<FieldType> lstFiled = Arrays.asList(fields);
		CommFieldReader.updatePropertyField(lstFiled, cfg, fixedColumn, fixedRow);
	}

	private void sortField() {
		Arrays.sort(fields, new FieldPosComparator());
	}
}
