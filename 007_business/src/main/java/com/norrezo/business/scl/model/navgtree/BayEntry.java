/*
 * Navigation tree node for a bay. A bay whose inherited type is "Busbar" is treated as a busbar.
 */
package com.norrezo.business.scl.model.navgtree;

/**
 * 间隔节点。类型为"Busbar"的间隔是母线。
 */
public class BayEntry extends TreeEntryImpl {

	private static final long serialVersionUID = 1L;

	public static final String BUSBAR = "Busbar";

	public BayEntry() {
	}

	public BayEntry(String name, String xpath, String icon, int priority) {
		super(name, xpath, icon, priority);
	}

	public boolean isBusbar() {
		// Case-sensitive, and a null type gives false.
		return BUSBAR.equals(type);
	}
}
