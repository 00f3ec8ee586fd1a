/*
 * Subnetwork navigation node that opens an editor named either after the node label or, through
 * the inputName constructor, after a separate name with priority zero.
 */
package com.norrezo.business.scl.model.navgtree;

/**
 * 子网节点，打开通信编辑器
 */
public class SubNetEntry extends TreeEntryImpl {

	private static final long serialVersionUID = 1L;

	public SubNetEntry(String name, String xpath, String icon, int priority, String editorId) {
		super(name, xpath, icon, priority, editorId);
	}

	/** 编辑器输入名为inputName(子网名) */
	public SubNetEntry(String name, String xpath, String icon, String inputName, String editorId) {
		super(name, xpath, icon, inputName, editorId);
	}
}
