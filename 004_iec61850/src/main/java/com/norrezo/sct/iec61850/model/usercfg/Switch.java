/*
 * Switch configuration type with no state beyond UserCfg's.
 */
package com.norrezo.sct.iec61850.model.usercfg;

/**
 * 开关<CSWI>配置类。
 * 
 */
public class Switch extends UserCfg {

	public Switch() {
	}

	public Switch(String iedName, String ldInst) {
		super(iedName, ldInst);
	}

}
