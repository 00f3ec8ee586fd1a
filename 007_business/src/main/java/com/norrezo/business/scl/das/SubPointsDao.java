/*
 * Static queries that build point-table rows for an IED: its data sets, the FCDA points of one
 * data set, and the external signals it receives through ExtRef. Descriptions come from FcdaDAO,
 * and signal references are formatted by getRef.
 */
package com.norrezo.business.scl.das;

import com.norrezo.business.scl.beans.SubPointBean;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * 工程信息点表的查询。
 */
public class SubPointsDao {

	/**
	 * Relative path that matches every LDevice under every access point's Server.
	 */
	private static final String ALL_LD = "/scl:AccessPoint/scl:Server/scl:LDevice";

	/**
	 * IED的全部数据集（LN0下DataSet的副本，只含属性，另加属性ldInst）。
	 */
	public static List<Element> getDataSets(String iedName) {
		List<Element> result = new ArrayList<Element>();
		// Each returned DataSet gets an ldInst attribute naming its LD, because the list covers
		// all LDs of the IED.
		List<Element> lds = XMLDBHelper.selectNodesOnlyAtts(IEDDAO.getIEDXPath(iedName) + ALL_LD, "LDevice");
		for (Element ld : lds) {
			String ldInst = ld.attributeValue("inst");
			List<Element> dss = XMLDBHelper.selectNodesOnlyAtts(IEDDAO.getLDXPath(iedName, ldInst)
					+ "/scl:LN0/scl:DataSet", "DataSet");
			for (Element ds : dss) {
				ds.addAttribute("ldInst", ldInst);
				result.add(ds);
			}
		}
		return result;
	}

	/**
	 * 数据集中的信号点，每个FCDA一个，type为点表类型描述。
	 */
	public static List<SubPointBean> queryPoints(String iedName, String ldInst, String dataSet, String type) {
		List<SubPointBean> points = new ArrayList<SubPointBean>();
		List<Element> fcdas = XMLDBHelper.selectNodes(IEDDAO.getLDXPath(iedName, ldInst)
				+ "/scl:LN0/scl:DataSet[@name='" + dataSet + "']/scl:FCDA");
		FcdaDAO fcdaDao = FcdaDAO.getInstance();
		for (Element fcda : fcdas) {
			SubPointBean point = new SubPointBean();
			point.setIedName(iedName);
			point.setLdInst(ldInst);
			point.setDataSet(dataSet);
			point.setRef(getRef(fcda));
			point.setFc(fcda.attributeValue("fc"));
			// The description lookup uses the FCDA's own ldInst attribute, not the ldInst
			// argument.
			point.setDesc(fcdaDao.getFCDADesc(iedName, fcda.attributeValue("ldInst"), fcda.attributeValue("prefix"),
					fcda.attributeValue("lnClass"), fcda.attributeValue("lnInst"), fcda.attributeValue("doName")));
			point.setType(type);
			points.add(point);
		}
		return points;
	}

	/**
	 * IED接收的外部信号（各Inputs/ExtRef所指的发送方信号），作为可拖到点上的关联源。
	 */
	public static List<SubPointBean> queryRelations(String iedName) {
		List<SubPointBean> relations = new ArrayList<SubPointBean>();
		List<Element> extRefs = XMLDBHelper.selectNodes(IEDDAO.getIEDXPath(iedName) + ALL_LD
				+ "/*/scl:Inputs/scl:ExtRef[@iedName]");
		FcdaDAO fcdaDao = FcdaDAO.getInstance();
		for (Element extRef : extRefs) {
			SubPointBean rel = new SubPointBean();
			String outIed = extRef.attributeValue("iedName");
			rel.setIedName(outIed);
			rel.setLdInst(extRef.attributeValue("ldInst"));
			rel.setRef(getRef(extRef));
			// The description is resolved in the sending IED, not in iedName.
			rel.setDesc(fcdaDao.getFCDADesc(outIed, extRef.attributeValue("ldInst"), extRef.attributeValue("prefix"),
					extRef.attributeValue("lnClass"), extRef.attributeValue("lnInst"), extRef.attributeValue("doName")));
			relations.add(rel);
		}
		return relations;
	}

	/**
	 * FCDA或ExtRef的信号引用：LD/LN.DO[.DA]。
	 */
	static String getRef(Element el) {
		// Example: ldInst PROT, prefix Q0, lnClass XCBR, lnInst 1, doName Pos, daName stVal gives
		// PROT/Q0XCBR1.Pos.stVal. For LLN0, prefix and instance are ignored, as in PROT/LLN0.Mod.
		String lnClass = el.attributeValue("lnClass");
		String ln = "LLN0".equals(lnClass) ? "LLN0" : StringUtil.nullToEmpty(el.attributeValue("prefix"))
				+ lnClass + StringUtil.nullToEmpty(el.attributeValue("lnInst"));
		String ref = el.attributeValue("ldInst") + "/" + ln + "." + el.attributeValue("doName");
		String da = el.attributeValue("daName");
		return StringUtil.isEmpty(da) ? ref : ref + "." + da;
	}
}
