/*
 * Links back to one IED and owns that entry's access points, firing ACCPOINT_PROP with the access
 * point as the new value on each successful add or remove.
 */
package com.norrezo.sct.dxf.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 相关IED。
 *
 */
public class RelatedIED extends IEDModel {
	private List<AccessPoint> accPoints = new ArrayList<AccessPoint>();
	private IED ied;
	public static final String ACCPOINT_PROP = "AccessPoint";

	public RelatedIED(IED ied) {
		this.ied = ied;
	}

	/**
	 * A null access point returns false and fires nothing, and duplicates are accepted by the
	 * list.
	 */
	public boolean addAccPoint(AccessPoint accPoint) {
		if (accPoint != null && accPoints.add(accPoint)) {
			firePropertyChange(ACCPOINT_PROP, null, accPoint);
			return true;
		}
		return false;
	}

	public boolean removeAccPoint(AccessPoint accPoint) {
		if (accPoint != null && accPoints.remove(accPoint)) {
			firePropertyChange(ACCPOINT_PROP, null, accPoint);
			return true;
		}
		return false;
	}

	public List<AccessPoint> getAccPoints() {
		return accPoints;
	}

	public IED getIed() {
		return ied;
	}

}
