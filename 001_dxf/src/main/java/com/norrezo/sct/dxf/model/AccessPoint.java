/*
 * Holds the ordered pins of one access point of a related IED, together with a name and a
 * left-side flag, and notifies property listeners under PIN_PROP after each successful add or
 * remove.
 */
package com.norrezo.sct.dxf.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 访问点。
 *
 */
public class AccessPoint extends IEDModel {

	private List<Pin> pins = new ArrayList<Pin>();
	private boolean isLeft;
	private String accPointName;
	/** 被包含的IED */
	public RelatedIED relatedIED;
	public static final String PIN_PROP = "Pin";

	public AccessPoint(String name, RelatedIED ied) {
		this.accPointName = name;
		this.relatedIED = ied;
	}

	/**
	 * A null pin returns false without an event, and the same pin can be added twice because the
	 * list does not check for duplicates.
	 */
	public boolean addPin(Pin pin) {
		if (pin != null && pins.add(pin)) {
			firePropertyChange(PIN_PROP, null, pin);
			return true;
		}
		return false;
	}

	/**
	 * Removes only the first equal pin, and returns false when the pin is null or not in the list.
	 */
	public boolean removePin(Pin pin) {
		if (pin != null && pins.remove(pin)) {
			firePropertyChange(PIN_PROP, null, relatedIED);
			return true;
		}
		return false;
	}

	public List<Pin> getPins() {
		return pins;
	}

	public String getAccPointName() {
		return accPointName;
	}

	public RelatedIED getRelatedIED() {
		return relatedIED;
	}

	public boolean isLeft() {
		return isLeft;
	}

	public void setLeft(boolean isLeft) {
		this.isLeft = isLeft;
	}

}
