/*
 * XmlField that can name a second attribute to read when the first one yields nothing.
 */
package com.norrezo.sct.iec61850.ln;

import com.norrezo.sct.iec61850.util.XmlField;

import org.dom4j.Element;

/**
 * Description: DTXmlField <br>
 *
 */
public class DTXmlField extends XmlField {
	
	private String fName2 = null;
	
	public DTXmlField(String name, String title, int width) {
		super(name,title,width);
	}
	
	public DTXmlField(String name1, String name2, String title, int width) {
		super(name1,title,width);
		this.fName2 = name2;
	}
	
	/**
	 * For type/bType, an element with a blank or missing type but bType="BOOLEAN" shows BOOLEAN.
	 * With a single name, a blank value is returned unchanged.
	 */
	@Override
	public String getValue(Element ele){
		String v = super.getValue(ele);
		if(fName2 != null && (v == null || v.trim().equals(""))){
			v = ele.attributeValue(fName2,"");
		}
		return v;
	}
	
}
