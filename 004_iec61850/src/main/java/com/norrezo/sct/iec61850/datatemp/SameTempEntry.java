/*
 * Marks a leaf for one duplicate template occurrence, so the menu logic can tell it apart from
 * plain tree nodes.
 */
package com.norrezo.sct.iec61850.datatemp;

import com.norrezo.business.scl.model.navgtree.TreeEntryImpl;

/**
 * 功能描述：配置文件同名数据类型模板树节点信息类
 * 
 */ 
public class SameTempEntry extends TreeEntryImpl  {

	private static final long serialVersionUID = 1L;
	
	public SameTempEntry() {
		super();
	}
	
	public SameTempEntry(String name) {
		super(name);
	}

}
