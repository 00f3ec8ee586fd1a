/*
 * Callback contract for communication editor actions; every method takes no arguments and returns
 * nothing.
 */
package com.norrezo.sct.iec61850.editor.comm;

public interface CommToolEventHandler {

	 void handleNew();
	 
	 void handleDelete();
	 
	 void handleShow();
	 
	 void handleIP();
	 
	 void handleMac();
	 
	 void handleRefresh();
	 
	 void handleCheck();
	 
	 void handlePhysConn();
	 
	 void addCBAddrs();
	 
}
