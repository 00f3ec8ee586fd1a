/*
 * Mutable bean for one signal point. It has seven fields describing the point and three describing
 * a linked source. Setters and getters plain. getSourceInfo copies the source's iedName, ref and
 * desc into the three src fields.
 */
package com.norrezo.business.scl.beans;

/**
 * 点表中的一个信号点，也用于关联信号（RelationsView）的一行。
 * 点：本IED数据集中的一个FCDA（iedName、ldInst、dataSet、ref、fc、desc、type）；
 * 关联源：拖到点上的关联信号（srcIedName、srcRef、srcDesc）。
 */
public class SubPointBean {

	private String iedName;
	private String ldInst;
	private String dataSet;
	/** 信号引用，如 PROT/PTOC1.Op.general */
	private String ref;
	private String fc;
	private String desc;
	/** 点表类型（EnumPointType的描述） */
	private String type;
	private String srcIedName;
	private String srcRef;
	private String srcDesc;

	/**
	 * 以拖入的关联信号作为本点的来源。
	 */
	public void getSourceInfo(SubPointBean source) {
		// A null source leaves the current source fields as they are, without clearing them.
		if (source == null)
			return;
		// Only the source's own point fields are copied. Its src fields are not carried over, so a
		// chain of links records only the nearest source.
		this.srcIedName = source.getIedName();
		this.srcRef = source.getRef();
		this.srcDesc = source.getDesc();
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

	public String getDataSet() {
		return dataSet;
	}

	public void setDataSet(String dataSet) {
		this.dataSet = dataSet;
	}

	public String getRef() {
		return ref;
	}

	public void setRef(String ref) {
		this.ref = ref;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSrcIedName() {
		return srcIedName;
	}

	public void setSrcIedName(String srcIedName) {
		this.srcIedName = srcIedName;
	}

	public String getSrcRef() {
		return srcRef;
	}

	public void setSrcRef(String srcRef) {
		this.srcRef = srcRef;
	}

	public String getSrcDesc() {
		return srcDesc;
	}

	public void setSrcDesc(String srcDesc) {
		this.srcDesc = srcDesc;
	}
}
