/*
 * Diagram node that adds one string property, iedName, to NodeElement.
 */
package com.norrezo.sct.subnetwork;

import com.norrezo.sct.gef.core.NodeElement;

public interface IED extends NodeElement{
	public String getIedName();

	public void setIedName(String value);
}
