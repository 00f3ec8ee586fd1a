/*
 * Collects rows for Excel reports from the SCL document: datasets with their FCDAs, logical nodes,
 * GOOSE/SMV inputs with internal and external descriptions, and the LNodes of each substation bay.
 * The IED-based methods fetch IEDs by name, walk AccessPoint/Server/LDevice through getLDevices,
 * and fill models with string maps keyed by column name. Signal descriptions come from getDODesc,
 * which finds the LN with findLN and falls back from the DOI desc to its dU value. getIEDInputs
 * and getBayLNodes keep a per-call map of IED name to element, so each IED is looked up once even
 * when it is missing.
 */
package com.norrezo.business.scl.das;

import com.norrezo.business.scl.beans.BayLNodeModel;
import com.norrezo.business.scl.beans.IEDInputsModel;
import com.norrezo.business.scl.beans.IEDModel;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Excel报告所需的数据：数据集、逻辑节点、虚端子关联、一次设备与逻辑节点关联。
 */
public class ExcelReportDao {

	private static final String IED_PATH = "/scl:SCL/scl:IED";

	/**
	 * 所选装置、访问点下的数据集及其FCDA。
	 * @param items 每项为 {iedName, apName1, apName2, ...}
	 */
	public static List<IEDModel> getDataSetsInfo(List<String[]> items) {
		List<IEDModel> result = new ArrayList<IEDModel>();
		// The first entry of each item is the IED name; an unknown IED is skipped and produces no
		// model.
		for (String[] item : items) {
			Element ied = getIED(item[0]);
			if (ied == null)
				continue;
			IEDModel model = newIEDModel(ied);
			// The remaining entries are access point names. An item holding only the IED name
			// gives an empty list, so no access point matches and the model gets no datasets.
			List<String> aps = Arrays.asList(item).subList(1, item.length);
			for (Element[] apLd : getLDevices(ied, aps)) {
				Element ld = apLd[1];
				String ldInst = ld.attributeValue("inst");
				// Datasets are read only from LN0; an LD without LN0 contributes nothing.
				Element ln0 = ld.element("LN0");
				if (ln0 == null)
					continue;
				for (Object obj : ln0.elements("DataSet")) {
					Element ds = (Element) obj;
					Map<String, Object> dsRow = new HashMap<String, Object>();
					dsRow.put("apName", apLd[0].attributeValue("name"));
					dsRow.put("ldInst", ldInst);
					dsRow.put("name", ds.attributeValue("name"));
					dsRow.put("desc", ds.attributeValue("desc", ""));
					List<Map<String, String>> fcdas = new ArrayList<Map<String, String>>();
					for (Object f : ds.elements("FCDA")) {
						Element fcda = (Element) f;
						// An FCDA without ldInst is taken to refer to the dataset's own LD.
						String fcdaLd = fcda.attributeValue("ldInst", ldInst);
						Map<String, String> row = new HashMap<String, String>();
						row.put("ref", getRef(fcdaLd, fcda));
						row.put("fc", fcda.attributeValue("fc", ""));
						row.put("desc", getDODesc(ied, fcdaLd, fcda));
						fcdas.add(row);
					}
					dsRow.put("fcdas", fcdas);
					model.getDataSets().add(dsRow);
				}
			}
			result.add(model);
		}
		return result;
	}

