package com.norrezo.business.scl.model.navgtree;

/**
 * DOI配置中“配置参数”分组节点
 */
public class CFGParameterEntry extends TreeEntryImpl {

	private static final long serialVersionUID = 1L;

	public CFGParameterEntry() {
	}

	public CFGParameterEntry(String name) {
		super(name);
	}

	public CFGParameterEntry(String name, String xpath, String icon, int priority) {
		super(name, xpath, icon, priority);
	}

	public CFGParameterEntry(String name, String xpath, String icon, int priority, String editorId) {
		super(name, xpath, icon, priority, editorId);
	}
}
