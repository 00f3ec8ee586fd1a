/*
 * Executing this handler has no effect, because execute is empty.
 */
package com.norrezo.sct.iec61850.smv;

import com.norrezo.sct.iec61850.util.ISCTHandler;

public class SMVSaveHandler implements ISCTHandler {

	public void execute() {
	}
}
