/*
 * Collects signal lists for the user-configuration views of one IED. Each public getter passes a
 * set of data set name prefixes to getSignals. getSignals walks the DataSets of the LD's LN0 in
 * the IED element tree, turns each FCDA into an LD/LN.DO reference, drops duplicates, and returns
 * newly created Signal elements carrying ref and a description. The description is read from the
 * DOI's desc or, failing that, its dU value. updateDesc passes description writes on to DescDao.
 */
package com.norrezo.business.scl.das;

import com.norrezo.found.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.dom4j.Element;

/**
 * 用户配置（定值、压板、遥测、遥信、告警）的DAO。按数据集名称归类（Q/GDW 1396 命名）：
 * 定值 dsSetting、压板 dsRelayEna、遥测 dsAin/dsRelayAin、遥信 dsDin/dsRelayDin、告警 dsAlarm/dsWarning。
 * 返回的每个元素对应一个DO，属性 ref（LD/LN.DO）与 name（描述）。
 */
public class UserCfgDAO {

	/**
	 * A null IED name makes every getter return an empty list.
	 */
	private String iedName;

	public UserCfgDAO(String iedName) {
		this.iedName = iedName;
	}

	public List<Element> getProtSV(String ldInst) {
		return getSignals(ldInst, new String[] { "dsSetting" });
	}

	public List<Element> getProtSignal(String ldInst) {
		return getSignals(ldInst, new String[] { "dsRelayEna" });
	}

	public List<Element> getAin(String ldInst) {
		return getSignals(ldInst, new String[] { "dsAin", "dsRelayAin" });
	}

	public List<Element> getDin(String ldInst) {
		return getSignals(ldInst, new String[] { "dsDin", "dsRelayDin" });
	}

	public List<Element> getWarning(String ldInst) {
		return getSignals(ldInst, new String[] { "dsAlarm", "dsWarning" });
	}

	/**
	 * LD下名称以dsPrefixes之一开头的数据集中的信号，同一DO只出现一次。
	 */
	private List<Element> getSignals(String ldInst, String[] dsPrefixes) {
		List<Element> result = new ArrayList<Element>();
		if (iedName == null || ldInst == null)
			return result;
		Element ied = IEDDAO.getIEDNode(iedName);
		if (ied == null)
			return result;
		Element ld = findLD(ied, ldInst);
		Element ln0 = ld == null ? null : ld.element("LN0");
		if (ln0 == null)
			return result;
		// Duplicates are removed across all matching data sets. FCDAs that differ only in daName
		// or fc collapse into one signal.
		Set<String> refs = new HashSet<String>();
		for (Object o : ln0.elements("DataSet")) {
			Element ds = (Element) o;
			// Prefix match: for example, dsRelayAin1 is picked up by getAin, and an unnamed data
			// set is skipped.
			if (!startsWithAny(ds.attributeValue("name"), dsPrefixes))
				continue;
			for (Object f : ds.elements("FCDA")) {
				Element fcda = (Element) f;
				String doName = fcda.attributeValue("doName");
				if (doName == null)
					continue;
				// An FCDA without ldInst is taken to belong to the LD being scanned.
				String fcdaLd = fcda.attributeValue("ldInst", ldInst);
				// Example: prefix Q0, lnClass XCBR, lnInst 1 gives Q0XCBR1. LLN0 ignores prefix
				// and instance.
				String lnName = "LLN0".equals(fcda.attributeValue("lnClass")) ? "LLN0"
						: StringUtil.nullToEmpty(fcda.attributeValue("prefix")) + fcda.attributeValue("lnClass")
								+ StringUtil.nullToEmpty(fcda.attributeValue("lnInst"));
				String ref = fcdaLd + "/" + lnName + "." + doName;
				if (!refs.add(ref))
					continue;
				Element item = IEDDAO.createElement("Signal");
				item.addAttribute("ref", ref);
				// The description is looked up in the LD the FCDA names, which may differ from the
				// scanned LD.
				item.addAttribute("name", getDesc(findLD(ied, fcdaLd), lnName, doName));
				result.add(item);
			}
		}
		return result;
	}

	private static boolean startsWithAny(String name, String[] prefixes) {
		if (name == null)
			return false;
		for (String p : prefixes) {
			if (name.startsWith(p))
				return true;
		}
		return false;
	}

	/**
	 * Returns the first LD with a matching inst across all access points that have a Server.
	 */
	private static Element findLD(Element ied, String ldInst) {
		for (Object ap : ied.elements("AccessPoint")) {
			Element server = ((Element) ap).element("Server");
			if (server == null)
				continue;
			for (Object o : server.elements("LDevice")) {
				Element ld = (Element) o;
				if (ldInst.equals(ld.attributeValue("inst")))
					return ld;
			}
		}
		return null;
	}

	/**
	 * DOI描述，没有时取dU的值。
	 */
	private static String getDesc(Element ld, String lnName, String doName) {
		if (ld == null)
			return "";
		// Only the part of doName before the first dot is matched against DOI names; for example,
		// A.phsA searches DOI A.
		String doTop = doName.indexOf('.') > -1 ? doName.substring(0, doName.indexOf('.')) : doName;
		for (Object o : ld.elements()) {
			Element ln = (Element) o;
			String tag = ln.getName();
			// Only LN0 and LN children whose IEDDAO name equals the name built in getSignals are
			// searched.
			if (!("LN0".equals(tag) || "LN".equals(tag)) || !IEDDAO.getLNName(ln).equals(lnName))
				continue;
			for (Object d : ln.elements("DOI")) {
				Element doi = (Element) d;
				if (!doTop.equals(doi.attributeValue("name")))
					continue;
				String desc = doi.attributeValue("desc");
				// An empty desc falls back to the Val of a dU DAI; if several match, the last one
				// wins. The first matching DOI always ends the search, even when the result is
				// empty.
				if (StringUtil.isEmpty(desc)) {
					for (Object a : doi.elements("DAI")) {
						Element dai = (Element) a;
						if ("dU".equals(dai.attributeValue("name")) && dai.element("Val") != null)
							desc = dai.element("Val").getTextTrim();
					}
				}
				return StringUtil.nullToEmpty(desc);
			}
		}
		return "";
	}

	/**
	 * 修改信号描述。ref为 LD/LN.DO（控制类可带功能约束，如 LD0/CSWI1.CO.Pos）。
	 */
	public static void updateDesc(String iedName, String ref, String desc) {
		// Static, and note the argument order DescDao expects: ref, desc, iedName.
		DescDao.updateDoDesc(ref, desc, iedName);
	}
}
