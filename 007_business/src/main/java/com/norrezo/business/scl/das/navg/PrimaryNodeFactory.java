/*
 * Builds primary-system elements (voltage levels, bays, busbars, equipment, functions, LNodes).
 * Each element is written into the SCL document first; then a tree entry is made and placed both
 * in the parent's children and in the flat tree list. Placement relies on a marker from
 * getlastEntry or getlastLnEntry. In the XML, the new element goes right after the marker when the
 * tags match, otherwise into the slot given by ORDER. In the tree, it goes after the marker, or
 * else after the last entry whose priority is not higher. Copy and paste keep their state in this
 * singleton: setCopyEntry and setCopyEle must be set before pasteTree, which records newName and
 * xpath for later calls.
 */
package com.norrezo.business.scl.das.navg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import com.norrezo.business.scl.common.DefaultInfo;
import com.norrezo.business.scl.common.LnInstMap;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.business.scl.model.navgtree.EntryUtil;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.model.navgtree.LNodeEntry;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.xmldb.XMLDBHelper;

/**
 * 一次系统节点的增加、复制、粘贴：先写SCL，再把新节点插入导航树。
 * 新节点放在标记节点(getlastEntry)之后；XML中按IEC 61850-6的子元素顺序定位。
 */
public class PrimaryNodeFactory {

	private static PrimaryNodeFactory instance;

	/** 各父元素下子元素的先后次序(IEC 61850-6) */
	private static final Map<String, List<String>> ORDER = new HashMap<String, List<String>>();
	static {
		// Rank lists for insertElement. Children whose names are not listed never count as an
		// insertion anchor.
		ORDER.put("Substation", Arrays.asList("Text", "Private", "LNode", "PowerTransformer", "GeneralEquipment",
				"VoltageLevel", "Function"));
		ORDER.put("VoltageLevel", Arrays.asList("Text", "Private", "LNode", "PowerTransformer", "GeneralEquipment",
				"Voltage", "Bay", "Function"));
		ORDER.put("Bay", Arrays.asList("Text", "Private", "LNode", "PowerTransformer", "GeneralEquipment",
				"ConductingEquipment", "ConnectivityNode", "Function"));
		ORDER.put("ConductingEquipment", Arrays.asList("Text", "Private", "LNode", "Terminal", "SubEquipment"));
		ORDER.put("PowerTransformer", Arrays.asList("Text", "Private", "LNode", "SubEquipment", "TransformerWinding"));
		ORDER.put("TransformerWinding", Arrays.asList("Text", "Private", "LNode", "Terminal", "SubEquipment",
				"TapChanger"));
		ORDER.put("GeneralEquipment", Arrays.asList("Text", "Private", "LNode"));
		ORDER.put("SubEquipment", Arrays.asList("Text", "Private", "LNode"));
		ORDER.put("Function", Arrays.asList("Text", "Private", "LNode", "SubFunction", "GeneralEquipment",
				"ConductingEquipment"));
		// SubFunction shares Function's child order.
		ORDER.put("SubFunction", ORDER.get("Function"));
	}

	/** 当前可插入的目标节点(选中的容器节点)XPath */
	private String targetXPath;
	/** 复制的节点及其SCL元素 */
	private Map<INaviTreeEntry, Element> copyMap = new LinkedHashMap<INaviTreeEntry, Element>();
	/** 待粘贴的节点与元素(pasteTree使用) */
	private INaviTreeEntry copyEntry;
	private Element copyEle;
	/** 最近一次粘贴的新名称、新XPath */
	private String newName;
	/**
	 * Set by pasteTree; insertCNodeforBusbay reads it afterwards.
	 */
	private String xpath;
	/** 最近一次设备插入使用的序号 */
	private int maxNum;

	private PrimaryNodeFactory() {
	}

	public static synchronized PrimaryNodeFactory getInstance() {
		if (instance == null)
			instance = new PrimaryNodeFactory();
		return instance;
	}

	public String getTargetXPath() {
		return targetXPath;
	}

	public void setTargetXPath(String targetXPath) {
		this.targetXPath = targetXPath;
	}

	// ------------------------------------------------------------ 位置

