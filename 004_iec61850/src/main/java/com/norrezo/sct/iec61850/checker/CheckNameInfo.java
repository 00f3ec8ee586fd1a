/*
 * Plain holder for one naming check result: four string fields with getters and setters and no
 * validation, so any of them stays null until it is set.
 */
package com.norrezo.sct.iec61850.checker;

/**
 * 命名规范检查的一条结果：检查项、位置、结果和参考标准。
 */
public class CheckNameInfo {

	private String type;
	private String position;
	private String result;
	private String standard;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}
}
