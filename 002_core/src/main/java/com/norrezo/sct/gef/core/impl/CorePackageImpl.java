/*
 * Builds the Ecore metamodel for a diagram model and registers it in the global EPackage registry.
 * The model covers elements, nodes, connections, bend points, rulers, guides, notes, location and
 * size. init() is the entry point: it looks up or constructs the single package instance and calls
 * createPackageContents, which makes the bare classes, features, enums and data types. It then
 * calls initializePackageContents, which sets supertypes, types, bounds, defaults, operations and
 * XML annotations, and finally freezes the package. Every feature getter reads its class's feature
 * list by position, so the creation order in createPackageContents is state those getters depend
 * on, and the two build methods must run in that order.
 */
package com.norrezo.sct.gef.core.impl;

import com.norrezo.sct.gef.core.BendPoint;
import com.norrezo.sct.gef.core.Connection;
import com.norrezo.sct.gef.core.CoreFactory;
import com.norrezo.sct.gef.core.CorePackage;
import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.core.Element;
import com.norrezo.sct.gef.core.Extension;
import com.norrezo.sct.gef.core.GroupNode;
import com.norrezo.sct.gef.core.Guide;
import com.norrezo.sct.gef.core.Location;
import com.norrezo.sct.gef.core.Node;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.NodeElementLabel;
import com.norrezo.sct.gef.core.Note;
import com.norrezo.sct.gef.core.Ruler;
import com.norrezo.sct.gef.core.Size;
import com.norrezo.sct.gef.core.TLineType;
import com.norrezo.sct.gef.core.TNodeType;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * Extends the Ecore package base class, which supplies the createE*, initE* and addAnnotation
 * helpers used below; the constructor is private, so callers obtain the instance through init().
 */
public class CorePackageImpl extends EPackageImpl implements CorePackage {
	public static final String copyright = ""; //$NON-NLS-1$

	/**
	 * Each metaclass field below stays null until createPackageContents runs, and the matching
	 * getters return these fields directly, so reading one before init() has completed yields
	 * null.
	 */
	private EClass bendPointEClass = null;

	private EClass connectionEClass = null;

	private EClass diagramEClass = null;

	private EClass elementEClass = null;

	private EClass extensionEClass = null;

	private EClass groupNodeEClass = null;

	private EClass guideEClass = null;

	private EClass locationEClass = null;

	private EClass nodeEClass = null;

	private EClass nodeElementEClass = null;

	private EClass nodeElementLabelEClass = null;

	private EClass noteEClass = null;

	private EClass rulerEClass = null;

	private EClass sizeEClass = null;

	/**
	 * Enum metaclasses for the line and node kinds; they are created empty, and their literals are
	 * added in initializePackageContents.
	 */
	private EEnum tLineTypeEEnum = null;

	private EEnum tNodeTypeEEnum = null;

	/**
	 * Data types that wrap the same two Java enums; the annotations at the end give them a
	 * ':Object' name and point back at the enum as their base type.
	 */
	private EDataType tLineTypeObjectEDataType = null;

	private EDataType tNodeTypeObjectEDataType = null;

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
	private CorePackageImpl() {
		// The namespace URI given here is the key under which the registry holds this package, so
		// it must match the string init() looks up and the one set again in
		// initializePackageContents.
		super("http://com.norrezo.sct.gef.core", CoreFactory.eINSTANCE); //$NON-NLS-1$
	}

	/**
	 * Set once {@link #init()} has run; later calls return the registered package.
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this
	 * model, and returns the registered package.
	 */
	public static CorePackage init() {
		// After the first successful call, hand back whatever the registry holds for this URI
		// instead of building a second copy.
		if (isInited)
			return (CorePackage) EPackage.Registry.INSTANCE
					.getEPackage("http://com.norrezo.sct.gef.core"); //$NON-NLS-1$

		// Obtain or create and register package
		CorePackageImpl theCorePackage = (CorePackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage("http://com.norrezo.sct.gef.core") instanceof CorePackageImpl ? EPackage.Registry.INSTANCE //$NON-NLS-1$
				.getEPackage("http://com.norrezo.sct.gef.core") //$NON-NLS-1$
				: new CorePackageImpl());

		// Set before the build steps, not after them, so a call to init() made while the contents
		// are still being built returns the registry entry instead of recursing; the expression
		// above reuses a registered package only when it is an instance of this class and
		// otherwise constructs a new one.
		isInited = true;

		// Initialize simple dependencies
		XMLTypePackage.eINSTANCE.eClass();

		// Create package meta-data objects
		theCorePackage.createPackageContents();

		// Initialize created meta-data
		theCorePackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theCorePackage.freeze();

		// The steps above must keep their order: the XML type package is forced to load first
		// because initializePackageContents fetches it from the registry and calls getInt,
		// getString and getBoolean on it, and contents must be created before they are initialized
		// because initialization reads them through the positional getters.
		return theCorePackage;
	}

	@Override
	public EClass getBendPoint() {
		return bendPointEClass;
	}

