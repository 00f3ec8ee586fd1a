/*
 * Lists the three pin categories a terminal view can display.
 */
package com.norrezo.sct.draw;

/**
 * 虚端子视图的端子类别：输入、输出、引用。
 */
public enum EnumPinType {
	IN, OUT, REF
}
