/*
 * Grouping node for functions in the property view, offering only TreeEntryImpl's plain four-field
 * constructor.
 */
package com.norrezo.business.scl.model.navgtree;

/**
 * 属性视图中的“功能”分组节点
 */
public class FunctionLevelEntry extends TreeEntryImpl {

	private static final long serialVersionUID = 1L;

	public FunctionLevelEntry(String name, String xpath, String icon, int priority) {
		super(name, xpath, icon, priority);
	}
}
