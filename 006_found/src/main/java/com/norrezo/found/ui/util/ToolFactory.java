/*
 * Builds tool bar buttons from two static tables. TOOLS maps a button kind to its event name, icon
 * key and tooltip, and TOOLBARS maps a tool bar id to an ordered list of kinds. createToolBar
 * looks up the id and calls createTool for each kind in turn. createTool wires each button so that
 * a click passes its event name to the ToolHandler, and it also stores the event name as the
 * item's data. Unknown kinds or ids throw IllegalArgumentException.
 */
package com.norrezo.found.ui.util;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * 编辑器工具按钮工厂。每种按钮有图标、提示和事件名，按下时把事件名交给ToolHandler。
 */
public class ToolFactory {

	/** 按钮种类 -> {事件名, 图片键, 提示} */
	private static final Map<String, String[]> TOOLS = new HashMap<String, String[]>();
	/** 工具条ID -> 按钮种类 */
	private static final Map<String, String[]> TOOLBARS = new HashMap<String, String[]>();

	static {
		// Each row's image key goes through IconsManager, so a key that cannot be found shows the
		// blank image instead of failing; a new kind must be added here before any TOOLBARS entry
		// can name it.
		TOOLS.put("NEW", new String[] { "tool new", ImageConstants.EDIT_NEW, "新建" });
		TOOLS.put("DEL", new String[] { "tool delete", ImageConstants.EDIT_DELETE, "删除" });
		TOOLS.put("REFRESH", new String[] { "tool refresh", ImageConstants.REFRESH, "刷新" });
		TOOLS.put("UP", new String[] { "tool up", ImageConstants.PULL_UP, "上移" });
		TOOLS.put("DOWN", new String[] { "tool down", ImageConstants.PULL_DOWN, "下移" });
		TOOLS.put("RENAME", new String[] { "tool rename", ImageConstants.RENAME, "重命名" });
		TOOLS.put("SORT", new String[] { "tool sort", ImageConstants.SORT, "排序" });
		TOOLS.put("EXPORT", new String[] { "tool export", ImageConstants.EXPORT, "导出" });
		TOOLS.put("IMPORT", new String[] { "tool import", ImageConstants.IMPORT, "导入" });
		TOOLS.put("CHECKSGLREF", new String[] { "tool checkSglRef", ImageConstants.CHECK, "信号关联检查" });
		TOOLS.put("CLEAR", new String[] { "tool clear", ImageConstants.CLEAR_CO, "清空" });
		TOOLS.put("SAVE", new String[] { "tool save", ImageConstants.EXCEL, "导出Excel" });

		// 工程信息点表编辑器：导入、清空、上移、下移、保存
		TOOLBARS.put("SubPoinsts_Tools", new String[] { "IMPORT", "CLEAR", "UP", "DOWN", "SAVE" });
	}

	private static ToolFactory instance;

	private ToolFactory() {
	}

	public static synchronized ToolFactory getInstance() {
		if (instance == null)
			instance = new ToolFactory();
		return instance;
	}

	/**
	 * 在工具条末尾加一个按钮。
	 * @throws IllegalArgumentException 未知的按钮种类
	 */
	public ToolItem createTool(ToolBar toolBar, String kind, final ToolHandler handler) {
		String[] def = TOOLS.get(kind);
		// Kinds are case-sensitive map keys, so "up" fails while "UP" works.
		if (def == null)
			throw new IllegalArgumentException("未知的工具按钮：" + kind);
		// The event string is captured by the listener below, so every click on this item sends
		// the same value, such as "tool up" for kind UP.
		final String event = def[0];
		ToolItem item = new ToolItem(toolBar, SWT.PUSH);
		item.setImage(IconsManager.getInstance().getImage(def[1]));
		item.setToolTipText(def[2]);
		item.setData(event);
		item.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				handler.handle(event);
			}
		});
		// The parent is laid out again so that the tool bar's new width is taken into account
		// after each added button.
		toolBar.getParent().layout();
		return item;
	}

	/**
	 * 按工具条ID创建整条工具条。
	 * @throws IllegalArgumentException 未知的工具条ID
	 */
	public ToolBar createToolBar(Composite parent, String toolbarId, ToolHandler handler) {
		String[] kinds = TOOLBARS.get(toolbarId);
		if (kinds == null)
			throw new IllegalArgumentException("未知的工具条：" + toolbarId);
		// RIGHT places any item text to the right of its image; these buttons set only an image
		// and a tooltip.
		ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.RIGHT);
		for (String kind : kinds)
			createTool(toolBar, kind, handler);
		return toolBar;
	}
}
