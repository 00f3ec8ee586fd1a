/*
 * Navigation tree group node for descriptions; it passes only a name.
 */
package com.norrezo.business.scl.model.navgtree;

/**
 * DOI配置中“描述”分组节点
 */
public class DescEntry extends TreeEntryImpl {

	private static final long serialVersionUID = 1L;

	public DescEntry(String name) {
		super(name);
	}
}
