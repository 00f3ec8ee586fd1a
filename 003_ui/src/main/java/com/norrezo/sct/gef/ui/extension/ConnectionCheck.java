package com.norrezo.sct.gef.ui.extension;

import com.norrezo.sct.gef.core.Connection;
import com.norrezo.sct.gef.core.NodeElement;

/**
 * <p> 创建关系限制单元接口 </p>
 * 
 */
public interface ConnectionCheck {
	
	/**
	 * 创建关系限制。
	 * @param source 源节点
	 * @param target 目标节点
	 * @param conn   关系
	 * @return 是否允许创建该关系
	 */
	boolean isEnabledConnection(NodeElement source,NodeElement target, Connection conn );

}
