/*
 * Navigation node for an LNode under the primary system, holding the IED, LD, prefix, class,
 * instance and type parts that getLabel joins into a display name. setDefaults marks an unlinked
 * node by setting iedName to NONE and blanking ldInst and prefix, and it leaves lnType untouched.
 */
package com.norrezo.business.scl.model.navgtree;

/**
 * 一次系统下的逻辑节点(LNode)。名称形如 iedName/ldInst.prefix+lnClass+lnInst:lnType，
 * 未关联时iedName为"None"。
 */
public class LNodeEntry extends TreeEntryImpl {

	private static final long serialVersionUID = 1L;

	public static final String NONE = "None";

	private String iedName;
	private String ldInst;
	private String prefix;
	private String lnClass;
	private String lnInst;
	private String lnType;

	public LNodeEntry() {
	}

	public LNodeEntry(String name, String xpath, String icon, int priority) {
		super(name, xpath, icon, priority);
	}

	/** 名称：iedName/ldInst.prefix+lnClass+lnInst:lnType，如 P1/PI.Q0XCBR1:T1 */
	public static String getLabel(String iedName, String ldInst, String prefix, String lnClass, String lnInst,
			String lnType) {
		// Null parts become empty strings, but lnType is appended as is, so a null type shows as
		// "null"; e.g. (null, "", "", "XCBR", "1", "T1") gives "/.XCBR1:T1".
		return nvl(iedName) + "/" + nvl(ldInst) + "." + nvl(prefix) + nvl(lnClass) + nvl(lnInst) + ":" + lnType;
	}

	private static String nvl(String s) {
		return s == null ? "" : s;
	}

	/** 未关联的缺省值：iedName为None，ldInst、prefix为空 */
	public void setDefaults(String lnClass, String lnInst) {
		// lnType is not reset here, so a type set earlier survives the call.
		this.iedName = NONE;
		this.ldInst = "";
		this.prefix = "";
		this.lnClass = lnClass;
		this.lnInst = lnInst;
	}

	public String getIedName() {
		return iedName;
	}

	public void setIedName(String iedName) {
		this.iedName = iedName;
	}

	public String getLdInst() {
		return ldInst;
	}

	public void setLdInst(String ldInst) {
		this.ldInst = ldInst;
	}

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

	public String getLnInst() {
		return lnInst;
	}

	public void setLnInst(String lnInst) {
		this.lnInst = lnInst;
	}

	public String getLnType() {
		return lnType;
	}

	public void setLnType(String lnType) {
		this.lnType = lnType;
	}
}
