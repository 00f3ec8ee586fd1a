/*
 * Builds XPath strings for the SCL document's IED, LDevice and LN elements and runs them through
 * XMLDBHelper to read IED attributes, list IEDs, access points and LD insts, and to delete an IED,
 * its communication entries or other IEDs' references to it. The static path helpers are
 * package-visible so other DAOs can share them. getIEDXPath is the root of every other path here,
 * and getLNXPath output is relative and must be appended to getLDXPath. The only instance state is
 * iedName, which updateDesc uses.
 */
package com.norrezo.business.scl.das;

import com.norrezo.business.scl.model.IED;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.QName;

/**
 * IED的查询、删除与描述修改；另提供各DAO共用的IED/LD/LN xpath。
 */
public class IEDDAO {

	/** IED虚端子CRC所在Private的type */
	static final String CRC_PRIVATE = "IED virtual terminal conection CRC";

	/**
	 * Set only by the two-argument constructor and read only by updateDesc.
	 */
	private String iedName;

	public IEDDAO() {
	}

	/**
	 * @param iedName IED名称
	 * @param load 是否立即检查该IED存在（只用于修改描述时，不需要加载）
	 */
	public IEDDAO(String iedName, boolean load) {
		this.iedName = iedName;
	}

	// ---------------- xpath ----------------

	static String getIEDXPath(String iedName) {
		// Absolute path from the document root, e.g. "P1" gives /scl:SCL/scl:IED[@name='P1'].
		return "/scl:SCL/scl:IED[@name='" + iedName + "']";
	}

	static String getLDXPath(String iedName, String ldInst) {
		// LDevices are searched under every AccessPoint's Server, so an inst that repeats across
		// access points matches more than one LDevice.
		return getIEDXPath(iedName) + "/scl:AccessPoint/scl:Server/scl:LDevice[@inst='" + ldInst + "']";
	}

	/**
	 * LN在其LD下的相对xpath，如 /scl:LN0 或 /scl:LN[@lnClass='PTOC'][@inst='1'][@prefix='X']。
	 */
	static String getLNXPath(Element ln) {
		// The element name, not lnClass, tells LN0 apart here; the returned path is relative to
		// the LDevice.
		if ("LN0".equals(ln.getName()))
			return "/scl:LN0";
		return getLNXPath(ln.attributeValue("prefix"), ln.attributeValue("lnClass"), ln.attributeValue("inst"));
	}

	static String getLNXPath(String prefix, String lnClass, String inst) {
		// Accepts the LN0 name form too, so callers holding only the name parts "LLN0" still reach
		// the LN0 element.
		if ("LLN0".equals(lnClass))
			return "/scl:LN0";
		// A null inst is matched as inst=''; e.g. prefix "X", class PTOC, inst "1" gives
		// /scl:LN[@lnClass='PTOC'][@inst='1'][@prefix='X'].
		return "/scl:LN[@lnClass='" + lnClass + "'][@inst='" + StringUtil.nullToEmpty(inst) + "']"
				+ prefixCond("prefix", prefix);
	}

	/**
	 * 前缀条件：空前缀匹配无该属性或属性为空。
	 */
	static String prefixCond(String att, String prefix) {
		// Null and "" are treated alike, e.g. att "prefix" with null gives [not(@prefix) or
		// @prefix=''], so an LN without a prefix attribute still matches.
		if (StringUtil.isEmpty(prefix))
			return "[not(@" + att + ") or @" + att + "='']";
		return "[@" + att + "='" + prefix + "']";
	}

	/**
	 * LN名称：前缀+类+实例号，LN0为LLN0。
	 */
	static String getLNName(Element ln) {
		if ("LN0".equals(ln.getName()))
			return "LLN0";
		// Missing prefix or inst become "", e.g. X + PTOC + 1 gives XPTOC1; lnClass is not
		// defaulted.
		return StringUtil.nullToEmpty(ln.attributeValue("prefix")) + ln.attributeValue("lnClass")
				+ StringUtil.nullToEmpty(ln.attributeValue("inst"));
	}

