/*
 * Loads an IID file once in the constructor, keeping its root and the name of its IED child;
 * importIID then writes that IED into the project document, replacing a same-named IED after
 * keepIEDInputs has moved its inputs into the new copy or inserting it otherwise. It then merges
 * the data type templates and places the IED's ConnectedAPs into same-named project subnetworks.
 * The returned text lists every action and skipped access point.
 */
package com.norrezo.business.scl.das;

import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.io.File;

import org.dom4j.Element;

/**
 * 导入IID（已实例化的装置描述）：同名装置已存在时更新（保留原有虚端子连线），否则新增；
 * 并入数据类型模板；IID中该装置的ConnectedAP写入工程中同名的子网。
 */
public class IIDActionDao {

	private String fileName;
	private Element root;
	private String iedName;

	public IIDActionDao(String fileName) {
		this.fileName = fileName;
		// When loading yields null, iedName also stays null and importIID reports the failure
		// without writing anything.
		this.root = DOM4JNodeHelper.getImportElement(fileName);
		Element ied = (root == null) ? null : root.element("IED");
		this.iedName = (ied == null) ? null : ied.attributeValue("name");
	}

	public String getIedName() {
		return iedName;
	}

	/**
	 * 执行导入，返回导入报告
	 */
	public String importIID() {
		StringBuilder report = new StringBuilder();
		String name = new File(fileName).getName();
		if (iedName == null) {
			report.append("文件").append(name).append("中没有装置定义，导入失败！");
			return report.toString();
		}
		// A copy, so the inputs kept from the old IED are added to it rather than to the file's
		// tree.
		Element ied = root.element("IED").createCopy();
		String iedPath = "/scl:SCL/scl:IED[@name='" + iedName + "']";
		Element oldIED = XMLDBHelper.selectSingleNode(iedPath);
		if (oldIED != null) {
			// Must run before replaceNode, while the old IED's inputs are still in the document.
			ReplaceIEDDao.keepIEDInputs(oldIED, ied);
			XMLDBHelper.replaceNode(iedPath, ied);
			report.append("装置").append(iedName).append("已按").append(name).append("更新。");
		} else {
			XMLDBHelper.insert("/scl:SCL", ied);
			report.append("装置").append(iedName).append("已从").append(name).append("导入。");
		}
		DataTemplateDao.importDataTypes(root.element("DataTypeTemplates"));

		Element comm = root.element("Communication");
		if (comm != null) {
			for (Object s : comm.elements("SubNetwork")) {
				Element sub = (Element) s;
				String subName = sub.attributeValue("name");
				String subPath = "/scl:SCL/scl:Communication/scl:SubNetwork[@name='" + subName + "']";
				for (Object a : sub.elements("ConnectedAP")) {
					Element ap = (Element) a;
					// Only this IED's access points are taken; other IEDs' entries in the file are
					// ignored.
					if (!iedName.equals(ap.attributeValue("iedName")))
						continue;
					// A subnet missing from the project is reported, not created.
					if (!XMLDBHelper.existsNode(subPath)) {
						report.append("\n工程中没有子网").append(subName).append("，访问点")
								.append(ap.attributeValue("apName")).append("的通信配置未导入。");
						continue;
					}
					// Matches on both iedName and apName, so an existing entry is replaced and a
					// new one is appended.
					String apPath = subPath + "/scl:ConnectedAP[@iedName='" + iedName + "'][@apName='"
							+ ap.attributeValue("apName") + "']";
					if (XMLDBHelper.existsNode(apPath))
						XMLDBHelper.replaceNode(apPath, ap);
					else
						XMLDBHelper.insertAsLast(subPath, ap);
					report.append("\n访问点").append(ap.attributeValue("apName")).append("已接入子网").append(subName).append("。");
				}
			}
		}
		return report.toString();
	}
}
