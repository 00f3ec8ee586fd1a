/*
 * Loads one SCL file into a dom4j document held in the doc field and answers XPath queries against
 * it, returning matching elements that can be followed up through getParent(). loadDocument must
 * run first: it clears doc, parses with whitespace-only text stripped and external entities and
 * DTDs off, then strips namespaces from the whole element tree. selectNodes and
 * selectNodesOnlyAtts both go through select, which gives an empty list when doc is null or the
 * expression throws, so after a failed load every query is empty.
 */
package com.norrezo.found.xmldb.vtd;

import com.norrezo.found.common.log.SCTLogger;
import com.norrezo.found.xmldb.SCLXPath;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;
import org.dom4j.io.SAXReader;

/**
 * 只读缓存的SCL文档（如比较时的另一个SCD文件），与当前工程的文档无关。
 * 查询规则同XMLDBHelper，但返回的是文档中的元素本身，可以沿getParent()向上找。
 */
public class VTDCacheXMLDBHelper {

	private Document doc;

	/**
	 * 加载文件；出错时记日志、返回false，之后的查询结果为空。
	 */
	public boolean loadDocument(String docName, String filePath) {
		// Cleared before parsing so that a failed load leaves no earlier document behind and later
		// queries come back empty.
		doc = null;
		try {
			SAXReader reader = new SAXReader();
			// 比较时按asXML()比较内容：去掉缩进、换行，格式不同的文件内容相同时结果相同
			reader.setMergeAdjacentText(true);
			reader.setStripWhitespaceText(true);
			// 不解析外部实体，不加载外部DTD
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			doc = reader.read(new File(filePath));
			// 比较时用getPath()（如 /SCL/IED/AccessPoint）给出位置：去掉元素的命名空间
			removeNamespace(doc.getRootElement());
			return true;
		} catch (Exception e) {
			SCTLogger.error("加载文档" + docName + "出错：" + filePath, e);
			return false;
		}
	}

	/**
	 * Recursively gives each element a bare QName with the same local name; attributes are not
	 * touched and keep their own QNames.
	 */
	private static void removeNamespace(Element element) {
		element.setQName(QName.get(element.getName()));
		for (Iterator<?> it = element.elementIterator(); it.hasNext();)
			removeNamespace((Element) it.next());
	}

	/**
	 * Keeps only Element results, dropping attributes or text the expression may match, in the
	 * order select returned them.
	 */
	public List<Element> selectNodes(String xpath) {
		List<Element> result = new ArrayList<Element>();
		for (Object o : select(xpath)) {
			if (o instanceof Element)
				result.add((Element) o);
		}
		return result;
	}

	/**
	 * 匹配元素的属性：每个结果是名为name、只带属性的新元素。
	 */
	public List<Element> selectNodesOnlyAtts(String xpath, String name) {
		List<Element> result = new ArrayList<Element>();
		for (Element src : selectNodes(xpath)) {
			// With a null name the copy keeps the source's name; either way it takes the source's
			// namespace URI, which after removeNamespace is the empty namespace.
			Element e = DocumentHelper.createElement(QName.get(name != null ? name : src.getName(),
					Namespace.get(src.getNamespaceURI())));
			for (Iterator<?> it = src.attributeIterator(); it.hasNext();) {
				Attribute att = (Attribute) it.next();
				e.addAttribute(att.getQName(), att.getValue());
			}
			result.add(e);
		}
		return result;
	}

	private List<?> select(String xpath) {
		if (doc == null)
			return new ArrayList<Object>();
		try {
			// The root's namespace URI, as left by removeNamespace, is handed to SCLXPath together
			// with the expression.
			String uri = doc.getRootElement().getNamespaceURI();
			return SCLXPath.create(xpath, uri).selectNodes(doc);
		} catch (RuntimeException e) {
			SCTLogger.error("XPath出错：" + xpath, e);
			return new ArrayList<Object>();
		}
	}
}
