/*
 * Maps ctlModel values to display names. getDescByName accepts either the SCL value text or the
 * constant's ordinal written as text.
 */
package com.norrezo.business.scl.enums;

/**
 * 控制模式(ctlModel)的取值与中文名称。
 */
public enum EnumCtlModel {

	STATUS_ONLY("status-only", "仅状态"),
	DIRECT_NORMAL("direct-with-normal-security", "直控(常规安全)"),
	SBO_NORMAL("sbo-with-normal-security", "选控(常规安全)"),
	DIRECT_ENHANCED("direct-with-enhanced-security", "直控(增强安全)"),
	SBO_ENHANCED("sbo-with-enhanced-security", "选控(增强安全)");

	private String value;
	private String desc;

	private EnumCtlModel(String value, String desc) {
		this.value = value;
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}

	/**
	 * 取值(枚举名称或序号0~4)的中文名称，不认识的原样返回。
	 */
	public static String getDescByName(String name) {
		if (name == null)
			return "";
		String v = name.trim();
		for (EnumCtlModel m : values()) {
			// Ordinals follow declaration order, so "2" matches the third constant just as its
			// value text does; reordering the constants changes which number maps to which name.
			if (m.value.equals(v) || String.valueOf(m.ordinal()).equals(v))
				return m.desc;
		}
		// Returns the untrimmed input when nothing matches.
		return name;
	}
}
