/*
 * Reads and edits one named SubNetwork of the SCL Communication section held in the XML database,
 * and looks up IED data to find items that are not yet configured. Additions (ConnectedAP, MMS
 * Address, GSE/SMV) go into a detached copy fetched by getDBSubNet and handed back through
 * getSubNetWork. Deletions and updates work on the database directly: they select a node, edit a
 * copy of it and write it back with replaceNode or removeNodes. Per-access-point methods build
 * their XPath from iedName and apName, so refreshIEDAp must run first. The query methods read
 * every subnet through readConnections to skip what is already connected.
 */
package com.norrezo.business.scl.das;

import com.norrezo.business.scl.beans.PhysConn;
import com.norrezo.business.scl.beans.SubNetModel;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.QName;

/**
 * 一个子网的通信配置（ConnectedAP、Address、GSE、SMV、PhysConn）。
 * 
 * 子网编辑器的用法：getDBSubNet()取出子网副本，insertConnectedAP/insertAddr/addGooseOrSVM/
 * clearGooseOrSVM只改副本，最后由编辑器用getSubNetWork()整体替换数据库中的子网；
 * delGooseOrSMV、delAll、updateXxx、savePhysConn直接修改数据库。
 * 每次操作前用refreshIEDAp指定当前的装置和访问点。
 */
public class CommunicationDAO {

	private static final String COMM_PATH = "/scl:SCL/scl:Communication";
	private static final String SUBNET_PATH = COMM_PATH + "/scl:SubNetwork";
	/**
	 * Canonical spellings of the GSE/SMV address P types; updateGseOrSMV maps a type given in any
	 * case onto one of these, so setP can match an existing P by its exact type.
	 */
	private static final String[] ADDR_TYPES = { "MAC-Address", "APPID", "VLAN-PRIORITY", "VLAN-ID" };

	private String subNetworkName;
	/**
	 * Detached copy used by the add methods. It is null until getDBSubNet runs, and stays null
	 * when no subnet of this name exists, which makes those methods do nothing.
	 */
	private Element subNetWork;
	/**
	 * Cached ConnectedAP list; null until getItems or reload fills it.
	 */
	private List<Element> items;
	/**
	 * Set by refreshIEDAp and read by getAPPath and getCopyAP; both must be set before any
	 * per-access-point call.
	 */
	private String iedName;
	private String apName;

	/**
	 * The three lists hold whatever list was last passed to the matching getXxxIEDNames call, as
	 * the same reference and not a copy.
	 */
	private List<String> mmsList = new ArrayList<String>();
	private List<String> gseList = new ArrayList<String>();
	private List<String> smvList = new ArrayList<String>();
	/**
	 * Items grouped by IED name; LinkedHashMap keeps the IEDs in the order they were first seen.
	 */
	private Map<String, List<String>> iedNameGSEMap = new LinkedHashMap<String, List<String>>();
	private Map<String, List<String>> iedNameSMVMap = new LinkedHashMap<String, List<String>>();

	public CommunicationDAO(String subNetworkName) {
		this.subNetworkName = subNetworkName;
	}

	public String getSubNetworkName() {
		return subNetworkName;
	}

	private String getSubNetPath() {
		// For subnet "W1" this gives /scl:SCL/scl:Communication/scl:SubNetwork[@name='W1'].
		return SUBNET_PATH + "[@name='" + subNetworkName + "']";
	}

	private String getAPPath() {
		// Both attributes must match, so the path selects at most the ConnectedAP of the current
		// IED and access point.
		return getSubNetPath() + "/scl:ConnectedAP[@iedName='" + iedName + "'][@apName='" + apName + "']";
	}

	/**
	 * 指定后续操作的装置和访问点
	 */
	public void refreshIEDAp(String iedName, String apName) {
		this.iedName = iedName;
		this.apName = apName;
	}

	/**
	 * 子网下的ConnectedAP，首次调用时从数据库读取
	 */
	public List<Element> getItems() {
		// Lazy load: later calls return the same list until reload replaces it.
		if (items == null)
			reload();
		return items;
	}

