/*
 * Manages the virtual terminals (ExtRef) under one LN's Inputs for a given IED and LD. Loading
 * turns each ExtRef into a GOOSEInput with an external description from FcdaDAO and an internal
 * one from the LD named in intAddr. Every write path (addExtRefbyElements, autoRelate) ends in
 * reLoad so that data again mirrors the document, and updateExtRef depends on that: positions in
 * data must match the ExtRef order. gooseCache may be passed in so several instances share the
 * output signals of sender IEDs that were already scanned.
 */
package com.norrezo.business.scl.das;

import com.norrezo.business.scl.model.FCDAEntry;
import com.norrezo.business.scl.model.GOOSEInput;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.view.ConsoleManager;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Attribute;
import org.dom4j.Element;

/**
 * 某LN下虚端子（Inputs/ExtRef）的DAO。ExtRef的iedName等指向发送方信号（外部信号），
 * intAddr为本装置接收的内部信号，形如 [板卡-端口:]LD/LN.DO[.DA]。
 */
public class GOOSEInputDAO {

	private String iedName;
	private String ldInst;
	private Element lnData;
	/** 自动关联时各发送IED的GOOSE输出信号：IED名 -> 信号描述 -> FCDA */
	private Map<String, Map<String, FCDAEntry>> gooseCache;
	/**
	 * Each reLoad replaces this with a new list, so a list obtained from getData before a reload
	 * no longer reflects the document.
	 */
	private List<GOOSEInput> data = new ArrayList<GOOSEInput>();

	public GOOSEInputDAO(String iedName, String ldInst, Element lnData) {
		this(iedName, ldInst, lnData, new HashMap<String, Map<String, FCDAEntry>>());
	}

	public GOOSEInputDAO(String iedName, String ldInst, Element lnData, Map<String, Map<String, FCDAEntry>> gooseCache) {
		this.iedName = iedName;
		this.ldInst = ldInst;
		this.lnData = lnData;
		this.gooseCache = gooseCache;
		reLoad();
	}

	private String getLNXPath() {
		return IEDDAO.getLDXPath(iedName, ldInst) + IEDDAO.getLNXPath(lnData);
	}

	private String getInputsXPath() {
		return getLNXPath() + "/scl:Inputs";
	}

	/**
	 * 从文档重新读取虚端子。
	 */
	public void reLoad() {
		data = new ArrayList<GOOSEInput>();
		// Without an LN, IED or LD the list stays empty.
		if (lnData == null || iedName == null || ldInst == null)
			return;
		// Caches LD elements by instance within one load, so many ExtRefs into the same LD cost
		// one query.
		Map<String, Element> lds = new HashMap<String, Element>();
		FcdaDAO fcdaDao = FcdaDAO.getInstance();
		for (Element extRef : XMLDBHelper.selectNodes(getInputsXPath() + "/scl:ExtRef")) {
			String intAddr = extRef.attributeValue("intAddr");
			String outDesc = fcdaDao.getFCDADesc(extRef.attributeValue("iedName"), extRef.attributeValue("ldInst"),
					extRef.attributeValue("prefix"), extRef.attributeValue("lnClass"), extRef.attributeValue("lnInst"),
					extRef.attributeValue("doName"));
			GOOSEInput gin = new GOOSEInput(extRef, outDesc, getInnerDesc(extRef, getLD(lds, getIntLD(intAddr))));
			data.add(gin);
		}
	}

	private Element getLD(Map<String, Element> lds, String inst) {
		if (inst == null)
			return null;
		if (!lds.containsKey(inst))
			lds.put(inst, XMLDBHelper.selectSingleNode(IEDDAO.getLDXPath(iedName, inst)));
		return lds.get(inst);
	}

	/**
	 * 内部地址中的LD实例。
	 */
	private static String getIntLD(String intAddr) {
		if (StringUtil.isEmpty(intAddr))
			return null;
		// With no ':' the index is -1, and adding 1 keeps the whole address.
		String addr = intAddr.substring(intAddr.indexOf(':') + 1);
		int slash = addr.indexOf('/');
		// A slash that is missing or at index 0 gives no LD instance.
		return slash < 1 ? null : addr.substring(0, slash);
	}

	/**
	 * 虚端子列表（与表格共用同一列表和对象）。
	 */
	public List<GOOSEInput> getData() {
		return data;
	}

