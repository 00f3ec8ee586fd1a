package com.norrezo.sct.subnetwork;

import com.norrezo.sct.gef.core.NodeElement;

/**
 * A representation of the model object '<em><b>Sub Network</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link com.norrezo.sct.subnetwork.SubNetwork#getNetworktype <em>Networktype</em>}</li>
 *   <li>{@link com.norrezo.sct.subnetwork.SubNetwork#getNetworkname <em>Networkname</em>}</li>
 *   <li>{@link com.norrezo.sct.subnetwork.SubNetwork#getIedSum <em>Ied Sum</em>}</li>
 *   <li>{@link com.norrezo.sct.subnetwork.SubNetwork#getRowSum <em>Row Sum</em>}</li>
 *   <li>{@link com.norrezo.sct.subnetwork.SubNetwork#getColSum <em>Col Sum</em>}</li>
 * </ul>
 * </p>
 *
 * @see com.norrezo.sct.subnetwork.SubnetworkPackage#getSubNetwork()
 */
public interface SubNetwork extends NodeElement {
	
	/**
	 * Networktype and networkname are feature ids 19 and 20, after the inherited node features.
	 */
	public String getNetworktype();
	
	public void setNetworktype(String networkType);
	
	public String getNetworkname();
	
	public void setNetworkname(String networkname);

	/**
	 * The IED, row and column sums are feature ids 21 to 23, for 24 features in total.
	 */
	public int getIedSum();

	public void setIedSum(int iedSum);
	
	/**
	 * Nothing here ties rowSum or colSum to iedSum.
	 */
	public int getRowSum();
	
	public void setRowSum(int rowSum);
	
	public int getColSum();
	
	public void setColSum(int colSum);
}
