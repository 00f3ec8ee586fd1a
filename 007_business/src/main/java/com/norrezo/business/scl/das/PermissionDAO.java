/*
 * Stores users, groups and function-permission flags in one XML file under cfgDir, and interval
 * rights in one XML file per substation. Nothing is cached: each public method loads the whole
 * file, edits elements and writes it back. loadUsers creates a default admin file when none
 * exists. Methods that add or remove groups or users then call initSubstationXml, so every
 * substation file carries matching Group and User elements. Function rights are fixed-length
 * '0'/'1' strings combined by OR of group and user. Interval rights are read by fill, which starts
 * from the group entry and ORs in the user entry.
 */
package com.norrezo.business.scl.das;

import java.io.File;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import com.norrezo.business.scl.check.FunctionPermission;
import com.norrezo.business.scl.check.IntervalPermission;
import com.norrezo.business.scl.check.User;
import com.norrezo.business.scl.check.UserGroup;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.log.SCTLogger;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.file.xml.XMLFileManager;
import com.norrezo.found.xmldb.XMLDBHelper;

/**
 * 用户权限数据（用户权限模式 Constants.PERMISSION）。
 * <p>
 * 用户文件 cfgDir/user.xml：&lt;Permission&gt;&lt;Group name permission&gt;&lt;User name num password permission/&gt;...；
 * 文件不存在时创建，只有管理员组和管理员（工号10000，密码为空）。permission每项一位，"1"为有权限
 * （次序见UserInFormation.userpermission），用户的permission只记组权限以外的部分；
 * password是加盐散列“盐:散列”（十六进制，PBKDF2）。
 * <p>
 * 间隔权限每个变电站一个文件 cfgDir/permission/站名.xml：
 * &lt;Substation name&gt;&lt;Bay level name/&gt;...&lt;Group name&gt;&lt;Interval level bay check1 check2/&gt;
 * &lt;User name="姓名/工号"&gt;&lt;Interval .../&gt;&lt;/User&gt;&lt;/Group&gt;。check1查看，check2修改；
 * 没有记录的间隔：管理员组有权限，其它组和用户没有。
 */
public class PermissionDAO {

	/**
	 * Group name that deleteGroup refuses to remove, that fill treats as having both interval
	 * rights where no Interval record exists, and that loadUsers also gives to the default admin
	 * user.
	 */
	public static final String ADMIN_GROUP = "管理员";
	/**
	 * Worker number that deleteUser refuses to remove and that importXML requires somewhere in the
	 * imported file.
	 */
	public static final String ADMIN_NUM = "10000";
	static final String USER_FILE = "user.xml";
	static final String SUB_DIR = "permission";
	/** 功能权限项数（权限配置对话框的功能权限表） */
	static final int FUNCTION_COUNT = 8;
	/**
	 * PBKDF2 round count; it is not stored with the hash, so changing it makes every stored
	 * password fail checkPassword.
	 */
	private static final int ITERATIONS = 10000;

	/**
	 * Holds no state; every member is static.
	 */
	private PermissionDAO() {
	}

	// ---------------------------------------------------------------- 登录、密码

	/**
	 * 工号和密码都正确时填写UserInFormation并返回true。
	 */
	public static boolean login(String num, String password) {
		// Groups are searched in file order and the first user with this num decides; a wrong
		// password returns false at once without looking at later groups.
		Document doc = loadUsers();
		for (Element g : doc.getRootElement().elements("Group")) {
			Element u = findUser(g, num);
			if (u == null)
				continue;
			if (!checkPassword(password, u.attributeValue("password")))
				return false;
			// These static fields are set only on success, so a failed login leaves the previous
			// user's values in place.
			UserInFormation.userNum = num;
			UserInFormation.userName = u.attributeValue("name", "");
			UserInFormation.userGroup = g.attributeValue("name", "");
			UserInFormation.userPassword = password;
			// Effective rights are group OR user, e.g. group "11000000" and user "00100000" give
			// "11100000".
			UserInFormation.userpermission = toFlags(or(parseFlags(g.attributeValue("permission")),
					parseFlags(u.attributeValue("permission"))));
			return true;
		}
		return false;
	}

