/*
 * Compares an imported DataTypeTemplates element with the project's current one and checks the
 * imported templates' internal references. execute must run before the getters. It fills four id
 * lists, one per template kind, with ids that exist in both sets of templates but whose canonical
 * text differs, ignoring desc attributes. It also stores a report built from checkReferences.
 * ModelVerifier reuses checkReferences on the project templates, and canonical reduces an element
 * tree to a comparable string.
 */
package com.norrezo.business.scl.check;

import com.norrezo.business.scl.das.DataTypeTemplateDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.dom4j.Attribute;
import org.dom4j.Element;

/**
 * 导入模型的数据模板检查：
 * 1. 与工程中同类同id、内容不同（不计desc）的模板为冲突（getIds及各类的冲突id）；
 * 2. 模板内部引用是否完整（getCompletableReport）。
 */
public class DataTypeTemplatesChecker {

	/**
	 * The order here must match the order in which execute adds the lists to conflicts: index 0 is
	 * lnodeIds, 1 is doIds, 2 is daIds and 3 is enumIds. Reordering either one sends conflicts to
	 * the wrong getter.
	 */
	private static final String[] TYPES = { "LNodeType", "DOType", "DAType", "EnumType" };

	private Element templates;
	private List<String> lnodeIds = new ArrayList<String>();
	private List<String> doIds = new ArrayList<String>();
	private List<String> daIds = new ArrayList<String>();
	private List<String> enumIds = new ArrayList<String>();
	private String completableReport = "";

	/**
	 * @param templates 待导入的DataTypeTemplates（副本）
	 */
	public DataTypeTemplatesChecker(Element templates) {
		this.templates = templates;
	}

	public void execute() {
		Element current = DataTypeTemplateDao.getDataTypeTemplates();
		List<List<String>> conflicts = new ArrayList<List<String>>();
		conflicts.add(lnodeIds);
		conflicts.add(doIds);
		conflicts.add(daIds);
		conflicts.add(enumIds);
		for (int i = 0; i < TYPES.length; i++) {
			// Clearing first lets execute be run again. The lists are cleared even when either
			// template set is null, so null input leaves no conflicts.
			conflicts.get(i).clear();
			if (templates == null || current == null)
				continue;
			// The index keeps the first element for each id of this kind in the current project.
			Map<String, Element> existing = index(current, TYPES[i]);
			for (Object o : templates.elements(TYPES[i])) {
				Element type = (Element) o;
				Element old = existing.get(type.attributeValue("id"));
				// Ids that are only in the import are not conflicts. Two types that differ only in
				// desc, or only in attribute order, compare equal.
				if (old != null && !canonical(old).equals(canonical(type)))
					conflicts.get(i).add(type.attributeValue("id"));
			}
		}
		StringBuilder sb = new StringBuilder();
		// checkReferences returns an empty list for null templates, so the report stays an empty
		// string.
		for (Problem p : checkReferences(templates)) {
			sb.append(ModelVerifier.format(p));
		}
		completableReport = sb.toString();
	}

	/** 全部冲突的模板id */
	public List<String> getIds() {
		// A new list is built in TYPES order on each call. An id defined in two kinds appears once
		// per kind.
		List<String> ids = new ArrayList<String>();
		ids.addAll(lnodeIds);
		ids.addAll(doIds);
		ids.addAll(daIds);
		ids.addAll(enumIds);
		return ids;
	}

	public List<String> getLnodeIds() {
		return lnodeIds;
	}

	public List<String> getDoIds() {
		return doIds;
	}

	public List<String> getDaIds() {
		return daIds;
	}

	public List<String> getEnumIds() {
		return enumIds;
	}

	/** 模板内部引用不完整的报告，完整时为空串 */
	public String getCompletableReport() {
		return completableReport;
	}

