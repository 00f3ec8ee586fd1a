/*
 * Edits signal descriptions inside an IED. The static updateDoDesc locates a DOI by a relative
 * XPath or by a parsed signal reference, creates the DOI if needed, sets its desc and copies the
 * text into dU when present. Instances bound to one IED, access point and LD rebuild an element's
 * XPath from its ancestors and update both the store and the passed element. parseRef and
 * splitLNName turn a reference into the LD, prefix, lnClass, inst and DO parts used to build the
 * LN XPath.
 */
package com.norrezo.business.scl.das;

import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.xmldb.XMLDBHelper;

import org.dom4j.Element;

/**
 * 信号（DO实例）描述的修改：DOI/SDI/DAI的desc，以及DOI下dU的值。
 */
public class DescDao {

	/** 功能约束，引用中出现时跳过 */
	private static final String FCS = ",ST,MX,CO,SP,SG,SE,SV,CF,DC,EX,BL,OR,SR,RP,BR,LG,GO,MS,US,";

	private String iedName;
	private String apName;
	private String ldInst;

	public DescDao(String iedName, String apName, String ldInst) {
		this.iedName = iedName;
		this.apName = apName;
		this.ldInst = ldInst;
	}

	/**
	 * 修改DO描述。path为IED下DOI的相对xpath（含scl:），或信号引用如 LD0/MMXU1.MX$TotW、PIGO/GOINGGIO1.SPCSO1.stVal。
	 * DOI不存在时在LN下新建。
	 */
	public static void updateDoDesc(String path, String desc, String iedName) {
		if (StringUtil.isEmpty(path) || iedName == null)
			return;
		String doiXPath;
		// A path containing "scl:" is taken as an XPath relative to the IED; anything else is
		// parsed as a signal reference.
		if (path.indexOf("scl:") > -1) {
			doiXPath = IEDDAO.getIEDXPath(iedName) + (path.startsWith("/") ? path : "/" + path);
		} else {
			String[] ref = parseRef(path);
			if (ref == null)
				return;
			String lnXPath = IEDDAO.getLDXPath(iedName, ref[0]) + IEDDAO.getLNXPath(ref[1], ref[2], ref[3]);
			doiXPath = lnXPath + "/scl:DOI[@name='" + ref[4] + "']";
			if (!XMLDBHelper.existsNode(doiXPath)) {
				if (!XMLDBHelper.existsNode(lnXPath))
					return;
				// The new DOI goes through insertOrdered with the sibling kinds that must precede
				// it, keeping the LN's child order.
				Element doi = IEDDAO.createElement("DOI");
				doi.addAttribute("name", ref[4]);
				BlockDao.insertOrdered(lnXPath, doi, new String[] { "Private", "Text", "DataSet",
						"ReportControl", "LogControl", "DOI" });
			}
		}
		if (!XMLDBHelper.existsNode(doiXPath))
			return;
		XMLDBHelper.saveAttribute(doiXPath, "desc", desc);
		// When the DOI has a dU value, it is overwritten with the same text so it matches desc.
		String du = doiXPath + "/scl:DAI[@name='dU']/scl:Val";
		if (XMLDBHelper.existsNode(du))
			XMLDBHelper.update(du, desc);
	}

	/**
	 * 解析信号引用为 {ldInst, prefix, lnClass, inst, doName}；格式不对返回null。
	 * 可带“板卡-端口:”前缀，$与.都作分隔符，功能约束被跳过。
	 */
	static String[] parseRef(String ref) {
		String addr = ref.trim();
		// Drops any "board-port:" prefix, e.g. "1-A:PIGO/GOINGGIO1.SPCSO1.stVal" becomes
		// "PIGO/GOINGGIO1.SPCSO1.stVal".
		int p = addr.indexOf(':');
		if (p > -1)
			addr = addr.substring(p + 1);
		int slash = addr.indexOf('/');
		// A slash that is missing or at index 0 leaves no LD instance, so the reference is
		// rejected.
		if (slash < 1)
			return null;
		String ld = addr.substring(0, slash);
		String[] parts = addr.substring(slash + 1).replace('$', '.').split("\\.");
		if (parts.length < 2)
			return null;
		String[] ln = splitLNName(parts[0]);
		if (ln == null)
			return null;
		String doName = parts[1];
		// Trace: "LD0/MMXU1.MX$TotW" splits to {MMXU1, MX, TotW}. MX is a functional constraint,
		// so the DO name becomes TotW, and without a third part the reference is rejected.
		if (FCS.indexOf("," + doName + ",") > -1) {
			if (parts.length < 3)
				return null;
			doName = parts[2];
		}
		return new String[] { ld, ln[0], ln[1], ln[2], doName };
	}

	/**
	 * LN名拆为 {prefix, lnClass, inst}：inst为末尾数字，lnClass为其前4个字符。
	 */
	public static String[] splitLNName(String lnName) {
		if ("LLN0".equals(lnName))
			return new String[] { "", "LLN0", "" };
		// Trace: "GOINGGIO1" strips the trailing "1" to end=8, giving prefix "GOIN", lnClass
		// "GGIO" and inst "1". Fewer than four characters before the digits gives null, which is
		// why LLN0 is handled first.
		int end = lnName.length();
		while (end > 0 && Character.isDigit(lnName.charAt(end - 1)))
			end--;
		if (end < 4)
			return null;
		return new String[] { lnName.substring(0, end - 4), lnName.substring(end - 4, end), lnName.substring(end) };
	}

	private String getLDXPath() {
		// An empty apName matches any AccessPoint rather than a named one.
		String ap = StringUtil.isEmpty(apName) ? "scl:AccessPoint" : "scl:AccessPoint[@name='" + apName + "']";
		return IEDDAO.getIEDXPath(iedName) + "/" + ap + "/scl:Server/scl:LDevice[@inst='" + ldInst + "']";
	}

	/**
	 * el（ln的DOI/SDI/DAI后代）的xpath。
	 */
	private String getXPath(Element ln, Element el) {
		StringBuilder sb = new StringBuilder();
		Element curr = el;
		// Walks up from el to ln, prepending one name-keyed step per level, so a DAI under an SDI
		// under a DOI yields three steps.
		while (curr != null && curr != ln) {
			sb.insert(0, "/scl:" + curr.getName() + "[@name='" + curr.attributeValue("name") + "']");
			curr = curr.getParent();
		}
		return getLDXPath() + IEDDAO.getLNXPath(ln) + sb.toString();
	}

	/**
	 * 修改ln中el（按旧描述找到的DOI/SDI/DAI）的描述。
	 */
	public void updateDescByOldDesc(Element ln, Element el, String newDesc) {
		String xpath = getXPath(ln, el);
		if (XMLDBHelper.existsNode(xpath)) {
			XMLDBHelper.saveAttribute(xpath, "desc", newDesc);
			// Also sets desc on el so the caller's element agrees with the stored document.
			el.addAttribute("desc", newDesc);
		}
	}

	/**
	 * el下有dU时同时修改其值。
	 */
	public void updateDaiDu(Element ln, Element el, String newDesc) {
		String xpath = getXPath(ln, el) + "/scl:DAI[@name='dU']/scl:Val";
		if (XMLDBHelper.existsNode(xpath))
			XMLDBHelper.update(xpath, newDesc);
	}
}
