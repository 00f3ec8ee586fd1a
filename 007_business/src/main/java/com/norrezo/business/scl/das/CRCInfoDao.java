/*
 * Derives each IED's virtual-terminal configuration (CCD) from the project document and computes
 * its checksum, then either writes the CCD to a file or stores the checksum back into the project.
 * buildCCD gathers the IED's published GOOSE and SV control blocks with their data sets and
 * network addresses. It then groups the IED's ExtRef inputs by the sending control block, which it
 * finds through the sender's data sets. calcCRCCode repeats this for every IED and derives a
 * substation checksum from the sorted per-IED values. The CCD never includes the IED's Private
 * elements, so storing a CRC there does not change later results.
 */
package com.norrezo.business.scl.das;

import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.file.xml.XMLFileManager;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * 装置虚端子配置（CCD）及其CRC。
 * 
 * CCD内容：IED(name, desc) 下 GOOSEPUB/SVPUB 为本装置发布的控制块（控制块、数据集、通信地址），
 * GOOSESUB/SVSUB 为按发送控制块分组的订阅虚端子（ExtRef），最后为CRC。
 * CRC为不含CRC元素的IED元素按紧凑格式（无缩进、UTF-8）序列化后的CRC-32，8位小写十六进制。
 * 装置CRC存于SCD中该IED的Private[@type='IED virtual terminal conection CRC']，
 * 全站CRC存于SCL根下的Private[@type='Substation virtual terminal conection CRC']。
 */
public class CRCInfoDao {

	public static final String IED_CRC_TYPE = "IED virtual terminal conection CRC";

	private static final String GOOSE = "GOOSE";
	private static final String SV = "SV";

	/**
	 * 生成装置的CCD文件，返回其CRC；装置不存在时返回""且不写文件。
	 */
	public static String createCRCFile(String iedName, String fileName) {
		Element ccd = buildCCD(iedName);
		if (ccd == null)
			return "";
		String crc = calcCRC(ccd);
		// The CRC is computed before the CRC element is added, so the stored value covers
		// everything except itself.
		ccd.addElement("CRC").setText(crc);
		XMLFileManager.writeDoc(DocumentHelper.createDocument(ccd), fileName);
		return crc;
	}

	/**
	 * 计算装置CRC并写入SCD中该装置的Private，返回CRC；装置不存在时返回""。
	 */
	public static String calcIedCrc(String iedName) {
		Element ccd = buildCCD(iedName);
		if (ccd == null)
			return "";
		String crc = calcCRC(ccd);
		// Unlike createCRCFile, this changes the project document by adding or updating the IED's
		// Private.
		savePrivate("/scl:SCL/scl:IED[@name='" + iedName + "']", IED_CRC_TYPE, crc);
		return crc;
	}

	/**
	 * 计算全部装置的CRC（写入各装置），再由按装置名排序的各装置CRC计算全站CRC并写入SCL根。
	 */
	public static String calcCRCCode(IProgressMonitor monitor) {
		List<String> names = XMLDBHelper.getAttributeValues("/scl:SCL/scl:IED/@name");
		if (monitor != null)
			monitor.beginTask("正在计算CRC...", names.size() + 1);
		Map<String, String> crcs = new HashMap<String, String>();
		for (String name : names) {
			if (monitor != null)
				monitor.setTaskName("正在计算 " + name + " 的CRC");
			crcs.put(name, calcIedCrc(name));
			if (monitor != null)
				monitor.worked(1);
		}
		List<String> sorted = new ArrayList<String>(names);
		Collections.sort(sorted);
		StringBuilder all = new StringBuilder();
		for (String name : sorted) {
			// Sorting makes the result independent of document order. Example: IEDs B then A with
			// CRCs "0000000b" and "0000000a" give the text "A0000000aB0000000b".
			all.append(name).append(crcs.get(name));
		}
		String scdCrc = crc32(all.toString());
		savePrivate("/scl:SCL", CIDDAO.SCD_CRC_TYPE, scdCrc);
		if (monitor != null)
			monitor.worked(1);
		return scdCrc;
	}

	/**
	 * 写入（或更新）parentPath下给定类型的Private，新建时放在Text之后、其他子元素之前
	 */
	private static void savePrivate(String parentPath, String type, String value) {
		String path = parentPath + "/scl:Private[@type='" + type + "']";
		if (XMLDBHelper.existsNode(path)) {
			// An existing Private only has its value replaced, so it keeps its position.
			XMLDBHelper.update(path, value);
			return;
		}
		Element priv = DOM4JNodeHelper.createSCLNode("Private");
		priv.addAttribute("type", type);
		priv.setText(value);
		if (XMLDBHelper.existsNode(parentPath + "/scl:Text"))
			XMLDBHelper.insertAfter(parentPath + "/scl:Text", priv);
		else
			XMLDBHelper.insertAsFirst(parentPath, priv);
	}

