/*
 * Compares GSEControl elements on their datSet attribute alone through the inherited
 * compareAttribute, and names results by the name attribute of the side that exists.
 */
package com.norrezo.sct.iec61850.util;

import com.norrezo.business.scl.check.LEVEL;

import org.dom4j.Element;

public class GSEControlCompare extends ElementCompare {

    public static String id = "GSEControl:";
    private static LEVEL level = LEVEL.ERROR;
    /**
     * For example, datSet "dsA" against "dsB" gives UPDATE with text ending in "datSet dsA -> dsB,
     * ".
     */
    public static String[] attrCompare = { "datSet" };

    public GSEControlCompare(Element self, Element other) {
        super(self, other);
    }

    @Override
    public String[] getComparedAttrName() {
        return attrCompare;
    }

    @Override
    public String getId() {
        if (mode == MODE_BOTH || mode == MODE_SELF) {
            return id + self.attributeValue("name");
        } else {
            return id + other.attributeValue("name");
        }
    }

    @Override
    public LEVEL getLevel() {
        return level;
    }
}
