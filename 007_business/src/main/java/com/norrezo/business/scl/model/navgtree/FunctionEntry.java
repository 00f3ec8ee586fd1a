/*
 * Navigation tree node for a function; the five-argument constructor also builds an editor input
 * when editorId is non-null.
 */
package com.norrezo.business.scl.model.navgtree;

/**
 * 功能节点
 */
public class FunctionEntry extends TreeEntryImpl {

	private static final long serialVersionUID = 1L;

	public FunctionEntry() {
	}

	public FunctionEntry(String name, String xpath, String icon, int priority) {
		super(name, xpath, icon, priority);
	}

	public FunctionEntry(String name, String xpath, String icon, int priority, String editorId) {
		super(name, xpath, icon, priority, editorId);
	}
}
