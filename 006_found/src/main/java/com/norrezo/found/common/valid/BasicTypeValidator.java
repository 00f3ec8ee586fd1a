/*
 * Looks for a duplicate name in a list using case-sensitive equals; a null text or null list
 * always passes.
 */
package com.norrezo.found.common.valid;

import java.util.List;

/**
 * 基本校验。
 */
public class BasicTypeValidator {

	/**
	 * text不在list中时返回true（没有重名）。
	 */
	public static boolean checkSameText(String text, List<String> list) {
		if (list == null || text == null)
			return true;
		for (String s : list) {
			if (text.equals(s))
				return false;
		}
		return true;
	}
}
