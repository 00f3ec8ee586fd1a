/*
 * One shared instance looks up a signal's description by XPath: the DOI desc first, then the DOI's
 * dU value, trimmed, or "" when neither exists. GOOSEInputDAO uses it both for loaded inputs and
 * for sender output signals.
 */
package com.norrezo.business.scl.das;

import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.xmldb.XMLDBHelper;

/**
 * 数据集条目（FCDA）所指信号的查询。
 */
public class FcdaDAO {

	private static final FcdaDAO instance = new FcdaDAO();

	private FcdaDAO() {
	}

	public static FcdaDAO getInstance() {
		return instance;
	}

	/**
	 * 信号描述：DOI的desc，没有时取dU的值，都没有为空串。doName可带子数据（如 A.phsA），按第一层DO取。
	 */
	public String getFCDADesc(String iedName, String ldInst, String prefix, String lnClass,
			String lnInst, String doName) {
		if (doName == null)
			return "";
		// Only the top-level DO is addressed, e.g. "A.phsA" becomes "A".
		String doTop = doName.indexOf('.') > -1 ? doName.substring(0, doName.indexOf('.')) : doName;
		String doiXPath = IEDDAO.getLDXPath(iedName, ldInst) + IEDDAO.getLNXPath(prefix, lnClass, lnInst)
				+ "/scl:DOI[@name='" + doTop + "']";
		String desc = XMLDBHelper.getAttributeValue(doiXPath + "/@desc");
		if (StringUtil.isEmpty(desc))
			desc = XMLDBHelper.getNodeValue(doiXPath + "/scl:DAI[@name='dU']/scl:Val");
		return desc == null ? "" : desc.trim();
	}
}