	/**
	 * 从数据库重新读取子网下的ConnectedAP
	 */
	public List<Element> reload() {
		items = loadComms(subNetworkName);
		return items;
	}

	// ------------------------------------------------------------ 子网副本

	/**
	 * 从数据库取出子网的副本，供后续增加操作修改
	 */
	public Element getDBSubNet() {
		Element sub = XMLDBHelper.selectSingleNode(getSubNetPath());
		// A copy, so edits stay out of the database until the editor writes the whole subnet back.
		subNetWork = (sub == null) ? null : sub.createCopy();
		return subNetWork;
	}

	public Element getSubNetWork() {
		return subNetWork;
	}

	private Element getCopyAP() {
		// Fetches the copy on first use; the loop then matches on both iedName and apName.
		if (subNetWork == null)
			getDBSubNet();
		if (subNetWork == null)
			return null;
		for (Object obj : subNetWork.elements("ConnectedAP")) {
			Element ap = (Element) obj;
			if (iedName.equals(ap.attributeValue("iedName")) && apName.equals(ap.attributeValue("apName")))
				return ap;
		}
		return null;
	}

	public boolean existConnectedAP() {
		return getCopyAP() != null;
	}

	/**
	 * 在子网副本末尾增加当前装置、访问点的ConnectedAP
	 */
	public Element insertConnectedAP() {
		Element ap = getCopyAP();
		if (ap == null && subNetWork != null) {
			// Index equal to the child count appends the new ConnectedAP after every existing
			// child of the subnet.
			ap = addChild(subNetWork, "ConnectedAP", subNetWork.elements().size());
			ap.addAttribute("iedName", iedName);
			ap.addAttribute("apName", apName);
		}
		return ap;
	}

	public boolean existAddress() {
		Element ap = getCopyAP();
		return ap != null && ap.element("Address") != null;
	}

	/**
	 * 为副本中的当前ConnectedAP增加MMS地址（IP及子网掩码）
	 */
	public void insertAddr(String ip, String subnet) {
		Element ap = insertConnectedAP();
		// An existing Address is kept as it is, so insertAddr never overwrites an IP.
		if (ap == null || ap.element("Address") != null)
			return;
		// Index 0 puts Address ahead of any GSE, SMV or PhysConn already under the ConnectedAP.
		Element addr = addChild(ap, "Address", 0);
		addP(addr, "IP", ip);
		addP(addr, "IP-SUBNET", subnet);
	}

	/**
	 * 在副本的当前ConnectedAP下增加（或替换同名的）GSE或SMV
	 * @param attributeName "GSE"或"SMV"
	 */
	public void addGooseOrSVM(String attributeName, Goose goose) {
		Element ap = insertConnectedAP();
		if (ap == null)
			return;
		// A control block with the same cbName and ldInst is removed first, so adding it again
		// replaces it instead of duplicating it.
		Element old = findCB(ap, attributeName, goose.getCbName(), goose.getLdInst());
		if (old != null)
			ap.remove(old);
		// A GSE goes after the last Address or GSE, and an SMV after the last Address, GSE or SMV.
		// For example, with children [Address, GSE, PhysConn] a new SMV lands at index 2, before
		// PhysConn.
		Element cb = addChild(ap, attributeName, indexAfter(ap, "GSE".equals(attributeName)
				? new String[] { "Address", "GSE" } : new String[] { "Address", "GSE", "SMV" }));
		cb.addAttribute("ldInst", goose.getLdInst());
		cb.addAttribute("cbName", goose.getCbName());
		Element addr = cb.addElement("Address");
		addP(addr, "MAC-Address", goose.getMac());
		addP(addr, "APPID", goose.getAppId());
		addP(addr, "VLAN-PRIORITY", goose.getVlanP());
		addP(addr, "VLAN-ID", goose.getVlanId());
		// Only GSE gets MinTime and MaxTime; addTime keeps them after Address in that order.
		if ("GSE".equals(attributeName)) {
			addTime(cb, "MinTime", goose.getMin());
			addTime(cb, "MaxTime", goose.getMax());
		}
	}

