/*
 * Configuration item for a control entry; it adds a control mode string to what UserCfg holds.
 */
package com.norrezo.sct.iec61850.model.usercfg;

/**
 * 控制项配置类。
 * 
 */
public class Control extends UserCfg {
	private String model; // 控制模式

	public Control() {
	}

	public Control(String iedName, String ldInst) {
		super(iedName, ldInst);
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}
}
