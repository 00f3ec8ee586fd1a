/*
 * Compares ExtRef elements by their full node reference rather than attribute by attribute, and
 * reports SAME or UPDATE with both references. Results are labelled with the intAddr attribute of
 * whichever side exists.
 */
package com.norrezo.sct.iec61850.util;

import com.norrezo.business.scl.check.LEVEL;
import com.norrezo.business.scl.model.SCL;

import org.dom4j.Element;

public class ExtRefCompare extends ElementCompare {

    public static String id = "ExtRef:";
    private static LEVEL level = LEVEL.ERROR;

    /**
     * Its values are not read here; because the list is non-empty, compare() calls the overridden
     * compareAttribute.
     */
    public static String[] attrCompare = { "iedName", "ldInst", "prefix",
                                          "lnClass", "lnInst", "doName",
                                          "daName" };

    public ExtRefCompare(Element self, Element other) {
        super(self, other);
    }

    public String[] getComparedAttrName() {
        return attrCompare;
    }

    public Difference compareAttribute() {
        String selfValue = SCL.getNodeFullRef(self); // from craft
        String otherValue = SCL.getNodeFullRef(other); // from other
        if (selfValue.equals(otherValue)) {
			return new Difference(getId(), "属性一致", ICDCompareDao.OP.SAME, LEVEL.OK);
		} else {
			return new Difference(getId(), "属性不一致" + ":" + selfValue + " -> "
			        + otherValue, ICDCompareDao.OP.UPDATE, getLevel());
		}
    }

    public String getId() {
        // In MODE_OTHER self is null, so the id has to come from other.
        if (mode == ElementCompare.MODE_BOTH || mode == ElementCompare.MODE_SELF) {
			return id + self.attributeValue("intAddr");
		}
        return id + other.attributeValue("intAddr");
    }

    public LEVEL getLevel() {
        return level;
    }
}
