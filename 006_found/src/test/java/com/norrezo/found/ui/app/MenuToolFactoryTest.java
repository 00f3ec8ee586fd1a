/*
 * Tests MenuToolFactory. It builds a menu bar from testmenu.xml, skipping entries whose action
 * cannot be created, and refreshes enablement through enableActions. A source scan also checks
 * that menu.xml names every MenuAction in the iec61850 action package that has a one-String
 * constructor.
 */
package com.norrezo.found.ui.app;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.junit.Test;

import com.norrezo.found.ui.action.MenuAction;

public class MenuToolFactoryTest {

	/** 按开关决定可用状态的动作 */
	public static class StateAction extends MenuAction {
		/**
		 * Static switch read by every StateAction in updateState, so the test can change
		 * enablement without holding the instance.
		 */
		static boolean open;

		public StateAction(String text) {
			super(text);
		}

		protected void updateState() {
			setEnabled(open);
		}
	}

	@Test
	public void buildsMenuAndRefreshesState() {
		MenuToolFactory factory = new MenuToolFactory("testmenu.xml");
		MenuManager bar = new MenuManager();
		// Set before fillMenuBar so the created action starts disabled.
		StateAction.open = false;
		factory.fillMenuBar(bar);
		MenuManager file = (MenuManager) bar.find("file");
		assertEquals("文件(&F)", file.getMenuText());
		// 不能创建的动作被跳过：只剩动作和分隔线
		IContributionItem[] items = file.getItems();
		assertEquals(2, items.length);
		MenuAction action = (MenuAction) ((ActionContributionItem) items[0]).getAction();
		assertEquals("保存", action.getTitle());
		// The accelerator is CTRL combined with the character code of S.
		assertEquals(SWT.CTRL | 'S', action.getAccelerator());
		assertFalse(action.isEnabled());
		StateAction.open = true;
		// The action becomes enabled only because open was flipped before enableActions
		// re-evaluated its state.
		factory.enableActions();
		assertTrue(action.isEnabled());
	}

	/** menu.xml为004中每个可按类名创建的MenuAction安排了菜单项 */
	@Test
	public void menuListsEveryMenuAction() throws Exception {
		String menu = new String(Files.readAllBytes(new File(
				"src/main/resources/com/norrezo/found/ui/app/menu.xml").toPath()), "UTF-8");
		// Both relative paths assume the working directory is the 006_found module, with
		// 004_iec61850 as a sibling folder.
		File dir = new File("../004_iec61850/src/main/java/com/norrezo/sct/iec61850/action");
		int count = 0;
		for (File f : dir.listFiles()) {
			String src = new String(Files.readAllBytes(f.toPath()), "UTF-8");
			String name = f.getName().replace(".java", "");
			// A file counts only if it extends MenuAction or ReportDescAction, has a public
			// constructor taking one String, and is not abstract.
			boolean menuAction = src.matches("(?s).*extends (MenuAction|ReportDescAction)\\b.*");
			boolean byName = src.matches("(?s).*public " + name + "\\(String \\w+\\).*") && !src.contains("abstract class");
			if (menuAction && byName) {
				count++;
				assertTrue(name, menu.contains("\"com.norrezo.sct.iec61850.action." + name + "\""));
			}
		}
		// Stops the test from passing when the scan matches nothing, for example after a wrong
		// path or a changed constructor signature.
		assertTrue(count > 30);
	}
}
