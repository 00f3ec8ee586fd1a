/*
 * Telemetry configuration row that adds nothing to UserCfg but its own type.
 */
package com.norrezo.sct.iec61850.model.usercfg;

/**
 * 遥测量配置类。
 * 
 */
public class Analog extends UserCfg {

	public Analog() {
	}

	public Analog(String iedName, String ldInst) {
		super(iedName, ldInst);
	}

}
