/*
 * Keeps one substation's single-line diagram in step with the SCL document. Static helpers parse
 * and build name-keyed XPaths, compared after norm strips the scl: prefix. sync walks the
 * substation subtree with collect and then reuses, creates (createNode, then place) or drops
 * nodes; rekey and remove apply renames and deletions. The diagram and subXPath are the only
 * state, and load replaces the diagram, so nodes fetched earlier belong to the old one.
 */
package com.norrezo.sct.graph.model;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.dom4j.Element;

import com.norrezo.business.scl.das.navg.PrimaryTreeDataFactory;
import com.norrezo.business.scl.model.EquipmentConfig;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.gef.core.Connection;
import com.norrezo.sct.gef.core.CoreFactory;
import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.core.Location;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.Size;
import com.norrezo.sct.gef.core.TNodeType;

/**
 * 一个变电站的单线图模型：SCL中的电压等级、间隔、设备、功能各对应一个SclNode(平铺在Diagram中)，
 * 位置保存在图形文件里。电压等级一行，间隔一列，设备排在间隔下方。
 */
public class SingleLineModel {

	/** 画在图中的SCL元素 */
	private static final Set<String> DRAWN = new HashSet<String>();
	static {
		// DRAWN also filters collect: an element with any other tag is skipped together with its
		// whole subtree.
		String[] tags = { "VoltageLevel", "Bay", "ConductingEquipment", "PowerTransformer", "GeneralEquipment",
				"Function", "SubFunction" };
		for (String t : tags)
			DRAWN.add(t);
	}

	public static final int VL_W = 100, BAY_W = 90, BAY_H = 24, EQP_W = 40, GAP = 20;

	private Diagram diagram;
	private String subXPath;

	public SingleLineModel(String subXPath) {
		this.subXPath = subXPath;
		this.diagram = CoreFactory.eINSTANCE.createDiagram();
	}

	public Diagram getDiagram() {
		return diagram;
	}

	/** 比较用的XPath：去掉scl:前缀 */
	public static String norm(String xpath) {
		return xpath == null ? "" : xpath.replace("scl:", "");
	}

	/** XPath所指的元素画在图中(电压等级、间隔、设备、功能) */
	public static boolean isDrawn(String xpath) {
		return DRAWN.contains(tagOf(xpath));
	}

	/** XPath最后一步的元素名，如 .../scl:Bay[@name='B1'] 为 Bay */
	public static String tagOf(String xpath) {
		// Searching for the slash only before the predicate keeps a '/' inside the name from being
		// taken as a step boundary.
		int end = lastStepStart(xpath);
		String last = xpath.substring(xpath.lastIndexOf('/', end - 1) + 1, end);
		return last.startsWith("scl:") ? last.substring(4) : last;
	}

	/** 最后一步谓词的开始(名称中可能有“/”)，没有谓词时为长度 */
	private static int lastStepStart(String xpath) {
		int i = xpath.lastIndexOf("[@name=");
		return i < 0 ? xpath.length() : i;
	}

	/** 父元素的XPath */
	public static String parentOf(String xpath) {
		int i = xpath.lastIndexOf('/', lastStepStart(xpath) - 1);
		return i < 0 ? "" : xpath.substring(0, i);
	}

	public static String childXPath(String parent, String tag, String name) {
		return parent + "/scl:" + tag + "[@name='" + name + "']";
	}

	// ------------------------------------------------------------ 查找

	public List<SclNode> getNodes() {
		List<SclNode> list = new ArrayList<SclNode>();
		for (Object o : diagram.getNodes()) {
			if (o instanceof SclNode)
				list.add((SclNode) o);
		}
		return list;
	}

	public SclNode find(String xpath) {
		String key = norm(xpath);
		for (SclNode n : getNodes()) {
			if (n.isBound() && norm(n.getId()).equals(key))
				return n;
		}
		return null;
	}