	/**
	 * 清除副本中全部GSE或SMV
	 */
	public void clearGooseOrSVM(String attributeName) {
		if (subNetWork == null)
			getDBSubNet();
		if (subNetWork == null)
			return;
		// Clears the given tag from every ConnectedAP in the copy, not only from the current one.
		for (Object obj : subNetWork.elements("ConnectedAP")) {
			Element ap = (Element) obj;
			for (Object cb : ap.elements(attributeName)) {
				ap.remove((Element) cb);
			}
		}
	}

	/**
	 * 副本中各ConnectedAP对应访问点下的GSEControl（副本），附加属性iedName、apName、ldInst
	 */
	public List<Element> getGSEControls() {
		List<Element> result = new ArrayList<Element>();
		if (subNetWork == null)
			getDBSubNet();
		if (subNetWork == null)
			return result;
		for (Object obj : subNetWork.elements("ConnectedAP")) {
			Element ap = (Element) obj;
			String ied = ap.attributeValue("iedName");
			String apn = ap.attributeValue("apName");
			// Looks up, in the database, the LDevices of the IED and access point that each
			// ConnectedAP names.
			List<Element> lds = XMLDBHelper.selectNodes("/scl:SCL/scl:IED[@name='" + ied
					+ "']/scl:AccessPoint[@name='" + apn + "']/scl:Server/scl:LDevice");
			for (Element ld : lds) {
				Element ln0 = ld.element("LN0");
				if (ln0 == null)
					continue;
				for (Object o : ln0.elements("GSEControl")) {
					// Copied so that the three added attributes do not change the stored
					// GSEControl.
					Element gse = ((Element) o).createCopy();
					gse.addAttribute("iedName", ied);
					gse.addAttribute("apName", apn);
					gse.addAttribute("ldInst", ld.attributeValue("inst"));
					result.add(gse);
				}
			}
		}
		return result;
	}

	// ------------------------------------------------------------ 直接修改数据库

	/**
	 * 删除当前ConnectedAP下指定的GSE或SMV
	 */
	public void delGooseOrSMV(String attributeName, Goose goose) {
		// Removes from the database the GSE or SMV under the current ConnectedAP that matches both
		// cbName and ldInst.
		XMLDBHelper.removeNodes(getAPPath() + "/scl:" + attributeName + "[@cbName='" + goose.getCbName()
				+ "'][@ldInst='" + goose.getLdInst() + "']");
	}

	/**
	 * 清空子网的一类配置。MMS：删除地址，没有GSE、SMV的ConnectedAP整个删除；GSE/SMV：删除全部GSE/SMV。
	 */
	public void delAll(String attributeName) {
		String apPath = getSubNetPath() + "/scl:ConnectedAP";
		if ("MMS".equalsIgnoreCase(attributeName)) {
			// First drops every ConnectedAP with neither GSE nor SMV, even one that still has
			// PhysConn. The next line then strips Address from the rest, which keeps their control
			// blocks.
			XMLDBHelper.removeNodes(apPath + "[not(scl:GSE) and not(scl:SMV)]");
			XMLDBHelper.removeNodes(apPath + "/scl:Address");
		} else {
			// Any other name removes that tag from every ConnectedAP of the subnet; for example
			// "GSE" removes all GSE.
			XMLDBHelper.removeNodes(apPath + "/scl:" + attributeName);
		}
	}

	/**
	 * 修改GSE的MinTime或MaxTime
	 */
	public void updateGooseTime(String cbName, String ldInst, String type, String newValue) {
		String path = getAPPath() + "/scl:GSE[@cbName='" + cbName + "'][@ldInst='" + ldInst + "']";
		Element gse = XMLDBHelper.selectSingleNode(path);
		if (gse == null)
			return;
		// Edits a copy and then replaces the whole GSE node through its path.
		gse = gse.createCopy();
		// Any type other than MinTime, in any case, is treated as MaxTime.
		String name = "MinTime".equalsIgnoreCase(type) ? "MinTime" : "MaxTime";
		Element time = gse.element(name);
		if (time == null) {
			// A missing time element is created in the correct position; the setText that follows
			// writes the same value again.
			time = addTime(gse, name, newValue);
		}
		time.setText(newValue);
		XMLDBHelper.replaceNode(path, gse);
	}

