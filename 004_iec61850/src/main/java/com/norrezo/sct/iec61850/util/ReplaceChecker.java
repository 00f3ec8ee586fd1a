/*
 * Checks which project references would stop resolving before an IED is replaced by a new ICD
 * model. checkLNodesRelated compares LNode links in the substation with the new IED's logical
 * nodes. checkIntAddr checks the intAddr of each replaced IED's own ExtRefs against the current
 * project. checkOutAddr checks ExtRefs in other IEDs that point at the replaced IED against the
 * new model. All three fill caller-owned lists with messages and results. The two ExtRef checks
 * share a cache of resolved type references, and each key carries a prefix for its source.
 */
package com.norrezo.sct.iec61850.util;

import com.norrezo.business.scl.common.LnInstMap;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 装置替换（ICD升级）影响检查：一二次关联（LNode）、开入虚端子（intAddr）和开出虚端子（ExtRef外部引用）。
 * 丢失的ExtRef以副本返回，副本带intIEDName属性（所在装置名），供RepairHandler.handleInputs删除。
 */
public class ReplaceChecker {

	private ReplaceChecker() {
	}

	/**
	 * 检查一次设备下关联到被替换装置的LNode在新装置模型中是否还存在、lnType是否变化。
	 * @param newIed 新ICD中的IED元素
	 * @param iedNames 被替换的装置名
	 * @param hshLNTypeXPath 输出：新lnType -> {旧lnType, 装置名}
	 * @param lstReleaseLNodes 输出：需解除关联的LNode {LNode的XPath, 解除后的XPath, lnClass, 新lnInst}
	 * @param lstTypeChanged 输出：lnType变化的LNode {LNode的XPath, 旧lnType, 新lnType}
	 * @return 警告信息
	 */
	public static List<String> checkLNodesRelated(Element newIed, List<String> iedNames,
			Map<String, Set<String[]>> hshLNTypeXPath, List<String[]> lstReleaseLNodes,
			List<String[]> lstTypeChanged) {
		List<String> infos = new ArrayList<String>();
		// Null input gives an empty message list and leaves every output untouched.
		if (newIed == null || iedNames == null)
			return infos;
		// XMLDBHelper返回副本：取整个变电站的副本，以便由父元素链得到LNode的XPath
		List<Element> substations = XMLDBHelper.selectNodes(SCL.XPATH_SUBSTATION);
		for (String iedName : iedNames) {
			List<Element> lnodes = new ArrayList<Element>();
			for (Element sub : substations)
				collect(sub, "LNode", "iedName", iedName, lnodes);
			for (Element lnode : lnodes) {
				String ldInst = lnode.attributeValue("ldInst");
				String prefix = StringUtil.nullToEmpty(lnode.attributeValue("prefix"));
				String lnClass = StringUtil.nullToEmpty(lnode.attributeValue("lnClass"));
				String lnInst = StringUtil.nullToEmpty(lnode.attributeValue("lnInst"));
				// For example, iedName "P1", ldInst "PROT", prefix "", lnClass "PTOC" and lnInst
				// "1" give "P1/PROT.PTOC1" for the messages.
				String lnName = iedName + "/" + ldInst + "." + prefix + lnClass + lnInst;
				String parentPath = getPath(lnode.getParent());
				// The LNode's own predicates come from SCL.getLNodeXPath and are appended to its
				// parent's path from getPath.
				String lnodePath = parentPath + SCL.getLNodeXPath(lnode);
				Element ln = findLN(newIed, ldInst, prefix, lnClass, lnInst);
				if (ln == null) {
					// A missing node is not deleted. It is rebound to iedName 'None' with an empty
					// ldInst and a fresh instance number for its class from LnInstMap, and that
					// new path is reported together with the old one.
					String inst = String.valueOf(LnInstMap.getInstance().nextLnInst(lnClass));
					String newPath = parentPath + "/scl:LNode[@iedName='None'][@ldInst='']" + SCL.getLNAtts("", lnClass, inst);
					lstReleaseLNodes.add(new String[] { lnodePath, newPath, lnClass, inst });
					infos.add("一次设备" + getName(lnode.getParent()) + "关联的逻辑节点" + lnName + "在新模型中不存在，关联关系将被解除。");
					continue;
				}
				String oldType = StringUtil.nullToEmpty(lnode.attributeValue("lnType"));
				String newType = StringUtil.nullToEmpty(ln.attributeValue("lnType"));
				// A missing lnType attribute counts as "", so an LNode without lnType is reported
				// whenever the new LN has one.
				if (!oldType.equals(newType)) {
					Set<String[]> set = hshLNTypeXPath.get(newType);
					if (set == null) {
						set = new HashSet<String[]>();
						hshLNTypeXPath.put(newType, set);
					}
					// String[] uses identity equality, so the HashSet alone would keep duplicate
					// {oldType, iedName} pairs; containsType compares the contents instead.
					if (!containsType(set, oldType, iedName))
						set.add(new String[] { oldType, iedName });
					lstTypeChanged.add(new String[] { lnodePath, oldType, newType });
					infos.add("一次设备" + getName(lnode.getParent()) + "关联的逻辑节点" + lnName + "的lnType由" + oldType + "变为" + newType + "。");
				}
			}
		}
		return infos;
	}

