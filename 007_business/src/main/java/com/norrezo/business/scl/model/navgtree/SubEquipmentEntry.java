/*
 * Navigation node for sub-equipment; unlike the transformer and general equipment nodes it extends
 * TreeEntryImpl directly, so it carries no virtual flag.
 */
package com.norrezo.business.scl.model.navgtree;

/**
 * 子设备节点
 */
public class SubEquipmentEntry extends TreeEntryImpl {

	private static final long serialVersionUID = 1L;

	public SubEquipmentEntry() {
	}

	public SubEquipmentEntry(String name, String xpath, String icon, int priority) {
		super(name, xpath, icon, priority);
	}

	public SubEquipmentEntry(String name, String xpath, String icon, int priority, String editorId) {
		super(name, xpath, icon, priority, editorId);
	}
}
