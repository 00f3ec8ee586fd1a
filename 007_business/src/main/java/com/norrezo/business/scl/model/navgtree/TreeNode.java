/*
 * Simple tree node for option trees and similar, created either with a name only or with an XPath
 * and icon at priority zero.
 */
package com.norrezo.business.scl.model.navgtree;

/**
 * 简单树节点(选项配置树等)。
 */
public class TreeNode extends TreeEntryImpl {

	private static final long serialVersionUID = 1L;

	public TreeNode(String name) {
		super(name);
	}

	public TreeNode(String name, String xpath, String icon) {
		super(name, xpath, icon, 0);
	}
}
