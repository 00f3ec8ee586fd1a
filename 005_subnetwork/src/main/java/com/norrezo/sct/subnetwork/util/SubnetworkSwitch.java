package com.norrezo.sct.subnetwork.util;

import com.norrezo.sct.gef.core.Connection;
import com.norrezo.sct.gef.core.Element;
import com.norrezo.sct.gef.core.Extension;
import com.norrezo.sct.gef.core.Node;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.subnetwork.IED;
import com.norrezo.sct.subnetwork.IEDAttribute;
import com.norrezo.sct.subnetwork.IEDPin;
import com.norrezo.sct.subnetwork.SNConnection;
import com.norrezo.sct.subnetwork.SNPin;
import com.norrezo.sct.subnetwork.SubNetwork;
import com.norrezo.sct.subnetwork.SubnetworkPackage;

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * The <b>Switch</b> for the model's inheritance hierarchy.
 * It supports the call {@link #doSwitch(EObject) doSwitch(object)}
 * to invoke the <code>caseXXX</code> method for each class of the model,
 * starting with the actual class of the object
 * and proceeding up the inheritance hierarchy
 * until a non-null result is returned,
 * which is the result of the switch.
 * <!-- end-user-doc -->
 * @see com.norrezo.sct.subnetwork.SubnetworkPackage
 */
public class SubnetworkSwitch {
	/**
	 * The cached model package
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	protected static SubnetworkPackage modelPackage;

	/**
	 * Creates an instance of the switch.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	public SubnetworkSwitch() {
		// The package is kept in a static field, so every switch instance uses the one set by the
		// first constructor call.
		if (modelPackage == null) {
			modelPackage = SubnetworkPackage.eINSTANCE;
		}
	}

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the first non-null result returned by a <code>caseXXX</code> call.
	 */
	public Object doSwitch(EObject theEObject) {
		// Dispatch starts at the object's own class.
		return doSwitch(theEObject.eClass(), theEObject);
	}

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the first non-null result returned by a <code>caseXXX</code> call.
	 */
	protected Object doSwitch(EClass theEClass, EObject theEObject) {
		// Classes of this package dispatch by classifier ID. A class from another package climbs
		// only its first supertype, one step per call, until it reaches a class of this package. A
		// class with no supertypes ends in defaultCase.
		if (theEClass.eContainer() == modelPackage) {
			return doSwitch(theEClass.getClassifierID(), theEObject);
		}
		else {
			List<EClass> eSuperTypes = theEClass.getESuperTypes();
			return
				eSuperTypes.isEmpty() ?
					defaultCase(theEObject) :
					doSwitch(eSuperTypes.get(0), theEObject);
		}
	}

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the first non-null result returned by a <code>caseXXX</code> call.
	 */
	protected Object doSwitch(int classifierID, EObject theEObject) {
		// The case numbers must match the classifier IDs assigned in SubnetworkPackage, and an ID
		// with no case here goes straight to defaultCase. Each case tries the most specific method
		// first, then the base types in a fixed order, and stops at the first non-null result.
		switch (classifierID) {
			case 0: {
				// The cast relies on classifier ID 0 belonging to IED. Any other object arriving
				// with this ID throws ClassCastException.
				IED iED = (IED)theEObject;
				Object result = caseIED(iED);
				// Node-like types fall back through NodeElement, Node, Element, Extension, then
				// defaultCase.
				if (result == null) result = caseNodeElement(iED);
				if (result == null) result = caseNode(iED);
				if (result == null) result = caseElement(iED);
				if (result == null) result = caseExtension(iED);
				// defaultCase is reached only when every more specific case returned null, and its
				// result, null or not, becomes the switch's result.
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 1: {
				SubNetwork subNetwork = (SubNetwork)theEObject;
				Object result = caseSubNetwork(subNetwork);
				if (result == null) result = caseNodeElement(subNetwork);
				if (result == null) result = caseNode(subNetwork);
				if (result == null) result = caseElement(subNetwork);
				if (result == null) result = caseExtension(subNetwork);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 2: {
				SNConnection snConnection = (SNConnection)theEObject;
				Object result = caseSNConnection(snConnection);
				// Connections fall back through Connection instead of NodeElement and Node, then
				// Element and Extension as for the other types.
				if (result == null) result = caseConnection(snConnection);
				if (result == null) result = caseElement(snConnection);
				if (result == null) result = caseExtension(snConnection);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 3: {
				IEDPin iedPin = (IEDPin)theEObject;
				Object result = caseIEDPin(iedPin);
				
				if (result == null) result = caseNodeElement(iedPin);
				if (result == null) result = caseNode(iedPin);
				if (result == null) result = caseElement(iedPin);
				if (result == null) result = caseExtension(iedPin);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 4: {
				IEDAttribute iedAttribute = (IEDAttribute)theEObject;
				Object result = caseIEDAttribute(iedAttribute);
				if (result == null) result = caseNodeElement(iedAttribute);
				if (result == null) result = caseNode(iedAttribute);
				if (result == null) result = caseElement(iedAttribute);
				if (result == null) result = caseExtension(iedAttribute);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 5: {
				SNPin snPin = (SNPin)theEObject;
				Object result = caseSNPin(snPin);
				if (result == null) result = caseNodeElement(snPin);
				if (result == null) result = caseNode(snPin);
				if (result == null) result = caseElement(snPin);
				if (result == null) result = caseExtension(snPin);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			default: return defaultCase(theEObject);
		}
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>IED</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>IED</em>'.
	 * 
	 */
	public Object caseIED(IED object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Sub Network</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>Sub Network</em>'.
	 * 
	 */
	public Object caseSubNetwork(SubNetwork object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>SN Connection</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>SN Connection</em>'.
	 * 
	 */
	public Object caseSNConnection(SNConnection object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>IED Pin</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>IED Pin</em>'.
	 * 
	 */
	public Object caseIEDPin(IEDPin object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>IED Attribute</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>IED Attribute</em>'.
	 * 
	 */
	public Object caseIEDAttribute(IEDAttribute object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>SN Pin</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>SN Pin</em>'.
	 * 
	 */
	public Object caseSNPin(SNPin object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Extension</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>Extension</em>'.
	 * 
	 */
	public Object caseExtension(Extension object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Element</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>Element</em>'.
	 * 
	 */
	public Object caseElement(Element object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Node</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>Node</em>'.
	 * 
	 */
	public Object caseNode(Node object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Node Element</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>Node Element</em>'.
	 * 
	 */
	public Object caseNodeElement(NodeElement object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Connection</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>Connection</em>'.
	 * 
	 */
	public Object caseConnection(Connection object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>EObject</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch, but this is the last case anyway.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>EObject</em>'.
	 * 
	 */
	public Object defaultCase(EObject object) {
		return null;
	}

}
