/*
 * Navigation tree group node that holds configuration parameters.
 */
package com.norrezo.business.scl.model.navgtree;

/**
 * DOI配置中“配置参数”分组节点
 */
public class CFGParameterEntry extends TreeEntryImpl {

	private static final long serialVersionUID = 1L;

	public CFGParameterEntry(String name) {
		super(name);
	}
}
