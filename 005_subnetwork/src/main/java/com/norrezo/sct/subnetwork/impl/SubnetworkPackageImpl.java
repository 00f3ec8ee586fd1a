package com.norrezo.sct.subnetwork.impl;

import com.norrezo.sct.gef.core.CorePackage;
import com.norrezo.sct.gef.core.impl.CorePackageImpl;
import com.norrezo.sct.subnetwork.IED;
import com.norrezo.sct.subnetwork.IEDAttribute;
import com.norrezo.sct.subnetwork.IEDPin;
import com.norrezo.sct.subnetwork.NameType;
import com.norrezo.sct.subnetwork.SNConnection;
import com.norrezo.sct.subnetwork.SNPin;
import com.norrezo.sct.subnetwork.SubNetwork;
import com.norrezo.sct.subnetwork.SubnetworkFactory;
import com.norrezo.sct.subnetwork.SubnetworkPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * An implementation of the model <b>Package</b>.
 */
public class SubnetworkPackageImpl extends EPackageImpl implements SubnetworkPackage {
	private EClass iedEClass = null;

	private EClass subNetworkEClass = null;

	private EClass snConnectionEClass = null;

	private EClass iedPinEClass = null;

	private EClass iedAttributeEClass = null;

	private EClass snPinEClass = null;

