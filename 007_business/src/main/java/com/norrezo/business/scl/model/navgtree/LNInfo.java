/*
 * Plain holder for locating a logical node: a public XPath field, plus prefix, class and instance
 * behind accessors, all null until set.
 */
package com.norrezo.business.scl.model.navgtree;

/**
 * 逻辑节点的定位信息：XPath、前缀、类、实例号。
 */
public class LNInfo {

	public String lnXpath;
	private String prefix;
	private String lnClass;
	private String inst;

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getLnClass() {
		return lnClass;
	}

	public void setLnClass(String lnClass) {
		this.lnClass = lnClass;
	}

	public String getInst() {
		return inst;
	}

	public void setInst(String inst) {
		this.inst = inst;
	}
}
