/*
 * Path helper for SCL model nodes; it gives the same result as SCL.getLNXPath(Element).
 */
package com.norrezo.business.scl.model;

import org.dom4j.Element;

/**
 * SCL模型节点的路径工具。
 */
public class SCLModel {

	/** LN/LN0元素相对于LDevice的XPath */
	public static String getLnNodePath(Element ln) {
		return SCL.getLNXPath(ln);
	}
}