	/**
	 * 把gin的ExtRef写回文档。old为修改前的副本，gin不在当前列表中时按它定位。
	 */
	public void updateExtRef(GOOSEInput gin, GOOSEInput old) {
		Element ext = gin.getData();
		String xpath = null;
		// Position in data plus one is the 1-based XPath index of the ExtRef, valid while data
		// matches document order since the last reLoad.
		int idx = data.indexOf(gin);
		if (idx > -1) {
			xpath = getInputsXPath() + "/scl:ExtRef[" + (idx + 1) + "]";
		} else if (old != null && old.getData() != null) {
			// Otherwise the ExtRef is matched on every attribute of old, e.g.
			// [@iedName='X'][@intAddr='...'].
			StringBuilder sb = new StringBuilder(getInputsXPath() + "/scl:ExtRef");
			for (Object o : old.getData().attributes()) {
				Attribute a = (Attribute) o;
				sb.append("[@").append(a.getName()).append("='").append(a.getValue()).append("']");
			}
			xpath = sb.toString();
		}
		if (xpath == null || !XMLDBHelper.existsNode(xpath))
			return;
		// When nothing matches, the method returns without writing.
		XMLDBHelper.replaceNode(xpath, ext);
	}

	/**
	 * 已关联的发送IED名称（按出现顺序，不重复）。
	 */
	public String[] getOutIEDNames() {
		Set<String> names = new LinkedHashSet<String>();
		for (GOOSEInput gin : data) {
			if (!StringUtil.isEmpty(gin.getIEDName()))
				names.add(gin.getIEDName());
		}
		return names.toArray(new String[names.size()]);
	}

	/**
	 * 批量加入虚端子（如从Excel导入），已有的相同虚端子（外部信号与内部地址都相同）跳过。
	 */
	public void addExtRefbyElements(List<Element> extRefs) {
		if (extRefs == null || extRefs.isEmpty() || lnData == null)
			return;
		Set<String> exists = new HashSet<String>();
		for (GOOSEInput gin : data)
			exists.add(getKey(gin.getData()));
		for (Element ext : extRefs) {
			// Set.add returns false for a key already present, which skips both ExtRefs already in
			// the LN and repeats within extRefs itself.
			if (!exists.add(getKey(ext)))
				continue;
			insertExtRef(ext);
		}
		reLoad();
	}

	private static String getKey(Element ext) {
		// The key combines the external reference, the source IED and intAddr, so one source wired
		// to two internal addresses yields two distinct keys.
		return SubPointsDao.getRef(ext) + "@" + ext.attributeValue("iedName") + ">"
				+ StringUtil.nullToEmpty(ext.attributeValue("intAddr"));
	}

	private void insertExtRef(Element ext) {
		// Inputs is created on demand at its ordered position within the LN.
		if (!XMLDBHelper.existsNode(getInputsXPath()))
			BlockDao.insertOrdered(getLNXPath(), IEDDAO.createElement("Inputs"), BlockDao.LN0_ORDER);
		XMLDBHelper.insertAsLast(getInputsXPath(), ext);
	}

	/**
	 * ExtRef内部信号的描述：ldData中intAddr所指DOI的desc（没有时取dU），找不到为空串。
	 */
	public static String getInnerDesc(Element extRef, Element ldData) {
		if (extRef == null || ldData == null)
			return "";
		String intAddr = extRef.attributeValue("intAddr");
		if (StringUtil.isEmpty(intAddr))
			return "";
		// Trace: "1-A:PIGO/GOINGGIO1.SPCSO1.stVal" gives parts {GOINGGIO1, SPCSO1, stVal}. The LN
		// is matched by getLNName against parts[0] and the DOI by parts[1].
		String addr = intAddr.substring(intAddr.indexOf(':') + 1);
		int slash = addr.indexOf('/');
		if (slash < 0)
			return "";
		String[] parts = addr.substring(slash + 1).split("\\.");
		if (parts.length < 2)
			return "";
		for (Object o : ldData.elements()) {
			Element ln = (Element) o;
			String tag = ln.getName();
			if (!("LN".equals(tag) || "LN0".equals(tag)) || !parts[0].equals(IEDDAO.getLNName(ln)))
				continue;
			for (Object d : ln.elements("DOI")) {
				Element doi = (Element) d;
				if (parts[1].equals(doi.attributeValue("name")))
					return getDoDesc(doi);
			}
		}
		return "";
	}

	/**
	 * Returns a non-empty desc, otherwise the trimmed dU value, otherwise "".
	 */
	private static String getDoDesc(Element doi) {
		String desc = doi.attributeValue("desc");
		if (StringUtil.isEmpty(desc)) {
			for (Object a : doi.elements("DAI")) {
				Element dai = (Element) a;
				if ("dU".equals(dai.attributeValue("name")) && dai.element("Val") != null)
					return dai.element("Val").getTextTrim();
			}
		}
		return StringUtil.nullToEmpty(desc);
	}