	/**
	 * 修改组内某工号用户的密码，没有该用户时返回false。
	 */
	public static boolean changePassword(String groupName, String num, String password) {
		// An unknown group makes findGroup return null and findUser then returns null too, so the
		// method ends in false without writing.
		Document doc = loadUsers();
		Element u = findUser(findGroup(doc, groupName), num);
		if (u == null)
			return false;
		// A fresh random salt is drawn on each change, so the stored string differs even when the
		// same password is set again.
		u.addAttribute("password", hashPassword(password));
		saveUsers(doc);
		return true;
	}

	// ---------------------------------------------------------------- 用户和用户组

	public static List<UserGroup> getALLGroup() {
		// Built fresh from the file each call; users carry only name and num, not password or
		// flags.
		List<UserGroup> groups = new ArrayList<UserGroup>();
		for (Element g : loadUsers().getRootElement().elements("Group")) {
			UserGroup group = new UserGroup(g.attributeValue("name"));
			for (Element u : g.elements("User"))
				group.getUserList().add(new User(u.attributeValue("name"), u.attributeValue("num")));
			groups.add(group);
		}
		return groups;
	}

	/**
	 * 新增用户组（没有权限）；名称为空或已有时不加，返回false。
	 */
	public static boolean addGroup(String name) {
		Document doc = loadUsers();
		// Names are compared exactly, so "A" and "A " count as different groups; only blank names
		// are rejected after trim.
		if (name == null || name.trim().length() == 0 || findGroup(doc, name) != null)
			return false;
		Element g = doc.getRootElement().addElement("Group");
		g.addAttribute("name", name);
		// A new group starts with all FUNCTION_COUNT flags off.
		g.addAttribute("permission", flags(false));
		saveUsers(doc);
		return true;
	}

	/**
	 * 在组内新增用户；组不存在、姓名或工号为空、工号已被使用时不加，返回false。
	 */
	public static boolean addUser(String groupName, String name, String num, String password) {
		Document doc = loadUsers();
		Element g = findGroup(doc, groupName);
		if (g == null || isEmpty(name) || isEmpty(num))
			return false;
		// The num check spans every group, which keeps login's first-match lookup unambiguous.
		for (Element other : doc.getRootElement().elements("Group")) {
			if (findUser(other, num) != null)
				return false;
		}
		Element u = g.addElement("User");
		u.addAttribute("name", name);
		u.addAttribute("num", num);
		// A null password is stored as the hash of "", so login with an empty password then
		// succeeds.
		u.addAttribute("password", hashPassword(password == null ? "" : password));
		u.addAttribute("permission", flags(false));
		saveUsers(doc);
		return true;
	}

	/**
	 * 删除用户组及其用户（管理员组不能删除），同时删除各变电站中的间隔权限。
	 */
	public static void deleteGroup(String name) {
		if (ADMIN_GROUP.equals(name))
			return;
		Document doc = loadUsers();
		Element g = findGroup(doc, name);
		if (g == null)
			return;
		doc.getRootElement().remove(g);
		saveUsers(doc);
		// Resyncs the substation files so the removed group's Group element and its Interval
		// records are dropped as well.
		initSubstationXml();
	}

	/**
	 * 删除用户（userName为“姓名/工号”，管理员不能删除），同时删除各变电站中的间隔权限。
	 */
	public static void deleteUser(String groupName, String userName) {
		// userName may be "name/num" or a bare num, e.g. "Li/10001" gives "10001"; the admin check
		// is by number only.
		String num = numOf(userName);
		if (ADMIN_NUM.equals(num))
			return;
		Document doc = loadUsers();
		Element g = findGroup(doc, groupName);
		Element u = findUser(g, num);
		if (u == null)
			return;
		g.remove(u);
		saveUsers(doc);
		initSubstationXml();
	}

	// ---------------------------------------------------------------- 功能权限

	/** 用户组的功能权限（每项一个，共FUNCTION_COUNT项） */
	public static List<Boolean> getGroupPermission(String groupName) {
		Element g = findGroup(loadUsers(), groupName);
		// An unknown group yields FUNCTION_COUNT false values rather than null.
		return parseFlags(g == null ? null : g.attributeValue("permission"));
	}