	/**
	 * 插入位置的标记节点：优先级相同且名称以name开头的最后一个；
	 * 没有时为优先级不大于priority的最后一个；都没有返回null(插在最前)。
	 */
	public INaviTreeEntry getlastEntry(List<INaviTreeEntry> treeList, int priority, String name) {
		// Example: the list A(p1), B(p2, Bay1), C(p2, Bay2), D(p3) with priority 2 and name Bay
		// gives C. With name X it also gives C, as the last entry with priority at most 2. With
		// priority 0 it gives null.
		INaviTreeEntry sameName = null, lower = null;
		for (INaviTreeEntry e : treeList) {
			if (e.getPriority() == priority && name != null && e.getName() != null && e.getName().startsWith(name))
				sameName = e;
			if (e.getPriority() <= priority)
				lower = e;
		}
		return sameName != null ? sameName : lower;
	}

	/** 逻辑节点的标记：同类的最后一个LNode，没有时为最后一个LNode(或之前的节点) */
	public INaviTreeEntry getlastLnEntry(List<INaviTreeEntry> treeList, String lnClass) {
		// lnClass must not be null. With no entry of the same class, the fallback is the last
		// LNode-priority entry, with no name match.
		INaviTreeEntry same = null;
		for (INaviTreeEntry e : treeList) {
			if (e instanceof LNodeEntry && lnClass.equals(((LNodeEntry) e).getLnClass()))
				same = e;
		}
		return same != null ? same : getlastEntry(treeList, PrimaryTreeDataFactory.P_LNODE, null);
	}

	/** 元素名：XPath最后一步去掉前缀与条件 */
	static String tagOf(String xpath) {
		// Drops the leading character of the last step, then any predicate and namespace prefix;
		// for example, a last step /scl:Bay[@name='B1'] gives Bay.
		String step = EntryUtil.lastStep(xpath).substring(1);
		int b = step.indexOf('[');
		if (b >= 0)
			step = step.substring(0, b);
		int c = step.indexOf(':');
		return c >= 0 ? step.substring(c + 1) : step;
	}

	/**
	 * 把元素写入父节点：标记为同名元素时紧跟其后，否则按子元素次序定位。
	 */
	static void insertElement(String parentXPath, INaviTreeEntry marker, Element e) {
		// Fast path: a marker of the same tag that still exists in the document gets the new
		// element directly after it.
		if (marker != null && marker.getXPath() != null && tagOf(marker.getXPath()).equals(e.getName())
				&& XMLDBHelper.existsNode(marker.getXPath())) {
			XMLDBHelper.insertAfter(marker.getXPath(), e);
			return;
		}
		Element parent = XMLDBHelper.selectSingleNode(parentXPath);
		if (parent == null)
			return;
		// A parent with no order list (for example the SCL root or an LNode) simply receives the
		// element at the end.
		List<String> order = ORDER.get(parent.getName());
		if (order == null) {
			XMLDBHelper.insertAsLast(parentXPath, e);
			return;
		}
		// after becomes the 1-based position of the last child whose rank is at or below the new
		// element's rank. For example, in a Bay with Private, LNode, ConductingEquipment,
		// ConnectivityNode, a new ConductingEquipment (rank 5) gets after = 3. An unlisted tag has
		// rank -1, so nothing qualifies and it goes first.
		int rank = order.indexOf(e.getName());
		int after = 0, idx = 0;
		for (Iterator<?> it = parent.elementIterator(); it.hasNext();) {
			Element c = (Element) it.next();
			idx++;
			int r = order.indexOf(c.getName());
			if (r >= 0 && r <= rank)
				after = idx;
		}
		if (after == 0)
			XMLDBHelper.insertAsFirst(parentXPath, e);
		else
			XMLDBHelper.insertAfter(parentXPath + "/*[" + after + "]", e);
	}

	/** 把新节点插到树中标记之后；没有标记时插在优先级不大于它的最后一个节点之后 */
	private void addToTree(INaviTreeEntry parent, INaviTreeEntry marker, List<INaviTreeEntry> treeList,
			INaviTreeEntry entry) {
		// The same position rule is used for the parent's children and for the flat list. The flat
		// list is measured on a copy and skipped if it already holds the entry, so an entry is
		// never listed twice.
		List<ITreeEntry> children = parent.getChildren();
		children.add(position(children, marker, entry), entry);
		entry.setParent(parent);
		if (treeList != null && !treeList.contains(entry))
			treeList.add(position(new ArrayList<ITreeEntry>(treeList), marker, entry), entry);
		PrimaryTreeDataFactory.getInstance().setModified(true);
	}

