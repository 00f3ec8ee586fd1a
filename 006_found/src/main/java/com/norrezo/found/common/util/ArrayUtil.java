/*
 * Null-tolerant array helpers: a null array counts as empty and contains nothing, and contains
 * matches a null element against a null obj.
 */
package com.norrezo.found.common.util;

/**
 * 数组工具。
 */
public class ArrayUtil {

	public static boolean isEmpty(int[] array) {
		return array == null || array.length == 0;
	}

	/**
	 * 数组中是否有与obj相等的元素。
	 */
	public static boolean contains(Object[] array, Object obj) {
		if (array == null)
			return false;
		for (Object o : array) {
			if (o == obj || (o != null && o.equals(obj)))
				return true;
		}
		return false;
	}
}
