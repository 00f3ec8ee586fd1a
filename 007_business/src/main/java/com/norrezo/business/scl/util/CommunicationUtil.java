/*
 * Arithmetic on communication parameters. getValue and getAddres convert between the last two MAC
 * bytes and an integer. getNextMACCfg combines them to step a MAC address and derive its APPID.
 * getAppId builds an APPID from a MAC, and getNextIP steps an IPv4 address with carry.
 */
package com.norrezo.business.scl.util;

/**
 * 通信参数（IP、MAC、APPID）的计算。
 */
public class CommunicationUtil {

	/**
	 * MAC地址最后两个字节合成的数值，如("01","1A")为0x011A。
	 */
	public static int getValue(String high, String low) {
		// The hex strings are not validated, and a malformed byte throws NumberFormatException.
		return (Integer.parseInt(high, 16) << 8) + Integer.parseInt(low, 16);
	}

	/**
	 * getValue的逆运算：返回两位大写十六进制的高、低字节，如0x011A为{"01","1A"}。
	 */
	public static String[] getAddres(int value) {
		// Masks to two bytes; for example, 0x1FFFF still gives {"FF","FF"}.
		return new String[] { toHex((value >> 8) & 0xFF), toHex(value & 0xFF) };
	}

	/**
	 * 由MAC地址得到APPID：第4字节的末位加上末尾3位十六进制，
	 * 如01-0C-CD-01-00-1A为"101A"，01-0C-CD-04-01-2A为"412A"。
	 */
	public static String getAppId(String mac) {
		String[] parts = mac.split("-");
		// The last hex digit of the fourth byte, which is "1" for GOOSE prefixes and "4" for SMV
		// prefixes.
		String type = parts[3].substring(parts[3].length() - 1);
		String tail = (parts[4] + parts[5]).toUpperCase();
		// The last two bytes give four hex digits, and the first is dropped; for example, "001A"
		// becomes "01A".
		return type + tail.substring(1);
	}

	/**
	 * 下一个IP地址，末段满255时向前一段进位，如10.10.5.255之后为10.10.6.0。
	 */
	public static String getNextIP(String ip) {
		String[] parts = ip.trim().split("\\.");
		int[] values = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			values[i] = Integer.parseInt(parts[i].trim());
		}
		for (int i = values.length - 1; i >= 0; i--) {
			values[i]++;
			if (values[i] <= 255)
				break;
			values[i] = 0;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0)
				sb.append(".");
			sb.append(values[i]);
		}
		return sb.toString();
	}

	/**
	 * 下一组MAC地址与APPID：MAC末两字节加1，APPID保留首位并取新MAC的末3位。
	 * 已到FF-FF时返回null。
	 * @return {mac, appId}
	 */
	public static String[] getNextMACCfg(String mac, String appId) {
		String[] parts = mac.split("-");
		// Anything other than six dash-separated parts gives null.
		if (parts.length != 6)
			return null;
		// For example, "00-FF" is 0x00FF, and adding 1 gives 0x0100, which becomes "01-00".
		int value = getValue(parts[4], parts[5]) + 1;
		if (value > 0xFFFF)
			return null;
		String[] addr = getAddres(value);
		// The first four bytes are kept but upper-cased, and the new last two bytes are already
		// upper case.
		String nextMac = (parts[0] + "-" + parts[1] + "-" + parts[2] + "-" + parts[3] + "-").toUpperCase()
				+ addr[0] + "-" + addr[1];
		String nextAppId;
		if (appId == null || appId.length() == 0) {
			nextAppId = getAppId(nextMac);
		} else {
			// The first character of the old APPID is kept. For example, APPID "1005" with new
			// bytes "01-00" gives "1" + "100" = "1100".
			nextAppId = appId.substring(0, 1) + (addr[0] + addr[1]).substring(1);
		}
		return new String[] { nextMac, nextAppId };
	}

	private static String toHex(int b) {
		String s = Integer.toHexString(b).toUpperCase();
		// Pads single digits; for example, 10 gives "0A".
		return s.length() < 2 ? "0" + s : s;
	}
}
