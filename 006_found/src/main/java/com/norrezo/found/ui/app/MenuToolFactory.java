/*
 * Builds the main menu bar and toolbar from menu.xml, read once from this class's package. Each
 * MenuAction is created by reflection from its class and bundle attributes and cached by class
 * name, so an action listed in several menus or on the toolbar is one shared instance. Actions
 * with a command attribute become handlers of that workbench command, and the program's key
 * binding context is activated. enableActions recomputes every action's state on the UI thread,
 * and refreshMenuTools also repaints the first menu bar and toolbar that were filled.
 */
package com.norrezo.found.ui.app;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.commands.ActionHandler;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.LegacyActionTools;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.handlers.IHandlerService;
import org.osgi.framework.Bundle;

import com.norrezo.found.common.log.SCTLogger;
import com.norrezo.found.ui.action.MenuAction;

/**
 * 主菜单和工具栏工厂。按菜单配置（本包menu.xml）中的类名创建MenuAction：
 * &lt;menu id label&gt;下每个&lt;action class bundle label [accelerator] [command] [toolbar]&gt;为一个菜单项，
 * &lt;separator/&gt;为分隔线；toolbar="true"的动作同时放在工具栏上。
 */
public class MenuToolFactory {

	static final String MENU_RESOURCE = "menu.xml";
	static final String TOOLBAR_ID = "com.norrezo.found.ui.app.maintoolbar";
	/** 主菜单快捷键所在的上下文（plugin.xml） */
	static final String CONTEXT_ID = "com.norrezo.found.ui.context";

	/**
	 * Created lazily in getInstance; the package-private constructor lets another resource name be
	 * used.
	 */
	private static MenuToolFactory instance;

	private String resource;
	/**
	 * Parsed once on first use and then kept; later changes to the resource are not seen.
	 */
	private Document menuDoc;
	/** 类名 -> 动作（按配置顺序） */
	private Map<String, MenuAction> actions = new LinkedHashMap<String, MenuAction>();
	private IMenuManager menuBar;
	private IToolBarManager toolBar;
	/**
	 * Set once the context has been activated, so later commands do not activate it again.
	 */
	private boolean contextActive;

	MenuToolFactory(String resource) {
		this.resource = resource;
	}

	public static synchronized MenuToolFactory getInstance() {
		if (instance == null)
			instance = new MenuToolFactory(MENU_RESOURCE);
		return instance;
	}

	private synchronized Document getMenuDoc() {
		if (menuDoc == null) {
			// A name without a leading slash resolves in this class's package; a missing or
			// unreadable file throws and so stops the whole menu build.
			InputStream in = MenuToolFactory.class.getResourceAsStream(resource);
			if (in == null)
				throw new IllegalStateException("菜单配置文件不存在：" + resource);
			try {
				menuDoc = new SAXReader().read(in);
			} catch (Exception e) {
				throw new IllegalStateException("菜单配置文件读取失败：" + resource, e);
			} finally {
				try {
					in.close();
				} catch (Exception e) {
					// 忽略
				}
			}
		}
		return menuDoc;
	}

	/**
	 * 按配置创建主菜单。
	 */
	@SuppressWarnings("unchecked")
	public void fillMenuBar(IMenuManager menuBar) {
		// 定制对话框等会用代理管理器再次调用，只记住第一次（主窗口）的
		if (this.menuBar == null)
			this.menuBar = menuBar;
		// Each call adds new MenuManagers to the given manager, while the actions inside them come
		// from the cache.
		for (Element menuEl : (List<Element>) getMenuDoc().getRootElement().elements("menu")) {
			MenuManager menu = new MenuManager(menuEl.attributeValue("label"), menuEl.attributeValue("id"));
			for (Element itemEl : (List<Element>) menuEl.elements()) {
				// Children other than separator and action are ignored, and an action that cannot
				// be created is left out and only logged.
				if ("separator".equals(itemEl.getName())) {
					menu.add(new Separator());
				} else if ("action".equals(itemEl.getName())) {
					MenuAction action = getAction(itemEl);
					if (action != null)
						menu.add(action);
				}
			}
			menuBar.add(menu);
		}
		// States are computed once the items exist, so they show as enabled or disabled from the
		// start.
		enableActions();
	}

