package com.norrezo.sct.subnetwork;

import com.norrezo.sct.gef.core.NodeElement;

/**
 * A representation of the model object '<em><b>SN Pin</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link com.norrezo.sct.subnetwork.SNPin#getRowIndex <em>Row Index</em>}</li>
 *   <li>{@link com.norrezo.sct.subnetwork.SNPin#getConIndex <em>Con Index</em>}</li>
 * </ul>
 * </p>
 *
 * @see com.norrezo.sct.subnetwork.SubnetworkPackage#getSNPin()
 */
public interface SNPin extends NodeElement {
	
	/**
	 * Feature id 19; this interface places no bound on the value.
	 */
	public int getRowIndex();
	
	public void setRowIndex(int rowIndex);
	
	/**
	 * Feature id 20, the last of the 21 SN Pin features.
	 */
	public int getConIndex();
	
	public void setConIndex(int conIndex);
}
