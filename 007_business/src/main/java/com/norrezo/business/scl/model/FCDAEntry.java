/*
 * Holds the reference parts of one data set member, read from an FCDA or LN element, and writes
 * them back as a new FCDA element. The reference parts come from the element or the setters; desc,
 * du and sAddr are set only through setters. getRef goes through toElemnt, so reference strings
 * follow the same rule as SCL.getNodeRef for any FCDA element.
 */
package com.norrezo.business.scl.model;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 数据集成员(FCDA)：引用各部分，以及所引用数据的描述、dU、sAddr。
 */
public class FCDAEntry {

	private String ldInst;
	private String prefix;
	private String lnClass;
	private String lnInst;
	private String doName;
	private String daName;
	private String fc;
	private String ix;
	private String desc;
	private String du;
	private String sAddr;

	public FCDAEntry() {
	}

	/**
	 * 由FCDA元素或LN元素生成：LN元素取其prefix、lnClass、inst，fc缺省为ST。
	 */
	public FCDAEntry(Element e) {
		this.ldInst = e.attributeValue("ldInst");
		this.prefix = e.attributeValue("prefix");
		this.lnClass = e.attributeValue("lnClass");
		// The two-argument attributeValue returns its second argument when the attribute is
		// missing. An FCDA element gives lnInst, and an LN element falls back to its inst.
		this.lnInst = e.attributeValue("lnInst", e.attributeValue("inst"));
		this.doName = e.attributeValue("doName");
		this.daName = e.attributeValue("daName");
		// An fc that is absent becomes "ST" for FCDA elements as well as LN elements, so fc is
		// never null after this constructor.
		this.fc = e.attributeValue("fc", "ST");
		this.ix = e.attributeValue("ix");
	}

	/** 生成FCDA元素，空属性不写 */
	public Element toElemnt() {
		Element e = DocumentHelper.createElement("FCDA");
		add(e, "ldInst", ldInst);
		add(e, "prefix", prefix);
		add(e, "lnClass", lnClass);
		add(e, "lnInst", lnInst);
		add(e, "doName", doName);
		add(e, "daName", daName);
		add(e, "fc", fc);
		add(e, "ix", ix);
		return e;
	}

	private static void add(Element e, String name, String value) {
		// Null and empty values are both left out, so a part that was never set does not appear in
		// the element.
		if (value != null && value.length() > 0)
			e.addAttribute(name, value);
	}

	/** 引用：ldInst/prefix lnClass lnInst.doName[.daName] */
	public String getRef() {
		// Example: ldInst PROT, lnClass PTRC, lnInst 1, doName Tr and no daName give
		// "PROT/PTRC1.Tr".
		return SCL.getNodeRef(toElemnt());
	}

	/** prefix lnClass lnInst.doName */
	public String getLNDoName() {
		// Unlike getRef, this leaves out ldInst and daName. Null parts become empty, so prefix
		// null, lnClass GGIO, lnInst 1 and doName Ind1 give "GGIO1.Ind1".
		return nvl(prefix) + nvl(lnClass) + nvl(lnInst) + (doName == null ? "" : "." + doName);
	}

	private static String nvl(String s) {
		return s == null ? "" : s;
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

	public String getDoName() {
		return doName;
	}

	public void setDoName(String doName) {
		this.doName = doName;
	}

	public String getDaName() {
		return daName;
	}

	public void setDaName(String daName) {
		this.daName = daName;
	}

	public String getFc() {
		return fc;
	}

	public void setFc(String fc) {
		this.fc = fc;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDu() {
		return du;
	}

	public void setDu(String du) {
		this.du = du;
	}

	public String getSAddr() {
		return sAddr;
	}

	public void setSAddr(String sAddr) {
		this.sAddr = sAddr;
	}
}
