/*
 * Maintenance helpers for the primary system tree. The terminal and connectivity methods pass
 * straight to TerminalUtil. renameXpath rewrites the XPath of a tree entry, its editor input and
 * its subentries after a rename. The mark methods record changes in HistoryManager per bay. They
 * find the enclosing BayEntry by walking parent links, so changes inside a bay are recorded as an
 * update of that bay.
 */
package com.norrezo.business.scl.util;

import org.dom4j.Element;

import com.norrezo.business.scl.das.navg.TerminalUtil;
import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.business.scl.history.MarkInfo;
import com.norrezo.business.scl.model.navgtree.BayEntry;
import com.norrezo.business.scl.model.navgtree.EntryUtil;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.ui.SCTEditorInput;
import com.norrezo.found.ui.model.ITreeEntry;

/**
 * 一次系统元素的端子、连接点引用维护(TerminalUtil)，节点XPath改写，修改记录。
 */
public class PrimaryUtil {

	/**
	 * 改名后更新元素中端子的变电站、电压等级、间隔名(为null的不改)及connectivityNode。
	 * onlyEmpty为true时只填写原来为空的名称。
	 */
	public static void updateTerminal(Element element, String subName, String volName, String bayName,
			boolean onlyEmpty) {
		TerminalUtil.updateTerminal(element, subName, volName, bayName, onlyEmpty);
	}

	/** 改名后更新元素中连接点的pathName */
	public static void updateConNode(Element element, String subName, String volName, String bayName) {
		TerminalUtil.updateConNode(element, subName, volName, bayName);
	}

	/** 间隔改名(序号)后，按新XPath中的各级名称重写间隔内端子和连接点的引用 */
	public static void renameATcharacter(Element element, String newXPath, String name) {
		TerminalUtil.renameATcharacter(element, newXPath, name);
	}

	/** 导入间隔模板：端子全部指向新的变电站/电压等级/间隔 */
	public static void resetTerminal(Element element, String subName, String volName, String bayName) {
		TerminalUtil.resetTerminal(element, subName, volName, bayName);
	}

	/** 导入间隔模板：连接点pathName为 前缀+名称 */
	public static void resetConNode(Element element, String pathPrefix) {
		TerminalUtil.resetConNode(element, pathPrefix);
	}

	/** 导出间隔模板：端子去掉位置，只保留连接点名 */
	public static void clearTerminal(Element element) {
		TerminalUtil.clearTerminal(element);
	}

	/** 导出间隔模板：连接点pathName去掉位置，只保留名称 */
	public static void removeConNode(Element element) {
		TerminalUtil.removeConNode(element);
	}

	/**
	 * 节点XPath由oldXPath改为newXPath后，节点(若未改)及其下级一并改写，编辑器输入同步。
	 */
	public static void renameXpath(INaviTreeEntry entry, String newXPath, String oldXPath) {
		// Missing arguments make the call a no-op.
		if (entry == null || oldXPath == null || newXPath == null)
			return;
		String xpath = entry.getXPath();
		// Rewrites by prefix; for example, old "/S/V1" and new "/S/V2" turn "/S/V1/B2" into
		// "/S/V2/B2".
		if (xpath != null && xpath.startsWith(oldXPath)) {
			String changed = newXPath + xpath.substring(oldXPath.length());
			entry.setXpath(changed);
			SCTEditorInput input = entry.getEditorInput();
			// The editor input is updated only when it held the same XPath as the entry, so an
			// input pointing elsewhere is left alone.
			if (input != null && xpath.equals(input.getXpath()))
				input.setXpath(changed);
		}
		// Subentries are rewritten even if the entry's own XPath did not start with the old
		// prefix.
		EntryUtil.updateSubXPath(entry, oldXPath, newXPath);
	}

	/** 间隔序号改名后的XPath改写 */
	public static void renameBayXpath(INaviTreeEntry entry, String newXPath, String oldXPath) {
		// Same rewrite as renameXpath, provided for bay number renames.
		renameXpath(entry, newXPath, oldXPath);
	}

	// ------------------------------------------------------------ 修改记录(按间隔记)

	private static BayEntry findBay(INaviTreeEntry entry) {
		ITreeEntry e = entry;
		// Stops at the first BayEntry, which may be the entry itself. It returns null when no
		// ancestor is a bay, such as for a substation or voltage level.
		while (e != null && !(e instanceof BayEntry))
			e = e.getParent();
		return (BayEntry) e;
	}

	/** 删除：删除间隔记为间隔删除，删除间隔内的节点记为间隔修改 */
	public static void markDeleteHistory(INaviTreeEntry entry, String name) {
		if (entry instanceof BayEntry) {
			// A deleted bay is recorded under the name passed in, because the entry is being
			// removed.
			HistoryManager.getInstance().markDevChanged(MarkInfo.DevType.BAY, MarkInfo.OperType.DELETE, name, null);
			return;
		}
		BayEntry bay = findBay(entry);
		// Entries outside any bay record nothing.
		if (bay != null)
			HistoryManager.getInstance().markDevChanged(MarkInfo.DevType.BAY, MarkInfo.OperType.UPDATE,
					bay.getName(), null);
	}

	/** 改名：间隔记为改名，间隔内的节点记为间隔修改 */
	public static void markRenameHistory(INaviTreeEntry entry, String oldName, String newName) {
		if (entry instanceof BayEntry) {
			// Bay renames keep both names so the history can link them.
			HistoryManager.getInstance().markRename(MarkInfo.DevType.BAY, oldName, newName, null);
			return;
		}
		BayEntry bay = findBay(entry);
		if (bay != null)
			HistoryManager.getInstance().markDevChanged(MarkInfo.DevType.BAY, MarkInfo.OperType.UPDATE,
					bay.getName(), null);
	}

	/** 属性修改：记为所在间隔修改 */
	public static void markUpdateHistory(INaviTreeEntry entry, String value) {
		// If the entry is itself a bay, findBay returns it, so the bay records an update under its
		// own name.
		BayEntry bay = findBay(entry);
		if (bay != null)
			HistoryManager.getInstance().markDevChanged(MarkInfo.DevType.BAY, MarkInfo.OperType.UPDATE,
					bay.getName(), null);
	}
}
