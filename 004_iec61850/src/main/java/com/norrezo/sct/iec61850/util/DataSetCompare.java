/*
 * Compares two DataSet elements by their FCDA children only, reporting differences at ERROR level
 * under an id prefixed "DataSet:".
 */
package com.norrezo.sct.iec61850.util;

import com.norrezo.business.scl.check.LEVEL;
import com.norrezo.business.scl.model.SCL;

import org.dom4j.Element;

/**
 * DataSet的内容比较器，比较其FCDA子节点。
 */
public class DataSetCompare extends ElementCompare{

	public static String id = "DataSet:";			//与之绑定的Diff对象ID
	private static LEVEL level = LEVEL.ERROR;		//默认差异等级
	
	//要比较的子节点xpath
	public static String fcdaXpath = "./*[name()='FCDA']";
	
	public static String[] xpathCompare = {fcdaXpath};
	
	public DataSetCompare(Element self, Element other) {
		super(self, other);
	}
	
	/**
	 * 获取需要比较属性的名称
	 */
	public String[] getComparedAttrName() {
		return null;
	}

	/**
	 * 获取需要比较的子节点的xpath
	 */
	public String[] getComparedChildrenXpaths() {
		return xpathCompare;
	}
	
	/**
	 * Every FCDA pair is compared by FCDACompare, whatever xpath is passed.
	 */
	public IElementCompare getXpathComparator(String xpath, Element c, Element o) {
		return new FCDACompare(c, o);
	}
	
	public String getChildLocationAttrValue(String xpath, Element child) {
		String s = SCL.getNodeRef(child);
		return s;
	}
	
	public String getId(){
		// Names the result after whichever side exists. With self named "ds1" in MODE_BOTH or
		// MODE_SELF, the id is "DataSet:ds1"; in any other mode, other's name is used.
		if(mode == MODE_BOTH || mode == MODE_SELF){
			return id + self.attributeValue("name");
		}else {
			return id + other.attributeValue("name");
		}
	}
	
	public LEVEL getLevel() {
		return level;
	}
}
