/*
 * Builds a standalone SSD file from the open project. It creates a new SCL root carrying the
 * project's version and revision when these are present, then adds the project Header or a
 * generated one and every Substation. Only the data type templates reached from LNode lnType
 * values inside substations are included. The result is written with XMLFileManager, and IEDs and
 * Communication are not copied.
 */
package com.norrezo.business.scl.util;

import com.norrezo.business.scl.das.CIDDAO;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.file.xml.XMLFileManager;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 导出SSD：当前工程的Header、Substation，以及LNode引用到的数据类型模板。
 */
public class SSDUtil {

	public static void export(String fileName) {
		Element scl = DOM4JNodeHelper.createSCLNode("SCL");
		Document doc = DocumentHelper.createDocument(scl);
		String version = XMLDBHelper.getAttributeValue("/scl:SCL/@version");
		String revision = XMLDBHelper.getAttributeValue("/scl:SCL/@revision");
		if (version != null && version.length() > 0)
			scl.addAttribute("version", version);
		if (revision != null && revision.length() > 0)
			scl.addAttribute("revision", revision);
		Element header = XMLDBHelper.selectSingleNode("/scl:SCL/scl:Header");
		// When the project has no Header, a new one is created whose id is the target file's name,
		// for example "t.ssd".
		if (header == null) {
			header = scl.addElement("Header");
			header.addAttribute("id", new File(fileName).getName());
		} else {
			scl.add(header);
		}
		for (Element sub : XMLDBHelper.selectNodes("/scl:SCL/scl:Substation")) {
			scl.add(sub);
		}
		List<String> lnTypes = new ArrayList<String>();
		// Types are de-duplicated in first-seen order, and no DataTypeTemplates section is added
		// when no LNode carries an lnType.
		for (String type : XMLDBHelper.getAttributeValues("/scl:SCL/scl:Substation//scl:LNode/@lnType")) {
			if (!lnTypes.contains(type))
				lnTypes.add(type);
		}
		if (lnTypes.size() > 0)
			scl.add(CIDDAO.getIEDDatTemplates(lnTypes));
		XMLFileManager.writeDoc(doc, fileName);
	}
}
