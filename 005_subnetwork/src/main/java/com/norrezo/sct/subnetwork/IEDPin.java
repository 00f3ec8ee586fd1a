package com.norrezo.sct.subnetwork;

import com.norrezo.sct.gef.core.NodeElement;

/**
 * A representation of the model object '<em><b>IED Pin</b></em>'.
 * <!-- end-user-doc -->
 */
public interface IEDPin extends NodeElement {
}
