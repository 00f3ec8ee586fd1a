/*
 * Base navigation node shared by transformer and general-equipment nodes, adding the raw SCL
 * virtual attribute string on top of TreeEntryImpl.
 */
package com.norrezo.business.scl.model.navgtree;

/**
 * 一次设备节点(变压器、通用设备、导电设备)的公共部分：类型、是否虚设备。
 */
public class EquipmentEntry extends TreeEntryImpl {

	private static final long serialVersionUID = 1L;

	/** SCL属性virtual的取值("true"/"false") */
	private String virtual;

	public EquipmentEntry() {
	}

	public EquipmentEntry(String name, String xpath, String icon, int priority) {
		super(name, xpath, icon, priority);
	}

	public EquipmentEntry(String name, String xpath, String icon, int priority, String editorId) {
		super(name, xpath, icon, priority, editorId);
	}

	/**
	 * The match ignores case, so "TRUE" counts as virtual, while null or any other value,
	 * including "1", gives false.
	 */
	public boolean isVirtual() {
		return "true".equalsIgnoreCase(virtual);
	}

	public String getVirtual() {
		return virtual;
	}

	public void setVirtual(String virtual) {
		this.virtual = virtual;
	}
}
