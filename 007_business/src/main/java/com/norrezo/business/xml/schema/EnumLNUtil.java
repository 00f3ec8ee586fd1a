/*
 * Reads the logical node class catalogue LnClass.xml into a two-level tree of LnClass objects,
 * with one node per group element and one child per ln element. The resource is looked up relative
 * to this class's package. The file is parsed again on every call.
 */
package com.norrezo.business.xml.schema;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * IEC 61850-7-4 逻辑节点类列表，从LnClass.xml读取。
 */
public class EnumLNUtil {

	private static final String LN_FILE = "LnClass.xml";

	/**
	 * 逻辑节点组(L、P、R、C...)，每组的下级为该组的逻辑节点类。每次返回新的对象。
	 */
	public static List<LnClass> getXMLLNs() {
		List<LnClass> groups = new ArrayList<LnClass>();
		InputStream in = EnumLNUtil.class.getResourceAsStream(LN_FILE);
		// A missing resource, or a parse failure caught below, leaves the list empty instead of
		// raising an exception.
		if (in == null)
			return groups;
		try {
			Document doc = new SAXReader().read(in);
			for (Iterator<?> it = doc.getRootElement().elementIterator("group"); it.hasNext();) {
				Element g = (Element) it.next();
				LnClass group = new LnClass(g.attributeValue("name"), g.attributeValue("desc"));
				for (Iterator<?> lt = g.elementIterator("ln"); lt.hasNext();) {
					Element ln = (Element) lt.next();
					group.addChild(new LnClass(ln.attributeValue("name"), ln.attributeValue("desc")));
				}
				groups.add(group);
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		} finally {
			try {
				// The stream is closed on every path, and an error while closing it is ignored.
				in.close();
			} catch (java.io.IOException e) {
			}
		}
		return groups;
	}
}
