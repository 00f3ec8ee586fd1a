/*
 * Builds the subnetwork model's objects and converts its NameType enum values to and from strings.
 * Callers get a factory through init(), which reuses the one registered under the namespace URI or
 * else builds a new one. The generic create, createFromString and convertToString methods dispatch
 * on classifier IDs to the typed create and convert methods. Unknown IDs raise
 * IllegalArgumentException.
 */
package com.norrezo.sct.subnetwork.impl;

import com.norrezo.sct.subnetwork.IED;
import com.norrezo.sct.subnetwork.IEDAttribute;
import com.norrezo.sct.subnetwork.IEDPin;
import com.norrezo.sct.subnetwork.NameType;
import com.norrezo.sct.subnetwork.SNConnection;
import com.norrezo.sct.subnetwork.SNPin;
import com.norrezo.sct.subnetwork.SubNetwork;
import com.norrezo.sct.subnetwork.SubnetworkFactory;
import com.norrezo.sct.subnetwork.SubnetworkPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * An implementation of the model <b>Factory</b>.
 */
public class SubnetworkFactoryImpl extends EFactoryImpl implements SubnetworkFactory {
	/**
	 * Creates the default factory implementation.
	 */
	public static SubnetworkFactory init() {
		try {
			// The cast throws ClassCastException if an object of another type is registered under
			// this URI; the catch below handles that.
			SubnetworkFactory theSubnetworkFactory = (SubnetworkFactory)EPackage.Registry.INSTANCE.getEFactory("http://com.norrezo.sct.subnetwork"); 
			if (theSubnetworkFactory != null) {
				return theSubnetworkFactory;
			}
		}
		catch (Exception exception) {
			// Failures are only logged, so init still returns a usable factory, a new one built
			// below.
			EcorePlugin.INSTANCE.log(exception);
		}
		return new SubnetworkFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 */
	public SubnetworkFactoryImpl() {
		super();
	}

	public EObject create(EClass eClass) {
		// IDs 0 to 5 must match the numbers SubnetworkPackageImpl passes to createEClass for IED,
		// SubNetwork, SNConnection, IEDPin, IEDAttribute and SNPin; a new class needs both a new
		// ID there and a new case here.
		switch (eClass.getClassifierID()) {
			case 0: return createIED();
			case 1: return createSubNetwork();
			case 2: return createSNConnection();
			case 3: return createIEDPin();
			case 4: return createIEDAttribute();
			case 5: return createSNPin();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	public Object createFromString(EDataType eDataType, String initialValue) {
		switch (eDataType.getClassifierID()) {
			// ID 6 is the NameType enum created by createEEnum(6); NameType is the only data type
			// with string conversion here.
			case 6:
				return createNameTypeFromString(eDataType, initialValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	public String convertToString(EDataType eDataType, Object instanceValue) {
		switch (eDataType.getClassifierID()) {
			case 6:
				return convertNameTypeToString(eDataType, instanceValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public IED createIED() {
		IEDImpl ied = new IEDImpl();
		return ied;
	}

	@Override
	public SubNetwork createSubNetwork() {
		SubNetworkImpl subNetwork = new SubNetworkImpl();
		return subNetwork;
	}

	@Override
	public SNConnection createSNConnection() {
		SNConnectionImpl snConnection = new SNConnectionImpl();
		return snConnection;
	}

	@Override
	public IEDPin createIEDPin() {
		IEDPinImpl iedPin = new IEDPinImpl();
		return iedPin;
	}

	@Override
	public IEDAttribute createIEDAttribute() {
		IEDAttributeImpl iedAttribute = new IEDAttributeImpl();
		return iedAttribute;
	}

	@Override
	public SNPin createSNPin() {
		SNPinImpl snPin = new SNPinImpl();
		return snPin;
	}

	public NameType createNameTypeFromString(EDataType eDataType, String initialValue) {
		NameType result = NameType.get(initialValue);
		// NameType.get returns null when no literal matches, so an unknown string fails here
		// rather than yielding a null attribute value.
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	public String convertNameTypeToString(EDataType eDataType, Object instanceValue) {
		// A null value converts to null; any other value converts through its toString.
		return instanceValue == null ? null : instanceValue.toString();
	}

	@Override
	public SubnetworkPackage getSubnetworkPackage() {
		return (SubnetworkPackage)getEPackage();
	}

	public static SubnetworkPackage getPackage() {
		return SubnetworkPackage.eINSTANCE;
	}

} //SubnetworkFactoryImpl