	/** xpath对应的图元及其下级图元 */
	public List<SclNode> findUnder(String xpath) {
		String key = norm(xpath);
		List<SclNode> list = new ArrayList<SclNode>();
		for (SclNode n : getNodes()) {
			String k = norm(n.getId());
			// Appending "/" limits matches to real descendants, so a sibling whose path merely
			// starts with the same text is not taken.
			if (n.isBound() && (k.equals(key) || k.startsWith(key + "/")))
				list.add(n);
		}
		return list;
	}

	// ------------------------------------------------------------ 修改

	/** 删除xpath对应的图元及其下级，返回删除的个数 */
	public int remove(String xpath) {
		List<SclNode> nodes = findUnder(xpath);
		// Connections are detached before the nodes leave the diagram, so that surviving nodes
		// keep no connection to a removed one.
		detach(nodes);
		diagram.getNodes().removeAll(nodes);
		return nodes.size();
	}

	/** 删除图元前去掉与其他图元之间的连线(连线属于起点图元) */
	private static void detach(List<SclNode> nodes) {
		for (SclNode n : nodes) {
			for (Connection c : new ArrayList<Connection>(n.getSourceConnections())) {
				if (c.getTargetNode() != null)
					c.getTargetNode().getTargetConnections().remove(c);
			}
			for (Connection c : new ArrayList<Connection>(n.getTargetConnections())) {
				if (c.getSourceNode() != null)
					c.getSourceNode().getSourceConnections().remove(c);
			}
			n.getTargetConnections().clear();
		}
	}

	/**
	 * 改名或移动后更新XPath：oldXPath的图元及其下级换成newXPath开头，oldXPath本身的名称改为newName
	 * (为null时不改)。返回是否有变化。
	 */
	public boolean rekey(String oldXPath, String newXPath, String newName) {
		String oldKey = norm(oldXPath);
		boolean changed = false;
		// 变电站改名
		String subKey = norm(subXPath);
		// The substation path is rewritten too when it is the renamed element or lies below it, so
		// the next sync selects the new subtree.
		if (subKey.equals(oldKey) || subKey.startsWith(oldKey + "/"))
			subXPath = newXPath + tail(subXPath, oldKey.length());
		for (SclNode n : findUnder(oldXPath)) {
			String k = norm(n.getId());
			if (k.equals(oldKey) && newName != null)
				n.setName(newName);
			// Example: renaming .../scl:Bay[@name='B1'] to .../scl:Bay[@name='B2'] turns child
			// .../scl:Bay[@name='B1']/scl:ConductingEquipment[@name='QS1'] into
			// .../scl:Bay[@name='B2']/scl:ConductingEquipment[@name='QS1']; only the exact match
			// gets newName.
			n.setId(newXPath + tail(n.getId(), oldKey.length()));
			changed = true;
		}
		return changed;
	}

	/** xpath中去掉前缀后长度为normLen的开头之后的部分(保留其中的scl:前缀) */
	private static String tail(String xpath, int normLen) {
		// Maps a length in normalized text back to the raw string by skipping each scl: before
		// counting a character; e.g. tail("/scl:A/scl:B", 2) reaches index 6 and returns "/scl:B",
		// keeping the prefix after the cut.
		int i = 0;
		for (int n = 0; n < normLen; n++) {
			while (xpath.startsWith("scl:", i))
				i += 4;
			i++;
		}
		return xpath.substring(i);
	}

	/**
	 * 按SCL刷新：新元素加图元(先尝试沿用同一父元素下失效的同类图元的位置)，删掉SCL中已没有的图元，
	 * 名称和描述随SCL。返回是否有变化。
	 */
	public boolean sync() {
		return sync(new ArrayList<SclNode>());
	}

