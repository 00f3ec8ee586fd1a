/*
 * Wraps one ExtRef element together with the descriptions of its sending signal and its receiving
 * signal. The attribute getters read the element each time, so changes to the element show up at
 * once. copy() gives a detached snapshot, so the element can be changed while the old state is
 * kept.
 */
package com.norrezo.business.scl.model;

import org.dom4j.Element;

/**
 * 一条外部输入(Inputs/ExtRef)：ExtRef元素，以及外部信号和内部信号的描述。
 */
public class GOOSEInput {

	/** ExtRef元素 */
	private Element data;
	/** 外部(发送方)信号描述 */
	private String outSignalDesc;
	/** 内部(接收方，intAddr)信号描述 */
	private String inSignalDesc;

	public GOOSEInput(Element data, String outSignalDesc, String inSignalDesc) {
		this.data = data;
		this.outSignalDesc = outSignalDesc;
		this.inSignalDesc = inSignalDesc;
	}

	public Element getData() {
		return data;
	}

	public void setData(Element data) {
		this.data = data;
	}

	/** 复制(ExtRef元素一并复制)，修改前留作旧值 */
	public GOOSEInput copy() {
		// createCopy gives a new element with no parent, so editing the live element leaves the
		// copy unchanged.
		return new GOOSEInput(data == null ? null : data.createCopy(), outSignalDesc, inSignalDesc);
	}

	private String att(String name) {
		// With no element, every attribute getter returns null instead of throwing.
		return data == null ? null : data.attributeValue(name);
	}

	public String getIEDName() {
		return att("iedName");
	}

	public String getLDInst() {
		return att("ldInst");
	}

	public String getLNPrefix() {
		return att("prefix");
	}

	public String getLNClass() {
		return att("lnClass");
	}

	public String getLNInst() {
		return att("lnInst");
	}

	public String getDOName() {
		return att("doName");
	}

	public String getDAName() {
		return att("daName");
	}

	public String getIntAddr() {
		return att("intAddr");
	}

	/** 外部信号地址：iedName + ldInst/prefix lnClass lnInst.doName[.daName] */
	public String getOutAddr() {
		// The IED name is joined to the reference with no separator. For example, "IED1" and
		// "PROT/PTRC1.Tr" give "IED1PROT/PTRC1.Tr". A missing iedName adds nothing, and a missing
		// element gives null rather than an empty string.
		return data == null ? null : (getIEDName() == null ? "" : getIEDName()) + SCL.getNodeRef(data);
	}

	public String getOutSignalDesc() {
		return outSignalDesc;
	}

	public String getInSignalDesc() {
		return inSignalDesc;
	}
}
