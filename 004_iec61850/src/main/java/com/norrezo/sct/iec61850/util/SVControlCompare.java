package com.norrezo.sct.iec61850.util;

import com.norrezo.business.scl.check.LEVEL;

import org.dom4j.Element;

/**
 * <p>
 * Title: [SCT]发送控制块比较器
 * </p>
 * <p>
 * Description: 实现SVControl的比较
 * </p>
 */
public class SVControlCompare extends ElementCompare{
	
	/**
	 * Prefix for getId: name "smv1" gives "SVControl:smv1"; a missing name attribute gives
	 * "SVControl:null".
	 */
	public static String id = "SVControl:";
	
	private static LEVEL level = LEVEL.ERROR;
	
	public static String[] attrCompare = {"datSet"};
	
	public SVControlCompare(Element self, Element other){
		super(self,other);
	}

	/**
	 * 获取需要比较的属性的名称
	 * @return String[]
	 * @title getComparedAttrName
	 */
	@Override
	public String[] getComparedAttrName() {
		return attrCompare;
	}

	/**
	 * 获取该对比数据的ID
	 * @return String
	 * @title getId
	 */
	@Override
	public String getId() {
		// Both and self modes read the name from self; any other mode reads it from other, which
		// must then be non-null.
		if(mode == MODE_BOTH || mode == MODE_SELF){
			return id + self.attributeValue("name");
		}
		return id + other.attributeValue("name");
	}

	/**
	 * 获取出现差异的错误等级
	 * @return LEVEL
	 * @title getLevel
	 */
	@Override
	public LEVEL getLevel() {
		return level;
	}

}
