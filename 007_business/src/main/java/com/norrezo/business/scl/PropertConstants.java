/*
 * Display strings for the options: the two network-mode values, option names, and the labels of
 * the starting-address fields.
 */
package com.norrezo.business.scl;

/**
 * 选项配置中用到的文字常量。
 */
public class PropertConstants {

	/** 网络模式：两层(站控层、过程层) */
	public static final String TWOLAYER_NETWORK_MODEL = "两层网络模式";
	/** 网络模式：三层(站控层、间隔层、过程层) */
	public static final String THREELAYER_NETWORK_MODEL = "三层网络模式";

	public static final String AUTO_OPT = "自动选项";
	public static final String PREFIX_ADD_IEDNAME = "导入装置时控制块前缀自动添加装置名";
	public static final String SIGNAL_RELATION_INSPECT = "信号关联时进行检查";

	/**
	 * The labels end with a full-width colon and are used as field captions.
	 */
	public static final String LABLE_MMSIP = "MMS起始IP地址：";
	public static final String LABLE_GSEMAC = "GOOSE起始MAC地址：";
	public static final String LABLE_SMVMAC = "SMV起始MAC地址：";
	public static final String LABLE_SMVAPPID = "SMV起始APPID：";
}