	private EEnum nameTypeEEnum = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the package
	 * package URI value.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see #init()
	 */
	private SubnetworkPackageImpl() {
		// The URI given here is also the registry key that init() looks up, and the value that
		// initializePackageContents sets again as nsURI. All three must stay identical.
		super("http://com.norrezo.sct.subnetwork", SubnetworkFactory.eINSTANCE);
	}

	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this
	 * model, and for any others upon which it depends.  Simple
	 * dependencies are satisfied by calling this method on all
	 * dependent packages before doing anything else.  This method drives
	 * initialization for interdependent packages directly, in parallel
	 * with this package, itself.
	 * <p>Of this package and its interdependencies, all packages which
	 * have not yet been registered by their URI values are first created
	 * and registered.  The packages are then initialized in two steps:
	 * meta-model objects for all of the packages are created before any
	 * are initialized, since one package's meta-model objects may refer to
	 * those of another.
	 * <p>Invocation of this method will not affect any packages that have
	 * already been initialized.
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static SubnetworkPackage init() {
		// After the first call, later calls return whatever is registered under the URI and never
		// rebuild the metadata.
		if (isInited) return (SubnetworkPackage)EPackage.Registry.INSTANCE.getEPackage("http://com.norrezo.sct.subnetwork");

		// Obtain or create and register package
		SubnetworkPackageImpl theSubnetworkPackage = (SubnetworkPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://com.norrezo.sct.subnetwork") instanceof SubnetworkPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://com.norrezo.sct.subnetwork") : new SubnetworkPackageImpl());

		// This flag is set before the dependencies below are touched. A re-entrant call made while
		// they initialize then returns early instead of creating a second package.
		isInited = true;

		// Initialize simple dependencies
		XMLTypePackage.eINSTANCE.eClass();

		// Obtain or create and register interdependencies
		CorePackageImpl theCorePackage = (CorePackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://com.norrezo.sct.gef.core") instanceof CorePackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://com.norrezo.sct.gef.core") : CorePackage.eINSTANCE);

		// Create package meta-data objects
		theSubnetworkPackage.createPackageContents();
		// Both packages create all their classifiers before either one is initialized.
		// initializePackageContents reads CorePackage classes, such as NodeElement, as supertypes,
		// so those classes must already exist.
		theCorePackage.createPackageContents();

		// Initialize created meta-data
		theSubnetworkPackage.initializePackageContents();
		// Core is initialized after this package, but its classifiers were created above, so the
		// references made in the previous step already point at existing objects.
		theCorePackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theSubnetworkPackage.freeze();

		// The package is frozen before it is returned, so callers get metadata that is not meant
		// to change afterwards.
		return theSubnetworkPackage;
	}

	@Override
	public EClass getIED() {
		return iedEClass;
	}

	@Override
	public EAttribute getIED_IedName() {
		// Each getter index is the position of the attribute in creation order within its class.
		// For example, getSubNetwork_IedSum uses index 2, which is the third createEAttribute call
		// (feature ID 21). Adding or reordering attributes shifts these indices.
		return (EAttribute)iedEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getSubNetwork() {
		return subNetworkEClass;
	}

	@Override
	public EAttribute getSubNetwork_Networktype() {
		return (EAttribute)subNetworkEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getSubNetwork_Networkname() {
		return (EAttribute)subNetworkEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getSubNetwork_IedSum() {
		return (EAttribute)subNetworkEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getSubNetwork_RowSum() {
		return (EAttribute)subNetworkEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getSubNetwork_ColSum() {
		return (EAttribute)subNetworkEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EClass getSNConnection() {
		return snConnectionEClass;
	}

	@Override
	public EClass getIEDPin() {
		return iedPinEClass;
	}

	@Override
	public EClass getIEDAttribute() {
		return iedAttributeEClass;
	}

	@Override
	public EAttribute getIEDAttribute_IedType() {
		return (EAttribute)iedAttributeEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getIEDAttribute_ApName() {
		return (EAttribute)iedAttributeEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getIEDAttribute_Ip() {
		return (EAttribute)iedAttributeEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getIEDAttribute_LdInst() {
		return (EAttribute)iedAttributeEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getIEDAttribute_CbName() {
		return (EAttribute)iedAttributeEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getIEDAttribute_MacAddress() {
		return (EAttribute)iedAttributeEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EClass getSNPin() {
		return snPinEClass;
	}

	@Override
	public EAttribute getSNPin_RowIndex() {
		return (EAttribute)snPinEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getSNPin_ConIndex() {
		return (EAttribute)snPinEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EEnum getNameType() {
		return nameTypeEEnum;
	}

	@Override
	public SubnetworkFactory getSubnetworkFactory() {
		return (SubnetworkFactory)getEFactoryInstance();
	}

	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no affect on any invocation but its first.
	 */
	public void createPackageContents() {
		// Only the first call does anything. This makes the call from init() harmless when another
		// package's init() has already driven it.
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		iedEClass = createEClass(0);
		// Within each class, feature IDs start at 19 and count up in creation order. The getters
		// map them to list indices: 19 to 0, 20 to 1, and so on.
		createEAttribute(iedEClass, 19);

		// The classifier IDs 0 to 6 assigned in this method are the numbers switched on in
		// SubnetworkFactoryImpl.create and createFromString.
		subNetworkEClass = createEClass(1);
		createEAttribute(subNetworkEClass, 19);
		createEAttribute(subNetworkEClass, 20);
		createEAttribute(subNetworkEClass, 21);
		createEAttribute(subNetworkEClass, 22);
		createEAttribute(subNetworkEClass, 23);

		snConnectionEClass = createEClass(2);

		iedPinEClass = createEClass(3);

		iedAttributeEClass = createEClass(4);
		createEAttribute(iedAttributeEClass, 19);
		createEAttribute(iedAttributeEClass, 20);
		createEAttribute(iedAttributeEClass, 21);
		createEAttribute(iedAttributeEClass, 22);
		createEAttribute(iedAttributeEClass, 23);
		createEAttribute(iedAttributeEClass, 24);

		snPinEClass = createEClass(5);
		createEAttribute(snPinEClass, 19);
		createEAttribute(snPinEClass, 20);

		// Create enums
		nameTypeEEnum = createEEnum(6);
	}

	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 */
	public void initializePackageContents() {
		// Only the first call does anything. A second call would otherwise add duplicate
		// supertypes and enum literals.
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName("subnetwork");
		setNsPrefix("model");
		setNsURI("http://com.norrezo.sct.subnetwork");

		// Obtain other dependent packages
		CorePackage theCorePackage = (CorePackage)EPackage.Registry.INSTANCE.getEPackage("http://com.norrezo.sct.gef.core");
		// This lookup succeeds because init() touches XMLTypePackage.eINSTANCE first, which
		// registers that package.
		XMLTypePackage theXMLTypePackage = (XMLTypePackage)EPackage.Registry.INSTANCE.getEPackage(XMLTypePackage.eNS_URI);

		// Add supertypes to classes
		iedEClass.getESuperTypes().add(theCorePackage.getNodeElement());
		subNetworkEClass.getESuperTypes().add(theCorePackage.getNodeElement());
		snConnectionEClass.getESuperTypes().add(theCorePackage.getConnection());
		iedPinEClass.getESuperTypes().add(theCorePackage.getNodeElement());
		iedAttributeEClass.getESuperTypes().add(theCorePackage.getNodeElement());
		snPinEClass.getESuperTypes().add(theCorePackage.getNodeElement());

		// Initializing classes and features; add operations and parameters
		initEClass(iedEClass, IED.class, "IED", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// A lower bound of 0 and an upper bound of 1 make this an optional, single-valued
		// attribute. The same pattern applies to every attribute below.
		initEAttribute(getIED_IedName(), theXMLTypePackage.getString(), "iedName", null, 0, 1, IED.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(subNetworkEClass, SubNetwork.class, "SubNetwork", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getSubNetwork_Networktype(), theXMLTypePackage.getString(), "networktype", null, 0, 1, SubNetwork.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSubNetwork_Networkname(), theXMLTypePackage.getString(), "networkname", null, 0, 1, SubNetwork.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The iedSum, rowSum and colSum attributes use the XML int type, unlike the string-typed
		// name attributes above.
		initEAttribute(getSubNetwork_IedSum(), theXMLTypePackage.getInt(), "iedSum", null, 0, 1, SubNetwork.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSubNetwork_RowSum(), theXMLTypePackage.getInt(), "rowSum", null, 0, 1, SubNetwork.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSubNetwork_ColSum(), theXMLTypePackage.getInt(), "colSum", null, 0, 1, SubNetwork.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(snConnectionEClass, SNConnection.class, "SNConnection", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(iedPinEClass, IEDPin.class, "IEDPin", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(iedAttributeEClass, IEDAttribute.class, "IEDAttribute", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getIEDAttribute_IedType(), this.getNameType(), "iedType", "", 0, 1, IEDAttribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIEDAttribute_ApName(), theXMLTypePackage.getString(), "apName", null, 0, 1, IEDAttribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIEDAttribute_Ip(), theXMLTypePackage.getString(), "ip", null, 0, 1, IEDAttribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIEDAttribute_LdInst(), theXMLTypePackage.getString(), "ldInst", null, 0, 1, IEDAttribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIEDAttribute_CbName(), theXMLTypePackage.getString(), "cbName", null, 0, 1, IEDAttribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIEDAttribute_MacAddress(), theXMLTypePackage.getString(), "macAddress", null, 0, 1, IEDAttribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(snPinEClass, SNPin.class, "SNPin", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getSNPin_RowIndex(), theXMLTypePackage.getInt(), "rowIndex", null, 0, 1, SNPin.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSNPin_ConIndex(), theXMLTypePackage.getInt(), "conIndex", null, 0, 1, SNPin.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Initializing enums and add enum literals
		initEEnum(nameTypeEEnum, NameType.class, "NameType");
		// Literals are added in this order, and it determines their position in the NameType
		// EEnum's literal list.
		addEEnumLiteral(nameTypeEEnum, NameType.IEDNAME_LITERAL);
		addEEnumLiteral(nameTypeEEnum, NameType.APNAME_LITERAL);
		addEEnumLiteral(nameTypeEEnum, NameType.IP_LITERAL);
		addEEnumLiteral(nameTypeEEnum, NameType.GSE_LITERAL);
		addEEnumLiteral(nameTypeEEnum, NameType.SMV_LITERAL);

		// Create resource
		createResource("http://com.norrezo.sct.subnetwork");
	}

} //SubnetworkPackageImpl
