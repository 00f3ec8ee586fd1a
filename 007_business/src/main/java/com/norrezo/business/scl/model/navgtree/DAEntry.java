/*
 * Navigation tree node for a data attribute, which can carry a value.
 */
package com.norrezo.business.scl.model.navgtree;

/**
 * 数据属性节点，DOI配置中带有取值。
 */
public class DAEntry extends TreeEntryImpl {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until setValue is called; neither constructor sets it.
	 */
	private String value;

	public DAEntry(String name) {
		super(name);
	}

	public DAEntry(String name, String xpath, String icon, int priority) {
		super(name, xpath, icon, priority);
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
