/*
 * Model object, an EMF EObject, whose five strings apName, ip, ldInst, cbName and macAddress are
 * each read and written through a get/set pair.
 */
package com.norrezo.sct.subnetwork;

import org.eclipse.emf.ecore.EObject;

public interface ApItem extends EObject {
	public String getApName();
	public void setApName(String apName);
	public String getIp();
	public void setIp(String ip);
	public String getLdInst();
	public void setLdInst(String ldInst);
	public String getCbName();
	public void setCbName(String cbName);
	public String getMacAddress();
	public void setMacAddress(String macAddress);
}
