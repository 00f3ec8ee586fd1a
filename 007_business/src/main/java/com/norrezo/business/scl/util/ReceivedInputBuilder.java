/*
 * Parses a signal path such as "LD0/MMXU1.MX$TotW" into the LD instance and LN parts. Call parse
 * first, then read the getters.
 */
package com.norrezo.business.scl.util;

import com.norrezo.business.scl.das.DescDao;
import com.norrezo.business.scl.model.navgtree.LNInfo;

/**
 * 解析导入的信号路径（如 LD0/MMXU1.MX$TotW、LD0/XPTOC1.Op.general）得到LD实例与LN信息。
 */
public class ReceivedInputBuilder {

	private String path;
	private String inst;
	private LNInfo lnInfo;

	public ReceivedInputBuilder(String path, String desc) {
		this.path = path;
	}

	/**
	 * 路径为 LD实例/LN名[.或$后续]；LN名拆为前缀、类（4字符）、实例号。格式不对时inst与LNInfo为空。
	 */
	public void parse() {
		// Reset on every call, so a failed parse never leaves earlier values. After parse, the LN
		// info is always non-null, even when empty.
		inst = null;
		lnInfo = new LNInfo();
		if (path == null)
			return;
		String addr = path.trim();
		int slash = addr.indexOf('/');
		// No slash, or a slash in first position, leaves inst null and the LN info empty.
		if (slash < 1)
			return;
		inst = addr.substring(0, slash);
		String rest = addr.substring(slash + 1);
		int end = rest.length();
		// The LN name ends at the first '.' or '$'; for example, "LD0/MMXU1.MX$TotW" gives inst
		// "LD0" and LN "MMXU1".
		for (int i = 0; i < rest.length(); i++) {
			char c = rest.charAt(i);
			if (c == '.' || c == '$') {
				end = i;
				break;
			}
		}
		String[] ln = DescDao.splitLNName(rest.substring(0, end));
		// If DescDao cannot split the name, inst stays set but the LN info stays empty.
		if (ln == null)
			return;
		lnInfo.setPrefix(ln[0]);
		lnInfo.setLnClass(ln[1]);
		lnInfo.setInst(ln[2]);
	}

	public String getInst() {
		return inst;
	}

	public LNInfo getLNInfo() {
		return lnInfo;
	}
}
