/*
 * Control block element names, each with a display name. isCtrlBlock tests a display name, not an
 * element name.
 */
package com.norrezo.business.scl.enums;

/**
 * 控制块类型：元素名与中文名称。
 */
public enum EnumCtrlBlock {

	ReportControl("报告控制块"), GSEControl("GOOSE控制块"), SampledValueControl("采样值控制块");

	private String desc;

	private EnumCtrlBlock(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}

	/** 是否为某种控制块的中文名称 */
	public static boolean isCtrlBlock(String desc) {
		for (EnumCtrlBlock cb : values()) {
			// Exact, case-sensitive match; a null argument returns false.
			if (cb.desc.equals(desc))
				return true;
		}
		return false;
	}
}
