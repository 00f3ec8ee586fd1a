package com.norrezo.sct.iec61850.subpt;

import com.norrezo.sct.iec61850.model.ConfigKTableModel;

/**
 * 
 * <p>
 * <strong>标题：</strong>ICD装置关系表Model<br>
 * </p>
 * <p>
 * <strong>描述：</strong><br>
 * 　　该类实现了SCD配置向导表格RelationsTable的数据模型。<br>
 * </p>
 * 
 */
public class RelationsTableModel extends ConfigKTableModel {
	
	/**
	 * 构造函数
	 */
	public RelationsTableModel() {
		// Passes the table name "relations" to ConfigKTableModel. The other models here pass their
		// own names.
		super("relations");
	}
	
}