	/**
	 * 检查被替换装置自身的开入虚端子（ExtRef的intAddr）在当前模型中是否存在。
	 */
	public static void checkIntAddr(List<String> iedNames, List<Element> innerLost, List<String> infos,
			Map<String, List<String>> lnTypeRefsCache) {
		if (iedNames == null)
			return;
		Element dtt = XMLDBHelper.selectSingleNode(SCL.XPATH_DATATYPETEMPLATES);
		for (String iedName : iedNames) {
			Element ied = XMLDBHelper.selectSingleNode(SCL.getIEDXPath(iedName));
			if (ied == null)
				continue;
			List<Element> extRefs = XMLDBHelper.selectNodes(SCL.getIEDXPath(iedName) + "//scl:Inputs/scl:ExtRef");
			for (Element extRef : extRefs) {
				String intAddr = extRef.attributeValue("intAddr");
				// ExtRefs without intAddr are skipped, not reported.
				if (StringUtil.isEmpty(intAddr))
					continue;
				// The first three entries of the parsed intAddr are used as the LD instance, the
				// LN name and the DO/DA path. They are looked up in the IED and type templates
				// currently in the project, under cache prefix "".
				String[] info = SCL.getIntAddrInfo(intAddr);
				if (!existsRef(ied, dtt, info[0], info[1], info[2], lnTypeRefsCache, "")) {
					innerLost.add(lostCopy(extRef, iedName));
					infos.add("装置" + iedName + "的开入虚端子" + intAddr + "不存在。");
				}
			}
		}
	}

