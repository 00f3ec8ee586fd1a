/*
 * Diagram node type reporting GraphPackage.SCL_NODE, so XMI files record it under the graph
 * package.
 */
package com.norrezo.sct.graph.model;

import org.eclipse.emf.ecore.EClass;

import com.norrezo.sct.gef.core.impl.NodeElementImpl;

/**
 * 单线图中的一个图元：id为对应SCL元素的XPath(scl:前缀，同导航树)，name为SCL名称，
 * type为设备类型(EquipmentConfig的id)或元素名(VoltageLevel、Bay、Function、SubFunction)。
 * 只在图形中存在的图元(如接地)id不以“/”开头。
 */
public class SclNode extends NodeElementImpl {

	public SclNode() {
		super();
	}

	protected EClass eStaticClass() {
		return GraphPackage.SCL_NODE;
	}

	/** 是否对应SCL元素 */
	public boolean isBound() {
		// A null id counts as unbound, and so does an id such as "CBR" with no leading slash.
		return getId() != null && getId().startsWith("/");
	}
}
