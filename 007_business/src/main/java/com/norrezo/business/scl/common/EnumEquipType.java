/*
 * Maps primary equipment type codes to Chinese display names and formats codes for display.
 */
package com.norrezo.business.scl.common;

/**
 * IEC 61850-6 一次设备类型代码及其中文名称。
 */
public enum EnumEquipType {

	CBR("断路器"), DIS("隔离开关"), VTR("电压互感器"), CTR("电流互感器"), GEN("发电机"), CAP("电容器"),
	REA("电抗器"), CON("换流器"), MOT("电动机"), EFN("消弧线圈"), PSH("电力并联器"), BAT("电池"),
	BSH("套管"), CAB("电缆"), GIL("气体绝缘线"), LIN("线路"), RES("接地电阻"), RRC("旋转无功元件"),
	SAR("避雷器"), TCF("晶闸管变频器"), TCR("晶闸管控制电抗器"), IFL("馈线"), PTR("变压器"),
	PTW("变压器绕组"), AXN("辅助网络"), BUS("母线");

	private String desc;

	private EnumEquipType(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}

	/** 类型代码的显示文字：已知的为“中文名(代码)”，其它原样返回 */
	public static String getModelType(String type) {
		if (type == null)
			return "";
		for (EnumEquipType t : values()) {
			// The match is exact on the constant name: "CBR" gives "断路器(CBR)", while "cbr" or an
			// unknown code comes back unchanged.
			if (t.name().equals(type))
				return t.desc + "(" + type + ")";
		}
		return type;
	}
}
