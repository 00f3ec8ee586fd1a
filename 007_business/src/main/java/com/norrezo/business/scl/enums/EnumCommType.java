/*
 * Element types for control block addresses under ConnectedAP in the communication configuration.
 */
package com.norrezo.business.scl.enums;

/**
 * 通信配置中控制块地址的元素类型(ConnectedAP下的GSE、SMV)。
 */
public enum EnumCommType {
	GSE, SMV
}
