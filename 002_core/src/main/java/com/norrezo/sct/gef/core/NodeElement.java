package com.norrezo.sct.gef.core;

import org.eclipse.emf.common.util.EList;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Node Element</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.norrezo.sct.gef.core.NodeElement#getSourceConnections <em>Source Connections</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.NodeElement#getTargetConnections <em>Target Connections</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.NodeElement#getLocation <em>Location</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.NodeElement#getSize <em>Size</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.NodeElement#getFigSize <em>Fig Size</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.NodeElement#getNodeLabel <em>Node Label</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.NodeElement#isCollapsed <em>Collapsed</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.NodeElement#isGrouped <em>Grouped</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.NodeElement#getNodeType <em>Node Type</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.NodeElement#getType <em>Type</em>}</li>
 * </ul>
 *
 * @model
 * @generated
 */
public interface NodeElement extends Node {
	/**
	 * The cached copyright notice.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String copyright = "";

	/**
	 * Returns the value of the '<em><b>Source Connections</b></em>' reference list.
	 * The list contents are of type {@link com.norrezo.sct.gef.core.Connection}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Source Connections</em>' reference list.
	 * @generated
	 */
	EList<Connection> getSourceConnections();

	/**
	 * Returns the value of the '<em><b>Target Connections</b></em>' reference list.
	 * The list contents are of type {@link com.norrezo.sct.gef.core.Connection}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Target Connections</em>' reference list.
	 * @generated
	 */
	EList<Connection> getTargetConnections();

	/**
	 * Returns the value of the '<em><b>Location</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Location</em>' reference.
	 * @see #setLocation(Location)
	 * @generated
	 */
	Location getLocation();

	/**
	 * Sets the value of the '{@link com.norrezo.sct.gef.core.NodeElement#getLocation <em>Location</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Location</em>' reference.
	 * @see #getLocation()
	 * @generated
	 */
	void setLocation(Location value);

	/**
	 * Returns the value of the '<em><b>Size</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Size</em>' reference.
	 * @see #setSize(Size)
	 * @generated
	 */
	Size getSize();

	/**
	 * Sets the value of the '{@link com.norrezo.sct.gef.core.NodeElement#getSize <em>Size</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Size</em>' reference.
	 * @see #getSize()
	 * @generated
	 */
	void setSize(Size value);

	/**
	 * Returns the value of the '<em><b>Fig Size</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Fig Size</em>' reference.
	 * @see #setFigSize(Size)
	 * @generated
	 */
	Size getFigSize();

	/**
	 * Sets the value of the '{@link com.norrezo.sct.gef.core.NodeElement#getFigSize <em>Fig Size</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Fig Size</em>' reference.
	 * @see #getFigSize()
	 * @generated
	 */
	void setFigSize(Size value);

	/**
	 * Returns the value of the '<em><b>Node Label</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Node Label</em>' reference.
	 * @see #setNodeLabel(NodeElementLabel)
	 * @generated
	 */
	NodeElementLabel getNodeLabel();

	/**
	 * Sets the value of the '{@link com.norrezo.sct.gef.core.NodeElement#getNodeLabel <em>Node Label</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Node Label</em>' reference.
	 * @see #getNodeLabel()
	 * @generated
	 */
	void setNodeLabel(NodeElementLabel value);

	/**
	 * Returns the value of the '<em><b>Collapsed</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Collapsed</em>' attribute.
	 * @see #isSetCollapsed()
	 * @see #unsetCollapsed()
	 * @see #setCollapsed(boolean)
	 * @generated
	 */
	boolean isCollapsed();

	/**
	 * Sets the value of the '{@link com.norrezo.sct.gef.core.NodeElement#isCollapsed <em>Collapsed</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Collapsed</em>' attribute.
	 * @see #isSetCollapsed()
	 * @see #unsetCollapsed()
	 * @see #isCollapsed()
	 * @generated
	 */
	void setCollapsed(boolean value);

