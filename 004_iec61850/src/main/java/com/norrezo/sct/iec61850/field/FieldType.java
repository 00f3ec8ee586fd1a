package com.norrezo.sct.iec61850.field;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly rather than the getters, so each annotated field maps to an XML
 * attribute of the same name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FieldType")
public class FieldType {

	/**
	 * The property value that marks a check-box column. FieldUtil adds one such column in front of
	 * every checkable field.
	 */
	public static final String CHECK = "check";

	@XmlAttribute
	protected String desc;
	@XmlAttribute
	protected Boolean isChecked;
	@XmlAttribute
	protected String property;

	/**
	 * Gets the value of the desc property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * Sets the value of the desc property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setDesc(String value) {
		this.desc = value;
	}

	/**
	 * Gets the value of the isChecked property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Boolean }
	 *     
	 */
	public Boolean isIsChecked() {
		// This can be null when the XML carried no isChecked attribute, because nothing sets a
		// default here.
		return isChecked;
	}

	/**
	 * Sets the value of the isChecked property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Boolean }
	 *     
	 */
	public void setIsChecked(Boolean value) {
		this.isChecked = value;
	}

	/**
	 * Gets the value of the property property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getProperty() {
		return property;
	}

	/**
	 * Sets the value of the property property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setProperty(String value) {
		this.property = value;
	}
	
	public boolean isCheckColumn() {
		// This is true only when property is exactly "check"; a null property gives false.
		return CHECK.equals(property);
	}

}
