package com.norrezo.sct.gef.core;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Bend Point</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.norrezo.sct.gef.core.BendPoint#getHeightToEnd <em>Height To End</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.BendPoint#getHeightToStart <em>Height To Start</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.BendPoint#getWidthToEnd <em>Width To End</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.BendPoint#getWidthToStart <em>Width To Start</em>}</li>
 * </ul>
 *
 * @model
 * @generated
 */
public interface BendPoint extends EObject {
	/**
	 * The cached copyright notice.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String copyright = "";

	/**
	 * Returns the value of the '<em><b>Height To End</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Height To End</em>' attribute.
	 * @see #setHeightToEnd(int)
	 * @generated
	 */
	int getHeightToEnd();

	/**
	 * Sets the value of the '{@link com.norrezo.sct.gef.core.BendPoint#getHeightToEnd <em>Height To End</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Height To End</em>' attribute.
	 * @see #getHeightToEnd()
	 * @generated
	 */
	void setHeightToEnd(int value);

	/**
	 * Returns the value of the '<em><b>Height To Start</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Height To Start</em>' attribute.
	 * @see #setHeightToStart(int)
	 * @generated
	 */
	int getHeightToStart();

	/**
	 * Sets the value of the '{@link com.norrezo.sct.gef.core.BendPoint#getHeightToStart <em>Height To Start</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Height To Start</em>' attribute.
	 * @see #getHeightToStart()
	 * @generated
	 */
	void setHeightToStart(int value);

	/**
	 * Returns the value of the '<em><b>Width To End</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Width To End</em>' attribute.
	 * @see #setWidthToEnd(int)
	 * @generated
	 */
	int getWidthToEnd();

	/**
	 * Sets the value of the '{@link com.norrezo.sct.gef.core.BendPoint#getWidthToEnd <em>Width To End</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Width To End</em>' attribute.
	 * @see #getWidthToEnd()
	 * @generated
	 */
	void setWidthToEnd(int value);

	/**
	 * Returns the value of the '<em><b>Width To Start</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Width To Start</em>' attribute.
	 * @see #setWidthToStart(int)
	 * @generated
	 */
	int getWidthToStart();

	/**
	 * Sets the value of the '{@link com.norrezo.sct.gef.core.BendPoint#getWidthToStart <em>Width To Start</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Width To Start</em>' attribute.
	 * @see #getWidthToStart()
	 * @generated
	 */
	void setWidthToStart(int value);

} // BendPoint