	/** 用户的功能权限：组的权限加上用户自己的（userName为“姓名/工号”） */
	public static List<Boolean> getUserPermission(String groupName, String userName) {
		Element g = findGroup(loadUsers(), groupName);
		Element u = findUser(g, numOf(userName));
		// An unknown user gets all false, not the group's flags.
		if (u == null)
			return parseFlags(null);
		return or(parseFlags(g.attributeValue("permission")), parseFlags(u.attributeValue("permission")));
	}

	/**
	 * 保存用户组的功能权限（按表中次序）和间隔权限。
	 */
	public static void saveGroup(String groupName, List<FunctionPermission> selections,
			List<IntervalPermission> intervals) {
		Document doc = loadUsers();
		Element g = findGroup(doc, groupName);
		if (g == null)
			return;
		// toFlags reads isSelect of each FunctionPermission in list order; a shorter list leaves
		// the remaining positions '0'.
		g.addAttribute("permission", toFlags(selections));
		saveUsers(doc);
		// A null userName makes saveIntervals write to the group element itself.
		saveIntervals(groupName, null, intervals);
	}

	/**
	 * 保存用户（“姓名/工号”）的功能权限和间隔权限。
	 */
	public static void saveUser(String groupName, String userName, List<FunctionPermission> selections,
			List<IntervalPermission> intervals) {
		Document doc = loadUsers();
		Element u = findUser(findGroup(doc, groupName), numOf(userName));
		if (u == null)
			return;
		u.addAttribute("permission", toFlags(selections));
		saveUsers(doc);
		// In the substation files the user element is found by the full "name/num" string, so
		// userName must match the form initSubstationXml writes.
		saveIntervals(groupName, userName, intervals);
	}

	// ---------------------------------------------------------------- 间隔权限

	/**
	 * 某间隔的权限：组的加上用户的（userName为“姓名/工号”）。
	 */
	public static IntervalPermission getIntervalPermission(String groupName, String userName, String subName,
			String level, String bayName) {
		// loadSub returns null when the substation has no file; fill then sees a null root and
		// uses the defaults.
		Document doc = loadSub(subName);
		Element root = doc == null ? null : doc.getRootElement();
		IntervalPermission p = new IntervalPermission(subName, level, bayName);
		fill(p, root, groupName, userName);
		return p;
	}

	/** 变电站各间隔对用户组的权限 */
	public static List<IntervalPermission> getGroupIntervalPermission(String subName, String groupName) {
		return getIntervals(subName, groupName, null);
	}

	/** 变电站各间隔对用户的权限（组的加上用户的） */
	public static List<IntervalPermission> getUserIntervalPermission(String subName, String groupName,
			String userName) {
		return getIntervals(subName, groupName, userName);
	}

	/** 变电站文件中的间隔（没有勾选） */
	public static List<IntervalPermission> getBayList(String subName) {
		List<IntervalPermission> list = new ArrayList<IntervalPermission>();
		Document doc = loadSub(subName);
		if (doc == null)
			return list;
		for (Element bay : doc.getRootElement().elements("Bay"))
			list.add(new IntervalPermission(subName, bay.attributeValue("level"), bay.attributeValue("name")));
		return list;
	}

	private static List<IntervalPermission> getIntervals(String subName, String groupName, String userName) {
		// Only bays listed as Bay elements are reported, even if other Interval records exist; the
		// file is read again here to get the root for fill.
		List<IntervalPermission> list = getBayList(subName);
		Document doc = loadSub(subName);
		Element root = doc == null ? null : doc.getRootElement();
		for (IntervalPermission p : list)
			fill(p, root, groupName, userName);
		return list;
	}

	private static void fill(IntervalPermission p, Element root, String groupName, String userName) {
		// Without an Interval record the admin group gets true for both and other groups false. A
		// user's own entry can only add rights: group check1=true/check2=false plus user
		// check2=true gives true/true.
		Element g = getOwner(root, groupName, null, false);
		boolean[] rights = readInterval(g, p, ADMIN_GROUP.equals(groupName));
		if (userName != null) {
			boolean[] own = readInterval(getOwner(root, groupName, userName, false), p, false);
			rights[0] |= own[0];
			rights[1] |= own[1];
		}
		p.setCheck1(rights[0]);
		p.setCheck2(rights[1]);
	}