	/**
	 * Feature getters index the owning class's own feature list, which leaves out inherited
	 * features and follows the order of the createEAttribute and createEReference calls; for
	 * BendPoint, index 1 is the second call, which initializePackageContents names heightToStart.
	 */
	@Override
	public EAttribute getBendPoint_HeightToEnd() {
		return (EAttribute) bendPointEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getBendPoint_HeightToStart() {
		return (EAttribute) bendPointEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getBendPoint_WidthToEnd() {
		return (EAttribute) bendPointEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getBendPoint_WidthToStart() {
		return (EAttribute) bendPointEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EClass getConnection() {
		return connectionEClass;
	}

	@Override
	public EReference getConnection_BendPoint() {
		// Index 0 here is Connection's first own feature even though its feature ID is 8, because
		// the list holds only features declared on Connection, not the eight it inherits from
		// Element and Extension.
		return (EReference) connectionEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getConnection_SourceNode() {
		// sourceNode and targetNode are declared as required 1..1 references to NodeElement
		// without containment, so a Connection points at nodes it does not own.
		return (EReference) connectionEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getConnection_TargetNode() {
		return (EReference) connectionEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getConnection_LineType() {
		return (EAttribute) connectionEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getConnection_Priority() {
		return (EAttribute) connectionEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EClass getDiagram() {
		return diagramEClass;
	}

	@Override
	public EReference getDiagram_TopRuler() {
		return (EReference) diagramEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getDiagram_LeftRuler() {
		return (EReference) diagramEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getDiagram_GridVisibility() {
		return (EAttribute) diagramEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getDiagram_RulerVisibility() {
		return (EAttribute) diagramEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getDiagram_SnapToGeometry() {
		return (EAttribute) diagramEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EClass getElement() {
		return elementEClass;
	}

	@Override
	public EAttribute getElement_Description() {
		return (EAttribute) elementEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getElement_Id() {
		// This attribute is typed with the XML ID type and flagged as the class's ID attribute
		// when it is initialized below.
		return (EAttribute) elementEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getElement_Name() {
		return (EAttribute) elementEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getElement_DetailDescription() {
		return (EAttribute) elementEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getElement_Demonstration() {
		return (EAttribute) elementEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getElement_Urls() {
		return (EAttribute) elementEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EClass getExtension() {
		return extensionEClass;
	}

	@Override
	public EAttribute getExtension_Any() {
		// Both Extension features are many-valued feature maps; the wildcard annotations at the
		// end make them gather content that matches no declared feature.
		return (EAttribute) extensionEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getExtension_AnyAttribute() {
		return (EAttribute) extensionEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getGroupNode() {
		return groupNodeEClass;
	}

	@Override
	public EAttribute getGroupNode_Chidren() {
		// Returns an attribute, not a reference: the group's children are held as a many-valued
		// list of strings.
		return (EAttribute) groupNodeEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getGuide() {
		return guideEClass;
	}

	@Override
	public EAttribute getGuide_Position() {
		return (EAttribute) guideEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getGuide_Horizontal() {
		return (EAttribute) guideEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getGuide_Map() {
		// The map attribute is single-valued and typed with Ecore's EMap data type rather than an
		// XML type.
		return (EAttribute) guideEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EClass getLocation() {
		return locationEClass;
	}

	@Override
	public EAttribute getLocation_X() {
		return (EAttribute) locationEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getLocation_Y() {
		return (EAttribute) locationEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getNode() {
		return nodeEClass;
	}

	@Override
	public EReference getNode_Nodes() {
		return (EReference) nodeEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getNodeElement() {
		return nodeElementEClass;
	}

	@Override
	public EReference getNodeElement_SourceConnections() {
		// Of the two connection lists on a node, only this one is a containment reference;
		// targetConnections below only refers.
		return (EReference) nodeElementEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getNodeElement_TargetConnections() {
		return (EReference) nodeElementEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getNodeElement_Location() {
		return (EReference) nodeElementEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getNodeElement_Size() {
		return (EReference) nodeElementEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EReference getNodeElement_FigSize() {
		return (EReference) nodeElementEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EReference getNodeElement_NodeLabel() {
		// nodeLabel and NodeElementLabel's node reference point at each other's classes but are
		// declared with no opposite, so EMF does not keep the two sides in step.
		return (EReference) nodeElementEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getNodeElement_Collapsed() {
		return (EAttribute) nodeElementEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EAttribute getNodeElement_Grouped() {
		return (EAttribute) nodeElementEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EAttribute getNodeElement_NodeType() {
		return (EAttribute) nodeElementEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EAttribute getNodeElement_Type() {
		return (EAttribute) nodeElementEClass.getEStructuralFeatures().get(9);
	}

	@Override
	public EClass getNodeElementLabel() {
		return nodeElementLabelEClass;
	}

	@Override
	public EReference getNodeElementLabel_Node() {
		return (EReference) nodeElementLabelEClass.getEStructuralFeatures()
				.get(0);
	}

	@Override
	public EClass getNote() {
		return noteEClass;
	}

	@Override
	public EAttribute getNote_Content() {
		return (EAttribute) noteEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getRuler() {
		return rulerEClass;
	}

	@Override
	public EReference getRuler_Guides() {
		return (EReference) rulerEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getRuler_Horizontal() {
		return (EAttribute) rulerEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getRuler_Unit() {
		return (EAttribute) rulerEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EClass getSize() {
		return sizeEClass;
	}

	@Override
	public EAttribute getSize_Height() {
		return (EAttribute) sizeEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getSize_Width() {
		return (EAttribute) sizeEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EEnum getTLineType() {
		return tLineTypeEEnum;
	}

	@Override
	public EEnum getTNodeType() {
		return tNodeTypeEEnum;
	}

	@Override
	public EDataType getTLineTypeObject() {
		return tLineTypeObjectEDataType;
	}

	@Override
	public EDataType getTNodeTypeObject() {
		return tNodeTypeObjectEDataType;
	}

	@Override
	public CoreFactory getCoreFactory() {
		// The factory was handed to the superclass constructor; this casts the stored instance
		// back to the model-specific factory interface.
		return (CoreFactory) getEFactoryInstance();
	}

	/**
	 * Per-instance guard, so each package object builds its metaclasses at most once.
	 */
	private boolean isCreated = false;
	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no affect on any invocation but its first.
	 */
	public void createPackageContents() {
		// A repeat call returns here; without it the fields would be replaced by a fresh set of
		// metaclasses while objects already handed out still refer to the old ones.
		if (isCreated)
			return;
		isCreated = true;

		// Create classes and their features
		bendPointEClass = createEClass(0);
		// The second argument is the feature ID, which counts inherited features first; BendPoint
		// gets no supertype, so its IDs start at 0 and run to 3.
		createEAttribute(bendPointEClass, 0);
		createEAttribute(bendPointEClass, 1);
		createEAttribute(bendPointEClass, 2);
		createEAttribute(bendPointEClass, 3);

		connectionEClass = createEClass(1);
		// Connection inherits 2 features from Extension and 6 from Element, so its own IDs start
		// at 2 + 6 = 8 and run to 12.
		createEReference(connectionEClass, 8);
		createEReference(connectionEClass, 9);
		createEReference(connectionEClass, 10);
		createEAttribute(connectionEClass, 11);
		createEAttribute(connectionEClass, 12);

		diagramEClass = createEClass(2);
		// Diagram inherits through Node, which adds nodes to Element's 8 features, so Diagram's
		// IDs start at 9 and end at 13.
		createEReference(diagramEClass, 9);
		createEReference(diagramEClass, 10);
		createEAttribute(diagramEClass, 11);
		createEAttribute(diagramEClass, 12);
		createEAttribute(diagramEClass, 13);

		elementEClass = createEClass(3);
		// Element sits directly on Extension, whose any and anyAttribute take IDs 0 and 1, so
		// Element's six attributes take IDs 2 through 7.
		createEAttribute(elementEClass, 2);
		createEAttribute(elementEClass, 3);
		createEAttribute(elementEClass, 4);
		createEAttribute(elementEClass, 5);
		createEAttribute(elementEClass, 6);
		createEAttribute(elementEClass, 7);

		extensionEClass = createEClass(4);
		createEAttribute(extensionEClass, 0);
		createEAttribute(extensionEClass, 1);

		groupNodeEClass = createEClass(5);
		// GroupNode, NodeElementLabel and Note all extend NodeElement, whose last ID is 18, so
		// each of their single features gets ID 19.
		createEAttribute(groupNodeEClass, 19);

		guideEClass = createEClass(6);
		createEAttribute(guideEClass, 0);
		createEAttribute(guideEClass, 1);
		createEAttribute(guideEClass, 2);

		locationEClass = createEClass(7);
		createEAttribute(locationEClass, 0);
		createEAttribute(locationEClass, 1);

		nodeEClass = createEClass(8);
		// Node's single reference follows the 8 features it inherits from Element and Extension.
		createEReference(nodeEClass, 8);

		nodeElementEClass = createEClass(9);
		// NodeElement inherits Node's 9 features (IDs 0 to 8) and adds ten more, IDs 9 to 18; the
		// six references come before the four attributes, which matches getter indices 0 to 5 and
		// 6 to 9.
		createEReference(nodeElementEClass, 9);
		createEReference(nodeElementEClass, 10);
		createEReference(nodeElementEClass, 11);
		createEReference(nodeElementEClass, 12);
		createEReference(nodeElementEClass, 13);
		createEReference(nodeElementEClass, 14);
		createEAttribute(nodeElementEClass, 15);
		createEAttribute(nodeElementEClass, 16);
		createEAttribute(nodeElementEClass, 17);
		createEAttribute(nodeElementEClass, 18);

		nodeElementLabelEClass = createEClass(10);
		createEReference(nodeElementLabelEClass, 19);

		noteEClass = createEClass(11);
		createEAttribute(noteEClass, 19);

		rulerEClass = createEClass(12);
		// Ruler and Size have no supertype, so their numbering restarts at 0.
		createEReference(rulerEClass, 0);
		createEAttribute(rulerEClass, 1);
		createEAttribute(rulerEClass, 2);

		sizeEClass = createEClass(13);
		createEAttribute(sizeEClass, 0);
		createEAttribute(sizeEClass, 1);
	
		// Create enums
		tLineTypeEEnum = createEEnum(14);
		// Classifier IDs run on one sequence across all kinds: the classes took 0 to 13, the enums
		// take 14 and 15, and the data types take 16 and 17.
		tNodeTypeEEnum = createEEnum(15);

		// Create data types
		tLineTypeObjectEDataType = createEDataType(16);
		tNodeTypeObjectEDataType = createEDataType(17);
	}

	private boolean isInitialized = false;
	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 */
	public void initializePackageContents() {
		// Same single-run guard as createPackageContents; this method assumes that one has already
		// run, because every getter used below reads the lists it filled.
		if (isInitialized)
			return;
		isInitialized = true;

		// Initialize package
		setName("core"); //$NON-NLS-1$
		setNsPrefix("model"); //$NON-NLS-1$
		// setNsURI repeats the constructor's URI; the XML type package fetched next is found only
		// because init() forced it to load beforehand.
		setNsURI("http://com.norrezo.sct.gef.core"); //$NON-NLS-1$

		// Obtain other dependent packages
		XMLTypePackage theXMLTypePackage = (XMLTypePackage) EPackage.Registry.INSTANCE
				.getEPackage(XMLTypePackage.eNS_URI);

		// Add supertypes to classes
		connectionEClass.getESuperTypes().add(this.getElement());
		// Supertypes are wired only after all features exist: Element extends Extension, Node and
		// Connection extend Element, Diagram and NodeElement extend Node, and GroupNode,
		// NodeElementLabel and Note extend NodeElement. The fixed feature IDs in
		// createPackageContents count inherited features along exactly this chain, so changing a
		// supertype requires renumbering them.
		diagramEClass.getESuperTypes().add(this.getNode());
		elementEClass.getESuperTypes().add(this.getExtension());
		groupNodeEClass.getESuperTypes().add(this.getNodeElement());
		nodeEClass.getESuperTypes().add(this.getElement());
		nodeElementEClass.getESuperTypes().add(this.getNode());
		nodeElementLabelEClass.getESuperTypes().add(this.getNodeElement());
		noteEClass.getESuperTypes().add(this.getNodeElement());

		// Initialize classes and features; add operations and parameters
		initEClass(bendPointEClass, BendPoint.class, "BendPoint", false, false, //$NON-NLS-1$
				true);
		// After the type come the name, default literal, lower and upper bound and container
		// class, then the flags transient, volatile, changeable, unsettable, ID, unique, derived
		// and ordered. Here the int is optional and unsettable, so an unset value can be told
		// apart from 0.
		initEAttribute(getBendPoint_HeightToEnd(), theXMLTypePackage.getInt(),
				"heightToEnd", null, 0, 1, BendPoint.class, false, false, true, //$NON-NLS-1$
				true, false, false, false, true);
		initEAttribute(getBendPoint_HeightToStart(), theXMLTypePackage.getInt(),
				"heightToStart", null, 0, 1, BendPoint.class, false, //$NON-NLS-1$
				false, true, true, false, false, false, true);
		initEAttribute(getBendPoint_WidthToEnd(), theXMLTypePackage.getInt(),
				"widthToEnd", null, 0, 1, BendPoint.class, false, false, true, //$NON-NLS-1$
				true, false, false, false, true);
		initEAttribute(getBendPoint_WidthToStart(), theXMLTypePackage.getInt(),
				"widthToStart", null, 0, 1, BendPoint.class, false, false, true, //$NON-NLS-1$
				true, false, false, false, true);

		// The first boolean of initEClass marks a class abstract; Connection, Element, Node and
		// NodeElement pass true.
		initEClass(connectionEClass, Connection.class, "Connection", true, //$NON-NLS-1$
				false, true);
		// For references, the flags after the container class are transient, volatile, changeable,
		// containment, resolve-proxies, unsettable, unique, derived and ordered. bendPoint is a
		// many-valued (upper bound -1) containment list, so a connection owns its bend points.
		initEReference(getConnection_BendPoint(), getBendPoint(), null,
				"bendPoint", null, 0, -1, Connection.class, false, false, true, //$NON-NLS-1$
				true, false, false, true, false, true);
		initEReference(getConnection_SourceNode(), getNodeElement(), null,
				"sourceNode", null, 1, 1, Connection.class, false, false, true, //$NON-NLS-1$
				false, false, false, true, false, true);
		initEReference(getConnection_TargetNode(), getNodeElement(), null,
				"targetNode", null, 1, 1, Connection.class, false, false, true, //$NON-NLS-1$
				false, false, false, true, false, true);
		// lineType is typed by the TLineType enum, is required (1..1) and unsettable, and takes
		// the literal common as its default.
		initEAttribute(getConnection_LineType(), this.getTLineType(),
				"lineType", "common", 1, 1, Connection.class, false, false, //$NON-NLS-1$ //$NON-NLS-2$
				true, true, false, false, false, true);
		initEAttribute(getConnection_Priority(), theXMLTypePackage.getInt(),
				"priority", null, 0, 1, Connection.class, false, false, true, //$NON-NLS-1$
				true, false, false, false, true);

		initEClass(diagramEClass, Diagram.class, "Diagram", false, false, true); //$NON-NLS-1$
		// A diagram owns at most one top ruler and one left ruler through single-valued
		// containment references.
		initEReference(getDiagram_TopRuler(), getRuler(), null, "topRuler", //$NON-NLS-1$
				null, 0, 1, Diagram.class, false, false, true, true, false,
				false, true, false, true);
		initEReference(getDiagram_LeftRuler(), getRuler(), null, "leftRuler", //$NON-NLS-1$
				null, 0, 1, Diagram.class, false, false, true, true, false,
				false, true, false, true);
		// The three boolean flags are optional and unsettable, so a flag that was never set
		// remains distinguishable from false.
		initEAttribute(getDiagram_GridVisibility(), theXMLTypePackage
				.getBoolean(), "gridVisibility", null, 0, 1, Diagram.class, //$NON-NLS-1$
				false, false, true, true, false, false, false, true);
		initEAttribute(getDiagram_RulerVisibility(), theXMLTypePackage
				.getBoolean(), "rulerVisibility", null, 0, 1, Diagram.class, //$NON-NLS-1$
				false, false, true, true, false, false, false, true);
		initEAttribute(getDiagram_SnapToGeometry(), theXMLTypePackage
				.getBoolean(), "snapToGeometry", null, 0, 1, Diagram.class, //$NON-NLS-1$
				false, false, true, true, false, false, false, true);

		initEClass(elementEClass, Element.class, "Element", true, false, true); //$NON-NLS-1$
		initEAttribute(getElement_Description(), theXMLTypePackage.getString(),
				"description", null, 0, 1, Element.class, false, false, true, //$NON-NLS-1$
				false, false, false, false, true);
		// id uses the XML ID type and sets the ID flag (the fifth boolean); id and name are the
		// only required attributes of Element.
		initEAttribute(getElement_Id(), theXMLTypePackage.getID(), "id", null, //$NON-NLS-1$
				1, 1, Element.class, false, false, true, false, true, false,
				false, true);
		initEAttribute(getElement_Name(), theXMLTypePackage.getString(),
				"name", null, 1, 1, Element.class, false, false, true, //$NON-NLS-1$
				false, false, false, false, true);
		initEAttribute(getElement_DetailDescription(), theXMLTypePackage
				.getString(), "detailDescription", null, 0, 1, Element.class, //$NON-NLS-1$
				false, false, true, false, false, true, false, true);
		initEAttribute(getElement_Demonstration(), theXMLTypePackage
				.getString(), "demonstration", null, 0, 1, Element.class, //$NON-NLS-1$
				false, false, true, false, false, true, false, true);
		initEAttribute(getElement_Urls(), theXMLTypePackage.getString(),
				"urls", null, 0, 1, Element.class, false, false, true, false, //$NON-NLS-1$
				false, true, false, true);

		initEClass(extensionEClass, Extension.class, "Extension", false, false, //$NON-NLS-1$
				true);
		// any and anyAttribute are many-valued entries of type EFeatureMapEntry; paired with the
		// wildcard annotations further down, they hold elements and attributes that match no
		// declared feature.
		initEAttribute(getExtension_Any(), ecorePackage.getEFeatureMapEntry(),
				"any", null, 0, -1, Extension.class, false, false, true, //$NON-NLS-1$
				false, false, false, false, true);
		initEAttribute(getExtension_AnyAttribute(), ecorePackage
				.getEFeatureMapEntry(), "anyAttribute", null, 0, -1, //$NON-NLS-1$
				Extension.class, false, false, true, false, false, false, false,
				true);

		initEClass(groupNodeEClass, GroupNode.class, "GroupNode", false, false, //$NON-NLS-1$
				true);
		// The group's children are declared as many-valued strings, not as references to nodes.
		initEAttribute(getGroupNode_Chidren(), theXMLTypePackage.getString(),
				"chidren", null, 0, -1, GroupNode.class, false, false, true, //$NON-NLS-1$
				false, false, false, false, true);

		initEClass(guideEClass, Guide.class, "Guide", false, false, true); //$NON-NLS-1$
		// Guide alone types its attributes with Ecore's own int, boolean and map types instead of
		// those of the XML type package.
		initEAttribute(getGuide_Position(), ecorePackage.getEInt(), "position", //$NON-NLS-1$
				null, 0, 1, Guide.class, false, false, true, false, false, true,
				false, true);
		initEAttribute(getGuide_Horizontal(), ecorePackage.getEBoolean(),
				"horizontal", "", 0, 1, Guide.class, false, false, true, false, //$NON-NLS-1$ //$NON-NLS-2$
				false, true, false, true);
		initEAttribute(getGuide_Map(), ecorePackage.getEMap(), "map", null, 0, //$NON-NLS-1$
				1, Guide.class, false, false, true, false, false, true, false,
				true);

		// Declares three operations on Guide: a null return type makes attachNode and detachNode
		// void, while getAlignment returns an int. Only the signatures are recorded here.
		EOperation op = addEOperation(guideEClass, null, "attachNode"); //$NON-NLS-1$
		addEParameter(op, getNodeElement(), "node", 0, 1); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEInt(), "alignment", 0, 1); //$NON-NLS-1$

		op = addEOperation(guideEClass, null, "detachNode"); //$NON-NLS-1$
		addEParameter(op, getNodeElement(), "node", 0, 1); //$NON-NLS-1$

		op = addEOperation(guideEClass, ecorePackage.getEInt(), "getAlignment", 0, 1); //$NON-NLS-1$
		addEParameter(op, getNodeElement(), "node", 0, 1); //$NON-NLS-1$

		initEClass(locationEClass, Location.class, "Location", false, false, //$NON-NLS-1$
				true);
		// A location's x and y are both required, unsettable ints.
		initEAttribute(getLocation_X(), theXMLTypePackage.getInt(), "x", null, //$NON-NLS-1$
				1, 1, Location.class, false, false, true, true, false, false,
				false, true);
		initEAttribute(getLocation_Y(), theXMLTypePackage.getInt(), "y", null, //$NON-NLS-1$
				1, 1, Location.class, false, false, true, true, false, false,
				false, true);

		initEClass(nodeEClass, Node.class, "Node", true, false, true); //$NON-NLS-1$
		// nodes is a many-valued containment list of NodeElement, and since NodeElement is itself
		// a Node, node trees can nest to any depth.
		initEReference(getNode_Nodes(), getNodeElement(), null, "nodes", null, //$NON-NLS-1$
				0, -1, Node.class, false, false, true, true, false, false, true,
				false, true);

		initEClass(nodeElementEClass, NodeElement.class, "NodeElement", true, //$NON-NLS-1$
				false, true);
		// sourceConnections contains its Connections, while targetConnections (fourth flag false)
		// only refers to them. A Connection therefore has at most one owner, the node whose source
		// list holds it, and adding it to another node's source list moves it there. Neither list
		// is the declared opposite of sourceNode or targetNode, so the two sides stay consistent
		// only if whoever changes one also changes the other.
		initEReference(getNodeElement_SourceConnections(),
				getConnection(), null, "sourceConnections", null, 0, -1, //$NON-NLS-1$
				NodeElement.class, false, false, true, true, false, false,
				true, false, true);
		initEReference(getNodeElement_TargetConnections(),
				getConnection(), null, "targetConnections", null, 0, -1, //$NON-NLS-1$
				NodeElement.class, false, false, true, false, false, false,
				true, false, true);
		// location and size are required contained objects, while figSize is an optional second
		// Size that is also contained.
		initEReference(getNodeElement_Location(), getLocation(), null,
				"location", null, 1, 1, NodeElement.class, false, false, true, //$NON-NLS-1$
				true, false, false, true, false, true);
		initEReference(getNodeElement_Size(), getSize(), null, "size", null, 1, //$NON-NLS-1$
				1, NodeElement.class, false, false, true, true, false, false,
				true, false, true);
		initEReference(getNodeElement_FigSize(), getSize(), null, "figSize", //$NON-NLS-1$
				null, 0, 1, NodeElement.class, false, false, true, true, false,
				false, true, false, true);
		// nodeLabel has containment off and proxy resolution on, the same settings as
		// NodeElementLabel's node reference.
		initEReference(getNodeElement_NodeLabel(), getNodeElementLabel(),
				null, "nodeLabel", "", 0, 1, NodeElement.class, false, false, //$NON-NLS-1$ //$NON-NLS-2$
				true, false, true, false, true, false, true);
		initEAttribute(getNodeElement_Collapsed(), theXMLTypePackage
				.getBoolean(), "collapsed", null, 0, 1, NodeElement.class, //$NON-NLS-1$
				false, false, true, true, false, false, false, true);
		initEAttribute(getNodeElement_Grouped(), theXMLTypePackage
				.getBoolean(), "grouped", null, 0, 1, NodeElement.class, //$NON-NLS-1$
				false, false, true, true, false, false, false, true);
		// nodeType, like lineType, is a required enum attribute that defaults to the common
		// literal; the type attribute beside it is an optional free string.
		initEAttribute(getNodeElement_NodeType(), this.getTNodeType(),
				"nodeType", "common", 1, 1, NodeElement.class, false, false, //$NON-NLS-1$ //$NON-NLS-2$
				true, true, false, false, false, true);
		initEAttribute(getNodeElement_Type(), theXMLTypePackage.getString(),
				"type", null, 0, 1, NodeElement.class, false, false, true, //$NON-NLS-1$
				false, false, false, false, true);

		initEClass(nodeElementLabelEClass, NodeElementLabel.class,
				"NodeElementLabel", false, false, true); //$NON-NLS-1$
		initEReference(getNodeElementLabel_Node(), getNodeElement(), null,
				"node", null, 0, 1, NodeElementLabel.class, false, false, //$NON-NLS-1$
				true, false, true, false, true, false, true);

		initEClass(noteEClass, Note.class, "Note", false, false, true); //$NON-NLS-1$
		// A note's content is a required string, 1..1.
		initEAttribute(getNote_Content(), theXMLTypePackage.getString(),
				"content", null, 1, 1, Note.class, false, false, true, false, //$NON-NLS-1$
				false, false, false, true);

		initEClass(rulerEClass, Ruler.class, "Ruler", false, false, true); //$NON-NLS-1$
		// A ruler owns its guides as a many-valued containment list.
		initEReference(getRuler_Guides(), getGuide(), null, "guides", null, //$NON-NLS-1$
				0, -1, Ruler.class, false, false, true, true, false, false,
				true, false, true);
		initEAttribute(getRuler_Horizontal(), theXMLTypePackage.getBoolean(),
				"horizontal", null, 0, 1, Ruler.class, false, false, true, //$NON-NLS-1$
				true, false, false, false, true);
		initEAttribute(getRuler_Unit(), theXMLTypePackage.getInt(), "unit", //$NON-NLS-1$
				null, 0, 1, Ruler.class, false, false, true, true, false, false,
				false, true);

		initEClass(sizeEClass, Size.class, "Size", false, false, true); //$NON-NLS-1$
		// A size's height and width are both required, unsettable ints.
		initEAttribute(getSize_Height(), theXMLTypePackage.getInt(), "height", //$NON-NLS-1$
				null, 1, 1, Size.class, false, false, true, true, false, false,
				false, true);
		initEAttribute(getSize_Width(), theXMLTypePackage.getInt(), "width", //$NON-NLS-1$
				null, 1, 1, Size.class, false, false, true, true, false, false,
				false, true);

		// Initialize enums and add enum literals
		initEEnum(tLineTypeEEnum, TLineType.class, "TLineType"); //$NON-NLS-1$
		// Literals are added in this order, which is the order the EEnum lists them in; TLineType
		// gets five.
		addEEnumLiteral(tLineTypeEEnum, TLineType.COMMON_LITERAL);
		addEEnumLiteral(tLineTypeEEnum, TLineType.REFERENCE_LITERAL);
		addEEnumLiteral(tLineTypeEEnum, TLineType.INHERITANCE_LITERAL);
		addEEnumLiteral(tLineTypeEEnum, TLineType.NOTE_LITERAL);
		addEEnumLiteral(tLineTypeEEnum, TLineType.OTHERS_LITERAL);
		// TNodeType gets nine literals, likewise listed in the order of these calls.
		initEEnum(tNodeTypeEEnum, TNodeType.class, "TNodeType"); //$NON-NLS-1$
		addEEnumLiteral(tNodeTypeEEnum, TNodeType.COMMON_LITERAL);
		addEEnumLiteral(tNodeTypeEEnum, TNodeType.PARENT_LITERAL);
		addEEnumLiteral(tNodeTypeEEnum, TNodeType.CHILD_LITERAL);
		addEEnumLiteral(tNodeTypeEEnum, TNodeType.TABLE_LITERAL);
		addEEnumLiteral(tNodeTypeEEnum, TNodeType.ATTRICOLUMN_LITERAL);
		addEEnumLiteral(tNodeTypeEEnum, TNodeType.OPERATIONCOLUMN_LITERAL);
		addEEnumLiteral(tNodeTypeEEnum, TNodeType.LABEL_LITERAL);
		addEEnumLiteral(tNodeTypeEEnum, TNodeType.NOTE_LITERAL);
		addEEnumLiteral(tNodeTypeEEnum, TNodeType.OTHERS_LITERAL);

		// Initialize data types
		initEDataType(tLineTypeObjectEDataType, TLineType.class,
				"TLineTypeObject", true, true); //$NON-NLS-1$
		// The Object data types map to the same Java enum classes as the EEnums and are flagged
		// serializable. After them the package gets its resource and its annotations, which come
		// last because they attach to the classifiers and features set up above.
		initEDataType(tNodeTypeObjectEDataType, TNodeType.class,
				"TNodeTypeObject", true, true); //$NON-NLS-1$

		// Create resource
		createResource("http://com.norrezo.sct.gef.core"); //$NON-NLS-1$

		// Create annotations
		// http:///org/eclipse/emf/ecore/util/ExtendedMetaData
		createExtendedMetaDataAnnotations();
	}

	/**
	 * Attaches the ExtendedMetaData annotations that tell EMF's XML support how each classifier
	 * and feature maps to XML. Each details array holds alternating keys and values, for example
	 * kind followed by attribute.
	 */
	protected void createExtendedMetaDataAnnotations() {
		// Every annotation in this method is filed under this one source key, which EMF's extended
		// metadata support reads.
		String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData"; //$NON-NLS-1$		
		// Kind empty marks a class whose XML element carries only attributes and no content.
		// BendPoint, Location and Size use it, and every one of their features is annotated as an
		// attribute.
		addAnnotation(bendPointEClass, source, new String[] {"name", "BendPoint", //$NON-NLS-1$ //$NON-NLS-2$
				"kind", "empty" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getBendPoint_HeightToEnd(), source, new String[] {"kind", //$NON-NLS-1$
				"attribute", "name", "heightToEnd" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getBendPoint_HeightToStart(), source, new String[] {"kind", //$NON-NLS-1$
				"attribute", "name", "heightToStart" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getBendPoint_WidthToEnd(), source, new String[] {"kind", //$NON-NLS-1$
				"attribute", "name", "widthToEnd" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getBendPoint_WidthToStart(), source, new String[] {"kind", //$NON-NLS-1$
				"attribute", "name", "widthToStart" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		// Kind elementOnly marks a class whose XML element holds child elements only, with no
		// mixed text.
		addAnnotation(connectionEClass, source, new String[] {"name", "Connection", //$NON-NLS-1$ //$NON-NLS-2$
				"kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		// A feature annotated as element is written as a child element and one annotated as
		// attribute as an XML attribute; the name value gives the XML name in both cases.
		addAnnotation(getConnection_BendPoint(), source, new String[] {"kind", //$NON-NLS-1$
				"element", "name", "bendPoint" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getConnection_SourceNode(), source, new String[] {"kind", //$NON-NLS-1$
				"element", "name", "sourceNode" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getConnection_TargetNode(), source, new String[] {"kind", //$NON-NLS-1$
				"element", "name", "targetNode" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getConnection_LineType(), source, new String[] {"kind", //$NON-NLS-1$
				"attribute", "name", "lineType" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getConnection_Priority(), source, new String[] {"kind", //$NON-NLS-1$
				"attribute", "name", "priority" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(diagramEClass, source, new String[] {"name", "Diagram", //$NON-NLS-1$ //$NON-NLS-2$
				"kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getDiagram_TopRuler(), source, new String[] {"kind", //$NON-NLS-1$
				"element", "name", "topRuler" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getDiagram_LeftRuler(), source, new String[] {"kind", //$NON-NLS-1$
				"element", "name", "leftRuler" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getDiagram_GridVisibility(), source, new String[] {"kind", //$NON-NLS-1$
				"attribute", "name", "gridVisibility" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getDiagram_RulerVisibility(), source, new String[] {"kind", //$NON-NLS-1$
				"attribute", "name", "rulerVisibility" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getDiagram_SnapToGeometry(), source, new String[] {"kind", //$NON-NLS-1$
				"attribute", "name", "snapToGeometry" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(elementEClass, source, new String[] {"name", "Element", //$NON-NLS-1$ //$NON-NLS-2$
				"kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getElement_Description(), source, new String[] {"kind", //$NON-NLS-1$
				"attribute", "name", "description" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getElement_Id(), source, new String[] {"kind", "attribute", //$NON-NLS-1$ //$NON-NLS-2$
				"name", "id" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getElement_Name(), source, new String[] {"kind", //$NON-NLS-1$
				"attribute", "name", "name" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(extensionEClass, source, new String[] {"name", "Extension", //$NON-NLS-1$ //$NON-NLS-2$
				"kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		// any becomes an element wildcard limited to the target namespace with lax processing, so
		// such elements are kept and checked only where a declaration for them is available.
		addAnnotation(getExtension_Any(), source, new String[] {"kind", //$NON-NLS-1$
				"elementWildcard", "wildcards", "##targetNamespace", "name", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			":0", "processing", "lax" //$NON-NLS-1$ //$NON-NLS-2$
			});					
		// The attribute counterpart: anyAttribute catches target-namespace attributes that match
		// no declared attribute, also with lax processing.
		addAnnotation(getExtension_AnyAttribute(), source, new String[] {"kind", //$NON-NLS-1$
				"attributeWildcard", "wildcards", "##targetNamespace", "name", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			":1", "processing", "lax" //$NON-NLS-1$ //$NON-NLS-2$
			});					
		addAnnotation(groupNodeEClass, source, new String[] {"name", "GroupNode", //$NON-NLS-1$ //$NON-NLS-2$
				"kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		// Each string in chidren is written as its own child element under the name given here.
		addAnnotation(getGroupNode_Chidren(), source, new String[] {"kind", //$NON-NLS-1$
				"element", "name", "chidren" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(locationEClass, source, new String[] {"name", "Location", //$NON-NLS-1$ //$NON-NLS-2$
				"kind", "empty" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getLocation_X(), source, new String[] {"kind", "attribute", //$NON-NLS-1$ //$NON-NLS-2$
				"name", "x" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getLocation_Y(), source, new String[] {"kind", "attribute", //$NON-NLS-1$ //$NON-NLS-2$
				"name", "y" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(nodeEClass, source, new String[] {"name", "Node", //$NON-NLS-1$ //$NON-NLS-2$
				"kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getNode_Nodes(), source, new String[] {"kind", "element", //$NON-NLS-1$ //$NON-NLS-2$
				"name", "nodes" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(nodeElementEClass, source, new String[] {"name", "NodeElement", //$NON-NLS-1$ //$NON-NLS-2$
				"kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getNodeElement_SourceConnections(), source, new String[] {"kind", //$NON-NLS-1$
				"element", "name", "sourceConnections" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getNodeElement_TargetConnections(), source, new String[] {"kind", //$NON-NLS-1$
				"element", "name", "targetConnections" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getNodeElement_Location(), source, new String[] {"kind", //$NON-NLS-1$
				"element", "name", "location" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getNodeElement_Size(), source, new String[] {"kind", //$NON-NLS-1$
				"element", "name", "size" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getNodeElement_FigSize(), source, new String[] {"kind", //$NON-NLS-1$
				"element", "name", "figSize" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getNodeElement_NodeLabel(), source, new String[] {"kind", //$NON-NLS-1$
				"element", "name", "nodeLabel" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getNodeElement_Collapsed(), source, new String[] {"kind", //$NON-NLS-1$
				"attribute", "name", "collapsed" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getNodeElement_Grouped(), source, new String[] {"kind", //$NON-NLS-1$
				"attribute", "name", "grouped" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getNodeElement_NodeType(), source, new String[] {"kind", //$NON-NLS-1$
				"attribute", "name", "nodeType" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getNodeElement_Type(), source, new String[] {"kind", //$NON-NLS-1$
				"attribute", "name", "type" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(nodeElementLabelEClass, source, new String[] {"name", "NodeElementLabel", //$NON-NLS-1$ //$NON-NLS-2$ 
				"kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		// The label's reference to its node is written as a child element named node.
		addAnnotation(getNodeElementLabel_Node(), source, new String[] {"kind", //$NON-NLS-1$
				"element", "name", "node" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(noteEClass, source, new String[] {"name", "Note", //$NON-NLS-1$ //$NON-NLS-2$
				"kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		// A note's content is written as an XML attribute, not as element text.
		addAnnotation(getNote_Content(), source, new String[] {"kind", //$NON-NLS-1$
				"attribute", "name", "content" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(rulerEClass, source, new String[] {"name", "Ruler", //$NON-NLS-1$ //$NON-NLS-2$
				"kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getRuler_Guides(), source, new String[] {"kind", "element", //$NON-NLS-1$ //$NON-NLS-2$
				"name", "guides" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getRuler_Horizontal(), source, new String[] {"kind", //$NON-NLS-1$
				"attribute", "name", "horizontal" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getRuler_Unit(), source, new String[] {"kind", "attribute", //$NON-NLS-1$ //$NON-NLS-2$
				"name", "unit" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(sizeEClass, source, new String[] {"name", "Size", //$NON-NLS-1$ //$NON-NLS-2$
				"kind", "empty" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getSize_Height(), source, new String[] {"kind", "attribute", //$NON-NLS-1$ //$NON-NLS-2$
				"name", "height" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(getSize_Width(), source, new String[] {"kind", "attribute", //$NON-NLS-1$ //$NON-NLS-2$
				"name", "width" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(tLineTypeEEnum, source, new String[] {"name", "TLineType" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		// The wrapper data type takes the name TLineType:Object with TLineType as its base type,
		// tying it to the enum for XML conversion.
		addAnnotation(tLineTypeObjectEDataType, source, new String[] {"name", //$NON-NLS-1$
				"TLineType:Object", "baseType", "TLineType" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		addAnnotation(tNodeTypeEEnum, source, new String[] {"name", "TNodeType" //$NON-NLS-1$ //$NON-NLS-2$
			});				
		// Same pairing for the node-type wrapper and the TNodeType enum.
		addAnnotation(tNodeTypeObjectEDataType, source, new String[] {"name", //$NON-NLS-1$
				"TNodeType:Object", "baseType", "TNodeType" //$NON-NLS-1$ //$NON-NLS-2$
			});				
	}

} //CorePackageImpl
