package com.norrezo.sct.gef.core;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Node Element Label</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.norrezo.sct.gef.core.NodeElementLabel#getNode <em>Node</em>}</li>
 * </ul>
 *
 * @model
 * @generated
 */
public interface NodeElementLabel extends NodeElement {
	/**
	 * The cached copyright notice.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String copyright = "";

	/**
	 * Returns the value of the '<em><b>Node</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Node</em>' reference.
	 * @see #setNode(NodeElement)
	 * @generated
	 */
	NodeElement getNode();

	/**
	 * Sets the value of the '{@link com.norrezo.sct.gef.core.NodeElementLabel#getNode <em>Node</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Node</em>' reference.
	 * @see #getNode()
	 * @generated
	 */
	void setNode(NodeElement value);

} // NodeElementLabel