	/**
	 * 修改GSE或SMV地址中的一个P值（MAC-Address、APPID、VLAN-ID、VLAN-PRIORITY）
	 */
	public void updateGseOrSMV(String type, String newValue, String attributeName, String cbName, String ldInst) {
		String path = getAPPath() + "/scl:" + attributeName + "[@cbName='" + cbName + "'][@ldInst='" + ldInst + "']";
		Element cb = XMLDBHelper.selectSingleNode(path);
		if (cb == null)
			return;
		cb = cb.createCopy();
		Element addr = cb.element("Address");
		if (addr == null)
			addr = addChild(cb, "Address", 0);
		String pType = type;
		// Normalises the case, so "mac-address" becomes "MAC-Address"; a type that is not in
		// ADDR_TYPES is used as given.
		for (String t : ADDR_TYPES) {
			if (t.equalsIgnoreCase(type))
				pType = t;
		}
		// Updates the first P of that type, or appends a new one.
		setP(addr, pType, newValue);
		XMLDBHelper.replaceNode(path, cb);
	}

	/**
	 * 修改当前ConnectedAP的MMS地址中的一个P值
	 */
	public void updateAddr(String type, String newValue) {
		String path = getAPPath();
		Element ap = XMLDBHelper.selectSingleNode(path);
		if (ap == null)
			return;
		ap = ap.createCopy();
		Element addr = ap.element("Address");
		if (addr == null)
			addr = addChild(ap, "Address", 0);
		// Unlike updateGseOrSMV, the type is used exactly as given, so it must match the stored P
		// type in case.
		setP(addr, type, newValue);
		XMLDBHelper.replaceNode(path, ap);
	}

	/**
	 * 当前ConnectedAP的物理端口
	 */
	public List<PhysConn> getPhysConn() {
		List<PhysConn> list = new ArrayList<PhysConn>();
		Element ap = XMLDBHelper.selectSingleNode(getAPPath());
		if (ap == null)
			return list;
		for (Object obj : ap.elements("PhysConn")) {
			Element pc = (Element) obj;
			PhysConn conn = new PhysConn();
			// The type attribute is copied only when present; otherwise the PhysConn default is
			// left in place.
			if (pc.attributeValue("type") != null)
				conn.setType(pc.attributeValue("type"));
			// Each field is read from the P child of that type and is "" when there is none.
			conn.setPort(getTypeValue(pc, "Port"));
			conn.setPlug(getTypeValue(pc, "Plug"));
			conn.setMediaType(getTypeValue(pc, "Type"));
			conn.setCable(getTypeValue(pc, "Cable"));
			list.add(conn);
		}
		return list;
	}

	/**
	 * 用给定的端口替换当前ConnectedAP的全部PhysConn
	 */
	public void savePhysConn(List<PhysConn> physConns) {
		String path = getAPPath();
		Element ap = XMLDBHelper.selectSingleNode(path);
		if (ap == null)
			return;
		ap = ap.createCopy();
		// Every existing PhysConn is removed, then the given ones are appended at the end, so the
		// list replaces them all.
		for (Object obj : ap.elements("PhysConn")) {
			ap.remove((Element) obj);
		}
		for (PhysConn conn : physConns) {
			Element pc = addChild(ap, "PhysConn", ap.elements().size());
			// A null or empty type is written as "Connection".
			pc.addAttribute("type", conn.getType() == null || conn.getType().length() == 0 ? "Connection" : conn.getType());
			// Empty fields are skipped, so a port with no values keeps only its type attribute.
			addPIfSet(pc, "Type", conn.getMediaType());
			addPIfSet(pc, "Plug", conn.getPlug());
			addPIfSet(pc, "Port", conn.getPort());
			addPIfSet(pc, "Cable", conn.getCable());
		}
		XMLDBHelper.replaceNode(path, ap);
	}

	// ------------------------------------------------------------ 待配置项查询

