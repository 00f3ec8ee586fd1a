/*
 * Static helpers for navigation tree nodes. They search the tree by XPath, with or without the
 * scl: prefix, and classify a selection for dragging. They also check for same-class, same-name
 * clashes. When a node is renamed or moved, they rewrite the stored XPaths of the node, its
 * descendants and any editor input that pointed at an old path. lastStep and the name pattern read
 * XPath text directly and respect the quoted values in conditions.
 */
package com.norrezo.business.scl.model.navgtree;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.norrezo.business.scl.ui.SCTEditorInput;
import com.norrezo.found.ui.model.ITreeEntry;

/**
 * 导航树节点的查找、拖动类型判断、XPath改写等工具。
 */
public class EntryUtil {

	/** 拖动类型：单个逻辑节点 */
	public static final int DRAG_LNODE = 0;
	/** 拖动类型：含导电设备的设备(只能放到间隔下) */
	public static final int DRAG_TO_BAY = 1;
	/** 拖动类型：变压器、通用设备(可放到间隔、电压等级、变电站下) */
	public static final int DRAG_EQUIPMENT = 2;
	/** 拖动类型：间隔(合并) */
	public static final int DRAG_BAYS = 3;

	private static final Pattern NAME_PATTERN = Pattern.compile("\\[@name='([^']*)'\\]");

	/** 子节点中的导航节点 */
	public static List<INaviTreeEntry> getNaviChildren(List<ITreeEntry> children) {
		List<INaviTreeEntry> list = new ArrayList<INaviTreeEntry>();
		if (children == null)
			return list;
		for (ITreeEntry child : children) {
			if (child instanceof INaviTreeEntry)
				list.add((INaviTreeEntry) child);
		}
		return list;
	}

	/**
	 * 深度优先查找XPath相同的节点(比较时不计scl:前缀，图形传来的XPath可以不带前缀)，找不到返回null。
	 */
	public static INaviTreeEntry findEntryByXPath(List<ITreeEntry> data, String xpath) {
		if (data == null || xpath == null)
			return null;
		// The scl: prefix is removed from both sides, so "/SCL/Substation[@name='S1']" matches a
		// node whose XPath is "/scl:SCL/scl:Substation[@name='S1']".
		return find(data, xpath.replace("scl:", ""));
	}