	/**
	 * The marker's index + 1 wins; otherwise the position after the last entry with priority at
	 * most the new one's. Children that are not navigation entries are ignored, and 0 means first.
	 */
	private static int position(List<ITreeEntry> list, INaviTreeEntry marker, INaviTreeEntry entry) {
		if (marker != null && list.contains(marker))
			return list.indexOf(marker) + 1;
		int idx = 0;
		for (int i = 0; i < list.size(); i++) {
			ITreeEntry c = list.get(i);
			if (c instanceof INaviTreeEntry && ((INaviTreeEntry) c).getPriority() <= entry.getPriority())
				idx = i + 1;
		}
		return idx;
	}

	/** 写SCL并生成、插入树节点 */
	private INaviTreeEntry insert(INaviTreeEntry parent, INaviTreeEntry marker, List<INaviTreeEntry> treeList,
			Element e) {
		// The SCL is written before createEntry builds the entry from the parent XPath and the
		// element, and only then is the entry placed in the tree.
		insertElement(parent.getXPath(), marker, e);
		INaviTreeEntry entry = PrimaryTreeDataFactory.getInstance().createEntry(parent.getXPath(), e);
		addToTree(parent, marker, treeList, entry);
		return entry;
	}

	/** 只把节点插入树(SCL已由调用者写好) */
	public void insertTree(INaviTreeEntry marker, List<INaviTreeEntry> treeList, LNodeEntry entry) {
		// The parent is taken from the entry itself, so the entry's parent must already be set.
		addToTree((INaviTreeEntry) entry.getParent(), marker, treeList, entry);
	}

	private static Element create(String tag, String name, String desc) {
		Element e = DocumentHelper.createElement(tag);
		if (name != null)
			e.addAttribute("name", name);
		// A null name or an empty desc leaves that attribute off.
		if (desc != null && desc.length() > 0)
			e.addAttribute("desc", desc);
		return e;
	}

	/** 未关联的LNode：iedName为None，实例号取下一个可用的 */
	private static Element createLNode(String lnClass) {
		Element ln = DocumentHelper.createElement("LNode");
		// NONE marks an unassociated LNode. Each call takes the next instance number from
		// LnInstMap.
		ln.addAttribute("iedName", LNodeEntry.NONE);
		ln.addAttribute("ldInst", "");
		ln.addAttribute("prefix", "");
		ln.addAttribute("lnClass", lnClass);
		ln.addAttribute("lnInst", String.valueOf(LnInstMap.getInstance().nextLnInst(lnClass)));
		return ln;
	}

	/** 名称为 base+序号 的下一个序号(大于已有的最大序号) */
	private static int nextNum(String parentXPath, String base) {
		int max = 0;
		for (String n : XMLDBHelper.getAttributeValues(parentXPath + "/*/@name")) {
			if (n.startsWith(base)) {
				try {
					max = Math.max(max, Integer.parseInt(n.substring(base.length())));
				} catch (NumberFormatException e) {
				}
			}
		}
		return max + 1;
	}

	// ------------------------------------------------------------ 插入

	/** 新建变电站 */
	public INaviTreeEntry insertSubstation(String name, String desc) {
		// Written under the SCL root without ORDER or a marker. The entry is returned but not
		// added to any tree list.
		Element sub = create("Substation", name, desc);
		XMLDBHelper.insert(SCL.XPATH_SCL, sub);
		PrimaryTreeDataFactory.getInstance().setModified(true);
		return PrimaryTreeDataFactory.getInstance().createEntry(SCL.XPATH_SCL, sub);
	}

	/** 电压等级，带Voltage(kV) */
	public INaviTreeEntry insertVoltageLev(INaviTreeEntry parent, INaviTreeEntry marker,
			List<INaviTreeEntry> treeList, String name, String desc, String voltage) {
		Element vl = create("VoltageLevel", name, desc);
		// The voltage text is read in kV through unit V and multiplier k; for example, 220 means
		// 220 kV.
		if (voltage != null && voltage.length() > 0) {
			Element v = vl.addElement("Voltage");
			v.addAttribute("unit", "V");
			v.addAttribute("multiplier", "k");
			v.setText(voltage);
		}
		return insert(parent, marker, treeList, vl);
	}

