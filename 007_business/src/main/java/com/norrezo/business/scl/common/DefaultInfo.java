package com.norrezo.business.scl.common;

/**
 * 一次系统节点的缺省名称与菜单文字。
 */
public class DefaultInfo {

	/** 新变电站的缺省名称 */
	public static final String SUB_NAME = "变电站";
	/** 母线的缺省名称前缀 */
	public static final String BUSBAR_NAME = "母线";
	/** 子设备的缺省名称前缀 */
	public static final String SUBEQ_NAME = "子设备";
	/** 解除逻辑节点关联的菜单文字 */
	public static final String RELASE = "解除关联";
}