	/**
	 * 按给定的发送IED自动关联虚端子：不在列表中的IED的虚端子删除；尚未关联的IED，把其GOOSE输出信号
	 * 连到本LD中描述相同的空闲内部信号（内部描述等于外部描述，或为“发送IED名称/描述+外部描述”）。
	 * @param outIeds 发送IED名称，null表示取消全部关联
	 * @return 已关联的发送IED，outIeds为null时返回null
	 */
	public String[] autoRelate(String[] outIeds) {
		return autoRelate(outIeds, true);
	}

	/**
	 * @param warn 没有可关联虚端子的发送IED是否记录警告（全站自动关联时不记录）
	 */
	public String[] autoRelate(String[] outIeds, boolean warn) {
		// Without an LN the result keeps the main contract: null stays null, anything else gives
		// an empty array.
		if (lnData == null)
			return outIeds == null ? null : new String[0];
		Set<String> keep = new LinkedHashSet<String>();
		if (outIeds != null) {
			// Names are trimmed. Duplicates collapse, and first-seen order is kept for the result.
			for (String out : outIeds)
				keep.add(out.trim());
		}
		// Removes the ExtRefs of every sender not in keep. With outIeds null, keep is empty, so
		// every ExtRef is removed.
		for (String old : getOutIEDNames()) {
			if (!keep.contains(old))
				XMLDBHelper.removeNodes(getInputsXPath() + "/scl:ExtRef[@iedName='" + old + "']");
		}
		// Inputs至少要有一个ExtRef
		if (XMLDBHelper.existsNode(getInputsXPath() + "[not(scl:ExtRef)]"))
			XMLDBHelper.removeNodes(getInputsXPath());
		// Cancelling all links stops here, after reloading the now-empty list.
		if (outIeds == null) {
			reLoad();
			return null;
		}
		// Reloads before matching so that linked and usedAddr reflect only the ExtRefs that
		// remain.
		reLoad();
		Set<String> linked = new HashSet<String>();
		Set<String> usedAddr = new HashSet<String>();
		for (GOOSEInput gin : data) {
			linked.add(gin.getIEDName());
			// usedAddr holds LD/LN.DO without port or DA, so a DO already wired through any DA is
			// never wired again.
			usedAddr.add(getDoAddr(gin.getIntAddr()));
		}
		Map<String, List<String[]>> inner = getInnerSignals();
		List<String> related = new ArrayList<String>();
		// Senders that are already linked keep their existing terminals, count as related, and get
		// no new ones.
		for (String out : keep) {
			if (linked.contains(out)) {
				related.add(out);
				continue;
			}
			String outDesc = XMLDBHelper.getAttributeValue(IEDDAO.getIEDXPath(out) + "/@desc");
			int count = 0;
			for (Map.Entry<String, FCDAEntry> sgl : getOutSignals(out).entrySet()) {
				// findInner returns a free internal DO whose description matches this output
				// signal, or null when none is left.
				String[] addr = findInner(inner, usedAddr, sgl.getKey(), out, outDesc);
				if (addr == null)
					continue;
				Element fcda = sgl.getValue().toElemnt();
				Element ext = IEDDAO.createElement("ExtRef");
				ext.addAttribute("iedName", out);
				// Copies only the non-empty addressing attributes of the FCDA.
				for (String att : new String[] { "ldInst", "prefix", "lnClass", "lnInst", "doName", "daName" }) {
					if (!StringUtil.isEmpty(fcda.attributeValue(att)))
						ext.addAttribute(att, fcda.attributeValue(att));
				}
				// 内部信号：DO级外部信号对DO；状态量对stVal，测量量（MX）对mag.f
				String da = "";
				// E.g. daName general with fc ST gives intAddr "PIGO/GGIO1.Ind1.stVal"; with fc MX
				// the suffix is ".mag.f".
				if (!StringUtil.isEmpty(fcda.attributeValue("daName")))
					da = "MX".equals(fcda.attributeValue("fc")) ? ".mag.f" : ".stVal";
				ext.addAttribute("intAddr", addr[0] + da);
				insertExtRef(ext);
				// Marks the DO as taken, so the next signal with the same description gets the
				// next free DOI of that description.
				usedAddr.add(addr[0]);
				count++;
			}
			if (count > 0)
				related.add(out);
			else if (warn)
				ConsoleManager.getInstance().append(iedName + " 与 " + out + " 没有可自动关联的虚端子");
		}
		reLoad();
		return related.toArray(new String[related.size()]);
	}