	/**
	 * 所选装置、访问点下的逻辑节点。
	 * @param items 每项为 {iedName, apName1, apName2, ...}
	 */
	public static List<IEDModel> getLNsInfo(List<String[]> items) {
		List<IEDModel> result = new ArrayList<IEDModel>();
		for (String[] item : items) {
			Element ied = getIED(item[0]);
			if (ied == null)
				continue;
			IEDModel model = newIEDModel(ied);
			List<String> aps = Arrays.asList(item).subList(1, item.length);
			for (Element[] apLd : getLDevices(ied, aps)) {
				Element ld = apLd[1];
				// Only LN0 and LN children become rows; any other child of LDevice is skipped.
				for (Object obj : ld.elements()) {
					Element ln = (Element) obj;
					if (!"LN0".equals(ln.getName()) && !"LN".equals(ln.getName()))
						continue;
					Map<String, String> row = new HashMap<String, String>();
					row.put("apName", apLd[0].attributeValue("name"));
					row.put("ldInst", ld.attributeValue("inst"));
					row.put("ldDesc", ld.attributeValue("desc", ""));
					// The name is prefix, lnClass and inst joined, e.g. "" + "PTRC" + "1" gives
					// "PTRC1".
					row.put("lnName", ln.attributeValue("prefix", "") + ln.attributeValue("lnClass", "")
							+ ln.attributeValue("inst", ""));
					row.put("lnClass", ln.attributeValue("lnClass", ""));
					row.put("lnType", ln.attributeValue("lnType", ""));
					row.put("desc", ln.attributeValue("desc", ""));
					model.getLns().add(row);
				}
			}
			result.add(model);
		}
		return result;
	}

	/**
	 * 所选装置的GOOSE、SMV输入（ExtRef）及内外部信号描述
	 */
	public static List<IEDInputsModel> getIEDInputs(List<String> iedNames) {
		List<IEDInputsModel> result = new ArrayList<IEDInputsModel>();
		Map<String, Element> cache = new HashMap<String, Element>();
		for (String iedName : iedNames) {
			Element ied = getIED(iedName);
			if (ied == null)
				continue;
			IEDInputsModel model = new IEDInputsModel(iedName, ied.attributeValue("desc", ""), ied.attributeValue("type", ""));
			// Passing null for the access points walks every access point of the IED.
			for (Element[] apLd : getLDevices(ied, null)) {
				Element ld = apLd[1];
				for (Object obj : ld.elements()) {
					// Inputs are taken from every child of the LD that has them, LN0 as well as
					// LN.
					Element inputs = ((Element) obj).element("Inputs");
					if (inputs == null)
						continue;
					for (Object e : inputs.elements("ExtRef")) {
						Element extRef = (Element) e;
						String src = extRef.attributeValue("iedName", "");
						Element srcIed = cache.get(src);
						// The containsKey check separates "not looked up yet" from "looked up and
						// absent", so a missing source IED is queried once, not once per ExtRef.
						if (srcIed == null && !cache.containsKey(src)) {
							srcIed = getIED(src);
							cache.put(src, srcIed);
						}
						String intAddr = extRef.attributeValue("intAddr", "");
						Map<String, String> row = new HashMap<String, String>();
						row.put("intAddr", intAddr);
						row.put("intDesc", getIntDesc(ied, intAddr));
						row.put("extIedName", src);
						row.put("extIedDesc", srcIed == null ? "" : srcIed.attributeValue("desc", ""));
						String srcLd = extRef.attributeValue("ldInst", "");
						// The source IED name is joined directly to the reference, e.g. "IED1" +
						// "PROT/PTRC1.Tr.general".
						row.put("extAddr", src + getRef(srcLd, extRef));
						row.put("extDesc", srcIed == null ? "" : getDODesc(srcIed, srcLd, extRef));
						model.getInputs().add(row);
					}
				}
			}
			result.add(model);
		}
		return result;
	}

	/**
	 * 各间隔下的LNode（包括间隔内设备、功能下的）
	 */
	public static List<BayLNodeModel> getBayLNodes() {
		List<BayLNodeModel> result = new ArrayList<BayLNodeModel>();
		Map<String, Element> cache = new HashMap<String, Element>();
		// Walks Substation, then VoltageLevel, then Bay, producing one model per bay.
		for (Element sub : XMLDBHelper.selectNodes("/scl:SCL/scl:Substation")) {
			for (Object v : sub.elements("VoltageLevel")) {
				Element vl = (Element) v;
				for (Object b : vl.elements("Bay")) {
					Element bay = (Element) b;
					BayLNodeModel model = new BayLNodeModel(vl.attributeValue("name"), bay.attributeValue("name"),
							bay.attributeValue("desc", ""));
					addLNodes(model, bay, null, cache);
					result.add(model);
				}
			}
		}
		return result;
	}

