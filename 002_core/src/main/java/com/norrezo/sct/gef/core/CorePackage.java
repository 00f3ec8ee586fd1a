package com.norrezo.sct.gef.core;

import com.norrezo.sct.gef.core.impl.CorePackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * <!-- begin-user-doc -->
 * The <b>Package</b> for the model.
 * It contains accessors for the meta objects to represent
 * <ul>
 *   <li>each class,</li>
 *   <li>each feature of each class,</li>
 *   <li>each enum,</li>
 *   <li>and each data type</li>
 * </ul>
 * Feature ids count the inherited features first (Extension 0-1, Element 2-7, Node 8,
 * NodeElement 9-18), as CorePackageImpl.createPackageContents numbers them.
 * <!-- end-user-doc -->
 * @see com.norrezo.sct.gef.core.CoreFactory
 * @model kind="package"
 * @generated
 */
public interface CorePackage extends EPackage {
	/**
	 * The package namespace URI.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNS_URI = "http://com.norrezo.sct.gef.core"; //$NON-NLS-1$

	/**
	 * The singleton instance of the package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	CorePackage eINSTANCE = CorePackageImpl.init();

	/**
	 * Returns the meta object for class '{@link com.norrezo.sct.gef.core.BendPoint <em>Bend Point</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Bend Point</em>'.
	 * @see com.norrezo.sct.gef.core.BendPoint
	 * @generated
	 */
	EClass getBendPoint();

	/**
	 * Returns the meta object for the attribute '{@link com.norrezo.sct.gef.core.BendPoint <em>Height To End</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Height To End</em>'.
	 * @see #getBendPoint()
	 * @generated
	 */
	EAttribute getBendPoint_HeightToEnd();

	/**
	 * Returns the meta object for the attribute '{@link com.norrezo.sct.gef.core.BendPoint <em>Height To Start</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Height To Start</em>'.
	 * @see #getBendPoint()
	 * @generated
	 */
	EAttribute getBendPoint_HeightToStart();

	/**
	 * Returns the meta object for the attribute '{@link com.norrezo.sct.gef.core.BendPoint <em>Width To End</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Width To End</em>'.
	 * @see #getBendPoint()
	 * @generated
	 */
	EAttribute getBendPoint_WidthToEnd();

	/**
	 * Returns the meta object for the attribute '{@link com.norrezo.sct.gef.core.BendPoint <em>Width To Start</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Width To Start</em>'.
	 * @see #getBendPoint()
	 * @generated
	 */
	EAttribute getBendPoint_WidthToStart();

	/**
	 * Returns the meta object for class '{@link com.norrezo.sct.gef.core.Connection <em>Connection</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Connection</em>'.
	 * @see com.norrezo.sct.gef.core.Connection
	 * @generated
	 */
	EClass getConnection();

	/**
	 * Returns the meta object for the containment reference list '{@link com.norrezo.sct.gef.core.Connection <em>Bend Point</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference list '<em>Bend Point</em>'.
	 * @see #getConnection()
	 * @generated
	 */
	EReference getConnection_BendPoint();

	/**
	 * Returns the meta object for the reference '{@link com.norrezo.sct.gef.core.Connection <em>Source Node</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Source Node</em>'.
	 * @see #getConnection()
	 * @generated
	 */
	EReference getConnection_SourceNode();

	/**
	 * Returns the meta object for the reference '{@link com.norrezo.sct.gef.core.Connection <em>Target Node</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Target Node</em>'.
	 * @see #getConnection()
	 * @generated
	 */
	EReference getConnection_TargetNode();

	/**
	 * Returns the meta object for the attribute '{@link com.norrezo.sct.gef.core.Connection <em>Line Type</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Line Type</em>'.
	 * @see #getConnection()
	 * @generated
	 */
	EAttribute getConnection_LineType();

	/**
	 * Returns the meta object for the attribute '{@link com.norrezo.sct.gef.core.Connection <em>Priority</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Priority</em>'.
	 * @see #getConnection()
	 * @generated
	 */
	EAttribute getConnection_Priority();

	/**
	 * Returns the meta object for class '{@link com.norrezo.sct.gef.core.Diagram <em>Diagram</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Diagram</em>'.
	 * @see com.norrezo.sct.gef.core.Diagram
	 * @generated
	 */
	EClass getDiagram();

