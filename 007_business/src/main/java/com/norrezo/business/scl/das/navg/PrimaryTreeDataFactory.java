/*
 * Builds the primary-system (substation) navigation tree from the Substation elements of the
 * project document held by XMLDBHelper, and imports Substation elements from an SSD file into that
 * document. createEntry maps each element tag to an entry class and priority, and fillChildren
 * calls createEntry for every child element, so one call builds a whole subtree; unknown tags
 * yield null and are skipped. The singleton keeps the last built list in treeData, with a modified
 * flag beside it, and getFiltTreeData derives a pruned copy by bay name. For bay-template import,
 * the resolve* and fill* pairs add children by category: resolve first, then fill.
 */
package com.norrezo.business.scl.das.navg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import com.norrezo.business.scl.model.SCL;
import com.norrezo.business.scl.model.navgtree.BayEntry;
import com.norrezo.business.scl.model.navgtree.ConductingEquipmentEntry;
import com.norrezo.business.scl.model.navgtree.EquipmentEntry;
import com.norrezo.business.scl.model.navgtree.FunctionEntry;
import com.norrezo.business.scl.model.navgtree.GeneralEquipmentEntry;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.model.navgtree.LNodeEntry;
import com.norrezo.business.scl.model.navgtree.PowerTransformerEntry;
import com.norrezo.business.scl.model.navgtree.SubEquipmentEntry;
import com.norrezo.business.scl.model.navgtree.SubFunctionEntry;
import com.norrezo.business.scl.model.navgtree.SubstationEntry;
import com.norrezo.business.scl.model.navgtree.TreeEntryImpl;
import com.norrezo.business.scl.model.navgtree.VoltageLevelEntry;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.xmldb.XMLDBHelper;

/**
 * 一次系统(变电站)树：由SCL的Substation部分生成。
 * 节点优先级：变电站0，LNode1，子设备3，变压器5，通用设备8，导电设备9，
 * 子功能7，间隔12，电压等级13，功能14(与SCL中子元素的先后一致)。
 */
public class PrimaryTreeDataFactory {

	/**
	 * Sort priorities passed to each entry constructor; values 2, 4, 6, 10 and 11 are not used
	 * here.
	 */
	public static final int P_SUBSTATION = 0;
	public static final int P_LNODE = 1;
	public static final int P_SUBEQUIPMENT = 3;
	public static final int P_POWERTRANSFORMER = 5;
	public static final int P_SUBFUNCTION = 7;
	public static final int P_GENERALEQUIPMENT = 8;
	public static final int P_CONDUCTINGEQUIPMENT = 9;
	public static final int P_BAY = 12;
	public static final int P_VOLTAGELEVEL = 13;
	public static final int P_FUNCTION = 14;

	/** 间隔类型保存在 Private[@type='SCT-BayType'] 中 */
	public static final String BAY_TYPE_PRIVATE = "SCT-BayType";

	/**
	 * Created on first use by getInstance; the synchronized accessor stops two threads from each
	 * creating an instance.
	 */
	private static PrimaryTreeDataFactory instance;

	/**
	 * Only ever replaced as a whole by createPrimaryData, never edited in place here; getTreeData
	 * returns this same list object.
	 */
	private List<INaviTreeEntry> treeData = new ArrayList<INaviTreeEntry>();
	/** 树数据已被修改(过滤前需要重建) */
	private boolean modified = false;

	private PrimaryTreeDataFactory() {
	}

	public static synchronized PrimaryTreeDataFactory getInstance() {
		if (instance == null)
			instance = new PrimaryTreeDataFactory();
		return instance;
	}

	/** 由当前工程文档生成变电站树 */
	public List<INaviTreeEntry> createPrimaryData() {
		List<INaviTreeEntry> data = new ArrayList<INaviTreeEntry>();
		// Each Substation becomes a root whose XPath is built under SCL.XPATH_SCL, and createEntry
		// builds its whole subtree recursively.
		for (Element sub : XMLDBHelper.selectNodes(SCL.XPATH_SUBSTATION)) {
			data.add(createEntry(SCL.XPATH_SCL, sub));
		}
		// A freshly built tree matches the document, so the modified flag is cleared.
		treeData = data;
		modified = false;
		return data;
	}

