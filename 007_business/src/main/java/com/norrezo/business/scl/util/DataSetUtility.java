/*
 * Splits "name:desc" text at the first colon; for example, "dsA:x:y" gives name "dsA" and
 * description "x:y".
 */
package com.norrezo.business.scl.util;

/**
 * “名称:描述”形式文本（数据集页签、IED树节点等）的拆分。
 */
public class DataSetUtility {

	/**
	 * 第一个冒号前的名称；没有冒号时为整个文本。
	 */
	public static String getName(String nameDesc) {
		if (nameDesc == null)
			return null;
		int idx = nameDesc.indexOf(':');
		return idx < 0 ? nameDesc : nameDesc.substring(0, idx);
	}

	/**
	 * 第一个冒号后的描述；没有冒号时为null。
	 */
	public static String getDesc(String nameDesc) {
		if (nameDesc == null)
			return null;
		int idx = nameDesc.indexOf(':');
		return idx < 0 ? null : nameDesc.substring(idx + 1);
	}
}
