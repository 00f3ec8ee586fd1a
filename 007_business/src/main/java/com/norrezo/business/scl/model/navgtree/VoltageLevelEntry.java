/*
 * Navigation node for a voltage level; the editorId constructor attaches an editor input with the
 * node's name and XPath, and the other constructors attach none.
 */
package com.norrezo.business.scl.model.navgtree;

/**
 * 电压等级节点
 */
public class VoltageLevelEntry extends TreeEntryImpl {

	private static final long serialVersionUID = 1L;

	public VoltageLevelEntry() {
	}

	public VoltageLevelEntry(String name, String xpath, String icon, int priority) {
		super(name, xpath, icon, priority);
	}

	public VoltageLevelEntry(String name, String xpath, String icon, int priority, String editorId) {
		super(name, xpath, icon, priority, editorId);
	}
}
