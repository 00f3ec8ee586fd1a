/*
 * Name checks that return the message for the first rule broken, or null when the name passes.
 */
package com.norrezo.found.common.valid;

/**
 * 名称校验，返回null表示通过，否则为提示。
 */
public class NewNameValidator {

	/** IEC 61850-6：IED名称最长64个字符 */
	private static final int IED_NAME_MAX = 64;
	/** 超过此长度时给出警告 */
	private static final int IED_NAME_WARN = 8;

	/**
	 * IED名称：字母开头，只含字母、数字和下划线，不超过64个字符。
	 */
	public static String checkIEDNameValid(String name) {
		if (name == null || name.trim().length() == 0)
			return "IED名称不能为空！";
		// isLetter also accepts Chinese letters, hence the ASCII check; a leading space also fails
		// here.
		if (!Character.isLetter(name.charAt(0)) || name.charAt(0) > 127)
			return "IED名称必须以英文字母开头！";
		if (!name.matches("[A-Za-z0-9_]+"))
			return "IED名称只能包含英文字母、数字和下划线！";
		// Checked after the character rules, so a 65-letter name gets only the length message.
		if (name.length() > IED_NAME_MAX)
			return "IED名称不能超过" + IED_NAME_MAX + "个字符！";
		return null;
	}

	/**
	 * IED名称合法但不建议使用时的警告。
	 */
	public static String checkIEDNameWarn(String name) {
		// A nine-character name such as "ABCDEFGHI" gets the warning; this method does not check
		// whether the name is valid.
		if (name != null && name.length() > IED_NAME_WARN)
			return "警告：IED名称超过" + IED_NAME_WARN + "个字符，部分装置可能不支持。";
		return null;
	}

	/**
	 * 一般名称：不能以数字开头，不超过64个字符。
	 */
	public static String checkValueValid(String value) {
		// An empty value passes; the 64-character limit is shared with IED names.
		if (value == null || value.length() == 0)
			return null;
		if (Character.isDigit(value.charAt(0)))
			return "名称不能以数字开头！";
		if (value.length() > IED_NAME_MAX)
			return "名称不能超过" + IED_NAME_MAX + "个字符！";
		return null;
	}
}