	/**
	 * 未配置MMS地址的访问点（带Server），形如"iedName.apName"。
	 * 已接入其他子网的访问点不列出。
	 */
	public List<String> getMMSItems() {
		List<String> result = new ArrayList<String>();
		Map<String, String> apSubnets = new HashMap<String, String>();
		Set<String> addressed = new HashSet<String>();
		// Null commTag and cbs fill only the subnet map and the set of addressed access points.
		readConnections(apSubnets, addressed, null, null);
		for (Element ied : XMLDBHelper.selectNodes("/scl:SCL/scl:IED")) {
			String name = ied.attributeValue("name");
			for (Object obj : ied.elements("AccessPoint")) {
				Element ap = (Element) obj;
				String key = name + "." + ap.attributeValue("name");
				// Access points without a Server, and those that already have an Address in any
				// subnet, are skipped.
				if (ap.element("Server") == null || addressed.contains(key))
					continue;
				String sub = apSubnets.get(key);
				// Listed when the access point is in no subnet, or is in this subnet but has no
				// Address there.
				if (sub == null || sub.equals(subNetworkName))
					result.add(key);
			}
		}
		return result;
	}

	/**
	 * 双网：S1已配置MMS地址、S2尚未配置地址的装置，形如"iedName.S2"
	 */
	public List<String> getDbNetMMSItems() {
		List<String> result = new ArrayList<String>();
		Map<String, String> apSubnets = new HashMap<String, String>();
		Set<String> addressed = new HashSet<String>();
		readConnections(apSubnets, addressed, null, null);
		for (String iedName : XMLDBHelper.getAttributeValues("/scl:SCL/scl:IED/@name")) {
			String s2 = iedName + ".S2";
			// The access point names S1 and S2 are fixed: S1 must already have an Address and S2
			// must not.
			if (!addressed.contains(iedName + ".S1") || addressed.contains(s2))
				continue;
			String sub = apSubnets.get(s2);
			if (sub == null || sub.equals(subNetworkName))
				result.add(s2);
		}
		return result;
	}

	/**
	 * 未配置GSE的GOOSE控制块，形如"iedName.apName.ldInst.cbName"
	 */
	public List<String> getGSEItems() {
		return getCBItems("GSEControl", "GSE");
	}

	/**
	 * 未配置SMV的采样值控制块，形如"iedName.apName.ldInst.cbName"
	 */
	public List<String> getSMVSItems() {
		return getCBItems("SampledValueControl", "SMV");
	}

	private List<String> getCBItems(String cbTag, String commTag) {
		List<String> result = new ArrayList<String>();
		Map<String, String> apSubnets = new HashMap<String, String>();
		Set<String> cbs = new HashSet<String>();
		// Collects the keys of control blocks already configured under the given tag in every
		// subnet.
		readConnections(apSubnets, null, commTag, cbs);
		for (Element ied : XMLDBHelper.selectNodes("/scl:SCL/scl:IED")) {
			String name = ied.attributeValue("name");
			for (Object obj : ied.elements("AccessPoint")) {
				Element ap = (Element) obj;
				String apKey = name + "." + ap.attributeValue("name");
				String sub = apSubnets.get(apKey);
				Element server = ap.element("Server");
				// Skips access points with no Server and those already connected to a different
				// subnet.
				if (server == null || (sub != null && !sub.equals(subNetworkName)))
					continue;
				for (Object o : server.elements("LDevice")) {
					Element ld = (Element) o;
					Element ln0 = ld.element("LN0");
					if (ln0 == null)
						continue;
					for (Object c : ln0.elements(cbTag)) {
						// Key example: IED1.S1.LD0.gocb1, which is matched against the keys that
						// readConnections built.
						String key = apKey + "." + ld.attributeValue("inst") + "." + ((Element) c).attributeValue("name");
						if (!cbs.contains(key))
							result.add(key);
					}
				}
			}
		}
		return result;
	}

