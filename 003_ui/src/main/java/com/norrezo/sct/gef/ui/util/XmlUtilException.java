/*
 * A checked exception that carries an optional message, an optional wrapped cause, or both.
 */
package com.norrezo.sct.gef.ui.util;

public class XmlUtilException extends Exception {

	private static final long serialVersionUID = 1L;

	public XmlUtilException() {
	}

	public XmlUtilException(String mes) {
		super(mes);
	}

	public XmlUtilException(Exception e) {
		super(e);
	}
	
	public XmlUtilException(String mes,Exception e) {
		super(mes,e);
	}

}
