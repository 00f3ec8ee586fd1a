/*
 * Links a source pin to a target pin and registers itself on both, so each pin reports it as its
 * source or target connection; both pins must be non-null.
 */
package com.norrezo.sct.dxf.model;

/**
 * 虚端子连接。
 */
public class Connection extends ModelElement {

	private Pin source = null;
	private Pin target = null;

	public Connection(Pin source, Pin target) {
		this.source = source;
		this.target = target;
		this.source.setSourceConnection(this);
		this.target.setTargetConnection(this);
	}

	public Pin getSource() {
		return this.source;
	}

	public Pin getTarget() {
		return this.target;
	}
}
