package com.norrezo.business.scl.model.navgtree;

/**
 * DOI配置中“描述”分组节点
 */
public class DescEntry extends TreeEntryImpl {

	private static final long serialVersionUID = 1L;

	public DescEntry() {
	}

	public DescEntry(String name) {
		super(name);
	}

	public DescEntry(String name, String xpath, String icon, int priority) {
		super(name, xpath, icon, priority);
	}

	public DescEntry(String name, String xpath, String icon, int priority, String editorId) {
		super(name, xpath, icon, priority, editorId);
	}
}
