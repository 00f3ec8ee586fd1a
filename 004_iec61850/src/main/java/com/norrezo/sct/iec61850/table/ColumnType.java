/*
 * JAXB-bound description of a table's columns: an ordered list of FieldType entries plus, as XML
 * attributes, the fixed header column and row counts and a validation class name. CommFieldReader
 * fills it by adding fields to the list returned by getField.
 */
package com.norrezo.sct.iec61850.table;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>标题：ColumnType.java</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ColumnType", propOrder = {"field"})
public class ColumnType {

    protected List<FieldType> field;
    @XmlAttribute
    protected BigInteger fixedHeaderColumnCount;
    @XmlAttribute
    protected BigInteger fixedHeaderRowCount;
    @XmlAttribute
    protected String validateClassName;

    // Creates the list on first use, so it never returns null and callers add to this live list.
    public List<FieldType> getField() {
        if (field == null) {
            field = new ArrayList<FieldType>();
        }
        return this.field;
    }

    public BigInteger getFixedHeaderColumnCount() {
        return fixedHeaderColumnCount;
    }

    public void setFixedHeaderColumnCount(BigInteger value) {
        this.fixedHeaderColumnCount = value;
    }

    public BigInteger getFixedHeaderRowCount() {
        return fixedHeaderRowCount;
    }

    public void setFixedHeaderRowCount(BigInteger value) {
        this.fixedHeaderRowCount = value;
    }

    public String getValidateClassName() {
        return validateClassName;
    }

    public void setValidateClassName(String value) {
        this.validateClassName = value;
    }

}
