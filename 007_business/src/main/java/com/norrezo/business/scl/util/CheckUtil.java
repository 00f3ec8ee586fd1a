/*
 * Validators for MAC addresses and APPIDs. Each check runs format, then range or prefix, then a
 * duplicate test, and returns the first failing status or null. The type string chooses SMV rules
 * for "SMV" or "SV" and GOOSE rules otherwise.
 */
package com.norrezo.business.scl.util;

import com.norrezo.found.common.valid.ValidatorStatus;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 通信参数（MAC地址、APPID）校验。
 * 表格模型按配置的校验名反射调用 check + 名称，名称列在 getCheckNames() 中的走本类，
 * 因此本类需保留公共无参构造函数。返回 null 表示校验通过。
 */
public class CheckUtil {

	private static final String TITLE = "错误";
	/** GOOSE组播地址前缀 */
	public static final String GSE_MAC_PREFIX = "01-0C-CD-01-";
	/** SMV组播地址前缀 */
	public static final String SMV_MAC_PREFIX = "01-0C-CD-04-";

	/**
	 * Six hex pairs joined by dashes, in either case; for example, "01-0c-cd-01-00-01" passes.
	 */
	private static final Pattern MAC_PATTERN = Pattern.compile("[0-9A-Fa-f]{2}(-[0-9A-Fa-f]{2}){5}");
	private static final Pattern APPID_PATTERN = Pattern.compile("[0-9A-Fa-f]{4}");

	public CheckUtil() {
	}

	/**
	 * 由本类处理的校验名
	 */
	public static String[] getCheckNames() {
		return new String[] { "MAC", "APPID" };
	}

	/**
	 * 校验GOOSE或SMV的MAC地址：格式、组播前缀、与已有地址不重复。
	 * @param mac 新值
	 * @param type "GSE"或"SMV"
	 * @param macs 已有的地址，可为null
	 */
	public static ValidatorStatus checkMAC(String mac, String type, List<String> macs) {
		if (mac == null || !MAC_PATTERN.matcher(mac).matches()) {
			return new ValidatorStatus(TITLE, "MAC地址格式不正确，应为“01-0C-CD-01-00-01”形式！");
		}
		// The input is upper-cased before comparing, because the prefixes are upper case.
		String prefix = isSMV(type) ? SMV_MAC_PREFIX : GSE_MAC_PREFIX;
		if (!mac.toUpperCase().startsWith(prefix)) {
			return new ValidatorStatus(TITLE, (isSMV(type) ? "SMV" : "GOOSE") + "的MAC地址必须以“" + prefix + "”开头！");
		}
		// Existing values match ignoring case and surrounding spaces, so "01-0c-cd-01-00-01"
		// clashes with "01-0C-CD-01-00-01".
		if (contains(macs, mac)) {
			return new ValidatorStatus(TITLE, "MAC地址“" + mac + "”已存在！");
		}
		return null;
	}

	/**
	 * 校验APPID：4位十六进制，GOOSE为0000～3FFF，SMV为4000～7FFF，且不重复。
	 */
	public static ValidatorStatus checkAPPID(String appId, String type, List<String> appIds) {
		if (appId == null || !APPID_PATTERN.matcher(appId).matches()) {
			return new ValidatorStatus(TITLE, "APPID必须为4位十六进制数！");
		}
		// For example, "3FFF" is 16383 and is valid for GOOSE, while "4000" is 16384, which GOOSE
		// rejects and SMV accepts. GOOSE needs no lower bound, because four hex digits never parse
		// below zero.
		int value = Integer.parseInt(appId, 16);
		if (isSMV(type)) {
			if (value < 0x4000 || value > 0x7FFF) {
				return new ValidatorStatus(TITLE, "SMV的APPID取值范围为4000～7FFF！");
			}
		} else if (value > 0x3FFF) {
			return new ValidatorStatus(TITLE, "GOOSE的APPID取值范围为0000～3FFF！");
		}
		if (contains(appIds, appId)) {
			return new ValidatorStatus(TITLE, "APPID“" + appId + "”已存在！");
		}
		return null;
	}

	/**
	 * A null or unknown type falls back to the GOOSE rules.
	 */
	private static boolean isSMV(String type) {
		return type != null && (type.equalsIgnoreCase("SMV") || type.equalsIgnoreCase("SV"));
	}

	/**
	 * A null list means there are no existing values to clash with.
	 */
	private static boolean contains(List<String> values, String value) {
		if (values == null)
			return false;
		for (String v : values) {
			if (v != null && v.trim().equalsIgnoreCase(value.trim()))
				return true;
		}
		return false;
	}
}