	/** 间隔，type非空时记为间隔类型 */
	public INaviTreeEntry insertBay(INaviTreeEntry parent, INaviTreeEntry marker, List<INaviTreeEntry> treeList,
			String name, String desc, String type) {
		Element bay = create("Bay", name, desc);
		// The bay type is kept as the text of a Private element tagged BAY_TYPE_PRIVATE.
		if (type != null && type.length() > 0) {
			Element p = bay.addElement("Private");
			p.addAttribute("type", PrimaryTreeDataFactory.BAY_TYPE_PRIVATE);
			p.setText(type);
		}
		return insert(parent, marker, treeList, bay);
	}

	/** 母线：类型为Busbar的间隔，带一个连接点 */
	public INaviTreeEntry insertBusbar(INaviTreeEntry parent, INaviTreeEntry marker, List<INaviTreeEntry> treeList,
			String name, String desc, String type) {
		Element bay = create("Bay", name, desc);
		Element p = bay.addElement("Private");
		p.addAttribute("type", PrimaryTreeDataFactory.BAY_TYPE_PRIVATE);
		p.setText(type);
		// The connectivity node path is built from the parent's tree names; for example, names S1,
		// 110kV and bay BUS1 give S1/110kV/BUS1/L1. Missing levels become empty strings.
		String[] names = EntryUtil.xpath2TreeItemNames(parent.getXPath());
		addCNode(bay, names.length > 0 ? names[0] : "", names.length > 1 ? names[1] : "", name, BUSBAR_CNODE);
		return insert(parent, marker, treeList, bay);
	}

	private static final String BUSBAR_CNODE = "L1";

	private static Element addCNode(Element bay, String sub, String vl, String bayName, String cName) {
		Element cn = bay.addElement("ConnectivityNode");
		cn.addAttribute("name", cName);
		cn.addAttribute("pathName", sub + "/" + vl + "/" + bayName + "/" + cName);
		return cn;
	}

	/** 最近一次设备插入的序号 */
	public int getMaxNum() {
		return maxNum;
	}

	/**
	 * 导电设备：名称为 name+序号，类型mtype，带配置的LNode与termNum个端子；
	 * 每个端子连到间隔中新建的连接点。
	 */
	public INaviTreeEntry insertConduct(INaviTreeEntry parent, INaviTreeEntry marker, List<INaviTreeEntry> treeList,
			String name, String mtype, String[] lnodes, int termNum) {
		// The number is also kept for getMaxNum; for example, base QF with QF1 to QF3 present
		// gives QF4.
		maxNum = nextNum(parent.getXPath(), name);
		String eqName = name + maxNum;
		Element ce = create("ConductingEquipment", eqName, null);
		if (mtype != null)
			ce.addAttribute("type", mtype);
		addLNodes(ce, lnodes);
		String[] names = EntryUtil.xpath2TreeItemNames(parent.getXPath());
		String bayXPath = bayXPathOf(parent.getXPath());
		// Terminals are built only when the parent lies inside a bay and at least three name
		// levels exist. Each terminal Ti connects to a new node Cn, which is written into the bay
		// at once. For example, termNum 2 in a bay holding C1 and C2 gives T1 to C3 and T2 to C4.
		if (bayXPath != null && names.length >= 3 && termNum > 0) {
			int cn = nextNum(bayXPath, "C");
			for (int i = 1; i <= termNum; i++, cn++) {
				String cName = "C" + cn;
				Element t = ce.addElement("Terminal");
				t.addAttribute("name", "T" + i);
				t.addAttribute("connectivityNode", names[0] + "/" + names[1] + "/" + names[2] + "/" + cName);
				t.addAttribute("substationName", names[0]);
				t.addAttribute("voltageLevelName", names[1]);
				t.addAttribute("bayName", names[2]);
				t.addAttribute("cNodeName", cName);
				Element cnode = DocumentHelper.createElement("ConnectivityNode");
				cnode.addAttribute("name", cName);
				cnode.addAttribute("pathName", names[0] + "/" + names[1] + "/" + names[2] + "/" + cName);
				insertElement(bayXPath, null, cnode);
			}
		}
		return insert(parent, marker, treeList, ce);
	}

