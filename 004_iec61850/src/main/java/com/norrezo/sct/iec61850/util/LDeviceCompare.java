/*
 * Configures comparison of two LDevice elements by listing the ReportControl, GSEControl,
 * SampledValueControl, DataSet and Inputs elements under their LN0 or LN children, giving each a
 * location key and choosing the matching per-type comparator. The five xpath strings are
 * compile-time constants, so they serve both as the compared list and as switch labels. Any path
 * added to xpathCompare also needs a case in both switches, or its key and comparator come back
 * null. Differences are reported at ERROR level.
 */
package com.norrezo.sct.iec61850.util;

import com.norrezo.business.scl.check.LEVEL;

import org.dom4j.Element;

public class LDeviceCompare extends ElementCompare {
	public final static String xpathReportControl = "./*[name()='LN0' or name()='LN']/*[name()='ReportControl']";
	public final static String xpathGSEControl = "./*[name()='LN0' or name()='LN']/*[name()='GSEControl']";
	public final static String xpathSVControl = "./*[name()='LN0' or name()='LN']/*[name()='SampledValueControl']";
	public final static String xpathDataSet = "./*[name()='LN0' or name()='LN']/*[name()='DataSet']";
	public final static String xpathInputs = "./*[name()='LN0' or name()='LN']/*[name()='Inputs']";

	public static String[] xpathCompare = { xpathReportControl,
			xpathGSEControl, xpathSVControl, xpathDataSet, xpathInputs };

	public static String id = "LD:";
	private static LEVEL level = LEVEL.ERROR;

	public LDeviceCompare(Element element1, Element element2) {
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
	public String getChildLocationAttrValue(String xpath, Element child) {
		// Control blocks and data sets are keyed by their name attribute, while Inputs needs a
		// composite key.
		switch (xpath) {
		case xpathReportControl:
		case xpathGSEControl:
		case xpathSVControl:
		case xpathDataSet:
			return child.attributeValue("name");
		case xpathInputs:
			// Inputs has no name of its own; locate it by its parent LN
			Element pc = child.getParent();
			String[] parentAttrName = { "lnClass", "lnType", "inst", "prefix" };
			// The key is the parent's element name, a '$', then what concatAttributeValue builds
			// from lnClass, lnType, inst and prefix, so an Inputs under LN0 starts with "LN0$" and
			// one under an LN starts with "LN$".
			return pc.getName() + '$' + concatAttributeValue(pc, parentAttrName);
		default:
			break;
		}
		System.out
				.println("LDeviceCompare: getChildLocationAttrValue: should not come default");
		return null;
	}

	@Override
	public IElementCompare getXpathComparator(String xpath, Element e1,
			Element e2) {
		IElementCompare ret = null;
		switch (xpath) {
		case xpathReportControl:
			ret = new ReportControlCompare(e1, e2);
			break;
		case xpathGSEControl:
			ret = new GSEControlCompare(e1, e2);
			break;
		case xpathSVControl:
			ret = new SVControlCompare(e1, e2);
			break;
		case xpathDataSet:
			ret = new DataSetCompare(e1, e2);
			break;
		case xpathInputs:
			ret = new InputsCompare(e1, e2);
			break;
		default:
			System.out
					.println("LDeviceCompare: getXpathComparator: should not come here");
			break;
		}
		return ret;
	}

	@Override
	public String getId() {
		// In any mode other than MODE_BOTH or MODE_SELF, inst is read from other instead of self;
		// an inst of "PROT" gives "LD:PROT".
		if (mode == MODE_BOTH || mode == MODE_SELF)
			return id + self.attributeValue("inst");
		else
			return id + other.attributeValue("inst");
	}

	@Override
	public LEVEL getLevel() {
		return level;
	}

}
