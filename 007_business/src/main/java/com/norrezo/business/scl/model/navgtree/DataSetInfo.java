/*
 * Plain holder for a data set's name, description and parent XPath.
 */
package com.norrezo.business.scl.model.navgtree;

/**
 * 数据集信息：名称、描述、所在LN的XPath。
 */
public class DataSetInfo {

	public String name;
	public String description;
	public String parentXPath;
}