	private static void addLNodes(Element e, String[] lnodes) {
		// Blank or null classes are skipped, and the others are trimmed.
		if (lnodes == null)
			return;
		for (String lnClass : lnodes) {
			if (lnClass != null && lnClass.trim().length() > 0) {
				Element ln = createLNode(lnClass.trim());
				e.add(ln);
			}
		}
	}

	/** 变压器：tWCount个绕组(小于0时不建绕组) */
	public INaviTreeEntry insertPowerNode(int tWCount, String name, INaviTreeEntry parent, INaviTreeEntry marker,
			List<INaviTreeEntry> treeList) {
		// A YPTR LNode is always added. Windings W1 to Wn get type PTW; a count of zero or less
		// gives none.
		maxNum = nextNum(parent.getXPath(), name);
		Element ptr = create("PowerTransformer", name + maxNum, null);
		ptr.addAttribute("type", "PTR");
		Element lnode = createLNode("YPTR");
		ptr.add(lnode);
		for (int i = 1; i <= tWCount; i++) {
			Element w = ptr.addElement("TransformerWinding");
			w.addAttribute("name", "W" + i);
			w.addAttribute("type", "PTW");
		}
		return insert(parent, marker, treeList, ptr);
	}

	/** 通用设备 */
	public INaviTreeEntry insertGeneral(INaviTreeEntry parent, INaviTreeEntry marker, List<INaviTreeEntry> treeList,
			String name, String mtype, String[] lnodes) {
		maxNum = nextNum(parent.getXPath(), name);
		Element ge = create("GeneralEquipment", name + maxNum, null);
		if (mtype != null)
			ge.addAttribute("type", mtype);
		addLNodes(ge, lnodes);
		return insert(parent, marker, treeList, ge);
	}

	/** 子设备：名称为缺省名+序号 */
	public INaviTreeEntry insertSubEqu(INaviTreeEntry parent, INaviTreeEntry marker, List<INaviTreeEntry> treeList) {
		int n = nextNum(parent.getXPath(), DefaultInfo.SUBEQ_NAME);
		Element se = create("SubEquipment", DefaultInfo.SUBEQ_NAME + n, null);
		return insert(parent, marker, treeList, se);
	}

	/** 功能 */
	public INaviTreeEntry insertFunction(INaviTreeEntry parent, INaviTreeEntry marker, List<INaviTreeEntry> treeList,
			String name, String desc, String type) {
		Element f = create("Function", name, desc);
		if (type != null && type.length() > 0)
			f.addAttribute("type", type);
		return insert(parent, marker, treeList, f);
	}

	/** 子功能 */
	public INaviTreeEntry insertSubFun(INaviTreeEntry parent, INaviTreeEntry marker, List<INaviTreeEntry> treeList,
			String name, String desc) {
		return insert(parent, marker, treeList, create("SubFunction", name, desc));
	}

	/** 未关联的逻辑节点 */
	public INaviTreeEntry insertLN(String lnClass, INaviTreeEntry parent, INaviTreeEntry marker,
			List<INaviTreeEntry> treeList) {
		return insert(parent, marker, treeList, createLNode(lnClass));
	}

	/**
	 * 导入间隔模板：写入间隔元素；节点(已由调用者按相对XPath生成)的XPath接到父节点下后插入树。
	 */
	public void importTreeByEle(INaviTreeEntry bayEntry, INaviTreeEntry parent, INaviTreeEntry marker, Element bayEle) {
		// The element is written, then the entry's XPath is rebased from its template path onto
		// the new parent and updateSubXPath carries the change down to its descendants. With a
		// null tree list, only the parent's children receive it.
		insertElement(parent.getXPath(), marker, bayEle);
		String oldXPath = bayEntry.getXPath();
		String newXPath = PrimaryTreeDataFactory.getChildXPath(parent.getXPath(), bayEle);
		bayEntry.setXpath(newXPath);
		EntryUtil.updateSubXPath(bayEntry, oldXPath, newXPath);
		bayEntry.setDesc(bayEle.attributeValue("desc"));
		addToTree(parent, marker, null, bayEntry);
	}

	// ------------------------------------------------------------ 复制、粘贴

