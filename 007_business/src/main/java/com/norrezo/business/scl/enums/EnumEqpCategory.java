/*
 * Primary equipment categories named by SCL element, each with a fixed priority in the navigation
 * tree.
 */
package com.norrezo.business.scl.enums;

/**
 * 一次设备类别(SCL元素名)及其在导航树中的优先级。
 */
public enum EnumEqpCategory {

	PowerTransformer(5), GeneralEquipment(8), ConductingEquipment(9);

	private int priority;

	private EnumEqpCategory(int priority) {
		this.priority = priority;
	}

	public int getPriority() {
		return priority;
	}
}
