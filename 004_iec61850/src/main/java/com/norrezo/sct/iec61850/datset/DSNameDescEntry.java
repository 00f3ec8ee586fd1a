/*
 * Read-only pair that DSNameDialog.okPressed builds from the trimmed name and description fields.
 */
package com.norrezo.sct.iec61850.datset;

/**
 * 数据集名称和描述（DSNameDialog的输入结果）。
 */
public class DSNameDescEntry {

	private String name;
	private String desc;

	public DSNameDescEntry(String name, String desc) {
		this.name = name;
		this.desc = desc;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}
}