	/**
	 * 读取全部子网的接入情况。
	 * @param apSubnets "ied.ap" -> 子网名
	 * @param addressed 有Address的"ied.ap"
	 * @param commTag GSE或SMV
	 * @param cbs 已配置的"ied.ap.ldInst.cbName"
	 */
	private static void readConnections(Map<String, String> apSubnets, Set<String> addressed,
			String commTag, Set<String> cbs) {
		// If one ied.ap appears in several subnets, put keeps the one that comes last in document
		// order.
		for (Element sub : XMLDBHelper.selectNodes(SUBNET_PATH)) {
			String subName = sub.attributeValue("name");
			for (Object obj : sub.elements("ConnectedAP")) {
				Element ap = (Element) obj;
				String key = ap.attributeValue("iedName") + "." + ap.attributeValue("apName");
				apSubnets.put(key, subName);
				// Passing null for addressed or cbs turns that collection off.
				if (addressed != null && ap.element("Address") != null)
					addressed.add(key);
				if (cbs != null) {
					for (Object o : ap.elements(commTag)) {
						Element cb = (Element) o;
						cbs.add(key + "." + cb.attributeValue("ldInst") + "." + cb.attributeValue("cbName"));
					}
				}
			}
		}
	}

	public List<String> getMmsIEDNames(List<String> items) {
		mmsList = items;
		return getIEDNames(items, null);
	}

	public List<String> getGseIEDNames(List<String> items) {
		gseList = items;
		// Cleared first so that groups from an earlier call do not remain.
		iedNameGSEMap.clear();
		return getIEDNames(items, iedNameGSEMap);
	}

	public List<String> getSmvsIEDNames(List<String> items) {
		smvList = items;
		iedNameSMVMap.clear();
		return getIEDNames(items, iedNameSMVMap);
	}

	private List<String> getIEDNames(List<String> items, Map<String, List<String>> map) {
		List<String> names = new ArrayList<String>();
		for (String item : items) {
			// The IED name is the text before the first dot, so "IED1.S1.LD0.gocb1" gives "IED1";
			// each item must contain a dot.
			String name = item.substring(0, item.indexOf('.'));
			// Names stay unique and keep their first-seen order.
			if (!names.contains(name))
				names.add(name);
			if (map != null) {
				List<String> list = map.get(name);
				if (list == null) {
					list = new ArrayList<String>();
					map.put(name, list);
				}
				list.add(item);
			}
		}
		return names;
	}

	public List<String> getMmsList() {
		return mmsList;
	}

	public List<String> getGseList() {
		return gseList;
	}

	public List<String> getSmvList() {
		return smvList;
	}

	public Map<String, List<String>> getIedNameGSEMap() {
		return iedNameGSEMap;
	}

	public Map<String, List<String>> getIedNameSMVMap() {
		return iedNameSMVMap;
	}

	// ------------------------------------------------------------ 静态方法

	/**
	 * 子网下的ConnectedAP
	 */
	public static List<Element> loadComms(String subNetworkName) {
		// Static and separate from the instance cache; getItems and reload use it to fill items.
		return XMLDBHelper.selectNodes(SUBNET_PATH + "[@name='" + subNetworkName + "']/scl:ConnectedAP");
	}

	/**
	 * 全部子网名
	 */
	public static String[] getSubNetsArray() {
		List<String> names = XMLDBHelper.getAttributeValues(SUBNET_PATH + "/@name");
		return names.toArray(new String[names.size()]);
	}

	/**
	 * 地址类元素下type为给定值的P的文本，没有时为""
	 */
	public static String getTypeValue(Element addrEl, String type) {
		// A null element gives "", so callers can pass a possibly missing Address directly.
		if (addrEl == null)
			return "";
		for (Object obj : addrEl.elements("P")) {
			Element p = (Element) obj;
			if (type.equals(p.attributeValue("type")))
				return p.getTextTrim();
		}
		return "";
	}

