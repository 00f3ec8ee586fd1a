/*
 * Validates IPv4 host addresses, subnet masks and MAC strings; the ValidatorStatus methods return
 * null on success and share one title.
 */
package com.norrezo.found.common.valid;

import java.util.List;

/**
 * 通信参数校验。checkXxx方法也被通信表格按列配置的校验名（如“IP”、“SubMask”）反射调用，
 * 返回null表示通过。
 */
public class IPValidator {

	private static final String TITLE = "错误";

	/**
	 * 格式正确且不是0.0.0.0、广播或组播地址。
	 */
	public static boolean checkValue(String ip) {
		if (!DataTypeChecker.checkIP(ip))
			return false;
		String[] seg = ip.split("\\.");
		int first = Integer.parseInt(seg[0]);
		if (first == 0 || first >= 224)
			return false;
		return !"255.255.255.255".equals(ip);
	}

	/**
	 * IP地址合法且不与used中的地址重复。
	 */
	public static ValidatorStatus checkIP(String ip, List<String> used) {
		if (!checkValue(ip))
			return new ValidatorStatus(TITLE, "IP地址“" + ip + "”不合法！");
		if (used != null && used.contains(ip))
			return new ValidatorStatus(TITLE, "IP地址“" + ip + "”已被使用！");
		return null;
	}

	/**
	 * 子网掩码：高位连续为1，低位连续为0，且不全为0。
	 */
	public static ValidatorStatus checkSubMask(String mask) {
		if (!DataTypeChecker.checkIP(mask))
			return new ValidatorStatus(TITLE, "子网掩码“" + mask + "”格式不正确！");
		long value = 0;
		for (String seg : mask.split("\\.")) {
			value = (value << 8) | Integer.parseInt(seg);
		}
		long inv = ~value & 0xFFFFFFFFL;
		// 取反后为2^n-1才是连续的1
		if (value == 0 || (inv & (inv + 1)) != 0)
			return new ValidatorStatus(TITLE, "子网掩码“" + mask + "”不合法！");
		return null;
	}

	/**
	 * MAC地址格式：6段两位十六进制，用“-”分隔。
	 */
	public static boolean checkMacValid(String mac) {
		// Only hyphens are accepted as separators, so colon-separated addresses fail.
		return mac != null && mac.matches("[0-9A-Fa-f]{2}(-[0-9A-Fa-f]{2}){5}");
	}
}