	/**
	 * 构造不含CRC的CCD根元素，装置不存在时为null
	 */
	private static Element buildCCD(String iedName) {
		Element ied = XMLDBHelper.selectSingleNode("/scl:SCL/scl:IED[@name='" + iedName + "']");
		if (ied == null)
			return null;
		Element ccd = DocumentHelper.createElement("IED");
		ccd.addAttribute("name", iedName);
		// A missing desc becomes "", so the attribute is always present and the serialised form
		// stays stable.
		ccd.addAttribute("desc", ied.attributeValue("desc", ""));
		// The four sections are created up front, so they appear in this fixed order and exist
		// even when empty.
		Element goosePub = ccd.addElement("GOOSEPUB");
		Element gooseSub = ccd.addElement("GOOSESUB");
		Element svPub = ccd.addElement("SVPUB");
		Element svSub = ccd.addElement("SVSUB");

		// 发布
		Map<String, Element> comms = getCommCBs(iedName);
		for (Object a : ied.elements("AccessPoint")) {
			Element ap = (Element) a;
			Element server = ap.element("Server");
			if (server == null)
				continue;
			for (Object l : server.elements("LDevice")) {
				Element ld = (Element) l;
				Element ln0 = ld.element("LN0");
				if (ln0 == null)
					continue;
				String ldInst = ld.attributeValue("inst");
				addPub(goosePub, "GOCBref", ln0.elements("GSEControl"), iedName, ldInst, "GO", ln0, comms);
				addPub(svPub, "SMVCBref", ln0.elements("SampledValueControl"), iedName, ldInst, "MS", ln0, comms);
			}
		}

		// 订阅：按发送控制块分组
		Map<String, Map<String, String[]>> sources = new HashMap<String, Map<String, String[]>>();
		// Each source IED's FCDA map is built once and reused for its later ExtRefs; groups keeps
		// first-seen order, so group elements follow the order of the inputs.
		Map<String, Element> groups = new LinkedHashMap<String, Element>();
		for (Element extRef : getExtRefs(ied)) {
			String src = extRef.attributeValue("iedName");
			// ExtRefs without a sending IED are left out of the CCD.
			if (src == null)
				continue;
			Map<String, String[]> fcdas = sources.get(src);
			if (fcdas == null) {
				fcdas = getSourceFCDAs(src);
				sources.put(src, fcdas);
			}
			String[] cb = fcdas.get(fcdaKey(extRef.attributeValue("ldInst"), extRef));
			// An input not found in any sender data set is grouped as GOOSE under the sender name
			// plus ldInst; for example, source "IED1" with ldInst "PI" gives "IED1PI".
			String kind = (cb == null) ? GOOSE : cb[0];
			String cbRef = (cb == null) ? src + extRef.attributeValue("ldInst", "") : cb[1];
			// The key includes the kind, so a GOOSE group and an SV group with the same reference
			// stay separate.
			String key = kind + "|" + cbRef;
			Element group = groups.get(key);
			if (group == null) {
				group = (SV.equals(kind) ? svSub : gooseSub).addElement(SV.equals(kind) ? "SMVCBref" : "GOCBref");
				group.addAttribute("name", cbRef);
				groups.put(key, group);
			}
			Element ref = group.addElement("ExtRef");
			for (Object att : extRef.attributes()) {
				org.dom4j.Attribute at = (org.dom4j.Attribute) att;
				// desc is dropped from the ExtRef copy, so editing descriptions does not change
				// the CRC.
				if (!"desc".equals(at.getName()))
					ref.addAttribute(at.getName(), at.getValue());
			}
		}
		return ccd;
	}

	private static void addPub(Element parent, String tag, List<?> cbs, String iedName, String ldInst,
			String fc, Element ln0, Map<String, Element> comms) {
		for (Object obj : cbs) {
			Element cb = (Element) obj;
			String cbName = cb.attributeValue("name");
			Element ref = parent.addElement(tag);
			// Example: IED "IED1", LD "PI", fc "GO" and block "gocb1" give "IED1PI/LLN0$GO$gocb1".
			ref.addAttribute("name", iedName + ldInst + "/LLN0$" + fc + "$" + cbName);
			ref.add(strip(cb.createCopy()));
			String datSet = cb.attributeValue("datSet");
			for (Object d : ln0.elements("DataSet")) {
				Element ds = (Element) d;
				// Only the data set named by datSet is copied; a block without datSet gets none.
				if (datSet != null && datSet.equals(ds.attributeValue("name")))
					ref.add(strip(ds.createCopy()));
			}
			// Uses the same ldInst/cbName key format that getCommCBs builds.
			Element comm = comms.get(ldInst + "/" + cbName);
			if (comm != null)
				ref.add(strip(comm.createCopy()));
		}
	}

	/**
	 * 去掉命名空间，使CCD中的元素不带SCL命名空间
	 */
	private static Element strip(Element el) {
		// Besides dropping the namespace, the copy keeps every attribute except desc and skips
		// Private and Text children, recursing into the rest.
		Element copy = DocumentHelper.createElement(el.getName());
		for (Object att : el.attributes()) {
			org.dom4j.Attribute at = (org.dom4j.Attribute) att;
			if (!"desc".equals(at.getName()))
				copy.addAttribute(at.getName(), at.getValue());
		}
		for (Object obj : el.elements()) {
			Element child = (Element) obj;
			if (!"Private".equals(child.getName()) && !"Text".equals(child.getName()))
				copy.add(strip(child));
		}
		// Text is kept only on leaf elements and is trimmed, so whitespace-only formatting changes
		// do not affect the CRC.
		if (el.elements().isEmpty() && el.getTextTrim().length() > 0)
			copy.setText(el.getTextTrim());
		return copy;
	}

