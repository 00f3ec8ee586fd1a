/*
 * Navigation tree node for conducting equipment. EntryUtil.getDragType uses it to allow drops only
 * onto a bay.
 */
package com.norrezo.business.scl.model.navgtree;

/**
 * 导电设备节点
 */
public class ConductingEquipmentEntry extends EquipmentEntry {

	private static final long serialVersionUID = 1L;

	public ConductingEquipmentEntry() {
	}

	public ConductingEquipmentEntry(String name, String xpath, String icon, int priority) {
		super(name, xpath, icon, priority);
	}

	/**
	 * editorId is passed on to EquipmentEntry unchanged.
	 */
	public ConductingEquipmentEntry(String name, String xpath, String icon, int priority, String editorId) {
		super(name, xpath, icon, priority, editorId);
	}
}
