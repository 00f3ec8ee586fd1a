/*
 * Read-only row describing one external signal reference. The constructor fills it once, and the
 * getters read it.
 */
package com.norrezo.sct.iec61850.relationd;

/**
 * 导出到SGLREL.xls的一行信号关联（一个ExtRef）：外部信号的装置、LD、LN、DO/DA及内部地址。
 */
public class SglRelationModel {

	private String iedName;
	private String ldInst;
	private String prefix;
	private String lnClass;
	private String lnInst;
	private String doName;
	private String intAddr;
	private String daName;

	/**
	 * The argument order differs from the getter grouping: intAddr comes before daName, so
	 * swapping the two arguments silently mixes the two columns.
	 */
	public SglRelationModel(String iedName, String ldInst, String prefix, String lnClass, String lnInst,
			String doName, String intAddr, String daName) {
		this.iedName = iedName;
		this.ldInst = ldInst;
		this.prefix = prefix;
		this.lnClass = lnClass;
		this.lnInst = lnInst;
		this.doName = doName;
		this.intAddr = intAddr;
		this.daName = daName;
	}

	public String getIedName() {
		return iedName;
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

	public String getIntAddr() {
		return intAddr;
	}

	public String getDaName() {
		return daName;
	}
}