	/** owner下该间隔的[查看, 修改]，没有记录时都为def */
	private static boolean[] readInterval(Element owner, IntervalPermission p, boolean def) {
		Element iv = findInterval(owner, p);
		if (iv == null)
			return new boolean[] { def, def };
		// Boolean.parseBoolean gives false for a missing attribute or any text other than "true",
		// ignoring case.
		return new boolean[] { Boolean.parseBoolean(iv.attributeValue("check1")),
				Boolean.parseBoolean(iv.attributeValue("check2")) };
	}

	private static Element findInterval(Element owner, IntervalPermission p) {
		if (owner == null)
			return null;
		for (Element iv : owner.elements("Interval")) {
			// Both level and bay must match, so the same bay name under two voltage levels stays
			// two records.
			if (equals(p.getLevel(), iv.attributeValue("level")) && equals(p.getBay(), iv.attributeValue("bay")))
				return iv;
		}
		return null;
	}

	/** 各行写入其变电站文件（userName为null时写组的） */
	private static void saveIntervals(String groupName, String userName, List<IntervalPermission> intervals) {
		if (intervals == null)
			return;
		// Each substation document is loaded once and shared by all its rows, then written once;
		// LinkedHashMap keeps write order as first seen.
		Map<String, Document> docs = new LinkedHashMap<String, Document>();
		for (IntervalPermission p : intervals) {
			String subName = p.getSubname();
			if (!docs.containsKey(subName))
				docs.put(subName, loadSub(subName));
			Document doc = docs.get(subName);
			// Rows for a substation with no file are skipped; no file is created here.
			if (doc == null)
				continue;
			// With create=true missing Group/User elements are added, so owner is not null below.
			Element owner = getOwner(doc.getRootElement(), groupName, userName, true);
			Element iv = findInterval(owner, p);
			if (iv == null) {
				iv = owner.addElement("Interval");
				iv.addAttribute("level", p.getLevel());
				iv.addAttribute("bay", p.getBay());
			}
			// Matching records are overwritten and new ones appended; records not in the list keep
			// their values.
			iv.addAttribute("check1", String.valueOf(p.isCheck1()));
			iv.addAttribute("check2", String.valueOf(p.isCheck2()));
		}
		for (Document doc : docs.values()) {
			if (doc != null)
				saveSub(doc);
		}
	}

	/** 变电站文件中组（userName为null）或组内用户的元素，create时没有就添加 */
	private static Element getOwner(Element root, String groupName, String userName, boolean create) {
		if (root == null)
			return null;
		Element g = findByName(root, "Group", groupName);
		if (g == null && create) {
			g = root.addElement("Group");
			g.addAttribute("name", groupName);
		}
		// A null userName means the group element itself is the owner.
		if (g == null || userName == null)
			return g;
		Element u = findByName(g, "User", userName);
		if (u == null && create) {
			u = g.addElement("User");
			u.addAttribute("name", userName);
		}
		return u;
	}

	// ---------------------------------------------------------------- 变电站权限文件

	/** 是否打开了带变电站的工程 */
	public static boolean hasSCD() {
		// Needs both an open project and a Substation node in the XML database.
		return Constants.DEFAULT_PRJECT_NAME != null && XMLDBHelper.existsNode(SCL.XPATH_SUBSTATION);
	}

	/** 当前工程（第一个）变电站的名称，没有时为空串 */
	public static String getSubName() {
		String name = Constants.DEFAULT_PRJECT_NAME == null ? null
				: XMLDBHelper.getAttributeValue(SCL.XPATH_SUBSTATION + "/@name");
		// An empty string instead of null when no project or no name is found.
		return name == null ? "" : name;
	}

	private static List<String> getScdSubNames() {
		if (Constants.DEFAULT_PRJECT_NAME == null)
			return new ArrayList<String>();
		return XMLDBHelper.getAttributeValues(SCL.XPATH_SUBSTATION + "/@name");
	}

