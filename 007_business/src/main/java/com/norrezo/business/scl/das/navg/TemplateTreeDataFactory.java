/*
 * Builds the data-type-template tree with one group per TYPES entry, each holding one entry per
 * matching type element under DataTypeTemplates, labelled and keyed by its id. createType picks
 * the entry class and description per kind, and addChildren lists the type's direct DO, SDO/DA or
 * BDA children without following their own types. Enum types list their values instead.
 * getFiltTreeData keeps every group and narrows its members by id.
 */
package com.norrezo.business.scl.das.navg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

import com.norrezo.business.scl.model.SCL;
import com.norrezo.business.scl.model.navgtree.DAEntry;
import com.norrezo.business.scl.model.navgtree.DATypeEntry;
import com.norrezo.business.scl.model.navgtree.DOEntry;
import com.norrezo.business.scl.model.navgtree.DataTemplatesEntry;
import com.norrezo.business.scl.model.navgtree.EnumEntry;
import com.norrezo.business.scl.model.navgtree.EnumValEntry;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.model.navgtree.LNEntry;
import com.norrezo.business.scl.model.navgtree.TreeEntryImpl;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.xmldb.XMLDBHelper;

/**
 * 数据类型模板树：LNodeType、DOType、DAType、EnumType四个分组，各类型名称为其id。
 * 提示(tooltip)为类型：逻辑节点类型为lnClass，DO为其type，DA为type或bType。
 * 逻辑节点类型双击打开数据模板编辑器。
 */
public class TemplateTreeDataFactory {

	public static final String TEMPLATE_EDITOR = "com.norrezo.sct.iec61850.editor.DataTemplateEditor";

	/**
	 * The order of this array is the order of the groups in the tree.
	 */
	private static final String[] TYPES = new String[] { "LNodeType", "DOType", "DAType", "EnumType" };

	public static List<INaviTreeEntry> create() {
		List<INaviTreeEntry> data = new ArrayList<INaviTreeEntry>();
		for (String type : TYPES) {
			String groupXPath = SCL.XPATH_DATATYPETEMPLATES + "/scl:" + type;
			// Every group carries the DataTypeTemplates XPath itself, not a path per kind.
			DataTemplatesEntry group = new DataTemplatesEntry(type, SCL.XPATH_DATATYPETEMPLATES, ImageConstants.FOLDER, 0);
			for (Element e : XMLDBHelper.selectNodes(groupXPath)) {
				group.addChild(createType(type, e));
			}
			data.add(group);
		}
		return data;
	}

	private static INaviTreeEntry createType(String type, Element e) {
		String id = e.attributeValue("id");
		// Example: a DOType with id SPS_1 gets "/scl:DOType[@id='SPS_1']" appended to the
		// templates XPath.
		String xpath = SCL.XPATH_DATATYPETEMPLATES + "/scl:" + type + "[@id='" + id + "']";
		TreeEntryImpl entry;
		if ("LNodeType".equals(type)) {
			entry = new LNEntry(id, xpath, ImageConstants.FILE, 0, TEMPLATE_EDITOR);
			// The description holds lnClass for LN types and cdc for DO types; DA and enum types
			// get none.
			entry.setDesc(e.attributeValue("lnClass"));
			addChildren(entry, e, "DO", xpath);
		} else if ("DOType".equals(type)) {
			entry = new DOEntry(id, xpath, ImageConstants.DO_TXT, 0);
			entry.setDesc(e.attributeValue("cdc"));
			// A null tag makes DO types list both their SDO and DA children.
			addChildren(entry, e, null, xpath);
		} else if ("DAType".equals(type)) {
			entry = new DATypeEntry(id, xpath, ImageConstants.BDA_TXT, 0);
			addChildren(entry, e, "BDA", xpath);
		} else {
			// Any kind not matched above is treated as an enum type.
			entry = new EnumEntry(id, xpath, ImageConstants.FILE, 0);
			for (Iterator<?> it = e.elementIterator("EnumVal"); it.hasNext();) {
				Element v = (Element) it.next();
				// Each value is labelled ord:text, so ord 1 with text on gives "1:on", and it
				// reuses the enum type's XPath.
				EnumValEntry val = new EnumValEntry(v.attributeValue("ord") + ":" + v.getTextTrim(), xpath,
						ImageConstants.FILE, 0);
				entry.addChild(val);
			}
		}
		return entry;
	}

	/** 子元素：tag为null时取SDO和DA */
	private static void addChildren(TreeEntryImpl entry, Element e, String tag, String xpath) {
		for (Iterator<?> it = e.elementIterator(); it.hasNext();) {
			Element c = (Element) it.next();
			String n = c.getName();
			// Only the wanted tags pass; all other child elements are skipped.
			if (tag != null ? !tag.equals(n) : !("SDO".equals(n) || "DA".equals(n)))
				continue;
			String cx = xpath + "/scl:" + n + "[@name='" + c.attributeValue("name") + "']";
			TreeEntryImpl child;
			// DO and SDO become DOEntry, and DA and BDA become DAEntry.
			if ("DO".equals(n) || "SDO".equals(n))
				child = new DOEntry(c.attributeValue("name"), cx, ImageConstants.DO_TXT, 0);
			else
				child = new DAEntry(c.attributeValue("name"), cx, ImageConstants.DA_TXT, 0);
			// Falls back to bType when type is missing or empty; a DA with bType BOOLEAN and no
			// type shows BOOLEAN.
			String t = c.attributeValue("type");
			if (t == null || t.length() == 0)
				t = c.attributeValue("bType");
			child.setDesc(t);
			entry.addChild(child);
		}
	}

	/**
	 * 按类型id过滤(不分大小写)，保留四个分组；文字为空时返回原数据。
	 */
	public static List<INaviTreeEntry> getFiltTreeData(List<INaviTreeEntry> data, String name) {
		if (name == null || name.trim().length() == 0 || data == null)
			return data;
		String key = name.trim().toLowerCase();
		List<INaviTreeEntry> result = new ArrayList<INaviTreeEntry>();
		for (INaviTreeEntry group : data) {
			// Each group is rebuilt empty, and matching types are appended to its raw child list;
			// groups stay even with no match, so the result has as many groups as the input.
			DataTemplatesEntry copy = new DataTemplatesEntry(group.getName(), group.getXPath(), group.getIcon(),
					group.getPriority());
			for (ITreeEntry type : group.getChildren()) {
				if (type.getName() != null && type.getName().toLowerCase().contains(key))
					copy.getChildren().add(type);
			}
			result.add(copy);
		}
		return result;
	}
}
