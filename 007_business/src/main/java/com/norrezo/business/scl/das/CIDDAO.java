/*
 * Builds a standalone SCL document for one IED from the loaded project document and writes it as a
 * CID file; it also reads the substation-wide CRC. export assembles the root in the order Header,
 * Communication, IED, DataTypeTemplates. The template part comes from getIEDDatTemplates, which
 * follows type references recursively from the IED's LN types through DO, SDO, DA and BDA types to
 * enum types. Elements taken from the project are added as copies, so the project document is not
 * modified.
 */
package com.norrezo.business.scl.das;

import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.file.xml.XMLFileManager;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * 导出单个装置的CID文件；读取SCD的CRC。
 */
public class CIDDAO {

	/** SCD中全站虚端子CRC的Private类型 */
	public static final String SCD_CRC_TYPE = "Substation virtual terminal conection CRC";

	/**
	 * 全站虚端子CRC（SCL根下的Private），没有时为""
	 */
	public static String getScdCrc() {
		String crc = XMLDBHelper.getNodeValue("/scl:SCL/scl:Private[@type='" + SCD_CRC_TYPE + "']");
		// A missing Private gives an empty string rather than null.
		return crc == null ? "" : crc.trim();
	}

	/**
	 * 将装置导出为 path/iedName.cid：Header、该装置的通信配置、IED及其用到的数据类型模板。
	 */
	public static void export(IProgressMonitor monitor, String iedName, String path) {
		if (monitor != null)
			monitor.subTask("正在导出" + iedName + ".cid");
		Element ied = XMLDBHelper.selectSingleNode("/scl:SCL/scl:IED[@name='" + iedName + "']");
		// An unknown IED name writes no file and returns silently.
		if (ied == null)
			return;
		Element scl = DOM4JNodeHelper.createSCLNode("SCL");
		Document doc = DocumentHelper.createDocument(scl);
		String version = XMLDBHelper.getAttributeValue("/scl:SCL/@version");
		String revision = XMLDBHelper.getAttributeValue("/scl:SCL/@revision");
		// An empty or absent version or revision is left off the exported root.
		if (version != null && version.length() > 0)
			scl.addAttribute("version", version);
		if (revision != null && revision.length() > 0)
			scl.addAttribute("revision", revision);
		Element header = XMLDBHelper.selectSingleNode("/scl:SCL/scl:Header");
		if (header != null)
			scl.add(header.createCopy());

		Element comm = null;
		for (Element sub : XMLDBHelper.selectNodes("/scl:SCL/scl:Communication/scl:SubNetwork")) {
			Element subCopy = null;
			for (Object obj : sub.elements("ConnectedAP")) {
				Element ap = (Element) obj;
				if (!iedName.equals(ap.attributeValue("iedName")))
					continue;
				// The subnetwork is copied lazily, only when it holds a ConnectedAP of this IED;
				// the copy's own ConnectedAPs are cleared so that only this IED's access points
				// are added back.
				if (subCopy == null) {
					subCopy = sub.createCopy();
					for (Object o : subCopy.elements("ConnectedAP")) {
						subCopy.remove((Element) o);
					}
				}
				subCopy.add(ap.createCopy());
			}
			if (subCopy != null) {
				// Communication is created once, and only if at least one subnetwork matched, so
				// an IED without connections gets no Communication element.
				if (comm == null)
					comm = scl.addElement("Communication");
				comm.add(subCopy);
			}
		}
		scl.add(ied.createCopy());
		List<String> lnTypes = XMLDBHelper.getAttributeValues("/scl:SCL/scl:IED[@name='" + iedName
				+ "']/scl:AccessPoint/scl:Server/scl:LDevice/*[name()='LN0' or name()='LN']/@lnType");
		scl.add(getIEDDatTemplates(lnTypes));

		XMLFileManager.writeDoc(doc, new File(path, iedName + ".cid").getPath());
	}

	/**
	 * 给定的LNodeType及其引用到的DOType、DAType、EnumType（副本），按Schema顺序放在新的DataTypeTemplates下。
	 */
	public static Element getIEDDatTemplates(List<String> lnTypes) {
		Element result = DOM4JNodeHelper.createSCLNode("DataTypeTemplates");
		Element dtt = XMLDBHelper.selectSingleNode("/scl:SCL/scl:DataTypeTemplates");
		if (dtt == null)
			return result;
		Map<String, Element> types = new HashMap<String, Element>();
		for (Object obj : dtt.elements()) {
			Element type = (Element) obj;
			// Keys combine tag and id, for example "DOType/myDO", so a DOType and a DAType that
			// share an id do not collide.
			types.put(type.getName() + "/" + type.attributeValue("id"), type);
		}
		// Insertion order is kept, so within each group the types are emitted in the order they
		// were first referenced.
		Set<String> lnodeTypes = new LinkedHashSet<String>(lnTypes);
		Set<String> doTypes = new LinkedHashSet<String>();
		Set<String> daTypes = new LinkedHashSet<String>();
		Set<String> enumTypes = new LinkedHashSet<String>();
		for (String id : lnodeTypes) {
			Element lnType = types.get("LNodeType/" + id);
			if (lnType == null)
				continue;
			for (Object obj : lnType.elements("DO")) {
				addDOType(((Element) obj).attributeValue("type"), types, doTypes, daTypes, enumTypes);
			}
		}
		addTypes(result, "LNodeType", lnodeTypes, types);
		addTypes(result, "DOType", doTypes, types);
		addTypes(result, "DAType", daTypes, types);
		addTypes(result, "EnumType", enumTypes, types);
		return result;
	}

	private static void addDOType(String id, Map<String, Element> types, Set<String> doTypes,
			Set<String> daTypes, Set<String> enumTypes) {
		Element doType = types.get("DOType/" + id);
		// The add returns false for an id already collected, which avoids repeated work and
		// endless recursion on self-referencing SDO chains; unknown ids are skipped.
		if (doType == null || !doTypes.add(id))
			return;
		for (Object obj : doType.elements()) {
			Element child = (Element) obj;
			if ("SDO".equals(child.getName()))
				addDOType(child.attributeValue("type"), types, doTypes, daTypes, enumTypes);
			else if ("DA".equals(child.getName()))
				addDAType(child, types, daTypes, enumTypes);
		}
	}

	private static void addDAType(Element da, Map<String, Element> types, Set<String> daTypes, Set<String> enumTypes) {
		String bType = da.attributeValue("bType");
		String id = da.attributeValue("type");
		if (id == null)
			return;
		if ("Enum".equals(bType)) {
			// Enum ids are collected without checking that they exist; addTypes later skips any id
			// with no matching type.
			enumTypes.add(id);
		} else if ("Struct".equals(bType)) {
			Element daType = types.get("DAType/" + id);
			if (daType == null || !daTypes.add(id))
				return;
			for (Object obj : daType.elements("BDA")) {
				addDAType((Element) obj, types, daTypes, enumTypes);
			}
		}
	}

	private static void addTypes(Element dtt, String tag, Set<String> ids, Map<String, Element> types) {
		for (String id : ids) {
			Element type = types.get(tag + "/" + id);
			if (type != null)
				dtt.add(type.createCopy());
		}
	}
}
