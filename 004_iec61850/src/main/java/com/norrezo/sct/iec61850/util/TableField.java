/*
 * Column definition that only passes name, title and width through to FieldBase.
 */
package com.norrezo.sct.iec61850.util;

import com.norrezo.found.ui.model.FieldBase;

/**
 * 表格列：属性名、列标题和列宽。
 */
public class TableField extends FieldBase {

	public TableField(String name, String title, int width) {
		super(name, title, width);
	}
}
