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

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * The <b>Adapter Factory</b> for the model.
 * It provides an adapter <code>createXXX</code> method for each class of the model.
 * <!-- end-user-doc -->
 * @see com.norrezo.sct.subnetwork.SubnetworkPackage
 */
public class SubnetworkAdapterFactory extends AdapterFactoryImpl {
	/**
	 * The cached model package.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 */
	protected static SubnetworkPackage modelPackage;

	/**
	 * Creates an instance of the adapter factory.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 */
	public SubnetworkAdapterFactory() {
		// The package is kept in a static field, so every factory instance uses the one set by the
		// first constructor call.
		if (modelPackage == null) {
			modelPackage = SubnetworkPackage.eINSTANCE;
		}
	}

	/**
	 * Returns whether this factory is applicable for the type of the object.
	 * <!-- begin-user-doc -->
	 * This implementation returns <code>true</code> if the object is either the model's package or is an instance object of the model.
	 * <!-- end-user-doc -->
	 * @return whether this factory is applicable for the type of the object.
	 */
	@Override
	public boolean isFactoryForType(Object object) {
		// Accepts the package object itself or any EObject whose class belongs to this package.
		// Instances of classes from other packages, including the gef.core types, get false.
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			return ((EObject)object).eClass().getEPackage() == modelPackage;
		}
		return false;
	}

	/**
	 * The switch that delegates to the <code>createXXX</code> methods.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 */
	protected SubnetworkSwitch modelSwitch = new SubnetworkSwitch() {
		// Each case returns what its createXXX method returns. Since those all return null here,
		// the switch keeps climbing the hierarchy and ends at defaultCase. A subclass overriding
		// one createXXX supplies adapters for that type, and through the fallback also for
		// subtypes whose own method still returns null.
		@Override
		public Object caseIED(IED object) {
			return createIEDAdapter();
		}
		@Override
		public Object caseSubNetwork(SubNetwork object) {
			return createSubNetworkAdapter();
		}
		@Override
		public Object caseSNConnection(SNConnection object) {
			return createSNConnectionAdapter();
		}
		@Override
		public Object caseIEDPin(IEDPin object) {
			return createIEDPinAdapter();
		}
		@Override
		public Object caseIEDAttribute(IEDAttribute object) {
			return createIEDAttributeAdapter();
		}
		@Override
		public Object caseSNPin(SNPin object) {
			return createSNPinAdapter();
		}
		// The gef.core base types are listed so model objects can fall back to an adapter made for
		// a type they inherit from.
		@Override
		public Object caseExtension(Extension object) {
			return createExtensionAdapter();
		}
		@Override
		public Object caseElement(Element object) {
			return createElementAdapter();
		}
		@Override
		public Object caseNode(Node object) {
			return createNodeAdapter();
		}
		@Override
		public Object caseNodeElement(NodeElement object) {
			return createNodeElementAdapter();
		}
		@Override
		public Object caseConnection(Connection object) {
			return createConnectionAdapter();
		}
		@Override
		public Object defaultCase(EObject object) {
			return createEObjectAdapter();
		}
	};

	/**
	 * Creates an adapter for the <code>target</code>.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param target the object to adapt.
	 * @return the adapter for the <code>target</code>.
	 */
	@Override
	public Adapter createAdapter(Notifier target) {
		// The target must be an EObject or the cast fails. A null result means no adapter for this
		// target, and with no overrides every call yields null.
		return (Adapter) modelSwitch.doSwitch((EObject)target);
	}


	/**
	 * Creates a new adapter for an object of class '{@link com.norrezo.sct.subnetwork.IED <em>IED</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.norrezo.sct.subnetwork.IED
	 */
	public Adapter createIEDAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.norrezo.sct.subnetwork.SubNetwork <em>Sub Network</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.norrezo.sct.subnetwork.SubNetwork
	 */
	public Adapter createSubNetworkAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.norrezo.sct.subnetwork.SNConnection <em>SN Connection</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.norrezo.sct.subnetwork.SNConnection
	 */
	public Adapter createSNConnectionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.norrezo.sct.subnetwork.IEDPin <em>IED Pin</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.norrezo.sct.subnetwork.IEDPin
	 */
	public Adapter createIEDPinAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.norrezo.sct.subnetwork.IEDAttribute <em>IED Attribute</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.norrezo.sct.subnetwork.IEDAttribute
	 */
	public Adapter createIEDAttributeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.norrezo.sct.subnetwork.SNPin <em>SN Pin</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.norrezo.sct.subnetwork.SNPin
	 */
	public Adapter createSNPinAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.norrezo.sct.gef.core.Extension <em>Extension</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.norrezo.sct.gef.core.Extension
	 */
	public Adapter createExtensionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.norrezo.sct.gef.core.Element <em>Element</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.norrezo.sct.gef.core.Element
	 */
	public Adapter createElementAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.norrezo.sct.gef.core.Node <em>Node</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.norrezo.sct.gef.core.Node
	 */
	public Adapter createNodeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.norrezo.sct.gef.core.NodeElement <em>Node Element</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.norrezo.sct.gef.core.NodeElement
	 */
	public Adapter createNodeElementAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.norrezo.sct.gef.core.Connection <em>Connection</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.norrezo.sct.gef.core.Connection
	 */
	public Adapter createConnectionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for the default case.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 */
	public Adapter createEObjectAdapter() {
		return null;
	}

}
