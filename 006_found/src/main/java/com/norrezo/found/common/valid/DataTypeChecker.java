/*
 * Regex checks for digit strings, signed integers, decimals and IPv4 addresses.
 */
package com.norrezo.found.common.valid;

/**
 * 基本数据格式检查。
 */
public class DataTypeChecker {

	/**
	 * 只含数字（至少一位）。
	 */
	public static boolean checkDigit(String str) {
		// No trimming here, unlike checkInteger and checkFloat, so " 1" fails.
		return str != null && str.matches("[0-9]+");
	}

	/**
	 * 整数（可带符号）。
	 */
	public static boolean checkInteger(String str) {
		return str != null && str.trim().matches("[+-]?[0-9]+");
	}

	/**
	 * 小数，如“1.5”、“-0.25”、“3.”；整数不算。
	 */
	public static boolean checkFloat(String str) {
		return str != null && str.trim().matches("[+-]?([0-9]+\\.[0-9]*|\\.[0-9]+)");
	}

	/**
	 * 点分十进制IPv4地址，每段0～255。
	 */
	public static boolean checkIP(String ip) {
		if (ip == null || !ip.matches("[0-9]{1,3}(\\.[0-9]{1,3}){3}"))
			return false;
		for (String seg : ip.split("\\.")) {
			if (Integer.parseInt(seg) > 255)
				return false;
		}
		return true;
	}
}