	private static INaviTreeEntry find(List<ITreeEntry> data, String plain) {
		for (ITreeEntry entry : data) {
			if (entry instanceof INaviTreeEntry) {
				String x = ((INaviTreeEntry) entry).getXPath();
				if (x != null && plain.equals(x.replace("scl:", "")))
					return (INaviTreeEntry) entry;
			}
			// Search is depth-first and pre-order, and the first match wins. It goes down through
			// every child, including nodes that are not navigation entries.
			INaviTreeEntry found = find(entry.getChildren(), plain);
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * 拖动类型：0 单个逻辑节点；3 全为间隔；2 全为变压器/通用设备；
	 * 1 全为设备且含导电设备；其它(不能拖动)为-1。
	 */
	public static int getDragType(List<INaviTreeEntry> entries) {
		if (entries == null || entries.isEmpty())
			return -1;
		// Only a lone LNodeEntry gives DRAG_LNODE. Two LNodes fail both checks below and give -1.
		if (entries.size() == 1 && entries.get(0) instanceof LNodeEntry)
			return DRAG_LNODE;
		boolean allBay = true, allEqp = true, hasConduct = false;
		// For example, [Bay, Bay] gives 3, [PowerTransformer, ConductingEquipment] gives 1,
		// [GeneralEquipment] gives 2, and [Bay, GeneralEquipment] gives -1 because the bay clears
		// allEqp.
		for (INaviTreeEntry entry : entries) {
			if (!(entry instanceof BayEntry))
				allBay = false;
			if (entry instanceof ConductingEquipmentEntry)
				hasConduct = true;
			else if (!(entry instanceof PowerTransformerEntry || entry instanceof GeneralEquipmentEntry))
				allEqp = false;
		}
		if (allBay)
			return DRAG_BAYS;
		if (allEqp)
			return hasConduct ? DRAG_TO_BAY : DRAG_EQUIPMENT;
		return -1;
	}

	/** 源节点与目标子节点中有同类同名的，返回true */
	public static boolean checkConflict(List<INaviTreeEntry> sources, List<INaviTreeEntry> targets) {
		for (INaviTreeEntry src : sources) {
			for (INaviTreeEntry tgt : targets) {
				// Skipping identical objects keeps a node moved under its own parent from clashing
				// with itself. The classes must match exactly, and a null name never clashes.
				if (src != tgt && src.getClass().equals(tgt.getClass()) && src.getName() != null
						&& src.getName().equals(tgt.getName()))
					return true;
			}
		}
		return false;
	}

	/**
	 * 逻辑节点只能关联到设备、功能(及其子设备、子功能)上。
	 * 对变电站、电压等级、间隔返回其类型名称，其它返回null。
	 */
	public static String getNoneEqpAndFunType(INaviTreeEntry entry) {
		// Each of the three types returns its user-facing name; every other node gives null.
		if (entry instanceof SubstationEntry)
			return "变电站";
		if (entry instanceof VoltageLevelEntry)
			return "电压等级";
		if (entry instanceof BayEntry)
			return "间隔";
		return null;
	}

	/**
	 * 节点改名后，把其下所有子孙节点XPath中的旧前缀换为新前缀。
	 */
	public static void updateSubXPath(INaviTreeEntry entry, String oldXPath, String newXPath) {
		for (ITreeEntry child : entry.getChildren()) {
			if (!(child instanceof INaviTreeEntry))
				continue;
			INaviTreeEntry navi = (INaviTreeEntry) child;
			String xpath = navi.getXPath();
			// This is a plain text prefix test. Renaming "/scl:SCL/scl:Substation[@name='S1']" to
			// "...[@name='S2']" rewrites a child ".../scl:VoltageLevel[@name='V1']" under the S2
			// path.
			if (xpath != null && xpath.startsWith(oldXPath)) {
				String changed = newXPath + xpath.substring(oldXPath.length());
				navi.setXpath(changed);
				SCTEditorInput input = navi.getEditorInput();
				// The editor input changes only if it pointed exactly at this node's old XPath.
				if (input != null && xpath.equals(input.getXpath()))
					input.setXpath(changed);
			}
			// Recursion runs for every navigation child, whether or not its own XPath matched.
			updateSubXPath(navi, oldXPath, newXPath);
		}
	}

	/**
	 * 节点移到新的父节点下：XPath的最后一步接到父XPath后，子孙节点一并改写。
	 */
	public static void changeParentXPath(INaviTreeEntry entry, String parentXPath) {
		String oldXPath = entry.getXPath();
		// For example, moving ".../scl:Bay[@name='B1']" under parent P gives P +
		// "/scl:Bay[@name='B1']".
		String newXPath = parentXPath + lastStep(oldXPath);
		entry.setXpath(newXPath);
		SCTEditorInput input = entry.getEditorInput();
		if (input != null && oldXPath.equals(input.getXpath()))
			input.setXpath(newXPath);
		// Descendants are rewritten using the entry's full old and new paths, so their relative
		// steps stay the same.
		updateSubXPath(entry, oldXPath, newXPath);
	}

	/** XPath的最后一步(含开头的'/')，条件中的'/'不作分隔 */
	public static String lastStep(String xpath) {
		int depth = 0;
		boolean quote = false;
		// The scan runs from the end. Quotes and brackets are tracked so that a '/' inside a
		// condition value does not split the path. For example, "/a/b[@name='x/y']" gives
		// "/b[@name='x/y']".
		for (int i = xpath.length() - 1; i >= 0; i--) {
			char c = xpath.charAt(i);
			if (c == '\'')
				quote = !quote;
			else if (!quote && c == ']')
				depth++;
			else if (!quote && c == '[')
				depth--;
			else if (!quote && depth == 0 && c == '/')
				return xpath.substring(i);
		}
		// With no '/' at the top level, the whole string is returned.
		return xpath;
	}

	/** XPath中各级[@name='..']的名称，依次为变电站、电压等级、间隔、设备... */
	public static String[] xpath2TreeItemNames(String xpath) {
		List<String> names = new ArrayList<String>();
		if (xpath != null) {
			Matcher m = NAME_PATTERN.matcher(xpath);
			while (m.find()) {
				names.add(m.group(1));
			}
		}
		// For example, "/scl:SCL/scl:Substation[@name='S1']/scl:VoltageLevel[@name='110kV']" gives
		// {"S1", "110kV"}, and null gives an empty array.
		return names.toArray(new String[names.size()]);
	}
}