	/**
	 * 检查其他装置引用被替换装置的开出虚端子（ExtRef的iedName为被替换装置）在新模型中是否存在。
	 */
	public static void checkOutAddr(Element root, List<String> iedNames, List<Element> outerLost, List<String> infos,
			Map<String, List<String>> lnTypeRefsCache) {
		if (root == null || iedNames == null)
			return;
		Element newIed = root.element("IED");
		if (newIed == null)
			return;
		// 类型按替换后的状态查找：ICD中的类型在前，其后是工程中的类型（加前缀导入的、忽略ICD时保留的）
		Element dtt = DocumentHelper.createElement("DataTypeTemplates");
		for (Element types : new Element[] { root.element("DataTypeTemplates"),
				XMLDBHelper.selectSingleNode(SCL.XPATH_DATATYPETEMPLATES) }) {
			if (types != null)
				for (Element type : types.elements())
					dtt.add(type.createCopy());
		}
		List<Element> ieds = XMLDBHelper.selectNodes(SCL.XPATH_IED);
		for (String iedName : iedNames) {
			List<Element> extRefs = new ArrayList<Element>();
			for (Element ied : ieds)
				collect(ied, "ExtRef", "iedName", iedName, extRefs);
			for (Element extRef : extRefs) {
				String ldInst = extRef.attributeValue("ldInst");
				String lnName = StringUtil.nullToEmpty(extRef.attributeValue("prefix"))
						+ StringUtil.nullToEmpty(extRef.attributeValue("lnClass"))
						+ StringUtil.nullToEmpty(extRef.attributeValue("lnInst"));
				String doda = StringUtil.nullToEmpty(extRef.attributeValue("doName"));
				// Example: doName "Pos" and daName "stVal" give "Pos.stVal"; without daName the
				// path is just "Pos".
				String daName = extRef.attributeValue("daName");
				if (!StringUtil.isEmpty(daName))
					doda += "." + daName;
				// The "ICD:" prefix keeps these cached reference lists apart from those of
				// checkIntAddr, which resolves the same lnType ids against the project's own
				// types.
				if (!existsRef(newIed, dtt, ldInst, lnName, doda, lnTypeRefsCache, "ICD:")) {
					Element owner = getIED(extRef);
					// An ExtRef outside any IED gets an empty owner name.
					String ownerName = owner == null ? "" : owner.attributeValue("name");
					outerLost.add(lostCopy(extRef, ownerName));
					infos.add("装置" + ownerName + "引用的开出虚端子" + iedName + ldInst + "/" + lnName + "." + doda + "不存在。");
				}
			}
		}
	}

	private static Element lostCopy(Element extRef, String ownerName) {
		Element copy = extRef.createCopy();
		// The copy keeps the ExtRef's attributes and adds intIEDName to record which IED it came
		// from; the project element itself is not changed.
		copy.addAttribute("intIEDName", ownerName);
		return copy;
	}

	private static boolean containsType(Set<String[]> set, String oldType, String iedName) {
		for (String[] s : set) {
			if (s[0].equals(oldType) && s[1].equals(iedName))
				return true;
		}
		return false;
	}

	/** 装置ied中 ldInst/lnName.doda 是否存在：LN存在，且其lnType中有该DO(.DA) */
	private static boolean existsRef(Element ied, Element dtt, String ldInst, String lnName, String doda,
			Map<String, List<String>> cache, String keyPrefix) {
		Element ln = findLN(ied, ldInst, lnName);
		if (ln == null)
			return false;
		// An empty DO/DA path only requires the LN to exist.
		if (StringUtil.isEmpty(doda))
			return true;
		String lnType = ln.attributeValue("lnType");
		String key = keyPrefix + lnType;
		// Each LNodeType is expanded once per key. For example, DO "Pos" of a DOType with DA
		// "stVal" yields ["Pos", "Pos.stVal"], so both paths match. An unknown lnType caches an
		// empty list, and every non-empty path then fails.
		List<String> refs = cache.get(key);
		if (refs == null) {
			refs = new ArrayList<String>();
			Element lnType1 = findChild(dtt, "LNodeType", "id", lnType);
			if (lnType1 != null) {
				for (Element d : (List<Element>) lnType1.elements("DO")) {
					addRefs(dtt, d.attributeValue("name"), "DOType", d.attributeValue("type"), refs, 0);
				}
			}
			cache.put(key, refs);
		}
		return refs.contains(doda);
	}

