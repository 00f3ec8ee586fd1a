/*
 * Compares FCDA elements by SCL.getNodeRef of each side and labels every result with that
 * reference. It has no child XPaths, so compare() stops at this element.
 */
package com.norrezo.sct.iec61850.util;

import com.norrezo.business.scl.check.LEVEL;
import com.norrezo.business.scl.model.SCL;

import org.dom4j.Element;

public class FCDACompare extends ElementCompare {

    public static String id = "FCDA:";
    private static LEVEL level = LEVEL.ERROR;
    /**
     * Not read attribute by attribute; because the list is non-empty, compare() runs
     * compareAttribute.
     */
    public static String[] attrCompare = { "ldInst", "prefix", "lnInst",
                                          "lnClass", "doName", "daName", "fc" };

    public FCDACompare(Element self, Element other) {
        super(self, other);
    }

    @Override
    public String[] getComparedAttrName() {
        return attrCompare;
    }

    @Override
    public Difference compareAttribute() {
        String selfValue = SCL.getNodeRef(self);
        String otherValue = SCL.getNodeRef(other);
        if (selfValue.equals(otherValue)) {
			return new Difference(getId(), "属性一致", ICDCompareDao.OP.SAME, LEVEL.OK);
		} else {
			System.out.println("FCDACompare: compareAttribute should not come to here");
			return new Difference(getId(), "属性不一致" + ":" + selfValue + " -> "
			        + otherValue, ICDCompareDao.OP.UPDATE, getLevel());
		}

    }

    @Override
    public String getId() {
        // Uses the side that exists, because self is null in MODE_OTHER.
        if (mode == MODE_BOTH || mode == MODE_SELF) {
			return id + SCL.getNodeRef(self);
		} else {
			return id + SCL.getNodeRef(other);
		}
    }

    @Override
    public LEVEL getLevel() {
        return level;
    }
}