	/**
	 * 把配置中toolbar="true"的动作放到工具栏。
	 */
	@SuppressWarnings("unchecked")
	public void fillCoolBar(ICoolBarManager coolBar) {
		IToolBarManager tbm = new ToolBarManager(SWT.FLAT | SWT.RIGHT);
		List<MenuAction> added = new ArrayList<MenuAction>();
		for (Element menuEl : (List<Element>) getMenuDoc().getRootElement().elements("menu")) {
			// Only action elements directly under a menu are searched, and toolbar must be exactly
			// the string true.
			for (Element itemEl : (List<Element>) menuEl.elements("action")) {
				if (!"true".equals(itemEl.attributeValue("toolbar")))
					continue;
				MenuAction action = getAction(itemEl);
				// The added list keeps an action that appears in several menus from being placed
				// twice on the toolbar.
				if (action != null && !added.contains(action)) {
					// 带图标的动作在工具栏上也显示文字（图标多为空白）
					ActionContributionItem item = new ActionContributionItem(action);
					item.setMode(ActionContributionItem.MODE_FORCE_TEXT);
					tbm.add(item);
					added.add(action);
				}
			}
		}
		// Only the first toolbar is remembered for refreshMenuTools.
		if (this.toolBar == null)
			this.toolBar = tbm;
		coolBar.add(new ToolBarContributionItem(tbm, TOOLBAR_ID));
		enableActions();
	}

	/** 取已创建的动作，没有时按配置创建；创建失败返回null */
	private synchronized MenuAction getAction(Element itemEl) {
		String className = itemEl.attributeValue("class");
		// The key is the class name, so the label, accelerator and command of the first element
		// with that class are the ones used.
		MenuAction action = actions.get(className);
		if (action != null)
			return action;
		try {
			Class<?> clazz = loadClass(itemEl.attributeValue("bundle"), className);
			action = (MenuAction) clazz.getConstructor(String.class).newInstance(itemEl.attributeValue("label"));
		} catch (Throwable e) {
			SCTLogger.error("菜单动作创建失败：" + className, e);
			return null;
		}
		action.setId(className);
		String accelerator = itemEl.attributeValue("accelerator");
		// Text such as Ctrl+S is converted into an SWT key code.
		if (accelerator != null && accelerator.length() > 0)
			action.setAccelerator(LegacyActionTools.convertAccelerator(accelerator));
		String command = itemEl.attributeValue("command");
		if (command != null && command.length() > 0)
			bindCommand(action, command);
		actions.put(className, action);
		return action;
	}

	/**
	 * 工作台中快捷键只经命令生效：动作作为命令（plugin.xml中定义了命令及其快捷键，
	 * 快捷键在本程序的上下文中，优先于平台同键的绑定）的处理者，并激活该上下文。
	 */
	private void bindCommand(MenuAction action, String commandId) {
		// The definition id is set even when no workbench is running, and in that case no handler
		// is registered.
		action.setActionDefinitionId(commandId);
		if (!PlatformUI.isWorkbenchRunning())
			return;
		IWorkbench workbench = PlatformUI.getWorkbench();
		IHandlerService handlers = workbench.getService(IHandlerService.class);
		// Each action becomes the active handler for its own command through an ActionHandler
		// wrapper.
		if (handlers != null)
			handlers.activateHandler(commandId, new ActionHandler(action));
		if (!contextActive) {
			IContextService contexts = workbench.getService(IContextService.class);
			if (contexts != null) {
				contexts.activateContext(CONTEXT_ID);
				contextActive = true;
			}
		}
	}

	/** 从指定插件加载类；不在OSGi环境中运行或插件不存在时用本类的类加载器 */
	private static Class<?> loadClass(String bundleId, String className) throws ClassNotFoundException {
		// Falls back to this class's loader when the bundle attribute is missing, the platform is
		// not running or the bundle is not found.
		if (bundleId != null && Platform.isRunning()) {
			Bundle bundle = Platform.getBundle(bundleId);
			if (bundle != null)
				return bundle.loadClass(className);
		}
		return Class.forName(className, true, MenuToolFactory.class.getClassLoader());
	}

	/**
	 * 重新计算各菜单动作的状态（调用各动作的updateState）。
	 */
	public void enableActions() {
		runInUI(new Runnable() {
			public void run() {
				List<MenuAction> list;
				synchronized (MenuToolFactory.this) {
					// A copy is taken under the lock, so actions created meanwhile by getAction do
					// not disturb the loop.
					list = new ArrayList<MenuAction>(actions.values());
				}
				for (MenuAction action : list) {
					try {
						// A failing action is logged and the rest are still refreshed.
						action.refreshState();
					} catch (Exception e) {
						SCTLogger.error("菜单状态更新失败：" + action.getId(), e);
					}
				}
			}
		});
	}

	/**
	 * 更新动作状态后重绘菜单和工具栏（文字、图标、可用状态）。
	 */
	public void refreshMenuTools() {
		// States are refreshed first so the repaint below shows them; both steps run synchronously
		// in this order.
		enableActions();
		runInUI(new Runnable() {
			public void run() {
				if (menuBar != null)
					menuBar.updateAll(true);
				if (toolBar != null)
					toolBar.update(true);
			}
		});
	}

	private static void runInUI(Runnable r) {
		Display display = Display.getDefault();
		// On the UI thread the task runs directly; from another thread syncExec blocks the caller
		// until the task has run.
		if (display.getThread() == Thread.currentThread())
			r.run();
		else
			display.syncExec(r);
	}
}
