/*
 * "Device" group node in the property view; it only passes its arguments to TreeEntryImpl.
 */
package com.norrezo.business.scl.model.navgtree;

/**
 * 属性视图中的“设备”分组节点
 */
public class DeviceLevelEntry extends TreeEntryImpl {

	private static final long serialVersionUID = 1L;

	public DeviceLevelEntry(String name, String xpath, String icon, int priority) {
		super(name, xpath, icon, priority);
	}
}
