/*
 * Navigation tree node for an enumeration type, adding nothing beyond TreeEntryImpl's name, XPath,
 * icon and priority.
 */
package com.norrezo.business.scl.model.navgtree;

/**
 * 枚举类型节点
 */
public class EnumEntry extends TreeEntryImpl {

	private static final long serialVersionUID = 1L;

	public EnumEntry(String name, String xpath, String icon, int priority) {
		super(name, xpath, icon, priority);
	}
}
