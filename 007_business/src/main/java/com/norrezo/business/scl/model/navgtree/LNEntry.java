/*
 * Navigation node for a logical node; the name-only constructor leaves XPath, icon and editor
 * input null and priority zero.
 */
package com.norrezo.business.scl.model.navgtree;

/**
 * 逻辑节点(LNodeType或DOI配置中的LN)节点
 */
public class LNEntry extends TreeEntryImpl {

	private static final long serialVersionUID = 1L;

	public LNEntry(String name) {
		super(name);
	}

	public LNEntry(String name, String xpath, String icon, int priority, String editorId) {
		super(name, xpath, icon, priority, editorId);
	}
}