	/**
	 * 模板的引用检查：重复定义的id，DO/SDO引用的DOType、Struct类DA/BDA引用的DAType、
	 * Enum类DA/BDA引用的EnumType是否存在。
	 */
	static List<Problem> checkReferences(Element templates) {
		List<Problem> problems = new ArrayList<Problem>();
		if (templates == null)
			return problems;
		// Each kind maps to its own set of ids, so the same id used in, for example, both DOType
		// and DAType is not a repeat.
		Map<String, Set<String>> ids = new HashMap<String, Set<String>>();
		for (String type : TYPES) {
			Set<String> set = new HashSet<String>();
			for (Object o : templates.elements(type)) {
				String id = ((Element) o).attributeValue("id");
				// Set.add returns false from the second occurrence onward, so each extra
				// definition of an id adds its own error.
				if (!set.add(id))
					problems.add(Problem.createError("", type, id, type + "“" + id + "”重复定义。"));
			}
			ids.put(type, set);
		}
		// The reference edges checked are: DO in an LNodeType to a DOType, SDO in a DOType to a
		// DOType, and DA in a DOType or BDA in a DAType to a DAType or EnumType, chosen by bType.
		for (Object o : templates.elements("LNodeType")) {
			Element lnType = (Element) o;
			for (Object d : lnType.elements("DO"))
				checkRef(problems, lnType, (Element) d, "DOType", ids);
		}
		for (Object o : templates.elements("DOType")) {
			Element doType = (Element) o;
			for (Object d : doType.elements("SDO"))
				checkRef(problems, doType, (Element) d, "DOType", ids);
			for (Object d : doType.elements("DA"))
				checkDA(problems, doType, (Element) d, ids);
		}
		for (Object o : templates.elements("DAType")) {
			Element daType = (Element) o;
			for (Object d : daType.elements("BDA"))
				checkDA(problems, daType, (Element) d, ids);
		}
		return problems;
	}

	/**
	 * Only Struct and Enum bTypes name another template; any other bType is not checked.
	 */
	private static void checkDA(List<Problem> problems, Element owner, Element da, Map<String, Set<String>> ids) {
		String bType = da.attributeValue("bType");
		if ("Struct".equals(bType))
			checkRef(problems, owner, da, "DAType", ids);
		else if ("Enum".equals(bType))
			checkRef(problems, owner, da, "EnumType", ids);
	}

	private static void checkRef(List<Problem> problems, Element owner, Element child, String refType,
			Map<String, Set<String>> ids) {
		String type = child.attributeValue("type");
		// A child with no type attribute also counts as a broken reference, and its message shows
		// the type as null.
		if (type != null && ids.get(refType).contains(type))
			return;
		String ownerId = owner.attributeValue("id");
		problems.add(Problem.createError("", owner.getName(), ownerId, owner.getName() + "“" + ownerId + "”中"
				+ child.getName() + "“" + child.attributeValue("name") + "”引用的" + refType + "“" + type + "”不存在。"));
	}

	private static Map<String, Element> index(Element templates, String type) {
		Map<String, Element> map = new HashMap<String, Element>();
		for (Object o : templates.elements(type)) {
			Element el = (Element) o;
			// When an id is repeated, the first element is kept as the one to compare against.
			if (!map.containsKey(el.attributeValue("id")))
				map.put(el.attributeValue("id"), el);
		}
		return map;
	}

	/**
	 * 比较用的文本：元素名、按名排序的属性（不含desc）、文本和子元素，与命名空间无关
	 */
	static String canonical(Element el) {
		// The TreeMap sorts attributes by name, so source order does not matter. For example, DA
		// elements written as name="x" desc="a" and desc="b" name="x" both give <DA
		// name="x"></DA>. Text is trimmed, and child elements are appended in document order, so
		// the order of children does affect equality.
		StringBuilder sb = new StringBuilder("<").append(el.getName());
		Map<String, String> atts = new TreeMap<String, String>();
		for (Object o : el.attributes()) {
			Attribute att = (Attribute) o;
			if (!"desc".equals(att.getName()))
				atts.put(att.getName(), att.getValue());
		}
		for (Map.Entry<String, String> e : atts.entrySet())
			sb.append(" ").append(e.getKey()).append("=\"").append(e.getValue()).append("\"");
		sb.append(">").append(el.getTextTrim());
		for (Object o : el.elements())
			sb.append(canonical((Element) o));
		return sb.append("</").append(el.getName()).append(">").toString();
	}
}
