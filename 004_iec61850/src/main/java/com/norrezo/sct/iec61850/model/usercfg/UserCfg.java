/*
 * Base row for user configuration tables. The IED name and LD instance are fixed by the
 * constructor because they have no setters, while the reference and description stay editable.
 */
package com.norrezo.sct.iec61850.model.usercfg;

/**
 * 用户配置表的一行：装置、逻辑设备、信号引用（LD/LN.DO）和描述。
 */
public class UserCfg {

	protected String iedName;
	protected String ldInst;
	protected String ref; // 信号引用
	protected String name; // 描述

	public UserCfg() {
	}

	public UserCfg(String iedName, String ldInst) {
		this.iedName = iedName;
		this.ldInst = ldInst;
	}

	public String getIedName() {
		return iedName;
	}

	public String getLdInst() {
		return ldInst;
	}

	public String getRef() {
		return ref;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
