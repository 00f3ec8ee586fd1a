/*
 * Contract for one table column: its property name, title and width, its dictionary and editor
 * settings, and how a row becomes cell text and an optional image.
 */
package com.norrezo.found.ui.model;

import org.eclipse.swt.graphics.Image;

/**
 * 表格列定义。name为数据的属性名（可为a.b路径，Element时为属性名），title为列标题。
 */
public interface IField {

	String getName();

	void setName(String name);

	String getTitle();

	int getWidth();

	/** 字典类型（DictManager的字典ID），无则null */
	String getDictType();

	/** 编辑器类型：text、combo、check等，无则null */
	String getEditor();

	boolean isEditable();

	/** 下拉编辑的候选项 */
	String[] getItems();

	/** 单元格文字 */
	String getTextValue(Object element);

	/** 单元格图标，无则null */
	Image getImageValue(Object element);
}