	/**
	 * 导入ICD时为访问点生成ConnectedAP（不写入数据库）。
	 * ICD自带该访问点的ConnectedAP时复制其地址、GSE、SMV和端口，否则为空的ConnectedAP。
	 * @param root ICD的SCL根节点
	 */
	public static Element insertCommunication(String subNet, String iedName, String apName, Element root) {
		Element icdAP = null;
		Element comm = root.element("Communication");
		if (comm != null) {
			// Searches every SubNetwork of the ICD and takes the first ConnectedAP whose apName
			// matches, whatever its iedName.
			for (Object s : comm.elements("SubNetwork")) {
				for (Object a : ((Element) s).elements("ConnectedAP")) {
					Element ap = (Element) a;
					if (apName.equals(ap.attributeValue("apName")) && icdAP == null)
						icdAP = ap;
				}
			}
		}
		Element connectedAP;
		if (icdAP != null) {
			// The copy keeps the ICD's Address, GSE, SMV and PhysConn children and its apName.
			connectedAP = icdAP.createCopy();
		} else {
			connectedAP = DOM4JNodeHelper.createSCLNode("ConnectedAP");
			connectedAP.addAttribute("apName", apName);
		}
		// Sets the project's IED name, replacing the iedName that came from the ICD.
		connectedAP.addAttribute("iedName", iedName);
		return connectedAP;
	}

	/**
	 * 为双网增加访问点S2：在给定访问点（S1）之后插入 &lt;AccessPoint name="S2"&gt;&lt;ServerAt apName="S1"/&gt;。
	 * S2已存在且没有Server时只补ServerAt。
	 * @param apXPath S1访问点的xpath
	 */
	public static void insertServerAt(String apXPath) {
		Element ap = XMLDBHelper.selectSingleNode(apXPath);
		if (ap == null)
			return;
		String s1 = ap.attributeValue("name");
		// Cuts the path at the last /scl:AccessPoint, so
		// ".../scl:IED[@name='A']/scl:AccessPoint[@name='S1']" gives ".../scl:IED[@name='A']";
		// apXPath must contain that segment.
		String iedPath = apXPath.substring(0, apXPath.lastIndexOf("/scl:AccessPoint"));
		String s2Path = iedPath + "/scl:AccessPoint[@name='S2']";
		Element s2 = XMLDBHelper.selectSingleNode(s2Path);
		if (s2 == null) {
			Element newAP = DOM4JNodeHelper.createSCLNode("AccessPoint");
			newAP.addAttribute("name", "S2");
			newAP.addElement("ServerAt").addAttribute("apName", s1);
			// Inserted directly after the S1 AccessPoint.
			XMLDBHelper.insertAfter(apXPath, newAP);
		} else if (s2.element("Server") == null && s2.element("ServerAt") == null) {
			s2 = s2.createCopy();
			// ServerAt goes after any Text or Private children, or first when there are none.
			addChild(s2, "ServerAt", indexAfter(s2, new String[] { "Text", "Private" })).addAttribute("apName", s1);
			XMLDBHelper.replaceNode(s2Path, s2);
		}
	}

	/**
	 * 全站通信配置，每个子网一项
	 */
	public static List<SubNetModel> getCommInfo() {
		Map<String, String> descs = new HashMap<String, String>();
		// Loads only the attributes of each IED; a missing desc is stored as "".
		for (Element ied : XMLDBHelper.selectNodesOnlyAtts("/scl:SCL/scl:IED", "IED")) {
			descs.put(ied.attributeValue("name"), ied.attributeValue("desc", ""));
		}
		List<SubNetModel> result = new ArrayList<SubNetModel>();
		for (Element sub : XMLDBHelper.selectNodes(SUBNET_PATH)) {
			SubNetModel model = new SubNetModel(sub.attributeValue("name"), sub.attributeValue("type", ""),
					sub.attributeValue("desc", ""));
			for (Object obj : sub.elements("ConnectedAP")) {
				Element ap = (Element) obj;
				String ied = ap.attributeValue("iedName");
				Map<String, String> base = new HashMap<String, String>();
				base.put("iedName", ied);
				// A ConnectedAP whose IED is not in the project gets an empty description.
				base.put("iedDesc", descs.containsKey(ied) ? descs.get(ied) : "");
				base.put("apName", ap.attributeValue("apName"));
				Element addr = ap.element("Address");
				// An access point row is added only when an Address exists; GSE and SMV rows are
				// added in either case.
				if (addr != null) {
					// Each row copies base so that rows do not share one map.
					Map<String, String> row = new HashMap<String, String>(base);
					row.put("ip", getTypeValue(addr, "IP"));
					row.put("ipSubnet", getTypeValue(addr, "IP-SUBNET"));
					row.put("ipGateway", getTypeValue(addr, "IP-GATEWAY"));
					model.getAps().add(row);
				}
				addCBRows(model.getGses(), base, ap.elements("GSE"));
				addCBRows(model.getSmvs(), base, ap.elements("SMV"));
			}
			result.add(model);
		}
		return result;
	}

