/*
 * Plain data holder for one data set member in a description import.
 */
package com.norrezo.business.scl.model;

/**
 * 数据集描述导入中的成员：路径、DA名、原描述、新描述。
 */
public class FCDA {

	public String path;
	public String daName;
	public String desc;
	public String newDesc;
}
