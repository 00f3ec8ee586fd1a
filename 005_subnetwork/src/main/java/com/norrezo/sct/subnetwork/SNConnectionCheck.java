/*
 * Connection rule for the subnetwork diagram that accepts every link: isEnabledConnection ignores
 * its source, target and connection and returns true.
 */
package com.norrezo.sct.subnetwork;

import com.norrezo.sct.gef.core.Connection;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.ui.extension.ConnectionCheck;

public class SNConnectionCheck implements ConnectionCheck{

	public boolean isEnabledConnection(NodeElement source,
			NodeElement target, Connection conn) {
		return true;
	}
}
