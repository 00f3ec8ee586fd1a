/*
 * One shared instance remembers, per lnClass, the highest number it has issued. nextLnInst
 * combines that with the document's current maximum, so repeated calls keep increasing even before
 * the new nodes are written.
 */
package com.norrezo.business.scl.common;

import java.util.HashMap;
import java.util.Map;

import com.norrezo.found.xmldb.XMLDBHelper;

/**
 * 未关联(iedName为None)逻辑节点的实例号分配：取变电站中同类的最大实例号与
 * 本次已分配的最大值中较大的，加1。
 */
public class LnInstMap {

	private static LnInstMap instance = new LnInstMap();

	/** 已分配的最大实例号 */
	private Map<String, Integer> issued = new HashMap<String, Integer>();

	private LnInstMap() {
	}

	public static LnInstMap getInstance() {
		return instance;
	}

	public synchronized int nextLnInst(String lnClass) {
		int max = 0;
		for (String inst : XMLDBHelper.getAttributeValues("/scl:SCL/scl:Substation//scl:LNode[@iedName='None'][@lnClass='"
				+ lnClass + "']/@lnInst")) {
			try {
				// Non-numeric instance values are skipped. Example: the document holds 1 and 3 and
				// the last number issued is 5, so the method returns 6 and records 6.
				max = Math.max(max, Integer.parseInt(inst.trim()));
			} catch (NumberFormatException e) {
			}
		}
		Integer last = issued.get(lnClass);
		if (last != null && last.intValue() > max)
			max = last.intValue();
		issued.put(lnClass, Integer.valueOf(max + 1));
		return max + 1;
	}
}
