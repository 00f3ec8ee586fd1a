/*
 * Navigation tree node for a data object; it only passes its arguments to TreeEntryImpl.
 */
package com.norrezo.business.scl.model.navgtree;

/**
 * 数据对象节点，提示为其类型
 */
public class DOEntry extends TreeEntryImpl {

	private static final long serialVersionUID = 1L;

	public DOEntry(String name) {
		super(name);
	}

	public DOEntry(String name, String xpath, String icon, int priority) {
		super(name, xpath, icon, priority);
	}
}
