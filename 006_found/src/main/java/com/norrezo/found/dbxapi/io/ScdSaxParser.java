/*
 * Reads an SCD file with dom4j's SAXReader and keeps the top-level sections other than IED in an
 * EnumMap. Each section is detached as soon as its end tag is seen, so the finished document
 * retains none of them. One shared instance serves all callers: parseScdFile clears the previous
 * result, and getPart returns what the last parse stored, so a parse must come before reading
 * parts.
 */
package com.norrezo.found.dbxapi.io;

import java.io.File;
import java.io.StringReader;
import java.util.EnumMap;
import java.util.Map;

import org.dom4j.Element;
import org.dom4j.ElementHandler;
import org.dom4j.ElementPath;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 用SAX方式解析SCD文件，保留Header、Substation、Communication和DataTypeTemplates各部分，
 * IED部分解析后即丢弃以节省内存。
 */
public class ScdSaxParser {

	private static ScdSaxParser instance = new ScdSaxParser();

	private Map<ScdSection, Element> parts = new EnumMap<ScdSection, Element>(ScdSection.class);
	private String errMsg = "";

	public static ScdSaxParser getInstance() {
		return instance;
	}

	/**
	 * 解析文件，成功返回true；失败时getErrMsg给出原因。
	 */
	public synchronized boolean parseScdFile(String path) {
		parts.clear();
		errMsg = "";
		SAXReader reader = new SAXReader();
		reader.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				// External DTDs and entities are read as empty input instead of being loaded.
				return new InputSource(new StringReader(""));
			}
		});
		reader.setDefaultHandler(new ElementHandler() {
			public void onStart(ElementPath elementPath) {
			}

			public void onEnd(ElementPath elementPath) {
				Element el = elementPath.getCurrent();
				// 只处理SCL的直接子元素
				if (elementPath.size() != 2)
					return;
				ScdSection section = toSection(el.getName());
				// Every top-level child is detached, IED and unrecognised ones included; only
				// recognised non-IED sections are kept, and a repeated section replaces the
				// earlier one.
				el.detach();
				if (section != null && section != ScdSection.IED) {
					parts.put(section, el);
				}
			}
		});
		try {
			org.dom4j.Document doc = reader.read(new File(path));
			Element root = doc.getRootElement();
			if (root == null || !"SCL".equals(root.getName())) {
				errMsg = "根节点不是SCL";
				// Sections may already have been collected while reading, so they are dropped
				// here.
				parts.clear();
				return false;
			}
			return true;
		} catch (Exception e) {
			errMsg = e.getMessage();
			parts.clear();
			return false;
		}
	}

	private static ScdSection toSection(String name) {
		for (ScdSection s : ScdSection.values()) {
			if (s.name().equals(name))
				return s;
		}
		return null;
	}

	/**
	 * 最近一次解析得到的某一部分，没有时返回null。
	 */
	public synchronized Element getPart(ScdSection section) {
		// The stored element itself is returned.
		return parts.get(section);
	}

	public String getErrMsg() {
		return errMsg;
	}
}
