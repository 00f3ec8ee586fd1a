/*
 * Navigation node for a substation; the editorId constructor gives it an editor input whose name
 * and XPath equal the node's own.
 */
package com.norrezo.business.scl.model.navgtree;

/**
 * 变电站节点
 */
public class SubstationEntry extends TreeEntryImpl {

	private static final long serialVersionUID = 1L;

	public SubstationEntry() {
	}

	public SubstationEntry(String name, String xpath, String icon, int priority) {
		super(name, xpath, icon, priority);
	}

	public SubstationEntry(String name, String xpath, String icon, int priority, String editorId) {
		super(name, xpath, icon, priority, editorId);
	}
}
