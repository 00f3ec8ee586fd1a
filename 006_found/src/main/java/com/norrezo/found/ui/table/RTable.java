/*
 * Builds a JFace TableViewer from a TableConfig, with one SWT column per column definition in the
 * same order and the definition's name as the column property. Labels come from
 * FieldLabelProvider. Editing goes through an RCellModifier, which reads and writes rows by those
 * property names and calls back into checkCellValue and saveCellValue. createViewer has to run
 * before setCellModifier, because the modifier takes the viewer from getViewer in its constructor.
 * The input has to be an array or a collection, as ArrayContentProvider requires.
 */
package com.norrezo.found.ui.table;

import org.dom4j.Element;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

import com.norrezo.found.common.dict.DictManager;
import com.norrezo.found.common.util.ObjectUtil;
import com.norrezo.found.ui.model.IField;
import com.norrezo.found.ui.model.TableConfig;

/**
 * 按TableConfig构造的JFace表格（TableViewer）：列来自列定义，可编辑列配文本、下拉或勾选编辑器，
 * 编辑由setCellModifier设置的单元格修改器处理。check为true时每行前有勾选框。
 */
public class RTable implements XOTable {

	protected Composite parent;
	protected TableConfig config;
	protected TableViewer tbViewer;
	protected boolean check;

	public RTable(Composite parent, TableConfig config) {
		this(parent, config, false);
	}

	public RTable(Composite parent, TableConfig config, boolean check) {
		this.parent = parent;
		this.config = config;
		this.check = check;
		createViewer();
		setCellModifier();
	}

	private void createViewer() {
		int style = SWT.BORDER | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL
				| (config.isMultiSelect() ? SWT.MULTI : SWT.SINGLE) | (check ? SWT.CHECK : SWT.NONE);
		tbViewer = new TableViewer(parent, style);
		Table table = tbViewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		IField[] fields = config.getFields();
		String[] properties = new String[fields.length];
		CellEditor[] editors = new CellEditor[fields.length];
		for (int i = 0; i < fields.length; i++) {
			TableColumn column = new TableColumn(table, SWT.LEFT);
			column.setText(fields[i].getTitle() == null ? "" : fields[i].getTitle());
			column.setWidth(fields[i].getWidth());
			properties[i] = fields[i].getName();
			// A column whose editor slot is null cannot be edited in place.
			editors[i] = createCellEditor(table, fields[i]);
		}
		tbViewer.setColumnProperties(properties);
		tbViewer.setCellEditors(editors);
		tbViewer.setContentProvider(new ArrayContentProvider());
		tbViewer.setLabelProvider(new FieldLabelProvider());
	}

	private CellEditor createCellEditor(Table table, IField field) {
		// An editor is created only when both the table and the column are editable.
		if (!config.isEditable() || !field.isEditable())
			return null;
		if (RKTableModel.isCheck(field))
			return new CheckboxCellEditor(table);
		if (RKTableModel.isCombo(field)) {
			String[] items = field.getItems();
			// READ_ONLY keeps the user to the listed items; the editor's value is the chosen
			// index.
			return new ComboBoxCellEditor(table, items == null ? new String[0] : items, SWT.READ_ONLY);
		}
		return new TextCellEditor(table);
	}

	/**
	 * 设置单元格修改器，子类可换成自己的。
	 */
	protected void setCellModifier() {
		tbViewer.setCellModifier(new RCellModifier(this));
	}

	public TableViewer getViewer() {
		return tbViewer;
	}

	public TableConfig getConfig() {
		return config;
	}

	/**
	 * 检查新值：有候选项（下拉、字典）的列只接受候选项中的值。返回错误信息，合格时返回null。
	 */
	public String checkCellValue(Element data, String property, String newValue) {
		IField field = config.getField(property);
		if (field == null || newValue == null || !RKTableModel.isCombo(field))
			return null;
		String[] items = field.getItems();
		// A combo column with no items accepts any value.
		if (items == null || items.length == 0)
			return null;
		for (String item : items) {
			if (newValue.equals(item))
				return null;
		}
		// A value also passes if it equals one of the dictionary's stored IDs.
		if (field.getDictType() != null) {
			// 字典列存的是ID，显示的是名称
			String[] ids = DictManager.getInstance().getDictIds(field.getDictType());
			if (ids != null) {
				for (String id : ids) {
					if (newValue.equals(id))
						return null;
				}
			}
		}
		// E.g. value "X" in a column titled "Type" gives a warning naming both; the property name
		// is used when the title is null.
		return "“" + newValue + "”不是" + (field.getTitle() == null ? property : field.getTitle()) + "的可选值！";
	}

	/**
	 * 新值写入行数据（Element写属性，其他对象写bean属性）。
	 */
	public void saveCellValue(Object data, String property, Object value) {
		if (data instanceof Element)
			((Element) data).addAttribute(property, value == null ? null : value.toString());
		else
			ObjectUtil.setProperty(data, property, value);
	}

	public void setSelection(Object data) {
		if (tbViewer.getTable().isDisposed())
			return;
		// Calls made after the table is disposed return quietly; null clears the selection, and
		// true scrolls the selected row into view.
		tbViewer.setSelection(data == null ? StructuredSelection.EMPTY : new StructuredSelection(data), true);
	}

	/**
	 * 各列文字、图标取自列定义。
	 */
	class FieldLabelProvider extends LabelProvider implements ITableLabelProvider {

		public Image getColumnImage(Object element, int columnIndex) {
			// Column indices map straight to definition indices, because the columns were created
			// in the config's field order.
			IField field = config.getField(columnIndex);
			return field == null ? null : field.getImageValue(element);
		}

		public String getColumnText(Object element, int columnIndex) {
			IField field = config.getField(columnIndex);
			if (field == null)
				return "";
			String text = field.getTextValue(element);
			return text == null ? "" : text;
		}
	}
}
