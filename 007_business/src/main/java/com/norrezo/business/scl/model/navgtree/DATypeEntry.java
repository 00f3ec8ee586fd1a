/*
 * Navigation tree node for one data type template; it only passes its arguments to TreeEntryImpl.
 */
package com.norrezo.business.scl.model.navgtree;

/**
 * 数据类型模板(LNodeType/DOType/DAType/EnumType)节点
 */
public class DATypeEntry extends TreeEntryImpl {

	private static final long serialVersionUID = 1L;

	public DATypeEntry(String name, String xpath, String icon, int priority) {
		super(name, xpath, icon, priority);
	}
}