	/**
	 * Recurses into every non-LNode child and passes that child as the equipment. An LNode's
	 * equipment is therefore its nearest non-LNode parent below the bay, while LNodes directly
	 * under the bay get empty equipment columns.
	 */
	private static void addLNodes(BayLNodeModel model, Element parent, Element equipment, Map<String, Element> cache) {
		for (Object obj : parent.elements()) {
			Element child = (Element) obj;
			if (!"LNode".equals(child.getName())) {
				addLNodes(model, child, child, cache);
				continue;
			}
			// A missing iedName is read as "None", which is cached as null without any lookup.
			String iedName = child.attributeValue("iedName", "None");
			Element ied = cache.get(iedName);
			if (ied == null && !cache.containsKey(iedName)) {
				ied = "None".equals(iedName) ? null : getIED(iedName);
				cache.put(iedName, ied);
			}
			String ldInst = child.attributeValue("ldInst", "");
			Map<String, String> row = new HashMap<String, String>();
			row.put("equipment", equipment == null ? "" : equipment.attributeValue("name", ""));
			row.put("equipmentDesc", equipment == null ? "" : equipment.attributeValue("desc", ""));
			row.put("iedName", iedName);
			row.put("iedDesc", ied == null ? "" : ied.attributeValue("desc", ""));
			row.put("ldInst", ldInst);
			row.put("lnName", child.attributeValue("prefix", "") + child.attributeValue("lnClass", "")
					+ child.attributeValue("lnInst", ""));
			// The LNode's lnInst is matched against the LN's inst attribute inside findLN.
			Element ln = (ied == null) ? null : findLN(ied, ldInst, child.attributeValue("prefix", ""),
					child.attributeValue("lnClass", ""), child.attributeValue("lnInst", ""));
			row.put("lnDesc", ln == null ? "" : ln.attributeValue("desc", ""));
			model.getLnodes().add(row);
		}
	}

	// ------------------------------------------------------------ 工具

	private static Element getIED(String iedName) {
		return XMLDBHelper.selectSingleNode(IED_PATH + "[@name='" + iedName + "']");
	}

	private static IEDModel newIEDModel(Element ied) {
		return new IEDModel(ied.attributeValue("name"), ied.attributeValue("desc", ""), ied.attributeValue("type", ""),
				ied.attributeValue("manufacturer", ""));
	}

	/**
	 * 所给访问点（null为全部）下的LDevice，每项为 {AccessPoint, LDevice}
	 */
	private static List<Element[]> getLDevices(Element ied, List<String> aps) {
		// Results follow document order, access point first and then LDevice; access points
		// without a Server are skipped.
		List<Element[]> result = new ArrayList<Element[]>();
		for (Object a : ied.elements("AccessPoint")) {
			Element ap = (Element) a;
			if (aps != null && !aps.contains(ap.attributeValue("name")))
				continue;
			Element server = ap.element("Server");
			if (server == null)
				continue;
			for (Object l : server.elements("LDevice")) {
				result.add(new Element[] { ap, (Element) l });
			}
		}
		return result;
	}

	/**
	 * FCDA/ExtRef的引用，如 PROT/PTRC1.Tr.general
	 */
	private static String getRef(String ldInst, Element el) {
		// Trace: ldInst PROT, lnClass PTRC, lnInst 1, doName Tr, daName general gives
		// "PROT/PTRC1.Tr.general". Without daName the last dot and name are omitted.
		String da = el.attributeValue("daName", "");
		return ldInst + "/" + el.attributeValue("prefix", "") + el.attributeValue("lnClass", "")
				+ el.attributeValue("lnInst", "") + "." + el.attributeValue("doName", "") + (da.length() > 0 ? "." + da : "");
	}

