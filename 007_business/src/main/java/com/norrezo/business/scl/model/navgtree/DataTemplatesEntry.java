/*
 * Root node of the data type templates branch; it only calls the TreeEntryImpl constructor.
 */
package com.norrezo.business.scl.model.navgtree;

/**
 * 数据类型模板根节点
 */
public class DataTemplatesEntry extends TreeEntryImpl {

	private static final long serialVersionUID = 1L;

	public DataTemplatesEntry(String name, String xpath, String icon, int priority) {
		super(name, xpath, icon, priority);
	}
}
