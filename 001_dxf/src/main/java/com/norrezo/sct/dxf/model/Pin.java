/*
 * Describes one end of an ExtRef on an access point. The iedName through daName fields hold its
 * reference path. Each pin keeps one outgoing and one incoming Connection, and it fires a named
 * property change whenever either one is replaced.
 */
package com.norrezo.sct.dxf.model;

/**
 * 虚端子管脚：一个 ExtRef 在某个访问点上的一端，出端连出、入端连入各至多一根连线。
 */
public class Pin extends IEDModel {

	/**
	 * Event names used by the two connection setters so listeners can tell the pin's sending end
	 * from its receiving end.
	 */
	public static final String SOURCE_CONNECTION_PROP = "SourceConn";
	public static final String TARGET_CONNECTION_PROP = "TargetConn";

	/** 所在的访问点 */
	private AccessPoint accessPoint;
	private String iedName;
	private String ldInst;
	private String prefix;
	private String lnClass;
	private String lnInst;
	private String doName;
	private String daName;
	/** 内部地址(入端) */
	private String intAddr;
	/** 显示的描述 */
	private String doDesc;
	/** 对端装置名 */
	private String conIED;
	/**
	 * Only one connection per direction is held; a new one replaces the previous reference.
	 */
	private Connection sourceConnection;
	private Connection targetConnection;

	/**
	 * The access point is fixed at construction and has no setter.
	 */
	public Pin(AccessPoint accessPoint) {
		this.accessPoint = accessPoint;
	}

	public AccessPoint getAccessPoint() {
		return accessPoint;
	}

	public void setIedName(String iedName) {
		this.iedName = iedName;
	}

	public void setLdInst(String ldInst) {
		this.ldInst = ldInst;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setLnClass(String lnClass) {
		this.lnClass = lnClass;
	}

	public void setLnInst(String lnInst) {
		this.lnInst = lnInst;
	}

	public void setDoName(String doName) {
		this.doName = doName;
	}

	public void setDaName(String daName) {
		this.daName = daName;
	}

	public void setIntAddr(String intAddr) {
		this.intAddr = intAddr;
	}

	public String getDoDesc() {
		return doDesc;
	}

	public void setDoDesc(String doDesc) {
		this.doDesc = doDesc;
	}

	public String getConIED() {
		return conIED;
	}

	public void setConIED(String conIED) {
		this.conIED = conIED;
	}

	public Connection getSourceConnection() {
		return sourceConnection;
	}

	public void setSourceConnection(Connection connection) {
		// The old value is captured before the field is overwritten so listeners receive both
		// values; passing null clears the end and still fires, with null as the new value.
		Connection old = sourceConnection;
		sourceConnection = connection;
		firePropertyChange(SOURCE_CONNECTION_PROP, old, connection);
	}

	public Connection getTargetConnection() {
		return targetConnection;
	}

	public void setTargetConnection(Connection connection) {
		Connection old = targetConnection;
		targetConnection = connection;
		firePropertyChange(TARGET_CONNECTION_PROP, old, connection);
	}
}
