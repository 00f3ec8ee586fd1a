/*
 * Point types of the information point table, each with a display name. getComboItems returns
 * these names in declaration order, so a combo index equals the constant's ordinal.
 */
package com.norrezo.business.scl.enums;

/**
 * 信息点表的点类型。
 */
public enum EnumPointType {

	YX("遥信"), YC("遥测"), YK("遥控"), YT("遥调"), YM("遥脉");

	private String desc;

	private EnumPointType(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}

	/** 下拉框选项：各类型的中文名称 */
	public static String[] getComboItems() {
		EnumPointType[] types = values();
		String[] items = new String[types.length];
		for (int i = 0; i < types.length; i++)
			items[i] = types[i].desc;
		return items;
	}
}
