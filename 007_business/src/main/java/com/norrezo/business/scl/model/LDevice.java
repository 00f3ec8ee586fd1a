/*
 * Plain holder for one logical device in a data set description import, with its data set list.
 */
package com.norrezo.business.scl.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据集描述导入中的逻辑设备：实例名、访问点名、数据集。
 */
public class LDevice {

	public String inst;
	public String apName;
	/**
	 * Starts empty, never null, so callers can add to it directly.
	 */
	public List<DataSet> lstDataSet = new ArrayList<DataSet>();
}