	/**
	 * Unsets the value of the '{@link com.norrezo.sct.gef.core.NodeElement#isCollapsed <em>Collapsed</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetCollapsed()
	 * @see #isCollapsed()
	 * @see #setCollapsed(boolean)
	 * @generated
	 */
	void unsetCollapsed();

	/**
	 * Returns whether the value of the '{@link com.norrezo.sct.gef.core.NodeElement#isCollapsed <em>Collapsed</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Collapsed</em>' attribute is set.
	 * @see #unsetCollapsed()
	 * @see #isCollapsed()
	 * @see #setCollapsed(boolean)
	 * @generated
	 */
	boolean isSetCollapsed();

	/**
	 * Returns the value of the '<em><b>Grouped</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Grouped</em>' attribute.
	 * @see #isSetGrouped()
	 * @see #unsetGrouped()
	 * @see #setGrouped(boolean)
	 * @generated
	 */
	boolean isGrouped();

	/**
	 * Sets the value of the '{@link com.norrezo.sct.gef.core.NodeElement#isGrouped <em>Grouped</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Grouped</em>' attribute.
	 * @see #isSetGrouped()
	 * @see #unsetGrouped()
	 * @see #isGrouped()
	 * @generated
	 */
	void setGrouped(boolean value);

	/**
	 * Unsets the value of the '{@link com.norrezo.sct.gef.core.NodeElement#isGrouped <em>Grouped</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetGrouped()
	 * @see #isGrouped()
	 * @see #setGrouped(boolean)
	 * @generated
	 */
	void unsetGrouped();

	/**
	 * Returns whether the value of the '{@link com.norrezo.sct.gef.core.NodeElement#isGrouped <em>Grouped</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Grouped</em>' attribute is set.
	 * @see #unsetGrouped()
	 * @see #isGrouped()
	 * @see #setGrouped(boolean)
	 * @generated
	 */
	boolean isSetGrouped();

	/**
	 * Returns the value of the '<em><b>Node Type</b></em>' attribute.
	 * The literals are from the enumeration {@link com.norrezo.sct.gef.core.TNodeType}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Node Type</em>' attribute.
	 * @see com.norrezo.sct.gef.core.TNodeType
	 * @see #isSetNodeType()
	 * @see #unsetNodeType()
	 * @see #setNodeType(TNodeType)
	 * @generated
	 */
	TNodeType getNodeType();

	/**
	 * Sets the value of the '{@link com.norrezo.sct.gef.core.NodeElement#getNodeType <em>Node Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Node Type</em>' attribute.
	 * @see com.norrezo.sct.gef.core.TNodeType
	 * @see #isSetNodeType()
	 * @see #unsetNodeType()
	 * @see #getNodeType()
	 * @generated
	 */
	void setNodeType(TNodeType value);

	/**
	 * Unsets the value of the '{@link com.norrezo.sct.gef.core.NodeElement#getNodeType <em>Node Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetNodeType()
	 * @see #getNodeType()
	 * @see #setNodeType(TNodeType)
	 * @generated
	 */
	void unsetNodeType();

	/**
	 * Returns whether the value of the '{@link com.norrezo.sct.gef.core.NodeElement#getNodeType <em>Node Type</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Node Type</em>' attribute is set.
	 * @see #unsetNodeType()
	 * @see #getNodeType()
	 * @see #setNodeType(TNodeType)
	 * @generated
	 */
	boolean isSetNodeType();

	/**
	 * Returns the value of the '<em><b>Type</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Type</em>' attribute.
	 * @see #setType(String)
	 * @generated
	 */
	String getType();

	/**
	 * Sets the value of the '{@link com.norrezo.sct.gef.core.NodeElement#getType <em>Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Type</em>' attribute.
	 * @see #getType()
	 * @generated
	 */
	void setType(String value);

} // NodeElement