	/** 当前工程的变电站是否都已有权限文件 */
	public static boolean exit() {
		// True when no project is open or it has no substations, since the loop then has nothing
		// to check.
		for (String name : getScdSubNames()) {
			if (!getSubFile(name).exists())
				return false;
		}
		return true;
	}

	/** 为当前工程中还没有权限文件的变电站建文件 */
	public static void createSubstationXml() {
		for (String name : getScdSubNames()) {
			if (getSubFile(name).exists())
				continue;
			// A new file holds only the named root; Bay elements come from initSubstationXmlBay
			// and Group/User elements from initSubstationXml.
			Document doc = DocumentHelper.createDocument();
			doc.addElement("Substation").addAttribute("name", name);
			saveSub(doc);
		}
	}

	/**
	 * 各变电站文件的组、用户与用户文件一致：补上新的，删除已不存在的（连同其间隔权限）。
	 */
	public static void initSubstationXml() {
		Document users = loadUsers();
		// First pass removes groups and users no longer in the user file; second pass adds missing
		// ones through getOwner. Interval records of kept owners stay untouched.
		for (Document doc : loadAllSubs()) {
			Element root = doc.getRootElement();
			for (Element g : root.elements("Group")) {
				Element ug = findGroup(users, g.attributeValue("name"));
				if (ug == null) {
					root.remove(g);
					continue;
				}
				for (Element u : g.elements("User")) {
					// Removal matches users by num only, while the adding pass below looks them up
					// by the full "name/num" string.
					if (findUser(ug, numOf(u.attributeValue("name", ""))) == null)
						g.remove(u);
				}
			}
			for (Element ug : users.getRootElement().elements("Group")) {
				String groupName = ug.attributeValue("name");
				getOwner(root, groupName, null, true);
				for (Element u : ug.elements("User"))
					getOwner(root, groupName, u.attributeValue("name") + "/" + u.attributeValue("num"), true);
			}
			saveSub(doc);
		}
	}

	/**
	 * 按当前工程重写各变电站文件中的间隔表（电压等级、间隔名称）。
	 */
	public static void initSubstationXmlBay() {
		for (String name : getScdSubNames()) {
			Document doc = loadSub(name);
			if (doc == null)
				continue;
			Element root = doc.getRootElement();
			// Groups are detached and re-added after the new Bay elements so each file keeps Bay
			// elements before Group elements; Interval records inside groups are kept even for
			// bays no longer listed.
			List<Element> groups = new ArrayList<Element>();
			for (Element g : root.elements("Group")) {
				root.remove(g);
				groups.add(g);
			}
			for (Element bay : root.elements("Bay"))
				root.remove(bay);
			for (IntervalPermission p : getScdBayList(name)) {
				Element e = root.addElement("Bay");
				e.addAttribute("level", p.getLevel());
				e.addAttribute("name", p.getBay());
			}
			for (Element g : groups)
				root.add(g);
			saveSub(doc);
		}
	}

	/** 当前工程中变电站的各间隔（没有勾选） */
	public static List<IntervalPermission> getScdBayList(String subName) {
		List<IntervalPermission> list = new ArrayList<IntervalPermission>();
		// subName is placed into the XPath literal unchanged.
		String xpath = SCL.XPATH_SUBSTATION + "[@name='" + subName + "']/scl:VoltageLevel";
		for (Element vl : XMLDBHelper.selectNodes(xpath)) {
			// Only direct Bay children count, with the VoltageLevel name as level.
			for (Element bay : vl.elements()) {
				if ("Bay".equals(bay.getName()))
					list.add(new IntervalPermission(subName, vl.attributeValue("name"), bay.attributeValue("name")));
			}
		}
		return list;
	}

	/** 有权限文件的变电站 */
	public static List<String> getsubList() {
		List<String> names = new ArrayList<String>();
		for (Document doc : loadAllSubs())
			names.add(doc.getRootElement().attributeValue("name"));
		return names;
	}

	// ---------------------------------------------------------------- 导入导出