	/** 最近一次生成(或导入)的树 */
	public List<INaviTreeEntry> getTreeData() {
		return treeData;
	}

	/**
	 * 导入SSD文件的变电站部分：isNew为true时替换已有的变电站，否则追加(同名的跳过)。
	 */
	public void importPrimaryData(String fileName, boolean isNew) throws DocumentException {
		SAXReader reader = new SAXReader();
		// Every external entity, such as a DTD named in the SSD, resolves to empty text, so
		// reading never looks for that file.
		reader.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new java.io.StringReader(""));
			}
		});
		Document ssd = reader.read(new java.io.File(fileName));
		// Only Substation elements directly under the SSD root are taken; other sections of the
		// file are ignored.
		List<?> subs = ssd.getRootElement().elements("Substation");
		// Replacing removes all existing substations before any insert, so the name check below
		// finds none and skips nothing.
		if (isNew)
			XMLDBHelper.removeNodes(SCL.XPATH_SUBSTATION);
		for (Object o : subs) {
			Element sub = (Element) o;
			String name = sub.attributeValue("name");
			// When appending, a substation whose name is already present is left out; importing S1
			// and S2 into a project holding S1 inserts only S2.
			if (!isNew && existsSubstation(name))
				continue;
			XMLDBHelper.insert(SCL.XPATH_SCL, sub);
		}
		// Rebuilding clears modified, so the flag must be set after this call to report the
		// import.
		createPrimaryData();
		modified = true;
	}

	/**
	 * Linear scan of the current document's substations, comparing name attributes.
	 */
	private static boolean existsSubstation(String name) {
		for (Element s : XMLDBHelper.selectNodes(SCL.XPATH_SUBSTATION)) {
			if (String.valueOf(name).equals(s.attributeValue("name")))
				return true;
		}
		return false;
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	/**
	 * 按间隔名过滤：保留名称含有该文字的间隔(及其上级)，文字为空时返回原数据。
	 */
	public static List<INaviTreeEntry> getFiltTreeData(List<INaviTreeEntry> data, String bayName) {
		// Null or blank text means no filter, and the same list object is returned.
		if (bayName == null || bayName.trim().length() == 0 || data == null)
			return data;
		String key = bayName.trim();
		List<INaviTreeEntry> result = new ArrayList<INaviTreeEntry>();
		// Substations and voltage levels are copied without children, and matching bays are linked
		// into the copies, so the input tree keeps its structure. Matching is a case-sensitive
		// substring test: key "10" keeps bays "110kV" and "B10". Substation children that are not
		// voltage levels are dropped.
		for (INaviTreeEntry sub : data) {
			INaviTreeEntry subCopy = copyNode(sub);
			for (ITreeEntry vl : sub.getChildren()) {
				if (!(vl instanceof VoltageLevelEntry))
					continue;
				INaviTreeEntry vlCopy = copyNode((INaviTreeEntry) vl);
				for (ITreeEntry bay : vl.getChildren()) {
					if (bay instanceof BayEntry && bay.getName() != null && bay.getName().contains(key))
						vlCopy.getChildren().add(bay); // 不改原节点的父节点
				}
				// Voltage levels without a matching bay are left out, and then so are substations
				// with no remaining voltage level.
				if (vlCopy.getChildren().size() > 0)
					subCopy.addChild(vlCopy);
			}
			if (subCopy.getChildren().size() > 0)
				result.add(subCopy);
		}
		return result;
	}

	/** 复制节点本身(不含子节点)，子节点仍挂在原节点上 */
	private static INaviTreeEntry copyNode(INaviTreeEntry entry) {
		// Children are removed from the clone through a snapshot list, because removeChild changes
		// the list being iterated.
		INaviTreeEntry copy = entry.clone();
		for (ITreeEntry c : new ArrayList<ITreeEntry>(copy.getChildren()))
			copy.removeChild(c);
		return copy;
	}

	// ------------------------------------------------------------ 节点生成

	/** 一次元素在父XPath下的XPath */
	public static String getChildXPath(String parentXPath, Element e) {
		// LNode steps come from SCL.getLNodeXPath instead of a name predicate.
		if ("LNode".equals(e.getName()))
			return parentXPath + SCL.getLNodeXPath(e);
		// Example: parent "/scl:SCL" and a Bay named B1 give "/scl:SCL/scl:Bay[@name='B1']".
		return parentXPath + "/scl:" + e.getName() + "[@name='" + e.attributeValue("name") + "']";
	}

	/**
	 * 由一次元素生成节点(含下级)，不是一次系统节点时返回null。
	 */
	public INaviTreeEntry createEntry(String parentXPath, Element e) {
		String tag = e.getName();
		String xpath = getChildXPath(parentXPath, e);
		String name = e.attributeValue("name");
		TreeEntryImpl entry;
		// Each known tag maps to its entry class, icon and priority; TransformerWinding shares
		// SubEquipmentEntry with SubEquipment.
		if ("Substation".equals(tag)) {
			entry = new SubstationEntry(name, xpath, ImageConstants.FOLDER, P_SUBSTATION);
		} else if ("VoltageLevel".equals(tag)) {
			entry = new VoltageLevelEntry(name, xpath, ImageConstants.FOLDER, P_VOLTAGELEVEL);
		} else if ("Bay".equals(tag)) {
			entry = new BayEntry(name, xpath, ImageConstants.BAY, P_BAY);
			// A bay's type comes from its Private element, which is why the type attribute is not
			// applied to bays below.
			entry.setType(getBayType(e));
		} else if ("PowerTransformer".equals(tag)) {
			entry = new PowerTransformerEntry(name, xpath, ImageConstants.FILE, P_POWERTRANSFORMER);
		} else if ("GeneralEquipment".equals(tag)) {
			entry = new GeneralEquipmentEntry(name, xpath, ImageConstants.FILE, P_GENERALEQUIPMENT);
		} else if ("ConductingEquipment".equals(tag)) {
			entry = new ConductingEquipmentEntry(name, xpath, ImageConstants.FILE, P_CONDUCTINGEQUIPMENT);
		} else if ("SubEquipment".equals(tag) || "TransformerWinding".equals(tag)) {
			entry = new SubEquipmentEntry(name, xpath, ImageConstants.FILE, P_SUBEQUIPMENT);
		} else if ("Function".equals(tag)) {
			entry = new FunctionEntry(name, xpath, ImageConstants.FILE, P_FUNCTION);
		} else if ("SubFunction".equals(tag)) {
			entry = new SubFunctionEntry(name, xpath, ImageConstants.FILE, P_SUBFUNCTION);
		} else if ("LNode".equals(tag)) {
			// LNode entries are built without children and skip the desc, type and virtual
			// handling below.
			return createLNodeEntry(xpath, e);
		} else {
			// Other tags, such as Private or Terminal, give null, which fillChildren and resolve
			// skip.
			return null;
		}
		entry.setDesc(e.attributeValue("desc"));
		if (!(entry instanceof BayEntry))
			entry.setType(e.attributeValue("type"));
		// The virtual attribute is read only for entries that are EquipmentEntry instances.
		if (entry instanceof EquipmentEntry)
			((EquipmentEntry) entry).setVirtual(e.attributeValue("virtual"));
		// Recursion happens here: fillChildren calls createEntry for every child element, with
		// this entry's XPath as the parent.
		fillChildren(entry, e);
		return entry;
	}

	/** LNode节点 */
	public LNodeEntry createLNodeEntry(String xpath, Element e) {
		// Missing attributes default to LNodeEntry.NONE for iedName and to empty text for the
		// rest, except lnType, which stays null; the label is built from all six.
		String iedName = e.attributeValue("iedName", LNodeEntry.NONE);
		String ldInst = e.attributeValue("ldInst", "");
		String prefix = e.attributeValue("prefix", "");
		String lnClass = e.attributeValue("lnClass", "");
		String lnInst = e.attributeValue("lnInst", "");
		String lnType = e.attributeValue("lnType");
		LNodeEntry entry = new LNodeEntry(LNodeEntry.getLabel(iedName, ldInst, prefix, lnClass, lnInst, lnType),
				xpath, ImageConstants.LNODE, P_LNODE);
		entry.setIedName(iedName);
		entry.setLdInst(ldInst);
		entry.setPrefix(prefix);
		entry.setLnClass(lnClass);
		entry.setLnInst(lnInst);
		entry.setLnType(lnType);
		entry.setDesc(e.attributeValue("desc"));
		return entry;
	}

	/** 按元素的子元素(重新)生成节点的下级 */
	public void fillChildren(INaviTreeEntry entry, Element e) {
		// Existing children are dropped first through a snapshot list, so a second call after the
		// element changes rebuilds the children instead of duplicating them.
		for (ITreeEntry c : new ArrayList<ITreeEntry>(entry.getChildren()))
			entry.removeChild(c);
		for (Iterator<?> it = e.elementIterator(); it.hasNext();) {
			Element child = (Element) it.next();
			INaviTreeEntry sub = createEntry(entry.getXPath(), child);
			if (sub != null)
				entry.addChild(sub);
		}
	}

	/** 间隔类型(如Busbar)，没有为null */
	public static String getBayType(Element bay) {
		// Only direct Private children are scanned; the first one typed SCT-BayType decides, and
		// whitespace-only text counts as no type.
		for (Iterator<?> it = bay.elementIterator("Private"); it.hasNext();) {
			Element p = (Element) it.next();
			if (BAY_TYPE_PRIVATE.equals(p.attributeValue("type"))) {
				String t = p.getTextTrim();
				return t.length() == 0 ? null : t;
			}
		}
		return null;
	}

	// ------------------------------------------------------------ 导入间隔模板用：按类别添加下级

	private INaviTreeEntry resolve(INaviTreeEntry entry, Element node, String tag) {
		// Adds one entry per direct child element with the given tag, appended after the entry's
		// existing children.
		for (Iterator<?> it = node.elementIterator(tag); it.hasNext();) {
			Element child = (Element) it.next();
			TreeEntryImpl sub = (TreeEntryImpl) createEntry(entry.getXPath(), child);
			if (sub != null) {
				// 下级由fill*方法补齐
				for (ITreeEntry c : new ArrayList<ITreeEntry>(sub.getChildren()))
					sub.removeChild(c);
				entry.addChild(sub);
			}
		}
		return entry;
	}

	/**
	 * Pairs each existing child of entry with the element of this tag whose XPath matches, then
	 * rebuilds that child's subtree. Children of other tags match nothing and stay as they are, so
	 * this is meant to follow the matching resolve call.
	 */
	private void fill(INaviTreeEntry entry, Element node, String tag) {
		for (ITreeEntry c : entry.getChildren()) {
			INaviTreeEntry child = (INaviTreeEntry) c;
			for (Iterator<?> it = node.elementIterator(tag); it.hasNext();) {
				Element e = (Element) it.next();
				if (child.getXPath().equals(getChildXPath(entry.getXPath(), e)))
					fillChildren(child, e);
			}
		}
	}

	/**
	 * The resolve* and fill* wrappers below only fix the tag.
	 */
	public INaviTreeEntry resolveLNode(INaviTreeEntry entry, Element node) {
		return resolve(entry, node, "LNode");
	}

	public INaviTreeEntry resolvePowerTransformer(INaviTreeEntry entry, Element node) {
		return resolve(entry, node, "PowerTransformer");
	}

	public INaviTreeEntry resolveGeneralEquipment(INaviTreeEntry entry, Element node) {
		return resolve(entry, node, "GeneralEquipment");
	}

	public INaviTreeEntry resolveConductingEquipment(INaviTreeEntry entry, Element node) {
		return resolve(entry, node, "ConductingEquipment");
	}

	public INaviTreeEntry resolveFunction(INaviTreeEntry entry, Element node) {
		return resolve(entry, node, "Function");
	}

	public void fillPowerTreeDate(INaviTreeEntry entry, Element node) {
		fill(entry, node, "PowerTransformer");
	}

	public void fillGeneralETreeDate(INaviTreeEntry entry, Element node) {
		fill(entry, node, "GeneralEquipment");
	}

	public void fillConductTreeData(INaviTreeEntry entry, Element node) {
		fill(entry, node, "ConductingEquipment");
	}

	public void fillFunTreeDate(INaviTreeEntry entry, Element node) {
		fill(entry, node, "Function");
	}
}
