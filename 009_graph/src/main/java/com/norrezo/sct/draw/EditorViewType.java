/*
 * Holds, in one eagerly created shared instance, which pin category the virtual-terminal view
 * shows; it starts as input.
 */
package com.norrezo.sct.draw;

/**
 * 当前虚端子视图显示的端子类别(新建、打开工程时复位为输入)。
 */
public class EditorViewType {

	private static EditorViewType instance = new EditorViewType();

	private EnumPinType viewType = EnumPinType.IN;

	private EditorViewType() {
	}

	public static EditorViewType getInstance() {
		return instance;
	}

	public void setViewType(EnumPinType viewType) {
		this.viewType = viewType;
	}
}
