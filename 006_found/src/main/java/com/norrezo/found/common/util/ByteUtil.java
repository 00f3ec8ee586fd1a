/*
 * Converts an int to four big-endian bytes, and bytes to uppercase hex.
 */
package com.norrezo.found.common.util;

/**
 * 字节工具。
 */
public class ByteUtil {

	/**
	 * int转4字节，高位在前。
	 */
	public static byte[] intToBytesBE(int value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16),
				(byte) (value >>> 8), (byte) value };
	}

	/**
	 * 字节转十六进制串（大写，每字节两位）。
	 */
	public static String bytes2HexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// b & 0xFF avoids sign extension, so byte -1 gives FF. A single digit such as A is
			// padded to 0A.
			String hex = Integer.toHexString(b & 0xFF).toUpperCase();
			if (hex.length() == 1)
				sb.append('0');
			sb.append(hex);
		}
		return sb.toString();
	}
}
