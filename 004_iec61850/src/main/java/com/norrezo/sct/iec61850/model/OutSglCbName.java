/*
 * Mutable pair of a signal description and a control block name, both set by the constructor and
 * changeable through setters.
 */
package com.norrezo.sct.iec61850.model;

public class OutSglCbName {

	/**
	 * SglDesc
	 */
	private String sglDesc;

	/**
	 * CB Name
	 */
	private String cbName;

	public OutSglCbName(String sglDesc, String cbName) {
		this.sglDesc = sglDesc;
		this.cbName = cbName;
	}

	public String getSglDesc() {
		return sglDesc;
	}

	public void setSglDesc(String sglDesc) {
		this.sglDesc = sglDesc;
	}

	public String getCbName() {
		return cbName;
	}

	public void setCbName(String cbName) {
		this.cbName = cbName;
	}
}
