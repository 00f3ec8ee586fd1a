/*
 * Connection type for lines between single-line diagram nodes, tied to GraphPackage.SCL_LINE
 * through eStaticClass.
 */
package com.norrezo.sct.graph.model;

import org.eclipse.emf.ecore.EClass;

import com.norrezo.sct.gef.core.impl.ConnectionImpl;

/**
 * 单线图中设备之间的连线(只在图形中)。
 */
public class SclLine extends ConnectionImpl {

	public SclLine() {
		super();
	}

	protected EClass eStaticClass() {
		return GraphPackage.SCL_LINE;
	}
}
