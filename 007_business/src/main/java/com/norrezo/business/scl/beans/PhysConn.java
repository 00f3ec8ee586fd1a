/*
 * Mutable bean for one physical connection. type and port start as "Connection" and "1-A". plug,
 * mediaType and cable stay null until set. The setters accept null.
 */
package com.norrezo.business.scl.beans;

/**
 * 访问点的物理端口（ConnectedAP/PhysConn）：type属性与其P子元素（Port、Plug、Type、Cable）。
 */
public class PhysConn {

	/** PhysConn的type，如 Connection、RedConn */
	private String type = "Connection";
	/** P[@type='Port']，如 1-A */
	private String port = "1-A";
	/** P[@type='Plug']，如 LC、ST、RJ45 */
	private String plug;
	/** P[@type='Type']，如 FOC、100BaseT */
	private String mediaType;
	/** P[@type='Cable'] */
	private String cable;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getPlug() {
		return plug;
	}

	public void setPlug(String plug) {
		this.plug = plug;
	}

	public String getMediaType() {
		return mediaType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public String getCable() {
		return cable;
	}

	public void setCable(String cable) {
		this.cable = cable;
	}
}