	/**
	 * Returns the meta object for the containment reference '{@link com.norrezo.sct.gef.core.Diagram <em>Top Ruler</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Top Ruler</em>'.
	 * @see #getDiagram()
	 * @generated
	 */
	EReference getDiagram_TopRuler();

	/**
	 * Returns the meta object for the containment reference '{@link com.norrezo.sct.gef.core.Diagram <em>Left Ruler</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Left Ruler</em>'.
	 * @see #getDiagram()
	 * @generated
	 */
	EReference getDiagram_LeftRuler();

	/**
	 * Returns the meta object for the attribute '{@link com.norrezo.sct.gef.core.Diagram <em>Grid Visibility</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Grid Visibility</em>'.
	 * @see #getDiagram()
	 * @generated
	 */
	EAttribute getDiagram_GridVisibility();

	/**
	 * Returns the meta object for the attribute '{@link com.norrezo.sct.gef.core.Diagram <em>Ruler Visibility</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Ruler Visibility</em>'.
	 * @see #getDiagram()
	 * @generated
	 */
	EAttribute getDiagram_RulerVisibility();

	/**
	 * Returns the meta object for the attribute '{@link com.norrezo.sct.gef.core.Diagram <em>Snap To Geometry</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Snap To Geometry</em>'.
	 * @see #getDiagram()
	 * @generated
	 */
	EAttribute getDiagram_SnapToGeometry();

	/**
	 * Returns the meta object for class '{@link com.norrezo.sct.gef.core.Element <em>Element</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Element</em>'.
	 * @see com.norrezo.sct.gef.core.Element
	 * @generated
	 */
	EClass getElement();

	/**
	 * Returns the meta object for the attribute '{@link com.norrezo.sct.gef.core.Element <em>Description</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Description</em>'.
	 * @see #getElement()
	 * @generated
	 */
	EAttribute getElement_Description();

	/**
	 * Returns the meta object for the attribute '{@link com.norrezo.sct.gef.core.Element <em>Id</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Id</em>'.
	 * @see #getElement()
	 * @generated
	 */
	EAttribute getElement_Id();

	/**
	 * Returns the meta object for the attribute '{@link com.norrezo.sct.gef.core.Element <em>Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see #getElement()
	 * @generated
	 */
	EAttribute getElement_Name();

	/**
	 * Returns the meta object for the attribute '{@link com.norrezo.sct.gef.core.Element <em>Detail Description</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Detail Description</em>'.
	 * @see #getElement()
	 * @generated
	 */
	EAttribute getElement_DetailDescription();

	/**
	 * Returns the meta object for the attribute '{@link com.norrezo.sct.gef.core.Element <em>Demonstration</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Demonstration</em>'.
	 * @see #getElement()
	 * @generated
	 */
	EAttribute getElement_Demonstration();

	/**
	 * Returns the meta object for the attribute '{@link com.norrezo.sct.gef.core.Element <em>Urls</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Urls</em>'.
	 * @see #getElement()
	 * @generated
	 */
	EAttribute getElement_Urls();

	/**
	 * Returns the meta object for class '{@link com.norrezo.sct.gef.core.Extension <em>Extension</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Extension</em>'.
	 * @see com.norrezo.sct.gef.core.Extension
	 * @generated
	 */
	EClass getExtension();

	/**
	 * Returns the meta object for the attribute list '{@link com.norrezo.sct.gef.core.Extension <em>Any</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute list '<em>Any</em>'.
	 * @see #getExtension()
	 * @generated
	 */
	EAttribute getExtension_Any();

	/**
	 * Returns the meta object for the attribute list '{@link com.norrezo.sct.gef.core.Extension <em>Any Attribute</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute list '<em>Any Attribute</em>'.
	 * @see #getExtension()
	 * @generated
	 */
	EAttribute getExtension_AnyAttribute();

	/**
	 * Returns the meta object for class '{@link com.norrezo.sct.gef.core.GroupNode <em>Group Node</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Group Node</em>'.
	 * @see com.norrezo.sct.gef.core.GroupNode
	 * @generated
	 */
	EClass getGroupNode();

