/*
 * Holds one table's options and its ordered column definitions. Columns are appended with addField
 * and looked up by position or by property name. getFields returns an array copy, so callers
 * cannot change the internal list through it.
 */
package com.norrezo.found.ui.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格定义：表ID、列定义及表的选项（由UIConfig按表ID提供）。
 */
public class TableConfig {

	private String id;
	private String title;
	/** 首列是否为勾选列 */
	private boolean check;
	/** 是否可多选 */
	private boolean multiSelect = true;
	/** 是否可编辑 */
	private boolean editable = true;
	/** 行数据的类（表定义的rowClass），表格为空时用它新建行 */
	private Class<?> rowClass;
	/**
	 * Insertion order is the column order, and it defines the index that getField(int) uses.
	 */
	private List<IField> fields = new ArrayList<IField>();

	public TableConfig(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public boolean isMultiSelect() {
		return multiSelect;
	}

	public void setMultiSelect(boolean multiSelect) {
		this.multiSelect = multiSelect;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public Class<?> getRowClass() {
		return rowClass;
	}

	public void setRowClass(Class<?> rowClass) {
		this.rowClass = rowClass;
	}

	public IField[] getFields() {
		return fields.toArray(new IField[fields.size()]);
	}

	public void addField(IField field) {
		fields.add(field);
	}

	public int getFieldCount() {
		return fields.size();
	}

	/** 按列号取列定义，越界时返回null */
	public IField getField(int col) {
		// Out-of-range indices, including negative ones, give null instead of throwing.
		return (col >= 0 && col < fields.size()) ? fields.get(col) : null;
	}

	/** 按属性名取列定义，没有时返回null */
	public IField getField(String name) {
		for (IField f : fields) {
			// If names repeat, the first matching column wins; a null name matches nothing.
			if (name != null && name.equals(f.getName()))
				return f;
		}
		return null;
	}
}
