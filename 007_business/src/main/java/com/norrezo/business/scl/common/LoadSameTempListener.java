package com.norrezo.business.scl.common;

import java.util.List;

/**
 * 同名数据类型模板比较的监听者。
 */
public interface LoadSameTempListener {

	/** 打开比较对话框 */
	void openCompareDialog();

	/** 显示两个模板的内容：名称列表与元素列表 */
	void loadCompareText(List<?> nameList, List<?> eleList);

	/** 选中某个模板(名称，可能为null) */
	void selectCompareText(String name);

	/** 模板已删除 */
	void removeTemp(String name);
}