	/**
	 * Returns the meta object for the attribute list '{@link com.norrezo.sct.gef.core.GroupNode <em>Chidren</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute list '<em>Chidren</em>'.
	 * @see #getGroupNode()
	 * @generated
	 */
	EAttribute getGroupNode_Chidren();

	/**
	 * Returns the meta object for class '{@link com.norrezo.sct.gef.core.Guide <em>Guide</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Guide</em>'.
	 * @see com.norrezo.sct.gef.core.Guide
	 * @generated
	 */
	EClass getGuide();

	/**
	 * Returns the meta object for the attribute '{@link com.norrezo.sct.gef.core.Guide <em>Position</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Position</em>'.
	 * @see #getGuide()
	 * @generated
	 */
	EAttribute getGuide_Position();

	/**
	 * Returns the meta object for the attribute '{@link com.norrezo.sct.gef.core.Guide <em>Horizontal</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Horizontal</em>'.
	 * @see #getGuide()
	 * @generated
	 */
	EAttribute getGuide_Horizontal();

	/**
	 * Returns the meta object for the attribute '{@link com.norrezo.sct.gef.core.Guide <em>Map</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Map</em>'.
	 * @see #getGuide()
	 * @generated
	 */
	EAttribute getGuide_Map();

	/**
	 * Returns the meta object for class '{@link com.norrezo.sct.gef.core.Location <em>Location</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Location</em>'.
	 * @see com.norrezo.sct.gef.core.Location
	 * @generated
	 */
	EClass getLocation();

	/**
	 * Returns the meta object for the attribute '{@link com.norrezo.sct.gef.core.Location <em>X</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>X</em>'.
	 * @see #getLocation()
	 * @generated
	 */
	EAttribute getLocation_X();

	/**
	 * Returns the meta object for the attribute '{@link com.norrezo.sct.gef.core.Location <em>Y</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Y</em>'.
	 * @see #getLocation()
	 * @generated
	 */
	EAttribute getLocation_Y();

	/**
	 * Returns the meta object for class '{@link com.norrezo.sct.gef.core.Node <em>Node</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Node</em>'.
	 * @see com.norrezo.sct.gef.core.Node
	 * @generated
	 */
	EClass getNode();

	/**
	 * Returns the meta object for the containment reference list '{@link com.norrezo.sct.gef.core.Node <em>Nodes</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference list '<em>Nodes</em>'.
	 * @see #getNode()
	 * @generated
	 */
	EReference getNode_Nodes();

	/**
	 * Returns the meta object for class '{@link com.norrezo.sct.gef.core.NodeElement <em>Node Element</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Node Element</em>'.
	 * @see com.norrezo.sct.gef.core.NodeElement
	 * @generated
	 */
	EClass getNodeElement();

	/**
	 * Returns the meta object for the containment reference list '{@link com.norrezo.sct.gef.core.NodeElement <em>Source Connections</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference list '<em>Source Connections</em>'.
	 * @see #getNodeElement()
	 * @generated
	 */
	EReference getNodeElement_SourceConnections();

	/**
	 * Returns the meta object for the reference list '{@link com.norrezo.sct.gef.core.NodeElement <em>Target Connections</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference list '<em>Target Connections</em>'.
	 * @see #getNodeElement()
	 * @generated
	 */
	EReference getNodeElement_TargetConnections();

	/**
	 * Returns the meta object for the containment reference '{@link com.norrezo.sct.gef.core.NodeElement <em>Location</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Location</em>'.
	 * @see #getNodeElement()
	 * @generated
	 */
	EReference getNodeElement_Location();

	/**
	 * Returns the meta object for the containment reference '{@link com.norrezo.sct.gef.core.NodeElement <em>Size</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Size</em>'.
	 * @see #getNodeElement()
	 * @generated
	 */
	EReference getNodeElement_Size();

	/**
	 * Returns the meta object for the containment reference '{@link com.norrezo.sct.gef.core.NodeElement <em>Fig Size</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Fig Size</em>'.
	 * @see #getNodeElement()
	 * @generated
	 */
	EReference getNodeElement_FigSize();

