/*
 * Decides whether a data object name is one of a fixed set of common logical-node management
 * objects.
 */
package com.norrezo.business.scl.check;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 信号检查：逻辑节点的公共管理数据（模式、行为、健康状态、铭牌等）不作为虚端子信号。
 */
public class SignalsChecker {

	private static final Set<String> EXCLUDED_DOS = new HashSet<String>(Arrays.asList("Mod", "Beh", "Health",
			"NamPlt", "EEHealth", "EEName"));

	/** 是否为不能拖为虚端子的数据对象 */
	public static boolean isExcludedDO(String doName) {
		// The match is exact and case-sensitive, and null returns false.
		return doName != null && EXCLUDED_DOS.contains(doName);
	}
}
