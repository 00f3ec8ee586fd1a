package com.norrezo.found.ui.table;

/**
 * 按TableConfig构造的表格（RKTable、RTable）：模型把编辑后的值交给表格保存。
 */
public interface XOTable {

	/**
	 * 把value写入行数据data的property属性并保存。
	 */
	void saveCellValue(Object data, String property, Object value);
}
