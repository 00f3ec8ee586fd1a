/*
 * Navigation tree node for one enumeration value, with all state and behaviour taken from
 * TreeEntryImpl.
 */
package com.norrezo.business.scl.model.navgtree;

/**
 * 枚举值节点
 */
public class EnumValEntry extends TreeEntryImpl {

	private static final long serialVersionUID = 1L;

	public EnumValEntry(String name, String xpath, String icon, int priority) {
		super(name, xpath, icon, priority);
	}
}