	/** intAddr去掉板卡端口与DA后的 LD/LN.DO */
	private static String getDoAddr(String intAddr) {
		// Trace: "1-A:PIGO/GGIO1.SPCSO1.stVal" gives "PIGO/GGIO1.SPCSO1". Without a second dot
		// after the slash, the whole address is kept.
		if (intAddr == null)
			return "";
		String addr = intAddr.substring(intAddr.indexOf(':') + 1);
		int slash = addr.indexOf('/');
		int dot1 = addr.indexOf('.', slash + 1);
		int dot2 = dot1 < 0 ? -1 : addr.indexOf('.', dot1 + 1);
		return dot2 < 0 ? addr : addr.substring(0, dot2);
	}

	/**
	 * 本LD中可接收的内部信号：LN（不含LN0）下有描述的DOI，描述（去空白与_-）-> {LD/LN.DO}。
	 */
	private Map<String, List<String[]>> getInnerSignals() {
		Map<String, List<String[]>> inner = new HashMap<String, List<String[]>>();
		Element ld = XMLDBHelper.selectSingleNode(IEDDAO.getLDXPath(iedName, ldInst));
		if (ld == null)
			return inner;
		// Only LN children are scanned, never LN0. Several DOIs can share a description and are
		// kept in document order.
		for (Object o : ld.elements("LN")) {
			Element ln = (Element) o;
			for (Object d : ln.elements("DOI")) {
				Element doi = (Element) d;
				String desc = norm(getDoDesc(doi));
				if (desc.length() == 0)
					continue;
				List<String[]> list = inner.get(desc);
				if (list == null) {
					list = new ArrayList<String[]>();
					inner.put(desc, list);
				}
				list.add(new String[] { ldInst + "/" + IEDDAO.getLNName(ln) + "." + doi.attributeValue("name") });
			}
		}
		return inner;
	}

	private static String[] findInner(Map<String, List<String[]>> inner, Set<String> used, String outDesc,
			String outName, String outIedDesc) {
		String d = norm(outDesc);
		// Trace: outDesc "Trip 1" and sender "IED_A" give keys "Trip1", "IEDATrip1", then the
		// sender's normalized desc + "Trip1"; the first key with a free address wins.
		String[] keys = { d, norm(outName) + d, norm(outIedDesc) + d };
		for (String key : keys) {
			List<String[]> list = inner.get(key);
			if (list == null)
				continue;
			for (String[] addr : list) {
				if (!used.contains(addr[0]))
					return addr;
			}
		}
		return null;
	}

	private static String norm(String s) {
		// Removes whitespace, underscores and hyphens, e.g. "Trip_1 A" becomes "Trip1A".
		return s == null ? "" : s.replaceAll("[\\s_\\-]", "");
	}

	/**
	 * 发送IED的GOOSE输出：各LD的LN0中GSEControl所用数据集的FCDA（不含q、t），按信号描述（同描述取第一个）。
	 */
	private Map<String, FCDAEntry> getOutSignals(String outIed) {
		Map<String, FCDAEntry> signals = gooseCache.get(outIed);
		if (signals != null)
			return signals;
		signals = new LinkedHashMap<String, FCDAEntry>();
		FcdaDAO fcdaDao = FcdaDAO.getInstance();
		String allLD = IEDDAO.getIEDXPath(outIed) + "/scl:AccessPoint/scl:Server/scl:LDevice";
		for (String ld : XMLDBHelper.getAttributeValues(allLD + "/@inst")) {
			String ln0 = IEDDAO.getLDXPath(outIed, ld) + "/scl:LN0";
			// Only datasets named by a GSEControl datSet of that LD count as GOOSE output.
			for (String ds : XMLDBHelper.getAttributeValues(ln0 + "/scl:GSEControl/@datSet")) {
				for (Element fcda : XMLDBHelper.selectNodes(ln0 + "/scl:DataSet[@name='" + ds + "']/scl:FCDA")) {
					String da = fcda.attributeValue("daName");
					// Entries whose daName is q or t are skipped, so only the value entries become
					// signals.
					if ("q".equals(da) || "t".equals(da))
						continue;
					String desc = fcdaDao.getFCDADesc(outIed, fcda.attributeValue("ldInst"), fcda.attributeValue("prefix"),
							fcda.attributeValue("lnClass"), fcda.attributeValue("lnInst"), fcda.attributeValue("doName"));
					// FCDAs without a description are skipped, and the first FCDA wins each
					// description.
					if (StringUtil.isEmpty(desc) || signals.containsKey(desc))
						continue;
					FCDAEntry entry = new FCDAEntry(fcda);
					signals.put(desc, entry);
				}
			}
		}
		// Even an empty map is cached, so a sender with no outputs is not rescanned.
		gooseCache.put(outIed, signals);
		return signals;
	}
}