	private static Element findLN(Element ied, String ldInst, String prefix, String lnClass, String lnInst) {
		for (Element[] apLd : getLDevices(ied, null)) {
			// Returns the first match across all access points. Missing prefix and inst count as
			// "", but an LN without lnClass never matches.
			if (!ldInst.equals(apLd[1].attributeValue("inst")))
				continue;
			for (Object obj : apLd[1].elements()) {
				Element ln = (Element) obj;
				if (lnClass.equals(ln.attributeValue("lnClass")) && prefix.equals(ln.attributeValue("prefix", ""))
						&& lnInst.equals(ln.attributeValue("inst", "")))
					return ln;
			}
		}
		return null;
	}

	/**
	 * 数据对象描述：DOI的desc，没有时取dU的值
	 */
	private static String getDODesc(Element ied, String ldInst, Element ref) {
		Element ln = findLN(ied, ldInst, ref.attributeValue("prefix", ""), ref.attributeValue("lnClass", ""),
				ref.attributeValue("lnInst", ""));
		if (ln == null)
			return "";
		String doName = ref.attributeValue("doName", "");
		// A nested name such as "A.phsA" is cut to "A", because DOIs are matched by their
		// top-level name.
		if (doName.indexOf('.') > 0)
			doName = doName.substring(0, doName.indexOf('.'));
		// Tries each DOI with the name in turn: a non-empty desc wins, otherwise its trimmed dU
		// value. A DOI with neither lets the loop move on to the next one of the same name.
		for (Object obj : ln.elements("DOI")) {
			Element doi = (Element) obj;
			if (!doName.equals(doi.attributeValue("name")))
				continue;
			String desc = doi.attributeValue("desc", "");
			if (desc.length() > 0)
				return desc;
			for (Object d : doi.elements("DAI")) {
				Element dai = (Element) d;
				if ("dU".equals(dai.attributeValue("name")) && dai.element("Val") != null)
					return dai.element("Val").getTextTrim();
			}
		}
		return "";
	}

	/**
	 * 内部地址（如 PIGO/GOINGGIO1.SPCSO1.stVal）对应数据对象的描述
	 */
	private static String getIntDesc(Element ied, String intAddr) {
		// 可能带端口前缀，如 1-A:PIGO/...
		if (intAddr.indexOf(':') > -1)
			intAddr = intAddr.substring(intAddr.indexOf(':') + 1);
		// Trace: "PIGO/GOINGGIO1.SPCSO1.stVal" gives ld PIGO, lnName GOINGGIO1 and doName
		// "SPCSO1.stVal", which getDODesc later cuts to SPCSO1.
		int slash = intAddr.indexOf('/');
		if (slash < 0)
			return "";
		String ldInst = intAddr.substring(0, slash);
		String rest = intAddr.substring(slash + 1);
		int dot = rest.indexOf('.');
		if (dot < 0)
			return "";
		String lnName = rest.substring(0, dot);
		String doName = rest.substring(dot + 1);
		for (Element[] apLd : getLDevices(ied, null)) {
			if (!ldInst.equals(apLd[1].attributeValue("inst")))
				continue;
			for (Object obj : apLd[1].elements()) {
				Element ln = (Element) obj;
				String name = ln.attributeValue("prefix", "") + ln.attributeValue("lnClass", "") + ln.attributeValue("inst", "");
				if (name.equals(lnName)) {
					// Builds a throwaway element carrying the found LN's own prefix, lnClass and
					// inst, so getDODesc can reuse its lookup; that call searches for the LN again
					// through findLN.
					Element ref = DocumentHelper.createElement("ref");
					ref.addAttribute("lnClass", ln.attributeValue("lnClass", ""));
					ref.addAttribute("lnInst", ln.attributeValue("inst", ""));
					ref.addAttribute("doName", doName);
					ref.addAttribute("prefix", ln.attributeValue("prefix", ""));
					return getDODesc(ied, ldInst, ref);
				}
			}
		}
		return "";
	}
}