	/**
	 * 装置在各子网中的GSE、SMV，键为 ldInst/cbName
	 */
	private static Map<String, Element> getCommCBs(String iedName) {
		Map<String, Element> map = new HashMap<String, Element>();
		List<Element> aps = XMLDBHelper.selectNodes("/scl:SCL/scl:Communication/scl:SubNetwork/scl:ConnectedAP[@iedName='"
				+ iedName + "']");
		for (Element ap : aps) {
			for (Object obj : ap.elements()) {
				Element cb = (Element) obj;
				if ("GSE".equals(cb.getName()) || "SMV".equals(cb.getName()))
					map.put(cb.attributeValue("ldInst") + "/" + cb.attributeValue("cbName"), cb);
			}
		}
		return map;
	}

	private static List<Element> getExtRefs(Element ied) {
		List<Element> list = new ArrayList<Element>();
		for (Object a : ied.elements("AccessPoint")) {
			Element server = ((Element) a).element("Server");
			if (server == null)
				continue;
			for (Object l : server.elements("LDevice")) {
				// Scans the Inputs under every child of each LD, which covers LN0 and every LN.
				for (Object n : ((Element) l).elements()) {
					Element inputs = ((Element) n).element("Inputs");
					if (inputs == null)
						continue;
					for (Object e : inputs.elements("ExtRef")) {
						list.add((Element) e);
					}
				}
			}
		}
		return list;
	}

	/**
	 * 发送装置数据集中各FCDA所属的控制块：键为fcdaKey，值为{GOOSE|SV, 控制块引用}
	 */
	private static Map<String, String[]> getSourceFCDAs(String iedName) {
		Map<String, String[]> map = new HashMap<String, String[]>();
		List<Element> lds = XMLDBHelper.selectNodes("/scl:SCL/scl:IED[@name='" + iedName
				+ "']/scl:AccessPoint/scl:Server/scl:LDevice");
		for (Element ld : lds) {
			Element ln0 = ld.element("LN0");
			if (ln0 == null)
				continue;
			String ldInst = ld.attributeValue("inst");
			Map<String, String[]> dsCB = new HashMap<String, String[]>();
			for (Object obj : ln0.elements("GSEControl")) {
				Element cb = (Element) obj;
				// Keyed by datSet: if several blocks share a data set, the later one wins, so SV
				// blocks override GOOSE blocks.
				dsCB.put(cb.attributeValue("datSet"), new String[] { GOOSE, iedName + ldInst + "/LLN0$GO$" + cb.attributeValue("name") });
			}
			for (Object obj : ln0.elements("SampledValueControl")) {
				Element cb = (Element) obj;
				dsCB.put(cb.attributeValue("datSet"), new String[] { SV, iedName + ldInst + "/LLN0$MS$" + cb.attributeValue("name") });
			}
			for (Object obj : ln0.elements("DataSet")) {
				Element ds = (Element) obj;
				String[] cb = dsCB.get(ds.attributeValue("name"));
				// Data sets not used by any control block are not indexed, so their members count
				// as unmatched inputs.
				if (cb == null)
					continue;
				for (Object f : ds.elements("FCDA")) {
					Element fcda = (Element) f;
					// FCDAs without an ldInst fall back to the LD that owns the data set.
					map.put(fcdaKey(fcda.attributeValue("ldInst", ldInst), fcda), cb);
				}
			}
		}
		return map;
	}

	private static String fcdaKey(String ldInst, Element el) {
		String da = el.attributeValue("daName", "");
		return ldInst + "/" + el.attributeValue("prefix", "") + el.attributeValue("lnClass", "")
				+ el.attributeValue("lnInst", "") + "." + el.attributeValue("doName", "") + (da.length() > 0 ? "." + da : "");
	}

	private static String calcCRC(Element ccd) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			OutputFormat format = OutputFormat.createCompactFormat();
			format.setEncoding("UTF-8");
			// No declaration and no indentation, so the bytes depend only on the element content;
			// changing the format would change every CRC.
			format.setSuppressDeclaration(true);
			XMLWriter writer = new XMLWriter(out, format);
			writer.write(ccd);
			writer.flush();
			CRC32 crc = new CRC32();
			crc.update(out.toByteArray());
			// Zero-padded lowercase hex; for example, a value of 0x1a2b prints as "00001a2b".
			return String.format("%08x", crc.getValue());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static String crc32(String text) {
		CRC32 crc = new CRC32();
		try {
			// Uses the same UTF-8 encoding as calcCRC, so non-ASCII IED names hash the same way in
			// both.
			crc.update(text.getBytes("UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return String.format("%08x", crc.getValue());
	}
}