	/** 同sync()，keep中的图元在SCL中没有时也保留(等待导航树插入) */
	public boolean sync(List<SclNode> keep) {
		Element sub = XMLDBHelper.selectSingleNode(subXPath);
		if (sub == null)
			return false;
		List<Object[]> items = new ArrayList<Object[]>();
		// collect lists parents before their children, so by the time a child is placed, its
		// parent's node already exists and place can find it.
		collect(sub, subXPath, items);
		Set<String> keys = new HashSet<String>();
		for (Object[] it : items)
			keys.add(norm((String) it[0]));
		List<SclNode> stale = new ArrayList<SclNode>();
		// Only bound nodes can be stale, so nodes that exist only in the drawing are never removed
		// by sync.
		for (SclNode n : getNodes()) {
			if (n.isBound() && !keys.contains(norm(n.getId())))
				stale.add(n);
		}
		List<SclNode> kept = new ArrayList<SclNode>();
		for (SclNode n : keep) {
			if (stale.contains(n))
				kept.add(n);
		}
		boolean changed = false;
		List<SclNode> adopted = new ArrayList<SclNode>();
		for (Object[] it : items) {
			String xpath = (String) it[0];
			Element e = (Element) it[1];
			SclNode n = find(xpath);
			if (n == null) {
				// A reused node keeps its location and size and only gets the new id, so a renamed
				// element stays where it was drawn.
				n = adopt(stale, xpath, typeOf(e));
				if (n != null) {
					adopted.add(n);
					n.setId(xpath);
				} else {
					n = createNode(xpath, typeOf(e));
					// place runs before the node joins the diagram, so the node's own zero
					// location is not counted by bottom and right.
					place(n, xpath);
					diagram.getNodes().add(n);
				}
				changed = true;
			}
			String name = e.attributeValue("name");
			if (name != null && !name.equals(n.getName())) {
				n.setName(name);
				changed = true;
			}
			String desc = e.attributeValue("desc", "");
			if (!desc.equals(n.getDescription()))
				n.setDescription(desc);
		}
		stale.removeAll(adopted);
		stale.removeAll(kept);
		if (stale.size() > 0) {
			detach(stale);
			diagram.getNodes().removeAll(stale);
			changed = true;
		}
		return changed;
	}

	/**
	 * 同一父元素下同元素、同类型的失效图元(如图中新建、名称与树中实际不同的设备)；
	 * 图元类型为设备id时按其SCL类型比较(如接地开关EDIS为DIS)。
	 */
	private SclNode adopt(List<SclNode> stale, String xpath, String type) {
		String parent = norm(parentOf(xpath));
		String tag = tagOf(xpath);
		for (SclNode n : stale) {
			String id = n.getId();
			boolean sameType = type.equals(n.getType()) || type.equals(EquipmentConfig.getInstance().getMType(n.getType()));
			if (sameType && norm(parentOf(id)).equals(parent) && tagOf(id).equals(tag)) {
				// Removing the match from stale lets one stale node serve at most one new element;
				// returning at once keeps the loop off the changed list.
				stale.remove(n);
				return n;
			}
		}
		return null;
	}

	private void collect(Element parent, String parentXPath, List<Object[]> items) {
		for (Iterator<?> it = parent.elementIterator(); it.hasNext();) {
			Element e = (Element) it.next();
			String tag = e.getName();
			// Elements without a name attribute are skipped with their subtree, because every
			// XPath built here keys each step by name.
			if (!DRAWN.contains(tag) || e.attributeValue("name") == null)
				continue;
			String xpath = childXPath(parentXPath, tag, e.attributeValue("name"));
			items.add(new Object[] { xpath, e });
			collect(e, xpath, items);
		}
	}

	/** 图元类型：设备为SCL的type(变压器按绕组数为PTR2/PTR3)，母线间隔为Busbar，其他为元素名 */
	public static String typeOf(Element e) {
		String tag = e.getName();
		if (tag.equals("Bay")) {
			// A bay for which getBayType gives null falls back to "Bay", which setDefaultSize and
			// the figure treat as a box.
			String t = PrimaryTreeDataFactory.getBayType(e);
			return t == null ? tag : t;
		}
		if (tag.equals("PowerTransformer")) {
			int w = e.elements("TransformerWinding").size();
			return w == 3 ? "PTR3" : "PTR2";
		}
		if (tag.equals("ConductingEquipment") || tag.equals("GeneralEquipment"))
			return e.attributeValue("type", tag);
		return tag;
	}

