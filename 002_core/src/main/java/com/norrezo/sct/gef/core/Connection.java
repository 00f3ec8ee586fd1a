package com.norrezo.sct.gef.core;

import org.eclipse.emf.common.util.EList;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Connection</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.norrezo.sct.gef.core.Connection#getBendPoint <em>Bend Point</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.Connection#getSourceNode <em>Source Node</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.Connection#getTargetNode <em>Target Node</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.Connection#getLineType <em>Line Type</em>}</li>
 *   <li><em>Priority</em></li>
 * </ul>
 *
 * @model abstract="true"
 * @generated
 */
public interface Connection extends Element {
	/**
	 * The cached copyright notice.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String copyright = "";

	/**
	 * Returns the value of the '<em><b>Bend Point</b></em>' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Bend Point</em>' containment reference list.
	 * @generated
	 */
	EList<BendPoint> getBendPoint();

	/**
	 * Returns the value of the '<em><b>Source Node</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Source Node</em>' reference.
	 * @see #setSourceNode(NodeElement)
	 * @generated
	 */
	NodeElement getSourceNode();

	/**
	 * Sets the value of the '{@link com.norrezo.sct.gef.core.Connection#getSourceNode <em>Source Node</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Source Node</em>' reference.
	 * @see #getSourceNode()
	 * @generated
	 */
	void setSourceNode(NodeElement value);

	/**
	 * Returns the value of the '<em><b>Target Node</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Target Node</em>' reference.
	 * @see #setTargetNode(NodeElement)
	 * @generated
	 */
	NodeElement getTargetNode();

	/**
	 * Sets the value of the '{@link com.norrezo.sct.gef.core.Connection#getTargetNode <em>Target Node</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Target Node</em>' reference.
	 * @see #getTargetNode()
	 * @generated
	 */
	void setTargetNode(NodeElement value);

	/**
	 * Returns the value of the '<em><b>Line Type</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Line Type</em>' attribute.
	 * @see #setLineType(TLineType)
	 * @generated
	 */
	TLineType getLineType();

	/**
	 * Sets the value of the '{@link com.norrezo.sct.gef.core.Connection#getLineType <em>Line Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Line Type</em>' attribute.
	 * @see #getLineType()
	 * @generated
	 */
	void setLineType(TLineType value);

} // Connection
