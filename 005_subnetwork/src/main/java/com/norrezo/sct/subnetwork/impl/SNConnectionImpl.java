package com.norrezo.sct.subnetwork.impl;

import com.norrezo.sct.gef.core.impl.ConnectionImpl;
import com.norrezo.sct.subnetwork.SNConnection;
import com.norrezo.sct.subnetwork.SubnetworkPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>SN Connection</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public class SNConnectionImpl extends ConnectionImpl implements SNConnection {
	protected SNConnectionImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return SubnetworkPackage.Literals.SN_CONNECTION;
	}

} //SNConnectionImpl