	/**
	 * Returns the meta object for the reference '{@link com.norrezo.sct.gef.core.NodeElement <em>Node Label</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Node Label</em>'.
	 * @see #getNodeElement()
	 * @generated
	 */
	EReference getNodeElement_NodeLabel();

	/**
	 * Returns the meta object for the attribute '{@link com.norrezo.sct.gef.core.NodeElement <em>Collapsed</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Collapsed</em>'.
	 * @see #getNodeElement()
	 * @generated
	 */
	EAttribute getNodeElement_Collapsed();

	/**
	 * Returns the meta object for the attribute '{@link com.norrezo.sct.gef.core.NodeElement <em>Grouped</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Grouped</em>'.
	 * @see #getNodeElement()
	 * @generated
	 */
	EAttribute getNodeElement_Grouped();

	/**
	 * Returns the meta object for the attribute '{@link com.norrezo.sct.gef.core.NodeElement <em>Node Type</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Node Type</em>'.
	 * @see #getNodeElement()
	 * @generated
	 */
	EAttribute getNodeElement_NodeType();

	/**
	 * Returns the meta object for the attribute '{@link com.norrezo.sct.gef.core.NodeElement <em>Type</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Type</em>'.
	 * @see #getNodeElement()
	 * @generated
	 */
	EAttribute getNodeElement_Type();

	/**
	 * Returns the meta object for class '{@link com.norrezo.sct.gef.core.NodeElementLabel <em>Node Element Label</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Node Element Label</em>'.
	 * @see com.norrezo.sct.gef.core.NodeElementLabel
	 * @generated
	 */
	EClass getNodeElementLabel();

	/**
	 * Returns the meta object for the reference '{@link com.norrezo.sct.gef.core.NodeElementLabel <em>Node</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Node</em>'.
	 * @see #getNodeElementLabel()
	 * @generated
	 */
	EReference getNodeElementLabel_Node();

	/**
	 * Returns the meta object for class '{@link com.norrezo.sct.gef.core.Note <em>Note</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Note</em>'.
	 * @see com.norrezo.sct.gef.core.Note
	 * @generated
	 */
	EClass getNote();

	/**
	 * Returns the meta object for the attribute '{@link com.norrezo.sct.gef.core.Note <em>Content</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Content</em>'.
	 * @see #getNote()
	 * @generated
	 */
	EAttribute getNote_Content();

	/**
	 * Returns the meta object for class '{@link com.norrezo.sct.gef.core.Ruler <em>Ruler</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Ruler</em>'.
	 * @see com.norrezo.sct.gef.core.Ruler
	 * @generated
	 */
	EClass getRuler();

	/**
	 * Returns the meta object for the containment reference list '{@link com.norrezo.sct.gef.core.Ruler <em>Guides</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference list '<em>Guides</em>'.
	 * @see #getRuler()
	 * @generated
	 */
	EReference getRuler_Guides();

	/**
	 * Returns the meta object for the attribute '{@link com.norrezo.sct.gef.core.Ruler <em>Horizontal</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Horizontal</em>'.
	 * @see #getRuler()
	 * @generated
	 */
	EAttribute getRuler_Horizontal();

	/**
	 * Returns the meta object for the attribute '{@link com.norrezo.sct.gef.core.Ruler <em>Unit</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Unit</em>'.
	 * @see #getRuler()
	 * @generated
	 */
	EAttribute getRuler_Unit();

	/**
	 * Returns the meta object for class '{@link com.norrezo.sct.gef.core.Size <em>Size</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Size</em>'.
	 * @see com.norrezo.sct.gef.core.Size
	 * @generated
	 */
	EClass getSize();

	/**
	 * Returns the meta object for the attribute '{@link com.norrezo.sct.gef.core.Size <em>Height</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Height</em>'.
	 * @see #getSize()
	 * @generated
	 */
	EAttribute getSize_Height();

	/**
	 * Returns the meta object for the attribute '{@link com.norrezo.sct.gef.core.Size <em>Width</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Width</em>'.
	 * @see #getSize()
	 * @generated
	 */
	EAttribute getSize_Width();

	/**
	 * Returns the meta object for enum '{@link com.norrezo.sct.gef.core.TLineType <em>TLineType</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for enum '<em>TLineType</em>'.
	 * @generated
	 */
	EEnum getTLineType();

