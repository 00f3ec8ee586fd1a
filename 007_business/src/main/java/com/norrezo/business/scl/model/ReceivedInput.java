/*
 * Holds one row of descriptions read from Excel. The same type serves signal, data set and IED
 * description imports, and each import fills only the fields it needs.
 */
package com.norrezo.business.scl.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 从Excel读入的一条描述信息(信号、数据集、IED描述导入共用)。
 * 当前导入的IED名与型号对整次导入有效，所以是静态的。
 */
public class ReceivedInput {

	/** 当前导入的IED */
	public static String ied;
	/**
	 * Static, so every instance sees the same value until it is assigned again.
	 */
	public static String iedName;
	public static String iedType;

	/** IED名(IED描述导入) */
	public String name;
	/** 信号路径(内部地址) */
	public String path;
	/** 描述 */
	public String desc;
	/** 数据集描述导入：逻辑设备及其数据集 */
	public List<LDevice> lstLDevice = new ArrayList<LDevice>();
}