	public static SclNode createNode(String id, String type) {
		SclNode n = new SclNode();
		n.setId(id);
		// Bound nodes start with an empty name that sync fills from SCL; a drawing-only id doubles
		// as its name.
		n.setName(id.startsWith("/") ? "" : id);
		n.setType(type);
		n.setNodeType(TNodeType.OTHERS_LITERAL);
		Location loc = CoreFactory.eINSTANCE.createLocation();
		n.setLocation(loc);
		Size size = CoreFactory.eINSTANCE.createSize();
		n.setSize(size);
		setDefaultSize(n);
		return n;
	}

	/** 按类型的缺省大小 */
	public static void setDefaultSize(NodeElement n) {
		Size size = n.getSize();
		String t = n.getType();
		if ("VoltageLevel".equals(t)) {
			size.setWidth(VL_W);
			size.setHeight(30);
		} else if ("Bay".equals(t) || "Function".equals(t) || "SubFunction".equals(t)) {
			size.setWidth(BAY_W);
			size.setHeight(BAY_H);
		} else if ("Busbar".equals(t)) {
			size.setWidth(BAY_W);
			size.setHeight(16);
		} else {
			size.setWidth(EQP_W);
			// Equipment is 40 by 56: the figure draws a 40 by 40 symbol and uses the extra 16 for
			// the label.
			size.setHeight(EQP_W + 16);
		}
	}

	/**
	 * 新图元的位置：电压等级在所有图元下方另起一行；间隔及电压等级下的设备排在该行右侧；
	 * 间隔、功能下的设备排在父图元下方；变电站下的设备在所有图元下方。
	 */
	public void place(SclNode n, String xpath) {
		String parent = parentOf(xpath);
		SclNode pn = find(parent);
		int x = GAP, y;
		// Example: on an empty diagram a node with no parent node gets y = 0 + 20 = 20; otherwise
		// it starts 20 below the lowest node.
		if (pn == null) {
			y = bottom(getNodes()) + GAP;
		} else if ("VoltageLevel".equals(pn.getType())) {
			List<SclNode> row = findUnder(parent);
			// Example: a row whose rightmost node ends at x 300 puts a new bay at x 320, level
			// with the voltage level.
			x = right(row) + GAP;
			y = pn.getLocation().getY();
			// 行内只放第一层(间隔等)，下级在各自的列中
		} else {
			List<SclNode> col = findUnder(parent);
			// Centered under the parent: a 40-wide device under a 90-wide bay at x 100 gets x =
			// 100 + (90 - 40) / 2 = 125, and y 10 below the lowest node in that column.
			x = pn.getLocation().getX() + (pn.getSize().getWidth() - n.getSize().getWidth()) / 2;
			y = bottom(col) + GAP / 2;
		}
		n.getLocation().setX(x);
		n.getLocation().setY(y);
	}

	private static int bottom(List<SclNode> nodes) {
		int b = 0;
		for (SclNode n : nodes)
			b = Math.max(b, n.getLocation().getY() + n.getSize().getHeight());
		return b;
	}

	private static int right(List<SclNode> nodes) {
		int r = 0;
		for (SclNode n : nodes)
			r = Math.max(r, n.getLocation().getX() + n.getSize().getWidth());
		return r;
	}

	// ------------------------------------------------------------ 文件

	/** 读图形文件；文件不存在或读不出时为空图 */
	public void load(String file) {
		// The diagram is reset first, so a missing file or a failed read leaves an empty diagram
		// rather than the previous one.
		diagram = CoreFactory.eINSTANCE.createDiagram();
		if (file == null || !new File(file).exists())
			return;
		try {
			Diagram d = new GraphModelParser().loadDiagram(file);
			if (d != null)
				diagram = d;
		} catch (Exception e) {
			com.norrezo.found.common.log.SCTLogger.error("读取单线图文件出错：" + file, e);
		}
	}

	public void save(String file) throws IOException {
		new File(file).getAbsoluteFile().getParentFile().mkdirs();
		new GraphModelParser().saveDiagram(diagram, file);
	}
}
