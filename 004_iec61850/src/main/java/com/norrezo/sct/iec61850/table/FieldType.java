package com.norrezo.sct.iec61850.table;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 <p>Java class for FieldType complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="FieldType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *       &lt;/sequence>
 *       &lt;attribute name="defaultPos" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="desc" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="editable" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="isChecked" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="property" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="validate" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="visible" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="width" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FieldType")
public class FieldType {

	/**
	 * JAXB binds fields directly. defaultPos and width are primitives, so an absent attribute
	 * leaves 0.
	 */
	@XmlAttribute
	protected int defaultPos;
	@XmlAttribute
	protected String desc;
	/**
	 * editable, isChecked and visible are Boolean objects and stay null when the attribute is
	 * absent; unboxing them then throws NullPointerException.
	 */
	@XmlAttribute
	protected Boolean editable;
	@XmlAttribute
	protected Boolean isChecked;
	/** 列对应的模型的属性名 */
	@XmlAttribute
	protected String property;
	/** 数据项有效性校验 */
	@XmlAttribute
	protected String validate;
	@XmlAttribute
	protected Boolean visible;
	@XmlAttribute
	protected int width;
	protected String editor;

	/**
	 * Gets the value of the defaultPos property.
	 * 
	 */
	public int getDefaultPos() {
		// FieldPosComparator orders fields by this value.
		return defaultPos;
	}

	/**
	 * Sets the value of the defaultPos property.
	 * 
	 */
	public void setDefaultPos(int value) {
		this.defaultPos = value;
	}

	/**
	 * Gets the value of the desc property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * Sets the value of the desc property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDesc(String value) {
		this.desc = value;
	}

	/**
	 * Gets the value of the editable property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isEditable() {
		// Returns null when the attribute was absent.
		return editable;
	}

	/**
	 * Sets the value of the editable property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setEditable(Boolean value) {
		this.editable = value;
	}

	/**
	 * Gets the value of the isChecked property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isIsChecked() {
		// The getter is named isIsChecked because the attribute itself is called isChecked.
		return isChecked;
	}

	/**
	 * Sets the value of the isChecked property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setIsChecked(Boolean value) {
		this.isChecked = value;
	}

	/**
	 * Gets the value of the property property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getProperty() {
		return property;
	}

	/**
	 * Sets the value of the property property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setProperty(String value) {
		this.property = value;
	}

	/**
	 * Gets the value of the validate property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getValidate() {
		return validate;
	}

	/**
	 * Sets the value of the validate property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setValidate(String value) {
		this.validate = value;
	}

	/**
	 * Gets the value of the visible property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isVisible() {
		// Returns null when the attribute was absent.
		return visible;
	}

	/**
	 * Sets the value of the visible property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setVisible(Boolean value) {
		this.visible = value;
	}

	/**
	 * Gets the value of the width property.
	 * 
	 */
	public int getWidth() {
		// Schema requires this attribute; when absent it stays 0.
		return width;
	}

	/**
	 * Sets the value of the width property.
	 * 
	 */
	public void setWidth(int value) {
		this.width = value;
	}

	/**
	 * Gets the value of the editor property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEditor() {
		return editor;
	}

	/**
	 * Sets the value of the editor property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEditor(String editor) {
		this.editor = editor;
	}

}
