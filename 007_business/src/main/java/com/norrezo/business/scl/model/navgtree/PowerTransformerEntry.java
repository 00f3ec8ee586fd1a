/*
 * Navigation node for a power transformer that inherits the virtual flag from EquipmentEntry; only
 * the editorId constructor attaches an editor input.
 */
package com.norrezo.business.scl.model.navgtree;

/**
 * 变压器节点
 */
public class PowerTransformerEntry extends EquipmentEntry {

	private static final long serialVersionUID = 1L;

	public PowerTransformerEntry() {
	}

	public PowerTransformerEntry(String name, String xpath, String icon, int priority) {
		super(name, xpath, icon, priority);
	}

	public PowerTransformerEntry(String name, String xpath, String icon, int priority, String editorId) {
		super(name, xpath, icon, priority, editorId);
	}
}
