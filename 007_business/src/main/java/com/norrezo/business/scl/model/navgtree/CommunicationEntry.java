/*
 * Root node of the communication branch; it only passes its arguments to TreeEntryImpl.
 */
package com.norrezo.business.scl.model.navgtree;

/**
 * 二次树中的通信根节点
 */
public class CommunicationEntry extends TreeEntryImpl {

	private static final long serialVersionUID = 1L;

	public CommunicationEntry(String name, String xpath, String icon, int priority) {
		super(name, xpath, icon, priority);
	}
}
