/*
 * Column definition that turns a row object into display text. getTextValue reads the value named
 * by name from a dom4j Element attribute, or otherwise from an object property through ObjectUtil.
 * When dictType is set, it maps the raw text to its dictionary name and falls back to the raw
 * text. getItems likewise falls back to the dictionary's names when no explicit items were set.
 */
package com.norrezo.found.ui.model;

import com.norrezo.found.common.dict.DictManager;
import com.norrezo.found.common.util.ObjectUtil;

import org.dom4j.Element;
import org.eclipse.swt.graphics.Image;

/**
 * 列定义的基础实现：文字值按name从Element属性或对象属性读取，有字典时显示字典名称。
 */
public class FieldBase implements IField {

	protected String name;
	protected String title;
	/**
	 * Width of a column made with the no-argument constructor.
	 */
	protected int width = 100;
	protected String dictType;
	protected String editor;
	protected boolean editable;
	protected String[] items;

	public FieldBase() {
	}

	public FieldBase(String title, int width) {
		this.title = title;
		this.width = width;
	}

	public FieldBase(String name, String title, int width) {
		this(title, width);
		this.name = name;
	}

	public String getTextValue(Object element) {
		// A missing row, name or value always gives an empty string, never null.
		if (element == null || name == null)
			return "";
		Object value;
		if (element instanceof Element) {
			value = ((Element) element).attributeValue(name);
		} else {
			value = ObjectUtil.getProperty(element, name);
		}
		if (value == null)
			return "";
		String text = value.toString();
		// Example: with dictType set and a raw value of 1, the dictionary name for id 1 is shown;
		// if the dictionary has no such entry, 1 itself is shown.
		if (dictType != null) {
			String dictName = DictManager.getInstance().getNameById(dictType, text);
			if (dictName != null)
				return dictName;
		}
		return text;
	}

	/** 属性值为图片时（如问题的级别图标）按图片显示 */
	public Image getImageValue(Object element) {
		// Element rows provide only attribute strings, so they never give an image.
		if (element == null || name == null || element instanceof Element)
			return null;
		Object value = ObjectUtil.getProperty(element, name);
		return value instanceof Image ? (Image) value : null;
	}

	/** 下拉候选项：有字典时取字典名称 */
	public String[] getItems() {
		// Explicit items take precedence. Otherwise the dictionary is queried on every call, with
		// nothing cached.
		if (items == null && dictType != null)
			return DictManager.getInstance().getDictNames(dictType);
		return items;
	}

	public void setItems(String[] items) {
		this.items = items;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public String getDictType() {
		return dictType;
	}

	public void setDictType(String dictType) {
		this.dictType = dictType;
	}

	public String getEditor() {
		return editor;
	}

	public void setEditor(String editor) {
		this.editor = editor;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/**
	 * The title also serves as the string form of the column.
	 */
	public String toString() {
		return title;
	}
}
