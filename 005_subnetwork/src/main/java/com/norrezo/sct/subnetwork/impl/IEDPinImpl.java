package com.norrezo.sct.subnetwork.impl;

import com.norrezo.sct.gef.core.impl.NodeElementImpl;
import com.norrezo.sct.subnetwork.IEDPin;
import com.norrezo.sct.subnetwork.SubnetworkPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>IED Pin</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public class IEDPinImpl extends NodeElementImpl implements IEDPin {
	protected IEDPinImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return SubnetworkPackage.Literals.IED_PIN;
	}

} //IEDPinImpl