	/**
	 * 导出用户文件和各变电站文件到一个文件：&lt;Permission&gt;下为各Group和Substation。
	 */
	public static void exportXML(String fileName) {
		Document doc = DocumentHelper.createDocument();
		Element root = doc.addElement("Permission");
		for (Element g : loadUsers().getRootElement().elements("Group"))
			root.add(g.createCopy());
		for (Document sub : loadAllSubs())
			root.add(sub.getRootElement().createCopy());
		XMLFileManager.writeDoc(doc, fileName);
	}

	/**
	 * 导入exportXML导出的文件：替换用户和用户组，写入其中的变电站文件。
	 * 文件中没有管理员（工号10000）时不导入，返回false。
	 */
	public static boolean importXML(String fileName) {
		Document in = XMLFileManager.loadXMLFile(fileName);
		if (in == null || !"Permission".equals(in.getRootElement().getName()))
			return false;
		boolean hasAdmin = false;
		for (Element g : in.getRootElement().elements("Group"))
			hasAdmin |= findUser(g, ADMIN_NUM) != null;
		if (!hasAdmin) {
			SCTLogger.warn("权限文件中没有管理员，未导入：" + fileName);
			return false;
		}
		// The user file is replaced as a whole; imported substations overwrite files of the same
		// name, and other substation files on disk are kept.
		Document users = DocumentHelper.createDocument();
		Element root = users.addElement("Permission");
		for (Element g : in.getRootElement().elements("Group"))
			root.add(g.createCopy());
		saveUsers(users);
		for (Element sub : in.getRootElement().elements("Substation"))
			saveSub(DocumentHelper.createDocument(sub.createCopy()));
		// Drops interval owners for groups and users absent from the imported user file, and adds
		// the missing ones.
		initSubstationXml();
		return true;
	}

	// ---------------------------------------------------------------- 文件

	static File getUserFile() {
		return new File(Constants.cfgDir, USER_FILE);
	}

	/** 读用户文件；没有时创建（管理员组和管理员，密码为空）；读不出时没有用户 */
	private static Document loadUsers() {
		File file = getUserFile();
		// The default admin gets every function flag through the group and none of its own, with
		// the hash of an empty password.
		if (!file.exists()) {
			Document doc = DocumentHelper.createDocument();
			Element g = doc.addElement("Permission").addElement("Group");
			g.addAttribute("name", ADMIN_GROUP);
			g.addAttribute("permission", flags(true));
			Element u = g.addElement("User");
			u.addAttribute("name", ADMIN_GROUP);
			u.addAttribute("num", ADMIN_NUM);
			u.addAttribute("password", hashPassword(""));
			u.addAttribute("permission", flags(false));
			saveUsers(doc);
			return doc;
		}
		Document doc = XMLFileManager.loadXMLFile(file.getPath());
		// An unreadable file is not written back here; callers see no groups, so login returns
		// false.
		return doc != null ? doc : DocumentHelper.createDocument(DocumentHelper.createElement("Permission"));
	}

	private static void saveUsers(Document doc) {
		XMLFileManager.writeDoc(doc, getUserFile().getPath());
	}

	private static File getSubFile(String subName) {
		// The on-disk name is StringUtil.string2Unicode of the station name, so loadAllSubs and
		// getsubList read names from the root attribute instead.
		return new File(new File(Constants.cfgDir, SUB_DIR), StringUtil.string2Unicode(subName) + ".xml");
	}

	private static Document loadSub(String subName) {
		File file = getSubFile(subName);
		return file.exists() ? XMLFileManager.loadXMLFile(file.getPath()) : null;
	}

	private static void saveSub(Document doc) {
		// The target file follows the root's name attribute, so changing that attribute writes to
		// a different file.
		XMLFileManager.writeDoc(doc, getSubFile(doc.getRootElement().attributeValue("name")).getPath());
	}

	private static List<Document> loadAllSubs() {
		List<Document> docs = new ArrayList<Document>();
		// listFiles gives null when the directory is missing; sorting gives a stable order.
		File[] files = new File(Constants.cfgDir, SUB_DIR).listFiles();
		if (files == null)
			return docs;
		Arrays.sort(files);
		for (File f : files) {
			if (!f.getName().endsWith(".xml"))
				continue;
			Document doc = XMLFileManager.loadXMLFile(f.getPath());
			// Unreadable files and files whose root is not Substation are skipped.
			if (doc != null && "Substation".equals(doc.getRootElement().getName()))
				docs.add(doc);
		}
		return docs;
	}

