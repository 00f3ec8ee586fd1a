/*
 * Diagram node that pairs a NameType value, iedType, with the five strings apName, ip, ldInst,
 * cbName and macAddress that ApItem also carries; none is derived from another.
 */
package com.norrezo.sct.subnetwork;

import com.norrezo.sct.gef.core.NodeElement;

public interface IEDAttribute extends NodeElement {
    public NameType getIedType();

    public void setIedType(NameType value);
    
	public String getApName();

	public void setApName(String value);
	
	public String getIp();

	public void setIp(String value);
	
	public String getLdInst();

	public void setLdInst(String value);
	
	public String getCbName();

	public void setCbName(String value);
	
	public String getMacAddress();

	public void setMacAddress(String value);
}
