/*
 * Decides whether copied tree entries may be pasted onto a selected entry in the substation tree.
 * A static table maps each target entry class to the priority values it accepts. check requires
 * every copied entry's priority to appear in the target's list, so one disallowed entry blocks the
 * whole paste.
 */
package com.norrezo.sct.iec61850.util;

import com.norrezo.business.scl.model.navgtree.BayEntry;
import com.norrezo.business.scl.model.navgtree.ConductingEquipmentEntry;
import com.norrezo.business.scl.model.navgtree.FunctionEntry;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.model.navgtree.SubstationEntry;
import com.norrezo.business.scl.model.navgtree.VoltageLevelEntry;
import com.norrezo.found.ui.model.ITreeEntry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.dom4j.Element;

/**
 * @description 变电站树右键功能权限控制类
 */
public class PopMenuCheckUtil {
	// key:节点类型(Class);value:当前节点允许粘贴的节点类型
	private static Map<Class<?>, int[]> pasteMap = new HashMap<Class<?>, int[]>();

	static {
		// 分别为变电站、电压等级、间隔、一次设备图标类型和一次设备图标节点下的功能图标类型
		pasteMap.put(SubstationEntry.class, new int[]{5, 8, 13, 14});
		pasteMap.put(VoltageLevelEntry.class, new int[]{5, 8, 12, 14});
		pasteMap.put(BayEntry.class, new int[]{5, 8, 9, 14});
		pasteMap.put(ConductingEquipmentEntry.class, new int[]{3});
		pasteMap.put(FunctionEntry.class, new int[]{9, 8, 7});
	}

	/**
	 * @description 判断被粘贴的节点是否符合当前的操作
	 * @param targetEntry
	 * @param copyMap
	 * @return
	 */
	public static boolean check(ITreeEntry targetEntry,
			Map<ITreeEntry, Element> copyMap) {
		// An empty copyMap has no keys to test, so check returns true.
		Iterator<ITreeEntry> iterator = copyMap.keySet()
				.iterator();
		while (iterator.hasNext()) {
			ITreeEntry pasteEntry = iterator.next();
			if(!isAllowed(targetEntry, pasteEntry))
				return false;
		}
		return true;
	}

	/**
	 * @description 判断被粘贴的节点是否可以粘贴到当前选中节点
	 * @param targetEntry
	 * @param pasteEntry
	 * @return
	 */
	private static boolean isAllowed(ITreeEntry targetEntry,
			ITreeEntry pasteEntry) {
		// The lookup uses the target's exact runtime class, so a subclass of a listed entry type
		// does not inherit its list. For a BayEntry target, a copied priority 9 is allowed and a
		// priority 3 is not.
		int[] pasteTypes = pasteMap.get(targetEntry.getClass());
		int pasteType = ((INaviTreeEntry) pasteEntry).getPriority();
		for (int type : pasteTypes) {
			if (type == pasteType)
				return true;
		}
		return false;
	}
}
