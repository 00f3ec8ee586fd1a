/*
 * Connection type for the subnetwork diagram; it adds no members to Connection.
 */
package com.norrezo.sct.subnetwork;

import com.norrezo.sct.gef.core.Connection;

public interface SNConnection extends Connection {

}
