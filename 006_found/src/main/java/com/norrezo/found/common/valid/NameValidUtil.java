/*
 * Reports whether a name contains a listed character or an ISO control character such as tab or
 * newline; null has none.
 */
package com.norrezo.found.common.valid;

/**
 * 名称字符检查。
 */
public class NameValidUtil {

	/** 名称中不允许的字符：文件名和XPath中会出问题的字符 */
	private static final String INVALID_CHARS = "\\/:*?\"<>|'&";

	public static boolean haveInvalidChar(String name) {
		if (name == null)
			return false;
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (INVALID_CHARS.indexOf(c) > -1 || Character.isISOControl(c))
				return true;
		}
		return false;
	}
}