	public Map<INaviTreeEntry, Element> getCopyMap() {
		return copyMap;
	}

	public void clearCopyMap() {
		copyMap.clear();
	}

	/** 复制选中的节点(先清空已复制的) */
	public void copyElement(List<INaviTreeEntry> entries) {
		copyElement(entries, false);
	}

	/** 复制节点：append为true时追加到已复制的节点后 */
	public void copyElement(List<INaviTreeEntry> entries, boolean append) {
		// Entries with no XPath or no matching element are skipped. A repeated entry overwrites
		// its value but keeps its first position.
		if (!append)
			copyMap.clear();
		if (entries == null)
			return;
		for (INaviTreeEntry entry : entries) {
			if (entry == null || entry.getXPath() == null)
				continue;
			Element e = XMLDBHelper.selectSingleNode(entry.getXPath());
			if (e != null)
				copyMap.put(entry, e);
		}
	}

	public void setCopyEntry(INaviTreeEntry copyEntry) {
		this.copyEntry = copyEntry;
	}

	public void setCopyEle(Element copyEle) {
		this.copyEle = copyEle;
	}

	/** 最近一次粘贴的新名称 */
	public String getNewName() {
		return newName;
	}

	/** 最近一次粘贴的新XPath */
	public String getXpath() {
		return xpath;
	}

	public void pasteTree(INaviTreeEntry parent, INaviTreeEntry marker, List<INaviTreeEntry> treeList,
			List<String> names) {
		// An empty or null tree list is treated as an empty parent, which makes the paste ignore
		// the marker.
		pasteTree(parent, marker, treeList, treeList == null || treeList.isEmpty(), names);
	}

	/**
	 * 把copyEntry/copyEle粘贴到parent下：重名时名称加 _序号；端子、连接点改到新位置；
	 * 已关联的逻辑节点解除关联(同一逻辑节点只能关联一次)。
	 */
	public void pasteTree(INaviTreeEntry parent, INaviTreeEntry marker, List<INaviTreeEntry> treeList,
			boolean parentIsEmpty, List<String> names) {
		if (copyEntry == null || copyEle == null)
			return;
		Element e = copyEle;
		String name = e.attributeValue("name");
		String n = name;
		// Name clashes get _1, _2 and so on; for example, with Bay1 and Bay1_1 taken the result is
		// Bay1_2. The new name is added to the caller's list so later pastes in the same batch do
		// not clash, and copyEle is renamed in place.
		if (n != null && names != null) {
			for (int i = 1; names.contains(n); i++)
				n = name + "_" + i;
			names.add(n);
			e.addAttribute("name", n);
		}
		newName = n;
		String parentXPath = parent.getXPath();
		xpath = PrimaryTreeDataFactory.getChildXPath(parentXPath, e);
		// 端子、连接点按新位置改写
		String[] pn = EntryUtil.xpath2TreeItemNames(xpath);
		// In a pasted bay, terminals and nodes are rebased onto the new substation/level/bay path.
		// Any node still referenced but missing is created before the first Function child, or at
		// the end, to keep the child order.
		if ("Bay".equals(e.getName()) && pn.length >= 3) {
			TerminalUtil.resetTerminal(e, pn[0], pn[1], pn[2]);
			TerminalUtil.resetConNode(e, pn[0] + "/" + pn[1] + "/" + pn[2] + "/");
			// 引用了其它间隔连接点的端子，改接到新间隔中同名的连接点
			for (String cName : TerminalUtil.getCNodeNames(e)) {
				// local-name() is used so the match works whatever namespace prefix the copy
				// carries.
				if (e.selectSingleNode("*[local-name()='ConnectivityNode'][@name='" + cName + "']") == null) {
					Element cnode = DocumentHelper.createElement("ConnectivityNode");
					cnode.addAttribute("name", cName);
					cnode.addAttribute("pathName", pn[0] + "/" + pn[1] + "/" + pn[2] + "/" + cName);
					List<org.dom4j.Node> content = e.content();
					int idx = content.size();
					for (int i = 0; i < content.size(); i++) {
						if (content.get(i) instanceof Element && "Function".equals(((Element) content.get(i)).getName())) {
							idx = i;
							break;
						}
					}
					content.add(idx, cnode);
				}
			}
		} else if (pn.length >= 4 && !"LNode".equals(e.getName()) && bayXPathOf(xpath) != null) {
			// 设备：端子改接到目标间隔中新建的连接点(不与已有设备相连)
			String bayXPath = bayXPathOf(xpath);
			// Pasted equipment is rewired onto fresh nodes in the target bay so it is not joined
			// to existing equipment. For example, a bay with C1 to C5 and a copy using C2 and C3
			// gives C6 and C7.
			TerminalUtil.resetTerminal(e, pn[0], pn[1], pn[2]);
			int cn = nextNum(bayXPath, "C");
			for (String cName : TerminalUtil.getCNodeNames(e)) {
				String newCName = "C" + (cn++);
				TerminalUtil.renameCNode(e, cName, newCName, pn[0] + "/" + pn[1] + "/" + pn[2] + "/");
				ensureCNode(bayXPath, pn[0], pn[1], pn[2], newCName);
			}
		}
		// Associated LNodes are released before the element enters the document.
		releaseLNodes(e);
		insertElement(parentXPath, parentIsEmpty ? null : marker, e);
		// 节点按新元素重建
		copyEntry.setName(n);
		copyEntry.setDesc(e.attributeValue("desc"));
		copyEntry.setXpath(xpath);
		PrimaryTreeDataFactory.getInstance().fillChildren(copyEntry, e);
		addToTree(parent, parentIsEmpty ? null : marker, treeList, copyEntry);
	}