	// ---------------------------------------------------------------- 工具

	private static Element findGroup(Document doc, String name) {
		return findByName(doc.getRootElement(), "Group", name);
	}

	private static Element findByName(Element parent, String tag, String name) {
		for (Element e : parent.elements(tag)) {
			if (equals(name, e.attributeValue("name")))
				return e;
		}
		return null;
	}

	private static Element findUser(Element group, String num) {
		// Accepts a null group so callers can pass findGroup's result straight in.
		if (group == null || num == null)
			return null;
		for (Element u : group.elements("User")) {
			if (num.equals(u.attributeValue("num")))
				return u;
		}
		return null;
	}

	/** “姓名/工号”中的工号 */
	private static String numOf(String userName) {
		// Uses the last slash, e.g. "A/B/10001" gives "10001"; without a slash the whole string is
		// the number.
		int p = userName.lastIndexOf('/');
		return p < 0 ? userName : userName.substring(p + 1);
	}

	private static String flags(boolean value) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < FUNCTION_COUNT; i++)
			sb.append(value ? '1' : '0');
		return sb.toString();
	}

	private static List<Boolean> parseFlags(String s) {
		List<Boolean> list = new ArrayList<Boolean>();
		for (int i = 0; i < FUNCTION_COUNT; i++)
			list.add(Boolean.valueOf(s != null && i < s.length() && s.charAt(i) == '1'));
		return list;
	}

	private static List<Boolean> or(List<Boolean> a, List<Boolean> b) {
		List<Boolean> list = new ArrayList<Boolean>();
		for (int i = 0; i < FUNCTION_COUNT; i++)
			list.add(Boolean.valueOf(a.get(i).booleanValue() || b.get(i).booleanValue()));
		return list;
	}

	private static String toFlags(List<?> list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < FUNCTION_COUNT; i++) {
			Object o = list == null || i >= list.size() ? null : list.get(i);
			// Takes FunctionPermission items (isSelect) or Boolean items, so it serves both login
			// and saveGroup/saveUser; anything else counts as '0'.
			boolean on = o instanceof FunctionPermission ? ((FunctionPermission) o).isSelect() : Boolean.TRUE.equals(o);
			sb.append(on ? '1' : '0');
		}
		return sb.toString();
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	private static boolean equals(String a, String b) {
		// Null-safe equality; two nulls are equal.
		return a == null ? b == null : a.equals(b);
	}

	/** 加盐散列：随机盐:PBKDF2散列 */
	static String hashPassword(String password) {
		// With a 16-byte salt and 256-bit key the stored value is 32 hex digits, ':' and 64 hex
		// digits.
		byte[] salt = new byte[16];
		new SecureRandom().nextBytes(salt);
		return toHex(salt) + ":" + toHex(pbkdf2(password, salt));
	}

	static boolean checkPassword(String password, String stored) {
		// A stored value without a colon, with odd length or with non-hex digits gives false
		// instead of an exception.
		if (password == null || stored == null)
			return false;
		int p = stored.indexOf(':');
		if (p < 0)
			return false;
		try {
			byte[] salt = fromHex(stored.substring(0, p));
			byte[] hash = fromHex(stored.substring(p + 1));
			// MessageDigest.isEqual compares all bytes; a hash of different length gives false.
			return MessageDigest.isEqual(hash, pbkdf2(password, salt));
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static byte[] pbkdf2(String password, byte[] salt) {
		try {
			// PBKDF2 with HMAC-SHA256, ITERATIONS rounds, 256-bit output; a missing algorithm
			// becomes an unchecked IllegalStateException.
			PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256);
			return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes)
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}

	private static byte[] fromHex(String hex) {
		// Odd length throws NumberFormatException, as Integer.parseInt does for a non-hex pair;
		// checkPassword turns both into false.
		if (hex.length() % 2 != 0)
			throw new NumberFormatException(hex);
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return bytes;
	}
}
