/*
 * Cell editor kinds with configuration keys; isSame matches a key or constant name, ignoring case
 * and surrounding spaces, and null matches nothing.
 */
package com.norrezo.found.ui.enums;

/**
 * 单元格编辑器类型（表格列定义中editor属性的取值）。
 */
public enum EnumCellEditor {

	COMBO("combo"), CHECK("checkbox");

	private String key;

	EnumCellEditor(String key) {
		this.key = key;
	}

	/** editor属性是否表示本类型（与取值或枚举名比较，不分大小写） */
	public boolean isSame(String editor) {
		return editor != null && (key.equalsIgnoreCase(editor.trim()) || name().equalsIgnoreCase(editor.trim()));
	}
}
