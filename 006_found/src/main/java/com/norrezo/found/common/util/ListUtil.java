/*
 * A null-safe emptiness check and an in-place move that returns a message on failure or null on
 * success.
 */
package com.norrezo.found.common.util;

import java.util.List;

/**
 * 列表工具。
 */
public class ListUtil {

	public static boolean isEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}

	/**
	 * 把from处的元素移到to处（都从0开始）。成功返回null，否则返回提示。
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static String moveTo(int from, int to, List list) {
		if (list == null || list.isEmpty())
			return "列表为空！";
		int size = list.size();
		if (from < 0 || from >= size)
			return "请选择要移动的项！";
		if (to < 0)
			return "已经是第一项，不能上移！";
		if (to >= size)
			return "已经是最后一项，不能下移！";
		// Removing first and then inserting leaves the item at index to. Moving from 0 to 2 in [a,
		// b, c] gives [b, c, a].
		if (from != to) {
			Object obj = list.remove(from);
			list.add(to, obj);
		}
		return null;
	}
}
