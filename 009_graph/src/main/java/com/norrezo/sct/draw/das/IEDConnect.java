/*
 * Finds which IEDs a given IED exchanges virtual-terminal signals with by querying the SCL through
 * XMLDBHelper for ExtRef elements, then wraps each distinct name with its description.
 */
package com.norrezo.sct.draw.das;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.norrezo.business.scl.model.IED;
import com.norrezo.found.xmldb.XMLDBHelper;

/**
 * IED之间的虚端子联系(来自SCL中的ExtRef)。
 */
public class IEDConnect {

	private static final String IED_XPATH = "/scl:SCL/scl:IED";

	/**
	 * 本IED接收其信号的IED(本IED的ExtRef中引用的iedName)，按出现次序，不含自身。
	 */
	public static List<IED> getInputIEDs(String iedName) {
		Set<String> names = new LinkedHashSet<String>();
		// Collects the iedName of every ExtRef anywhere under the named IED; the set drops
		// repeats, and empty names are skipped below, while first-seen order is kept.
		List<String> refs = XMLDBHelper.getAttributeValues(IED_XPATH + "[@name='" + iedName + "']//scl:ExtRef/@iedName");
		for (String n : refs) {
			if (n != null && n.length() > 0 && !n.equals(iedName))
				names.add(n);
		}
		return toIEDs(names);
	}

	/**
	 * 接收本IED信号的IED(其ExtRef引用了本IED)，按SCL中的次序，不含自身。
	 */
	public static List<IED> getOutputIEDs(String iedName) {
		Set<String> names = new LinkedHashSet<String>();
		// Selects the names of IEDs that hold any ExtRef naming this one, so a receiving IED with
		// many such ExtRefs is still listed once.
		List<String> ieds = XMLDBHelper.getAttributeValues(IED_XPATH + "[.//scl:ExtRef[@iedName='" + iedName + "']]/@name");
		for (String n : ieds) {
			if (n != null && !n.equals(iedName))
				names.add(n);
		}
		return toIEDs(names);
	}

	private static List<IED> toIEDs(Set<String> names) {
		List<IED> ieds = new ArrayList<IED>();
		for (String n : names) {
			// 引用了SCL中不存在的IED时描述为空
			String desc = XMLDBHelper.getAttributeValue(IED_XPATH + "[@name='" + n + "']/@desc");
			ieds.add(new IED(n, desc == null ? "" : desc));
		}
		return ieds;
	}
}
