/*
 * Static string helpers for blank handling, parsing, Chinese sorting, and this program's text
 * formats: escaped project names, "name:desc" labels, signal names, internal addresses turned into
 * SCL XPath, and tab alignment. They keep no state. Most of them accept null and return null, "",
 * false or 0 for it instead of throwing.
 */
package com.norrezo.found.common.util;

import java.text.Collator;
import java.util.Locale;

/**
 * 字符串工具。
 */
public class StringUtil {

	/** 工程名编码时非ASCII字符的前缀，工程名中因此不能含有“_u” */
	private static final String UNICODE_PREFIX = "_u";

	/**
	 * Codes that getFCFromOutSignal looks for; the match is exact and case-sensitive.
	 */
	private static final String[] FCS = { "ST", "MX", "CO", "SP", "SG", "SE", "SV", "CF",
			"DC", "EX", "BR", "RP", "LG", "GO", "GS", "MS", "US", "SR", "OR", "BL" };

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static String nullToEmpty(String str) {
		return str == null ? "" : str;
	}

	public static String emptyToNull(String str) {
		return isEmpty(str) ? null : str;
	}

	/**
	 * 只含数字（至少一位）。
	 */
	public static boolean isNumeric(String str) {
		if (str == null || str.length() == 0)
			return false;
		for (int i = 0; i < str.length(); i++) {
			// Character.isDigit also accepts non-ASCII digits such as full-width ones, unlike
			// DataTypeChecker.checkDigit.
			if (!Character.isDigit(str.charAt(i)))
				return false;
		}
		return true;
	}

	public static boolean string2Boolean(String str) {
		return str != null && "true".equalsIgnoreCase(str.trim());
	}