	/**
	 * Returns the meta object for enum '{@link com.norrezo.sct.gef.core.TNodeType <em>TNodeType</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for enum '<em>TNodeType</em>'.
	 * @generated
	 */
	EEnum getTNodeType();

	/**
	 * Returns the meta object for data type '{@link com.norrezo.sct.gef.core.TLineType <em>TLineTypeObject</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>TLineTypeObject</em>'.
	 * @generated
	 */
	EDataType getTLineTypeObject();

	/**
	 * Returns the meta object for data type '{@link com.norrezo.sct.gef.core.TNodeType <em>TNodeTypeObject</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>TNodeTypeObject</em>'.
	 * @generated
	 */
	EDataType getTNodeTypeObject();

	/**
	 * Returns the factory that creates the instances of the model.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
	CoreFactory getCoreFactory();

	/**
	 * Defines literals for the meta objects that represent each class, each feature of
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * each class, each enum and each data type.
	 * @generated
	 */
	interface Literals {
		/**
		 * The meta object literal for the '{@link com.norrezo.sct.gef.core.impl.BendPointImpl <em>Bend Point</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EClass BEND_POINT = eINSTANCE.getBendPoint();

		/**
		 * The meta object literal for the '{@link com.norrezo.sct.gef.core.impl.ConnectionImpl <em>Connection</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EClass CONNECTION = eINSTANCE.getConnection();

		/**
		 * The meta object literal for the '{@link com.norrezo.sct.gef.core.impl.DiagramImpl <em>Diagram</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EClass DIAGRAM = eINSTANCE.getDiagram();

		/**
		 * The meta object literal for the '{@link com.norrezo.sct.gef.core.impl.ElementImpl <em>Element</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EClass ELEMENT = eINSTANCE.getElement();

		/**
		 * The meta object literal for the '{@link com.norrezo.sct.gef.core.impl.ExtensionImpl <em>Extension</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EClass EXTENSION = eINSTANCE.getExtension();

		/**
		 * The meta object literal for the '{@link com.norrezo.sct.gef.core.impl.GroupNodeImpl <em>Group Node</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EClass GROUP_NODE = eINSTANCE.getGroupNode();

		/**
		 * The meta object literal for the '{@link com.norrezo.sct.gef.core.impl.GuideImpl <em>Guide</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EClass GUIDE = eINSTANCE.getGuide();

		/**
		 * The meta object literal for the '{@link com.norrezo.sct.gef.core.impl.LocationImpl <em>Location</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EClass LOCATION = eINSTANCE.getLocation();

		/**
		 * The meta object literal for the '{@link com.norrezo.sct.gef.core.impl.NodeImpl <em>Node</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EClass NODE = eINSTANCE.getNode();

		/**
		 * The meta object literal for the '{@link com.norrezo.sct.gef.core.impl.NodeElementImpl <em>Node Element</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EClass NODE_ELEMENT = eINSTANCE.getNodeElement();

		/**
		 * The meta object literal for the '{@link com.norrezo.sct.gef.core.impl.NodeElementLabelImpl <em>Node Element Label</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EClass NODE_ELEMENT_LABEL = eINSTANCE.getNodeElementLabel();

		/**
		 * The meta object literal for the '{@link com.norrezo.sct.gef.core.impl.NoteImpl <em>Note</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EClass NOTE = eINSTANCE.getNote();

		/**
		 * The meta object literal for the '{@link com.norrezo.sct.gef.core.impl.RulerImpl <em>Ruler</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EClass RULER = eINSTANCE.getRuler();

		/**
		 * The meta object literal for the '{@link com.norrezo.sct.gef.core.impl.SizeImpl <em>Size</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EClass SIZE = eINSTANCE.getSize();

		/**
		 * The meta object literal for the '{@link com.norrezo.sct.gef.core.TLineType <em>TLineType</em>}' enum.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EEnum TLINE_TYPE = eINSTANCE.getTLineType();

		/**
		 * The meta object literal for the '{@link com.norrezo.sct.gef.core.TNodeType <em>TNodeType</em>}' enum.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EEnum TNODE_TYPE = eINSTANCE.getTNodeType();

	}

} //CorePackage
