/*
 * Plain holder for a data set read by data-set description import: its name, desc and FCDA
 * members.
 */
package com.norrezo.business.scl.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据集描述导入中的数据集：名称、描述、成员。
 */
public class DataSet {

	public String name;
	public String desc;
	public List<FCDA> lstFCDA = new ArrayList<FCDA>();
}
