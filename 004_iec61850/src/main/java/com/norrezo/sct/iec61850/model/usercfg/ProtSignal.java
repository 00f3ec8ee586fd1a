/*
 * Protection plate configuration type that adds no state to UserCfg.
 */
package com.norrezo.sct.iec61850.model.usercfg;

/**
 * 保护投退装置压板配置类。
 * 
 */
public class ProtSignal extends UserCfg {

	public ProtSignal() {
	}

	public ProtSignal(String iedName, String ldInst) {
		super(iedName, ldInst);
	}

}
