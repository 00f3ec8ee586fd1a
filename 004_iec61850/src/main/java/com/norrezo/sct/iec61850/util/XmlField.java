/*
 * A table column read from a dom4j element: getValue gives the element's tag name for NAME, its
 * trimmed text for TEXT, and otherwise the attribute named by the column, or an empty string when
 * that attribute is absent.
 */
package com.norrezo.sct.iec61850.util;

import org.dom4j.Element;

/**
 * xml元素的属性。
 * 
 */
public class XmlField extends TableField {

	public static final String NAME = "@NodeName";
	public static final String TEXT = "@NodeText";

	public XmlField(String name, String title, int width) {
		super(name,title,width);
	}

	/**
	 * 获取属性的值。
	 * @param ele
	 * @return
	 */
	public String getValue(Element ele) {
		if(getName().equals(XmlField.NAME)) {
			return ele.getName();
		} else if(getName().equals(XmlField.TEXT)) {
			return ele.getTextTrim();
		} else {
			return ele.attributeValue(getName(), "");
		}
	}
	
}
