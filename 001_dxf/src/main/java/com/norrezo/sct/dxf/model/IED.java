/*
 * Models one IED by name and description and owns its related-IED entries; each successful add or
 * remove fires RELATEDIED_PROP with the entry as the new value, which the IED edit part uses to
 * rebuild its children.
 */
package com.norrezo.sct.dxf.model;

import java.util.ArrayList;
import java.util.List;

/**
 * IED模型。
 *
 */
public class IED extends IEDModel {
	private String iedName;
	private String iedDesc;
	public static final String RELATEDIED_PROP = "RelatedIED";
	private List<RelatedIED> relatedIEDs = new ArrayList<RelatedIED>();

	public IED(String name, String desc) {
		this.iedName = name;
		this.iedDesc = desc;
	}

	/**
	 * A null entry returns false without an event, and the same entry may be added twice because
	 * the list does not check for duplicates.
	 */
	public boolean addRelatedIED(RelatedIED relatedIED) {
		if (relatedIED != null && relatedIEDs.add(relatedIED)) {
			firePropertyChange(RELATEDIED_PROP, null, relatedIED);
			return true;
		}
		return false;
	}

	public boolean removeRelatedIED(RelatedIED relatedIED) {
		if (relatedIED != null && relatedIEDs.remove(relatedIED)) {
			firePropertyChange(RELATEDIED_PROP, null, relatedIED);
			return true;
		}
		return false;
	}

	public String getIedName() {
		return iedName;
	}

	public String getIedDesc() {
		return iedDesc;
	}

	public List<RelatedIED> getRelatedIEDs() {
		return this.relatedIEDs;
	}

}
