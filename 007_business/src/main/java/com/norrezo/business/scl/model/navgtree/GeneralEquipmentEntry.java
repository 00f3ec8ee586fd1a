/*
 * Navigation node for general equipment that inherits the virtual flag from EquipmentEntry and
 * gets an editor input only through the editorId constructor.
 */
package com.norrezo.business.scl.model.navgtree;

/**
 * 通用设备节点
 */
public class GeneralEquipmentEntry extends EquipmentEntry {

	private static final long serialVersionUID = 1L;

	public GeneralEquipmentEntry() {
	}

	public GeneralEquipmentEntry(String name, String xpath, String icon, int priority) {
		super(name, xpath, icon, priority);
	}

	public GeneralEquipmentEntry(String name, String xpath, String icon, int priority, String editorId) {
		super(name, xpath, icon, priority, editorId);
	}
}
