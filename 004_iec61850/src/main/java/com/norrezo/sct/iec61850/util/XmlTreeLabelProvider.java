/*
 * Supplies table labels for a tree of XML elements; column i takes its text from the field at
 * index i, and no column has an image.
 */
package com.norrezo.sct.iec61850.util;

import org.dom4j.Element;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * xml元素树表的标签：第i列显示第i个XmlField取出的值。
 */
public class XmlTreeLabelProvider extends LabelProvider implements ITableLabelProvider {

	private XmlField[] fields;

	public XmlTreeLabelProvider(XmlField[] fields) {
		this.fields = fields;
	}

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	public String getColumnText(Object element, int columnIndex) {
		// Rows that are not elements, and column indexes outside the field array, show empty text.
		if (!(element instanceof Element) || columnIndex < 0 || columnIndex >= fields.length)
			return "";
		return fields[columnIndex].getValue((Element) element);
	}
}