	/**
	 * 新建SCL命名空间下的元素。
	 */
	static Element createElement(String name) {
		// Qualified with Constants.uri so the new element is in the SCL namespace and is found by
		// the scl: paths once inserted.
		return DocumentHelper.createElement(QName.get(name, Constants.uri));
	}

	// ---------------- 查询 ----------------

	public static Element getIEDNode(String iedName) {
		return XMLDBHelper.selectSingleNode(getIEDXPath(iedName));
	}

	public static IEDInfo getIedInfo(String iedName) {
		Element ied = XMLDBHelper.selectSingleNode(getIEDXPath(iedName));
		// A missing IED yields four empty strings rather than null, so callers need no null check.
		if (ied == null)
			return new IEDInfo("", "", "", "");
		return new IEDInfo(ied.attributeValue("desc", ""), ied.attributeValue("type", ""),
				ied.attributeValue("manufacturer", ""), ied.attributeValue("configVersion", ""));
	}

	/**
	 * IED下全部LD的inst。
	 */
	public static String[] getLDInsts(String iedName) {
		List<String> insts = XMLDBHelper.getAttributeValues(getIEDXPath(iedName)
				+ "/scl:AccessPoint/scl:Server/scl:LDevice/@inst");
		return toArray(insts);
	}

	/**
	 * IED某访问点下LD的inst。
	 */
	public static String[] getLDInsts(String iedName, String apName) {
		List<String> insts = XMLDBHelper.getAttributeValues(getIEDXPath(iedName)
				+ "/scl:AccessPoint[@name='" + apName + "']/scl:Server/scl:LDevice/@inst");
		return toArray(insts);
	}

	/**
	 * IED全部LD的副本，每个带所在访问点名apName（ICD比较按访问点区分控制块）。
	 */
	public static List<Element> queryLDevices(String iedName) {
		List<Element> list = new ArrayList<Element>();
		// Queries LDevices once per access point name so each result can be tagged with the name
		// it was found under.
		for (String apName : getAPNames(iedName)) {
			List<Element> lds = XMLDBHelper.selectNodes(getIEDXPath(iedName)
					+ "/scl:AccessPoint[@name='" + apName + "']/scl:Server/scl:LDevice");
			for (Element ld : lds) {
				// Tags the element with its access point, letting callers separate control blocks
				// of the same LD inst on different access points.
				ld.addAttribute("apName", apName);
				list.add(ld);
			}
		}
		return list;
	}

	public static String[] getAPNames(String iedName) {
		return toArray(XMLDBHelper.getAttributeValues(getIEDXPath(iedName) + "/scl:AccessPoint/@name"));
	}

	public static List<String> getIEDNames() {
		List<String> names = XMLDBHelper.getAttributeValues("/scl:SCL/scl:IED/@name");
		// A null result from the helper becomes an empty list; getALLIED and getIEDByType do the
		// same.
		return names == null ? new ArrayList<String>() : names;
	}

	/**
	 * 全部IED（只含属性）。
	 */
	public static List<Element> getALLIED() {
		List<Element> list = XMLDBHelper.selectNodesOnlyAtts("/scl:SCL/scl:IED", "IED");
		return list == null ? new ArrayList<Element>() : list;
	}

	public static List<Element> getIEDByType(String type) {
		List<Element> list = XMLDBHelper.selectNodesOnlyAtts("/scl:SCL/scl:IED[@type='" + type + "']", "IED");
		return list == null ? new ArrayList<Element>() : list;
	}

	/**
	 * 全部IED的“名称:描述”。
	 */
	public static List<String> getAllIEDNameDesc() {
		List<String> list = new ArrayList<String>();
		for (Element ied : getALLIED())
			list.add(getNameDesc(ied));
		return list;
	}

	public List<String> getAllNameDescs() {
		return getAllIEDNameDesc();
	}

