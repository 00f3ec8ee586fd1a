/*
 * Container model for the virtual terminal diagram; both getters return the same children list,
 * and add and remove fire distinct property names so listeners can tell the two changes apart.
 */
package com.norrezo.sct.dxf.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 虚端子配置模型。
 *  
 */
public class VPDiagram extends IEDModel {

	private List<IEDModel> iedModel = new ArrayList<IEDModel>();
	public static final String CHILD_ADDED_PROP = "VPDiagram.ChildAdded";
	public static final String CHILD_REMOVED_PROP = "VPDiagram.ChildRemoved";
	
	public boolean addChild(IEDModel subElement) {
		if (subElement != null && iedModel.add(subElement)) {
			firePropertyChange(CHILD_ADDED_PROP, null, subElement);
			return true;
		}
		return false;
	}

	/**
	 * Returns the same list as getIEDs.
	 */
	public List<IEDModel> getChildren() {
		return iedModel;
	}

	public boolean removeChild(IEDModel subElement) {
		if (subElement != null && iedModel.remove(subElement)) {
			firePropertyChange(CHILD_REMOVED_PROP, null, subElement);
			return true;
		}
		return false;
	}
	
	public List<IEDModel> getIEDs() {
		return iedModel;
	}

	/**
	 * Replaces the whole list without firing an event, and later adds and removes act on the new
	 * list.
	 */
	public void setIEDs(List<IEDModel> ieds) {
		this.iedModel = ieds;
	}
}
