/*
 * Configures the generic element comparison for an Inputs element: its only compared children are
 * ExtRef elements, each located by its intAddr attribute and compared in pairs by ExtRefCompare,
 * with differences reported at ERROR level.
 */
package com.norrezo.sct.iec61850.util;

import com.norrezo.business.scl.check.LEVEL;

import org.dom4j.Element;

public class InputsCompare extends ElementCompare {
	public static String id = "Inputs:";
	private static LEVEL level = LEVEL.ERROR;
	public static String[] xpathCompare = { "./*[name()='ExtRef']" };
	public static String[] extRefLocationAttr = { "intAddr" };

	public InputsCompare(Element element1, Element element2) {
		super(element1, element2);
	}

	@Override
	public String[] getComparedAttrName() {
		return null;
	}

	@Override
	public String[] getComparedChildrenXpaths() {
		return xpathCompare;
	}

	@Override
	public String[] getChildLocationAttrName(String childXpath) {
		// Returned whatever childXpath is, since xpathCompare holds only the ExtRef path.
		return extRefLocationAttr;
	}

	@Override
	public IElementCompare getXpathComparator(String xpath, Element e1,
			Element e2) {
		return new ExtRefCompare(e1, e2);
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public LEVEL getLevel() {
		return level;
	}

}