	/**
	 * 非整数时返回0。
	 */
	public static int string2Integer(String str) {
		if (isEmpty(str))
			return 0;
		try {
			// A leading sign is accepted; a value outside the int range, e.g. "99999999999",
			// throws and yields 0.
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static String arrayToString(String[] array, String sep) {
		if (array == null)
			return "";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < array.length; i++) {
			if (i > 0)
				sb.append(sep);
			sb.append(array[i]);
		}
		return sb.toString();
	}

	/**
	 * 按中文习惯排序比较，null排在最前。
	 */
	public static int compare(String s1, String s2) {
		if (s1 == null)
			return s2 == null ? 0 : -1;
		if (s2 == null)
			return 1;
		// A collator for the Chinese locale is obtained on each call.
		return Collator.getInstance(Locale.CHINA).compare(s1, s2);
	}

	/**
	 * 把非ASCII字符编码为“_uXXXX”，用于工程名（库目录名）。例如“变电站1”为“_u53d8_u7535_u7ad91”。
	 */
	public static String string2Unicode(String str) {
		if (str == null)
			return null;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Characters 128 to 255 are escaped too, padded to four lower-case hex digits, so 0xE9
			// becomes "_u00e9".
			if (c > 127) {
				String hex = Integer.toHexString(c);
				sb.append(UNICODE_PREFIX);
				for (int k = hex.length(); k < 4; k++)
					sb.append('0');
				sb.append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * string2Unicode的逆过程。
	 */
	public static String unicode2String(String str) {
		if (str == null)
			return null;
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < str.length()) {
			// Needs the prefix plus four more characters; a shorter tail is copied unchanged.
			if (str.startsWith(UNICODE_PREFIX, i) && i + 6 <= str.length()) {
				try {
					sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
					i += 6;
					continue;
				} catch (NumberFormatException e) {
					// 不是编码，原样保留
				}
			}
			// When the four characters after "_u" are not hex, only the underscore is copied here
			// and decoding resumes at the next character.
			sb.append(str.charAt(i));
			i++;
		}
		return sb.toString();
	}

	/**
	 * 树节点标签“名称:描述”中的名称。
	 */
	public static String getName(String label) {
		if (label == null)
			return null;
		int p = label.indexOf(':');
		// Only the first colon counts, so "A:B:C" gives "A"; a label without a colon is returned
		// whole.
		return p > -1 ? label.substring(0, p) : label;
	}

	/**
	 * 由名称和描述组成标签“名称:描述”，描述为空时只有名称。
	 */
	public static String getLabel(String name, String desc) {
		// A null name becomes "", so getLabel(null, "x") gives ":x".
		if (isEmpty(desc))
			return nullToEmpty(name);
		return nullToEmpty(name) + ":" + desc;
	}

	/**
	 * 用于标签的描述：换行、制表符变为空格并去掉首尾空白，半角冒号换成全角，
	 * 使“描述:名称”形式的标签仍以第一个半角冒号分隔。
	 */
	public static String getCleanDesc(String desc) {
		if (desc == null)
			return "";
		return desc.replaceAll("[\\r\\n\\t]+", " ").trim().replace(':', '\uff1a');
	}

	/**
	 * 空值显示为“无”。
	 */
	public static String getLabelWithDefault(String value) {
		return isEmpty(value) ? "无" : value;
	}

	/**
	 * MAC地址的后两段，如“01-0C-CD-01-00-1A”为“00-1A”。
	 */
	public static String getFixMAC(String mac) {
		if (mac == null)
			return "";
		String[] parts = mac.trim().split("-");
		// A string with no '-' has one part and gives ""; with more than six parts, the last two
		// are still taken.
		if (parts.length < 2)
			return "";
		return parts[parts.length - 2] + "-" + parts[parts.length - 1];
	}

	/**
	 * 从输出信号名中取功能约束（FC），如“PI/GGIO1.Ind1.stVal[ST]”、“PI/GGIO1$ST$Ind1$stVal”中的ST；
	 * 没有时返回空串。
	 */
	public static String getFCFromOutSignal(String name) {
		if (name == null)
			return "";
		// Runs of non-alphanumerics separate tokens, so "PI/GGIO1$ST$Ind1$stVal" gives PI, GGIO1,
		// ST, Ind1, stVal. Scanning from the end returns ST, so the last matching token wins.
		String[] tokens = name.split("[^A-Za-z0-9]+");
		for (int i = tokens.length - 1; i >= 0; i--) {
			for (String fc : FCS) {
				if (fc.equals(tokens[i]))
					return fc;
			}
		}
		return "";
	}

	/**
	 * 把内部地址（如“1-A:PIGO/GOINGGIO1.SPCSO1.stVal”）转为IED下DO实例的相对XPath：
	 * scl:AccessPoint/scl:Server/scl:LDevice[@inst='PIGO']/scl:LN[@prefix='GOIN' and @lnClass='GGIO' and @inst='1']/scl:DOI[@name='SPCSO1']。
	 * 格式不对时返回null。
	 */
	public static String getDoXpath(String intAddr) {
		if (isEmpty(intAddr))
			return null;
		String addr = intAddr.trim();
		int p = addr.indexOf(':');
		// Text up to the first colon, such as "1-A", is dropped.
		if (p > -1)
			addr = addr.substring(p + 1);
		int slash = addr.indexOf('/');
		// A slash that is missing or at index 0 leaves no LDevice instance.
		if (slash < 1)
			return null;
		String ldInst = addr.substring(0, slash);
		String[] parts = addr.substring(slash + 1).split("\\.");
		if (parts.length < 2)
			return null;
		String ln = parts[0];
		String doName = parts[1];
		int end = ln.length();
		// Trailing digits form the LN instance unless the name ends in LLN0. "GOINGGIO1" stops at
		// 8, giving inst "1", class "GGIO" and prefix "GOIN"; "LLN0" keeps all four characters as
		// the class with an empty inst.
		while (end > 0 && Character.isDigit(ln.charAt(end - 1)) && !ln.endsWith("LLN0"))
			end--;
		String inst = ln.substring(end);
		// With fewer than four characters before the instance there is no room for the four-letter
		// class, e.g. "AB1".
		if (end < 4)
			return null;
		String lnClass = ln.substring(end - 4, end);
		String prefix = ln.substring(0, end - 4);
		StringBuilder sb = new StringBuilder("scl:AccessPoint/scl:Server/scl:LDevice[@inst='")
				.append(ldInst).append("']/");
		if ("LLN0".equals(lnClass)) {
			sb.append("scl:LN0");
		} else {
			sb.append("scl:LN[");
			// Without a prefix, the LN must have no prefix attribute or an empty one.
			sb.append(prefix.length() > 0 ? "@prefix='" + prefix + "'" : "(not(@prefix) or @prefix='')");
			sb.append(" and @lnClass='").append(lnClass).append("' and @inst='").append(inst).append("']");
		}
		sb.append("/scl:DOI[@name='").append(doName).append("']");
		return sb.toString();
	}

	/**
	 * 去掉小数末尾多余的0，如“1.500”为“1.5”，“2.0”为“2”。
	 */
	public static String trimZero(String value) {
		// Values without a dot, or in exponent form such as "1.0E5", are returned untouched.
		// Stripping stops at the dot, so "100.0" gives "100".
		if (value == null || value.indexOf('.') < 0 || value.toLowerCase().indexOf('e') > -1)
			return value;
		String s = value.trim();
		while (s.endsWith("0"))
			s = s.substring(0, s.length() - 1);
		if (s.endsWith("."))
			s = s.substring(0, s.length() - 1);
		return s;
	}

	/**
	 * 把制表符替换为空格，使其后的文字从tabs指定的列开始（中文按两列计）。
	 * 超过全部制表位时用一个空格。
	 */
	public static String replaceTabWithBlank(String str, int[] tabs) {
		if (str == null)
			return null;
		StringBuilder sb = new StringBuilder();
		int col = 0;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c == '\n' || c == '\r') {
				sb.append(c);
				col = 0;
			} else if (c == '\t') {
				int stop = -1;
				for (int t : tabs) {
					// The first stop strictly right of the column is used. With tabs {8, 16}, a
					// tab after "ab" (column 2) adds six spaces, and a tab at column 8 jumps to
					// 16.
					if (t > col) {
						stop = t;
						break;
					}
				}
				int n = stop > -1 ? stop - col : 1;
				for (int k = 0; k < n; k++)
					sb.append(' ');
				col += n;
			} else {
				sb.append(c);
				col += c > 127 ? 2 : 1;
			}
		}
		return sb.toString();
	}
}