	/** XPath中间隔一级的XPath */
	private static String bayXPathOf(String xpath) {
		// Cuts the XPath after the first "']" following the Bay step; for example,
		// .../scl:Bay[@name='B1']/scl:ConductingEquipment[@name='Q1'] gives
		// .../scl:Bay[@name='B1'].
		int i = xpath.indexOf("/scl:Bay[");
		if (i < 0)
			return null;
		int end = xpath.indexOf("']", i);
		return xpath.substring(0, end + 2);
	}

	private static void ensureCNode(String bayXPath, String sub, String vl, String bay, String cName) {
		// An existing node is left alone; a new one is placed by the bay's ORDER.
		if (bayXPath == null || XMLDBHelper.existsNode(bayXPath + "/scl:ConnectivityNode[@name='" + cName + "']"))
			return;
		Element cn = DocumentHelper.createElement("ConnectivityNode");
		cn.addAttribute("name", cName);
		cn.addAttribute("pathName", sub + "/" + vl + "/" + bay + "/" + cName);
		insertElement(bayXPath, null, cn);
	}

	/** 元素(含下级)中已关联的LNode改为未关联 */
	private static void releaseLNodes(Element e) {
		List<Element> lnodes = new ArrayList<Element>();
		collect(e, "LNode", lnodes);
		for (Element ln : lnodes) {
			String ied = ln.attributeValue("iedName");
			// LNodes without iedName or already unassociated are left as they are. The others are
			// cleared and get a fresh instance number.
			if (ied == null || LNodeEntry.NONE.equals(ied))
				continue;
			String lnClass = ln.attributeValue("lnClass", "");
			ln.addAttribute("iedName", LNodeEntry.NONE);
			ln.addAttribute("ldInst", "");
			ln.addAttribute("prefix", "");
			ln.addAttribute("lnInst", String.valueOf(LnInstMap.getInstance().nextLnInst(lnClass)));
		}
	}

	/**
	 * Walks the whole subtree, including e itself.
	 */
	private static void collect(Element e, String tag, List<Element> out) {
		if (tag.equals(e.getName()))
			out.add(e);
		for (Iterator<?> it = e.elementIterator(); it.hasNext();)
			collect((Element) it.next(), tag, out);
	}

	/** 粘贴母线后：保证新母线有连接点 */
	public void insertCNodeforBusbay() {
		if (xpath == null)
			return;
		// Uses the XPath of the last paste and adds node L1 only when that bay has no
		// ConnectivityNode at all.
		if (XMLDBHelper.existsNode(xpath + "/scl:ConnectivityNode"))
			return;
		String[] pn = EntryUtil.xpath2TreeItemNames(xpath);
		if (pn.length >= 3)
			ensureCNode(xpath, pn[0], pn[1], pn[2], BUSBAR_CNODE);
	}
}
