/*
 * Root node of the device list branch; it only passes its arguments to TreeEntryImpl.
 */
package com.norrezo.business.scl.model.navgtree;

/**
 * 二次树中的装置(IED列表)根节点
 */
public class DeviceEntry extends TreeEntryImpl {

	private static final long serialVersionUID = 1L;

	public DeviceEntry(String name, String xpath, String icon, int priority) {
		super(name, xpath, icon, priority);
	}
}
