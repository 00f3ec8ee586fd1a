/*
 * Expands an LNodeType's DO list into a cloned tree. Each DO gains the SDOs and DAs of its DOType,
 * each DA the BDAs of its DAType, and Enum-typed entries the EnumVals of their EnumType. These
 * types are resolved recursively by id lookups in the XML database, and getInput caches the result
 * per type id.
 */
package com.norrezo.sct.iec61850.util;

import com.norrezo.found.xmldb.XMLDBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;
import org.dom4j.tree.DefaultAttribute;

public final class DataTemplateHelper {

	/**
	 * Cache keyed by LNodeType id. Cached lists are handed out directly, so a caller that edits
	 * one changes what later callers get.
	 */
	private static Map<String, Object> fInputMap = new HashMap<String, Object>();

	/**
	 * Clones each template element, so the children and attributes added later go onto copies
	 * rather than onto the looked-up nodes.
	 */
	private static List<Element> copyElementList(List<?> eleList) {
		List<Element> newEleList = new ArrayList<Element>();
		for (Object obj : eleList) {
			newEleList.add((Element) ((Element) obj).clone());
		}
		return newEleList;
	}

	@SuppressWarnings("unchecked")
	public static Object getInput(String lnTypeId) {
		if (fInputMap.get(lnTypeId) != null) {
			return fInputMap.get(lnTypeId);
		} 
		Element lnodeType = XMLDBHelper.selectSingleNode(
				"/scl:SCL/scl:DataTypeTemplates/scl:LNodeType[@id='"
						+ lnTypeId + "']");
		// A missing LNodeType returns null and is not cached, so each later call queries the
		// database again.
		if (lnodeType == null) {
			return null;
		}
		List<Element> dos = copyElementList(lnodeType.elements("DO"));
		for (Element doi : dos) {
			findDoType(doi);
		}
		fInputMap.put(lnTypeId, dos);
		return dos;
	}

	private static void findDoType(Element doo) {
		String doType = doo.attributeValue("type");
		Element doTypeNode = XMLDBHelper
				.selectSingleNode("/scl:SCL/scl:DataTypeTemplates/scl:DOType[@id='"
						+ doType + "']");
		if (doTypeNode == null) {
			return;
		}
		@SuppressWarnings("unchecked")
		List<Element> sdoList = copyElementList(doTypeNode.elements("SDO"));
		if(sdoList.size() > 0){
			addChilds(doo, sdoList);
		}
		// Each SDO copy is resolved like a DO, recursing through its own DOType.
		for(Element sdo : sdoList){
			findDoType(sdo);
		}
		@SuppressWarnings("unchecked")
		List<Element> daList = copyElementList(doTypeNode.elements("DA"));
		addChilds(doo, daList);
		for (Element da : daList) {
			// Each DA first has its Val moved into a value attribute, then receives its type's
			// children.
			addValueToDa(da);
			findDaType(da);
		}
	}

	private static void findDaType(Element da) {
		String daType = da.attributeValue("type");
		String da_bType = da.attributeValue("bType");
		if (daType == null || daType.trim().equals("")) {
			return;
		}else if ("Enum".equalsIgnoreCase(da_bType)) {
			findEnumType(da);
			return;
		}
		Element daTypeNode = XMLDBHelper
				.selectSingleNode("/scl:SCL/scl:DataTypeTemplates/scl:DAType[@id='"
						+ daType + "']");
		if (daTypeNode == null) {
			return;
		}
		@SuppressWarnings("unchecked")
		List<Element> bdaList = copyElementList(daTypeNode.elements("BDA"));
		addChilds(da, bdaList);
		for (Element bda : bdaList) {
			String dba_bType = bda.attributeValue("bType");
			// Only Struct and Enum BDAs are expanded further; BDAs of other basic types get no
			// children.
			if("Struct".equalsIgnoreCase(dba_bType)){
				findDaType(bda);
			}else if ("Enum".equalsIgnoreCase(dba_bType)) {
				findEnumType(bda);
			}
		}
	}

	private static void findEnumType(Element bda) {
		String dbaType = bda.attributeValue("type");
		if (dbaType == null || dbaType.trim().equals("")) {
			return;
		}
		Element enumTypeNode = XMLDBHelper
				.selectSingleNode("/scl:SCL/scl:DataTypeTemplates/scl:EnumType[@id='"
						+ dbaType + "']");
		if (enumTypeNode == null) {
			return;
		}
		@SuppressWarnings("unchecked")
		List<Element> enumList = copyElementList(enumTypeNode
				.elements("EnumVal"));
		addChilds(bda, enumList);
		for (Element ele : enumList) {
			// For example, an EnumVal with ord "1" and text "on" gains name="1" and value="on".
			ele.add(new DefaultAttribute("name", ele.attributeValue("ord")));
			ele.add(new DefaultAttribute("value", ele.getText()));
		}
	}

	private static void addValueToDa(Element da) {
		// Only the first Val child is moved: its trimmed text becomes the DA's value attribute,
		// and the Val element is removed.
		Element v = da.element("Val");
		if (v != null) {
			da.add(new DefaultAttribute("value", v.getText().trim()));
			da.remove(v);
		}
	}

	private static void addChilds(Element parent, List<Element> childList) {
		for (Element child : childList) {
			parent.add(child);
		}
	}
}