	/** 收集类型下全部引用：DO、DO.SDO、DO.DA、DO.DA.BDA…… */
	private static void addRefs(Element dtt, String ref, String typeTag, String typeId, List<String> refs, int depth) {
		// The reference is recorded before any check, so a DO whose type is missing still counts
		// as existing.
		refs.add(ref);
		// Depth above 8 stops expansion, which bounds the recursion even if types refer to each
		// other in a cycle; the reference at that depth is still kept.
		if (depth > 8 || typeId == null)
			return;
		Element type = findChild(dtt, typeTag, "id", typeId);
		if (type == null)
			return;
		for (Element child : (List<Element>) type.elements()) {
			String name = child.getName();
			if ("SDO".equals(name))
				addRefs(dtt, ref + "." + child.attributeValue("name"), "DOType", child.attributeValue("type"), refs, depth + 1);
			else if ("DA".equals(name) || "BDA".equals(name))
				addRefs(dtt, ref + "." + child.attributeValue("name"), "DAType", child.attributeValue("type"), refs, depth + 1);
		}
	}

	private static Element findChild(Element parent, String tag, String att, String value) {
		if (parent == null || value == null)
			return null;
		for (Element e : (List<Element>) parent.elements(tag)) {
			if (value.equals(e.attributeValue(att)))
				return e;
		}
		return null;
	}

	private static Element findLN(Element ied, String ldInst, String lnName) {
		for (Element ld : lDevices(ied, ldInst)) {
			for (Element ln : (List<Element>) ld.elements()) {
				// Both LN0 and LN elements match, compared by the name that SCL.getLnName builds
				// from the element.
				if (("LN0".equals(ln.getName()) || "LN".equals(ln.getName())) && lnName.equals(SCL.getLnName(ln)))
					return ln;
			}
		}
		return null;
	}

	private static Element findLN(Element ied, String ldInst, String prefix, String lnClass, String lnInst) {
		return findLN(ied, ldInst, prefix + lnClass + lnInst);
	}

	private static List<Element> lDevices(Element ied, String ldInst) {
		List<Element> list = new ArrayList<Element>();
		for (Element ap : (List<Element>) ied.elements("AccessPoint")) {
			Element server = ap.element("Server");
			if (server == null)
				continue;
			for (Element ld : (List<Element>) server.elements("LDevice")) {
				// A missing inst attribute is read as "", which matches an empty ldInst.
				if (ld.attributeValue("inst", "").equals(ldInst))
					list.add(ld);
			}
		}
		return list;
	}

	private static Element getIED(Element e) {
		Element p = e;
		// Walks up the parents and returns null when no IED ancestor exists.
		while (p != null && !"IED".equals(p.getName()))
			p = p.getParent();
		return p;
	}

	/** e之下（含e）名为tag、属性att为value的元素 */
	private static void collect(Element e, String tag, String att, String value, List<Element> result) {
		// Visits depth-first in document order and includes e itself.
		if (tag.equals(e.getName()) && value.equals(e.attributeValue(att)))
			result.add(e);
		for (Object child : e.elements())
			collect((Element) child, tag, att, value, result);
	}

	/** 一次设备元素的XPath：/scl:SCL/scl:Substation[@name='S']/scl:VoltageLevel[@name='V']... */
	private static String getPath(Element e) {
		if (e == null || "SCL".equals(e.getName()))
			return SCL.XPATH_SCL;
		// Substation copies from XMLDBHelper have no parent, so the chain stops there and the SCL
		// root prefix is added directly. Example: Bay "B1" under VoltageLevel "V1" under a
		// detached Substation "S1" gives SCL.XPATH_SCL +
		// "/scl:Substation[@name='S1']/scl:VoltageLevel[@name='V1']/scl:Bay[@name='B1']".
		if (e.getParent() == null)
			return SCL.XPATH_SCL + "/scl:" + e.getName() + "[@name='" + e.attributeValue("name") + "']";
		String name = e.attributeValue("name");
		// Elements without a name get no predicate.
		return getPath(e.getParent()) + "/scl:" + e.getName() + (name == null ? "" : "[@name='" + name + "']");
	}

	private static String getName(Element e) {
		return e == null ? "" : StringUtil.nullToEmpty(e.attributeValue("name"));
	}
}
