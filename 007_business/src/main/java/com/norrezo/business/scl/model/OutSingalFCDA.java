/*
 * Holds the reference parts and the description of one data set member in the sending-signal tree.
 * The reference parts are fixed once built, and only the description has a setter.
 */
package com.norrezo.business.scl.model;

import org.dom4j.Element;

/**
 * 外部信号树中的一个数据集成员(FCDA)及其描述。
 */
public class OutSingalFCDA {

	private String ldInst;
	private String prefix;
	private String lnClass;
	private String lnInst;
	private String doName;
	private String daName;
	private String fc;
	private String desc;

	public OutSingalFCDA() {
	}

	/** 由FCDA元素生成 */
	public OutSingalFCDA(Element fcda, String desc) {
		// The attributes are copied as they are, with no defaults. A missing fc stays null, and
		// lnInst is not taken from inst, which differs from FCDAEntry.
		this.ldInst = fcda.attributeValue("ldInst");
		this.prefix = fcda.attributeValue("prefix");
		this.lnClass = fcda.attributeValue("lnClass");
		this.lnInst = fcda.attributeValue("lnInst");
		this.doName = fcda.attributeValue("doName");
		this.daName = fcda.attributeValue("daName");
		this.fc = fcda.attributeValue("fc");
		this.desc = desc;
	}

	public String getLdInst() {
		return ldInst;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getLnClass() {
		return lnClass;
	}

	public String getLnInst() {
		return lnInst;
	}

	public String getDoName() {
		return doName;
	}

	public String getDaName() {
		return daName;
	}

	public String getFc() {
		return fc;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
