/*
 * Root model of the device configuration diagram, keeping its child models in a list and firing
 * DIAGRAM_PROP after every successful add or remove so a listening part can rebuild its children.
 */
package com.norrezo.sct.dxf.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 装置配置图Model对象。
 *
 */
public class Diagram extends IEDModel {
	private List<IEDModel> iedModel = new ArrayList<IEDModel>();
	public static final String DIAGRAM_PROP = "Diagram";

	public boolean addChild(IEDModel subElement) {
		if (subElement != null && iedModel.add(subElement)) {
			firePropertyChange(DIAGRAM_PROP, null, subElement);
			return true;
		}
		return false;
	}

	public boolean removeChild(IEDModel subElement) {
		if (subElement != null && iedModel.remove(subElement)) {
			firePropertyChange(DIAGRAM_PROP, null, subElement);
			return true;
		}
		return false;
	}

	/**
	 * Returns the stored list itself, so changes made directly through it fire no event.
	 */
	public List<IEDModel> getIedModel() {
		return iedModel;
	}

}