	private static String getNameDesc(Element ied) {
		String desc = ied.attributeValue("desc");
		String name = ied.attributeValue("name");
		// An empty or missing desc gives the bare name; e.g. name P1, desc Line gives "P1:Line".
		return StringUtil.isEmpty(desc) ? name : name + ":" + desc;
	}

	/**
	 * 由“名称:描述”取名称。
	 */
	public static String getName(String nameDesc) {
		if (nameDesc == null)
			return "";
		int idx = nameDesc.indexOf(':');
		// Cuts at the first ':', so it inverts getNameDesc only for names without a colon; null
		// gives "" and text without a colon is returned whole.
		return idx < 0 ? nameDesc : nameDesc.substring(0, idx);
	}

	/**
	 * 全部IED的属性副本，附加属性crc（IED虚端子CRC，没有为空）。副本可随意加属性而不影响文档。
	 */
	public static List<Element> getAllIEDWithCRC() {
		List<Element> list = new ArrayList<Element>();
		List<Element> ieds = XMLDBHelper.selectNodes("/scl:SCL/scl:IED");
		if (ieds == null)
			return list;
		for (Element ied : ieds) {
			// A freshly built element with the attributes only, so no children are carried over
			// and the added crc attribute never reaches the stored IED.
			Element copy = createElement("IED");
			for (Object o : ied.attributes()) {
				org.dom4j.Attribute a = (org.dom4j.Attribute) o;
				copy.addAttribute(a.getName(), a.getValue());
			}
			String crc = "";
			// If several Private elements carry the CRC type, the last one's trimmed text wins.
			for (Object o : ied.elements("Private")) {
				Element p = (Element) o;
				if (CRC_PRIVATE.equals(p.attributeValue("type")))
					crc = p.getTextTrim();
			}
			copy.addAttribute("crc", crc);
			list.add(copy);
		}
		return list;
	}

	public static IED createIED(Element iedEl) {
		IED ied = new IED();
		ied.setName(iedEl.attributeValue("name"));
		ied.setDesc(iedEl.attributeValue("desc"));
		ied.setType(iedEl.attributeValue("type"));
		ied.setManufacturer(iedEl.attributeValue("manufacturer"));
		ied.setConfigVersion(iedEl.attributeValue("configVersion"));
		// Works on both shapes: a getAllIEDWithCRC copy already holds crc, while a full IED
		// element is searched for its Private; a crc attribute present even as "" skips the
		// search.
		String crc = iedEl.attributeValue("crc");
		if (crc == null) {
			for (Object o : iedEl.elements("Private")) {
				Element p = (Element) o;
				if (CRC_PRIVATE.equals(p.attributeValue("type")))
					crc = p.getTextTrim();
			}
		}
		ied.setCrc(StringUtil.nullToEmpty(crc));
		return ied;
	}

	public static IED queryIED(String iedName) {
		Element ied = XMLDBHelper.selectSingleNode(getIEDXPath(iedName));
		// Null when no IED has that name.
		return ied == null ? null : createIED(ied);
	}

	/**
	 * 全部IED，按型号、名称排序。
	 */
	public static List<IED> getAllNameDescsByTypeOrder() {
		List<IED> ieds = new ArrayList<IED>();
		for (Element el : getAllIEDWithCRC())
			ieds.add(createIED(el));
		Collections.sort(ieds, new Comparator<IED>() {
			public int compare(IED o1, IED o2) {
				// Orders by type, then name, with null treated as "", so IEDs without a type come
				// first.
				int c = StringUtil.nullToEmpty(o1.getType()).compareTo(StringUtil.nullToEmpty(o2.getType()));
				return c != 0 ? c : StringUtil.nullToEmpty(o1.getName()).compareTo(StringUtil.nullToEmpty(o2.getName()));
			}
		});
		return ieds;
	}

