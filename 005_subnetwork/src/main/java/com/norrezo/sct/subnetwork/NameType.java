/*
 * Fixed set of five name kinds in the EMF enumerator style, each with an int value and an
 * identical name and literal. Static lookups map a literal, a name or an int back to the shared
 * instance, and return null when nothing matches.
 */
package com.norrezo.sct.subnetwork;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.AbstractEnumerator;

public final class NameType extends AbstractEnumerator {
	public static final int IEDNAME = 0;
	public static final int APNAME = 1;
	public static final int IP = 2;
	public static final int GSE = 3;
	public static final int SMV = 4;
	public static final NameType IEDNAME_LITERAL = new NameType(0, "IEDNAME", "IEDNAME");
	public static final NameType APNAME_LITERAL = new NameType(1, "APNAME", "APNAME");
	public static final NameType IP_LITERAL = new NameType(2, "IP", "IP");
	public static final NameType GSE_LITERAL = new NameType(3, "GSE", "GSE");
	public static final NameType SMV_LITERAL = new NameType(4, "SMV", "SMV");
	/**
	 * The order matches the int values 0 to 4, so VALUES.get(2) is IP_LITERAL; both string lookups
	 * scan the constants in this order.
	 */
	private static final NameType[] VALUES_ARRAY = {IEDNAME_LITERAL, APNAME_LITERAL, IP_LITERAL, GSE_LITERAL, SMV_LITERAL};
	public static final List<NameType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));
	
	/**
	 * Matching uses equals, so it is exact and case sensitive: "GSE" finds GSE_LITERAL, while
	 * "gse" or null gives null.
	 */
	public static NameType get(String literal) {
        for (int i = 0; i < VALUES_ARRAY.length; i++) {
            NameType result = VALUES_ARRAY[i];
            if (result.toString().equals(literal)) {
                return result;
            }
        }
        return null;
    }
	
	public static NameType getByName(String name) {
        for (int i = 0; i < VALUES_ARRAY.length; i++) {
            NameType result = VALUES_ARRAY[i];
            if (result.getName().equals(name)) {
                return result;
            }
        }
        return null;
    }
	
	/**
	 * A value outside 0 to 4, such as 5 or -1, falls past the switch and yields null.
	 */
	public static NameType get(int value) {
        switch (value) {
            case IEDNAME: return IEDNAME_LITERAL;
            case APNAME: return APNAME_LITERAL;
            case IP: return IP_LITERAL;
            case GSE: return GSE_LITERAL;
            case SMV: return SMV_LITERAL;
        }
        return null;	
	}
	
	/**
	 * The constructor is private, so the five constants are the only instances and can be compared
	 * with ==.
	 */
	private NameType(int value, String name, String literal) {
        super(value, name, literal);
	}
}
