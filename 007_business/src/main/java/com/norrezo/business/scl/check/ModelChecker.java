/*
 * Answers whether parts of the current project model are still in use, by walking IED elements and
 * building XPath queries against the XML database. checkInnerRef finds the logical nodes of one
 * LNodeType and looks for references to one data object, both in the owning device's datasets and
 * in other devices' ExtRef inputs. existOuterRef asks the ExtRef question for a single FCDA.
 * prefixCond and instCond let an empty value match a missing or empty attribute.
 */
package com.norrezo.business.scl.check;

import com.norrezo.business.scl.model.SCL;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.util.LinkedHashSet;
import java.util.Set;

import org.dom4j.Element;

/**
 * 工程（当前SCD）中的引用查询，供ICD比较判断删除的内容是否仍被使用。
 */
public class ModelChecker {

	private static final String LN_PATH = "/scl:AccessPoint/scl:Server/scl:LDevice/*";
	/**
	 * Matches every ExtRef under any LN or LN0 of any logical device of any IED.
	 */
	private static final String EXTREF_PATH = SCL.XPATH_IED + LN_PATH + "/scl:Inputs/scl:ExtRef";

	/**
	 * LNodeType lnType中的数据对象doName在模型中的引用：使用该类型的逻辑节点的该数据
	 * 被本装置数据集或其他装置虚端子引用时，返回引用说明（以“；”分隔），没有引用为空串。
	 */
	public static String checkInnerRef(String lnType, String doName) {
		// The LinkedHashSet keeps messages in the order found and drops repeats, so two FCDAs of
		// one dataset produce a single entry.
		Set<String> refs = new LinkedHashSet<String>();
		// The XPath first narrows the search to devices that have a logical node of this lnType;
		// the Java loop then locates each such node.
		for (String iedName : XMLDBHelper.getAttributeValues(SCL.XPATH_IED + "[." + LN_PATH + "[@lnType='" + lnType
				+ "']]/@name")) {
			Element ied = XMLDBHelper.selectSingleNode(SCL.getIEDXPath(iedName));
			if (ied == null)
				continue;
			for (Element ld : ModelVerifier.getLDevices(ied)) {
				for (Element ln : ModelVerifier.getLNs(ld)) {
					if (!lnType.equals(ln.attributeValue("lnType")))
						continue;
					String ldInst = ld.attributeValue("inst");
					String prefix = ModelVerifier.nvl(ln.attributeValue("prefix"));
					String lnClass = ln.attributeValue("lnClass");
					String lnInst = ModelVerifier.nvl(ln.attributeValue("inst"));
					// 本装置的数据集
					for (Element ld2 : ModelVerifier.getLDevices(ied)) {
						for (Element ln2 : ModelVerifier.getLNs(ld2)) {
							for (Object ds : ln2.elements("DataSet")) {
								for (Object f : ((Element) ds).elements("FCDA")) {
									Element fcda = (Element) f;
									if (ldInst.equals(fcda.attributeValue("ldInst"))
											&& prefix.equals(ModelVerifier.nvl(fcda.attributeValue("prefix")))
											&& lnClass.equals(fcda.attributeValue("lnClass"))
											&& lnInst.equals(ModelVerifier.nvl(fcda.attributeValue("lnInst")))
											&& isDoRef(doName, fcda.attributeValue("doName")))
										refs.add("被装置“" + iedName + "”数据集“" + ((Element) ds).attributeValue("name") + "”引用");
								}
							}
						}
					}
					// 其他装置的虚端子
					String xpath = EXTREF_PATH + "[@iedName='" + iedName + "'][@ldInst='" + ldInst + "']"
							+ prefixCond(prefix) + "[@lnClass='" + lnClass + "']" + instCond(lnInst)
							+ "[@doName='" + doName + "' or starts-with(@doName,'" + doName + ".')]"
							+ "[not(ancestor::scl:IED[@name='" + iedName + "'])]";
					// The query matches ExtRefs that point at this device and logical node and
					// whose doName equals doName or starts with doName plus a dot, so SDO
					// references count. The ancestor test leaves out ExtRefs inside the referenced
					// device itself.
					if (XMLDBHelper.existsNode(xpath))
						refs.add("被其他装置虚端子引用（" + iedName + ldInst + "/" + prefix + lnClass + lnInst + "." + doName + "）");
				}
			}
		}
		StringBuilder sb = new StringBuilder();
		for (String ref : refs) {
			if (sb.length() > 0)
				sb.append("；");
			sb.append(ref);
		}
		return sb.toString();
	}

	/**
	 * 装置iedName数据集中的fcda是否被其他装置的虚端子（ExtRef）引用
	 */
	public static boolean existOuterRef(String iedName, Element fcda) {
		// A null FCDA is treated as having no references.
		if (fcda == null)
			return false;
		String doName = ModelVerifier.nvl(fcda.attributeValue("doName"));
		StringBuilder xpath = new StringBuilder(EXTREF_PATH);
		xpath.append("[@iedName='").append(iedName).append("']");
		xpath.append("[@ldInst='").append(ModelVerifier.nvl(fcda.attributeValue("ldInst"))).append("']");
		xpath.append(prefixCond(ModelVerifier.nvl(fcda.attributeValue("prefix"))));
		xpath.append("[@lnClass='").append(ModelVerifier.nvl(fcda.attributeValue("lnClass"))).append("']");
		xpath.append(instCond(ModelVerifier.nvl(fcda.attributeValue("lnInst"))));
		// Here doName must match exactly. A daName matches either exactly or as a dotted prefix,
		// so an ExtRef to a deeper BDA counts. If the FCDA has no daName, ExtRefs with any daName
		// match.
		xpath.append("[@doName='").append(doName).append("']");
		String daName = fcda.attributeValue("daName");
		if (daName != null && daName.length() > 0)
			xpath.append("[@daName='").append(daName).append("' or starts-with(@daName,'").append(daName).append(".')]");
		xpath.append("[not(ancestor::scl:IED[@name='").append(iedName).append("'])]");
		return XMLDBHelper.existsNode(xpath.toString());
	}

	/** 前缀条件，空前缀匹配无前缀 */
	private static String prefixCond(String prefix) {
		if (prefix.length() == 0)
			return "[not(@prefix) or @prefix='']";
		return "[@prefix='" + prefix + "']";
	}

	/** 实例号条件，空实例号（LLN0）匹配无该属性 */
	private static String instCond(String lnInst) {
		if (lnInst.length() == 0)
			return "[not(@lnInst) or @lnInst='']";
		return "[@lnInst='" + lnInst + "']";
	}

	/** fcdaDo是doName本身或其下的SDO */
	private static boolean isDoRef(String doName, String fcdaDo) {
		// The dot keeps names that merely share a start apart: for doName "Pos", "Pos" and "Pos.x"
		// match but "PosA" does not.
		return fcdaDo != null && (fcdaDo.equals(doName) || fcdaDo.startsWith(doName + "."));
	}
}