	/**
	 * IED改名时控制块ID（appID、smvID、rptID）中旧名换为新名，如 OLDLD0/LLN0$GO$gocb1 -> NEWLD0/LLN0$GO$gocb1。
	 */
	public static String getNewAttr(String newName, String oldName, String attValue) {
		// Returns the value unchanged when any input is missing, so callers can compare results to
		// detect a change.
		if (attValue == null || StringUtil.isEmpty(oldName) || newName == null)
			return attValue;
		// Only a leading match is replaced, e.g. old "OLD", new "NEW", value
		// "OLDLD0/LLN0$GO$gocb1" gives "NEWLD0/LLN0$GO$gocb1".
		if (attValue.startsWith(oldName))
			return newName + attValue.substring(oldName.length());
		return attValue;
	}

	// ---------------- 修改 ----------------

	public void updateDesc(String desc) {
		// Does nothing when the IED is absent instead of saving against a missing node.
		if (XMLDBHelper.existsNode(getIEDXPath(iedName)))
			XMLDBHelper.saveAttribute(getIEDXPath(iedName), "desc", desc);
	}

	/**
	 * 删除IED的通信参数。
	 * @param onlyAddress true只删除地址（Address），false删除整个ConnectedAP
	 */
	public static void deleteComm(String iedName, boolean onlyAddress) {
		String xpath = "/scl:SCL/scl:Communication/scl:SubNetwork/scl:ConnectedAP[@iedName='" + iedName + "']";
		// Matches the IED's ConnectedAPs in every SubNetwork; with onlyAddress only their Address
		// children are removed, leaving the ConnectedAP entries.
		if (onlyAddress)
			xpath += "/scl:Address";
		if (XMLDBHelper.existsNode(xpath))
			XMLDBHelper.removeNodes(xpath);
	}

	/**
	 * 删除其他IED中对该IED的引用：虚端子ExtRef、报告ClientLN、采样值IEDName。
	 */
	public static void deleteInputs(String iedName, List<String> inputsIeds, List<String> reportIeds,
			List<String> sampIeds) {
		String ldPath = "/scl:AccessPoint/scl:Server/scl:LDevice";
		if (inputsIeds != null) {
			for (String ied : inputsIeds) {
				// Removes ExtRefs sourced from iedName in any LN of every LD of the listed IED.
				String xpath = getIEDXPath(ied) + ldPath + "/*/scl:Inputs/scl:ExtRef[@iedName='" + iedName + "']";
				if (XMLDBHelper.existsNode(xpath))
					XMLDBHelper.removeNodes(xpath);
				// 删除已空的Inputs
				String empty = getIEDXPath(ied) + ldPath + "/*/scl:Inputs[not(scl:ExtRef)]";
				if (XMLDBHelper.existsNode(empty))
					XMLDBHelper.removeNodes(empty);
			}
		}
		if (reportIeds != null) {
			for (String ied : reportIeds) {
				String xpath = getIEDXPath(ied) + ldPath
						+ "/*/scl:ReportControl/scl:RptEnabled/scl:ClientLN[@iedName='" + iedName + "']";
				if (XMLDBHelper.existsNode(xpath))
					XMLDBHelper.removeNodes(xpath);
			}
		}
		if (sampIeds != null) {
			for (String ied : sampIeds) {
				String xpath = getIEDXPath(ied) + ldPath
						+ "/scl:LN0/scl:SampledValueControl/scl:IEDName[normalize-space(.)='" + iedName + "']";
				if (XMLDBHelper.existsNode(xpath))
					XMLDBHelper.removeNodes(xpath);
			}
		}
	}

	public static void deleteIED(String iedName) {
		if (XMLDBHelper.existsNode(getIEDXPath(iedName)))
			XMLDBHelper.removeNodes(getIEDXPath(iedName));
	}

	/**
	 * A null list gives a zero-length array so callers can loop without a null check.
	 */
	private static String[] toArray(List<String> list) {
		if (list == null)
			return new String[0];
		return list.toArray(new String[list.size()]);
	}
}
