/*
 * Merges the DataTypeTemplates of an imported ICD into the project's templates in the XML
 * database. insertTypesWithPrefix renames a copy of the ICD types with a prefix and passes it to
 * importDataTypes. importDataTypes adds only types whose tag and id are not yet present, in
 * template order, and keeps the project's version of the rest.
 */
package com.norrezo.business.scl.das;

import com.norrezo.found.xmldb.XMLDBHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.dom4j.Element;

/**
 * 导入ICD时把其数据类型模板并入工程。
 */
public class DataTemplateDao {

	/** DataTypeTemplates下子元素顺序 */
	private static final String[] DTT_ORDER = { "LNodeType", "DOType", "DAType", "EnumType" };

	/**
	 * 把ICD的DataTypeTemplates并入工程：工程中没有的类型（按类与id）按顺序加入，已有的保留工程中的。
	 */
	public static void importDataTypes(Element ndDataType) {
		if (ndDataType == null)
			return;
		String dtt = DataTypeTemplateDao.DTT_XPATH;
		if (!XMLDBHelper.existsNode(dtt)) {
			// When the project has no template section, the ICD's whole element is inserted as it
			// is.
			XMLDBHelper.insert("/scl:SCL", ndDataType);
			return;
		}
		Set<String> exists = new HashSet<String>();
		for (String tag : DTT_ORDER) {
			List<String> ids = XMLDBHelper.getAttributeValues(dtt + "/scl:" + tag + "/@id");
			if (ids != null) {
				// Keys combine tag and id, such as DOType@myType, so the same id under different
				// tags does not collide.
				for (String id : ids)
					exists.add(tag + "@" + id);
			}
		}
		for (Object o : ndDataType.elements()) {
			Element type = (Element) o;
			String key = type.getName() + "@" + type.attributeValue("id");
			// Set.add returns false for keys already present, so existing project types and
			// repeated ICD types are skipped.
			if (exists.add(key))
				BlockDao.insertOrdered(dtt, type, DTT_ORDER);
		}
	}

	/**
	 * 给ICD的全部类型id及其引用（DO/SDO/DA/BDA的type）加统一前缀后并入工程。LN的lnType由调用方先改。
	 */
	public static void insertTypesWithPrefix(Element root, String prefix) {
		Element src = root == null ? null : root.element("DataTypeTemplates");
		if (src == null)
			return;
		Element dtt = src.createCopy();
		for (Object o : dtt.elements()) {
			Element type = (Element) o;
			// With prefix "P_", the id "SPS" becomes "P_SPS".
			type.addAttribute("id", prefix + type.attributeValue("id"));
			for (Object c : type.elements()) {
				Element child = (Element) c;
				// Only direct children of each type that have a type attribute are renamed, which
				// keeps their references in step with the renamed ids.
				if (child.attributeValue("type") != null)
					child.addAttribute("type", prefix + child.attributeValue("type"));
			}
		}
		importDataTypes(dtt);
	}
}
