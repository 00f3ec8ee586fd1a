/*
 * Audible and light-panel alarm configuration type; it adds no state to UserCfg.
 */
package com.norrezo.sct.iec61850.model.usercfg;

/**
 * 音响、光字牌配置信息类。
 * 
 */
public class WarningSignal extends UserCfg {

	public WarningSignal() {
	}

	public WarningSignal(String iedName, String ldInst) {
		super(iedName, ldInst);
	}

}