	private static void addCBRows(List<Map<String, String>> rows, Map<String, String> base, List<?> cbs) {
		for (Object obj : cbs) {
			Element cb = (Element) obj;
			Map<String, String> row = new HashMap<String, String>(base);
			row.put("cbName", cb.attributeValue("cbName"));
			row.put("ldInst", cb.attributeValue("ldInst"));
			Element addr = cb.element("Address");
			row.put("mac", getTypeValue(addr, "MAC-Address"));
			row.put("appId", getTypeValue(addr, "APPID"));
			row.put("vlanId", getTypeValue(addr, "VLAN-ID"));
			row.put("vlanPriority", getTypeValue(addr, "VLAN-PRIORITY"));
			// elementTextTrim returns null for a missing child, which is turned into ""; this is
			// the usual case for SMV rows.
			row.put("minTime", cb.elementTextTrim("MinTime") == null ? "" : cb.elementTextTrim("MinTime"));
			row.put("maxTime", cb.elementTextTrim("MaxTime") == null ? "" : cb.elementTextTrim("MaxTime"));
			rows.add(row);
		}
	}

	// ------------------------------------------------------------ 元素工具

	/**
	 * 在parent的第index个子元素处插入同命名空间的新元素
	 */
	@SuppressWarnings("unchecked")
	private static Element addChild(Element parent, String name, int index) {
		// Takes the parent's namespace so that new elements sit in the SCL namespace like their
		// siblings.
		Element child = DocumentHelper.createElement(QName.get(name, parent.getNamespace()));
		// In dom4j the list from elements() writes through to the parent, so this inserts the
		// child at that position among the element children.
		parent.elements().add(index, child);
		return child;
	}

	/**
	 * 最后一个名称属于names的子元素之后的位置
	 */
	private static int indexAfter(Element parent, String[] names) {
		List<?> children = parent.elements();
		int index = 0;
		// Gives one past the last match, or 0 when nothing matches. For [Address, GSE, SMV,
		// PhysConn] with {Address, GSE} the result is 2.
		for (int i = 0; i < children.size(); i++) {
			String n = ((Element) children.get(i)).getName();
			for (String name : names) {
				if (name.equals(n))
					index = i + 1;
			}
		}
		return index;
	}

	private static Element findCB(Element ap, String tag, String cbName, String ldInst) {
		for (Object obj : ap.elements(tag)) {
			Element cb = (Element) obj;
			// Both cbName and ldInst must match.
			if (cbName.equals(cb.attributeValue("cbName")) && ldInst.equals(cb.attributeValue("ldInst")))
				return cb;
		}
		return null;
	}

	private static void addP(Element addr, String type, String value) {
		Element p = addr.addElement("P");
		p.addAttribute("type", type);
		// Null is written as empty text.
		p.setText(value == null ? "" : value);
	}

	private static void addPIfSet(Element parent, String type, String value) {
		if (value != null && value.length() > 0)
			addP(parent, type, value);
	}

	private static void setP(Element addr, String type, String value) {
		for (Object obj : addr.elements("P")) {
			Element p = (Element) obj;
			if (type.equals(p.attributeValue("type"))) {
				p.setText(value);
				return;
			}
		}
		// Reached only when no P has that exact type, so the new P is appended.
		addP(addr, type, value);
	}

	private static Element addTime(Element cb, String name, String value) {
		// MinTime goes after Address, and MaxTime after Address or MinTime, which keeps the order
		// Address, MinTime, MaxTime.
		Element time = addChild(cb, name, indexAfter(cb, "MinTime".equals(name)
				? new String[] { "Address" } : new String[] { "Address", "MinTime" }));
		// unit s with multiplier m marks the value as milliseconds.
		time.addAttribute("unit", "s");
		time.addAttribute("multiplier", "m");
		time.setText(value == null ? "" : value);
		return time;
	}
}
