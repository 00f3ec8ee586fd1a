/*
 * Compares two IED elements on type, manufacturer and name. It then pairs their LDevice elements
 * under AccessPoint/Server by the inst attribute and hands each pair, or each lone device, to
 * LDeviceCompare.
 */
package com.norrezo.sct.iec61850.util;

import com.norrezo.business.scl.check.LEVEL;

import org.dom4j.Element;

public class IEDCompare extends ElementCompare {

    public static String[] attrCompare = { "type", "manufacturer", "name" };

    /**
     * name() tests each step's qualified name, so unprefixed elements match without a namespace
     * mapping.
     */
    public static String[] xpathCompare = { "./*[name()='AccessPoint']/*[name()='Server']/*[name()='LDevice']" };

    /**
     * Children are paired by inst; for example, an LDevice with inst="LD0" gets the key "LD0$".
     */
    public static String[] ldLocationAttrName = { "inst" };

    public static String id = "IED:";
    private static LEVEL level = LEVEL.ERROR;

    public IEDCompare(Element self, Element other) {
        super(self, other);
    }

    @Override
    public String[] getComparedAttrName() {
        return attrCompare;
    }

    @Override
    public String[] getComparedChildrenXpaths() {
        return xpathCompare;
    }

    @Override
    public String[] getChildLocationAttrName(String xpath) {
        return ldLocationAttrName;
    }

    @Override
    public IElementCompare getXpathComparator(String xpath, Element c, Element o) {
        return new LDeviceCompare(c, o);
    }

    @Override
    public String getId() {
        if (mode == ElementCompare.MODE_BOTH || mode == ElementCompare.MODE_SELF) {
            return id + self.attributeValue("name");
        }
        return id + other.attributeValue("name");
    }

    @Override
    public LEVEL getLevel() {
        return level;
    }
}
