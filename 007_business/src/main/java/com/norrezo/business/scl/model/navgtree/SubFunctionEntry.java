/*
 * Navigation node for a sub-function that differs from TreeEntryImpl only in type; pass a non-null
 * editorId to the five-argument constructor to get an editor input.
 */
package com.norrezo.business.scl.model.navgtree;

/**
 * 子功能节点
 */
public class SubFunctionEntry extends TreeEntryImpl {

	private static final long serialVersionUID = 1L;

	public SubFunctionEntry() {
	}

	public SubFunctionEntry(String name, String xpath, String icon, int priority) {
		super(name, xpath, icon, priority);
	}

	public SubFunctionEntry(String name, String xpath, String icon, int priority, String editorId) {
		super(name, xpath, icon, priority, editorId);
	}
}
