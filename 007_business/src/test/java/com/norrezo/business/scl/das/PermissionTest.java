/*
 * Exercises the permission store from end to end: groups, users, login, the permission string,
 * interval rights, password change, and export and import. Each test starts from an empty store,
 * because the user file and the substation files under Constants.cfgDir are deleted and rebuilt
 * from perm.scd before it runs. Constants.PERMISSION is switched on for each test and off
 * afterwards. Login results are read back from the static fields of UserInFormation.
 */
package com.norrezo.business.scl.das;

import static org.junit.Assert.*;

import com.norrezo.business.scl.check.FunctionPermission;
import com.norrezo.business.scl.check.IntervalPermission;
import com.norrezo.found.common.Constants;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 用户权限模式：用户、用户组、登录、权限串、间隔权限、改密码（步骤同004的FunctionDialog、PasswordDialog等）。
 */
public class PermissionTest {

	@BeforeClass
	public static void home() throws Exception {
		File home = File.createTempFile("sctperm", "");
		home.delete();
		home.mkdirs();
		System.setProperty("sct.home", home.getPath());
	}

	@Before
	public void open() throws Exception {
		// With the stored files deleted, exit() reports false, and the calls below rebuild the
		// store for every test.
		new File(Constants.cfgDir, PermissionDAO.USER_FILE).delete();
		File[] subs = new File(Constants.cfgDir, PermissionDAO.SUB_DIR).listFiles();
		for (int i = 0; subs != null && i < subs.length; i++)
			subs[i].delete();
		Constants.PERMISSION = true;
		Constants.DEFAULT_PRJECT_NAME = "perm";
		XMLDBHelper.loadDocument("scd", new File(getClass().getResource("/perm/perm.scd").toURI()).getPath());
		// 同OpenProjectAction
		assertFalse(PermissionDAO.exit());
		// The store is built in this order: the file first, then the substation entries, then the
		// bay entries.
		PermissionDAO.createSubstationXml();
		PermissionDAO.initSubstationXml();
		PermissionDAO.initSubstationXmlBay();
	}

	@After
	public void off() {
		Constants.PERMISSION = false;
	}

	private static List<FunctionPermission> rights(int... granted) {
		List<FunctionPermission> list = new ArrayList<FunctionPermission>();
		// There are eight function entries, one for each character of the permission string; the
		// given indices are selected, so rights(0) sets the first character and rights(2) the
		// third.
		for (int i = 0; i < 8; i++)
			list.add(new FunctionPermission());
		for (int i : granted)
			list.get(i).setSelect(true);
		return list;
	}

	@Test
	public void groupUserLoginAndPassword() {
		assertFalse(PermissionDAO.login("10000", "x"));
		// The administrator account 10000 logs in with an empty password and holds all eight
		// rights.
		assertTrue(PermissionDAO.login("10000", ""));
		assertEquals("11111111", UserInFormation.userpermission);

		assertTrue(PermissionDAO.addGroup("保护组"));
		assertTrue(PermissionDAO.addUser("保护组", "张三", "2001", "pw1"));
		// Employee numbers must be unique across groups, so adding number 2001 to the
		// administrator group fails.
		assertFalse("工号重复", PermissionDAO.addUser("管理员", "李四", "2001", "x"));
		PermissionDAO.initSubstationXml();
		// 组：保护、查看B1；用户另有控制
		List<IntervalPermission> rows = PermissionDAO.getGroupIntervalPermission("S1", "保护组");
		assertEquals(2, rows.size());
		rows.get(0).setCheck1(true);
		PermissionDAO.saveGroup("保护组", rights(0), rows);
		PermissionDAO.saveUser("保护组", "张三/2001", rights(2), PermissionDAO.getUserIntervalPermission("S1", "保护组", "张三/2001"));

		assertTrue(PermissionDAO.login("2001", "pw1"));
		assertEquals("保护组", UserInFormation.userGroup);
		// 保护、控制：PermissionCheckAction.lnCheck放行P/R/A/C开头的LN，通信、虚端子没有
		assertEquals("10100000", UserInFormation.userpermission);
		// Only the first of the group's two interval rows had check1 set, so B1 is allowed and B2
		// is not, while the administrator holds check2 on B2 anyway.
		assertTrue(PermissionDAO.getIntervalPermission("保护组", "张三/2001", "S1", "V110", "B1").isCheck1());
		assertFalse(PermissionDAO.getIntervalPermission("保护组", "张三/2001", "S1", "V110", "B2").isCheck1());
		assertTrue(PermissionDAO.getIntervalPermission("管理员", "管理员/10000", "S1", "V110", "B2").isCheck2());

		// The password is changed through the group and number of the logged-in user, after which
		// only the new password logs in.
		assertTrue(PermissionDAO.changePassword(UserInFormation.userGroup, UserInFormation.userNum, "pw2"));
		assertFalse(PermissionDAO.login("2001", "pw1"));
		assertTrue(PermissionDAO.login("2001", "pw2"));
	}

	@Test
	public void exportImportAndAdminKept() throws Exception {
		PermissionDAO.addGroup("G");
		File out = new File(Constants.cfgDir, "export.xml");
		PermissionDAO.exportXML(out.getPath());
		PermissionDAO.deleteGroup("G");
		PermissionDAO.deleteGroup("管理员");
		PermissionDAO.deleteUser("管理员", "管理员/10000");
		// After G, the administrator group and its user are deleted, one group is left; import
		// brings back the administrator, so the empty-password login works again.
		assertEquals(1, PermissionDAO.getALLGroup().size());
		assertTrue(PermissionDAO.importXML(out.getPath()));
		assertEquals(2, PermissionDAO.getALLGroup().size());
		assertEquals(List.of("S1"), PermissionDAO.getsubList());
		assertTrue(PermissionDAO.login("10000", ""));
	}
}
