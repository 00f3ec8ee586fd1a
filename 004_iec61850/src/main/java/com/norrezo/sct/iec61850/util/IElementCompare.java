/*
 * Contract for recursive element comparators: attribute diffing, child discovery, pairing children
 * by location attributes, and compare(), which combines these into one Difference tree.
 */
package com.norrezo.sct.iec61850.util;

import java.util.List;

import org.dom4j.Element;

public interface IElementCompare {

    // ====== attribute comparison ====== //

    public abstract String[] getComparedAttrName();

    public abstract Difference compareAttribute();

    // ====== children comparison ====== //

    public abstract String[] getComparedChildrenXpaths();

    public abstract String[] getChildLocationAttrName(String xpath);

    public abstract String getChildLocationAttrValue(String xpath, Element child);

    /**
     * Gives the comparator for a child pair; either element may be null.
     */
    public abstract IElementCompare getXpathComparator(String xpath, Element c, Element o);

    public abstract List<Difference> compareChildren();

    // ====== result ====== //

    public abstract Difference compare();

}
