/*
 * Protection setting configuration row; only its type distinguishes it from UserCfg.
 */
package com.norrezo.sct.iec61850.model.usercfg;

/**
 * 保护定值配置类。
 * 
 */
public class ProtSV extends UserCfg {

	public ProtSV() {
	}

	public ProtSV(String iedName, String ldInst) {
		super(iedName, ldInst);
	}

}
