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
	 * @see #isSetHeightToEnd()
	 * @see #unsetHeightToEnd()
	 * @see #setHeightToEnd(int)
	 * @generated
	 */
	int getHeightToEnd();

	/**
	 * Sets the value of the '{@link com.norrezo.sct.gef.core.BendPoint#getHeightToEnd <em>Height To End</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Height To End</em>' attribute.
	 * @see #isSetHeightToEnd()
	 * @see #unsetHeightToEnd()
	 * @see #getHeightToEnd()
	 * @generated
	 */
	void setHeightToEnd(int value);

	/**
	 * Unsets the value of the '{@link com.norrezo.sct.gef.core.BendPoint#getHeightToEnd <em>Height To End</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetHeightToEnd()
	 * @see #getHeightToEnd()
	 * @generated
	 */
	void unsetHeightToEnd();

	/**
	 * Returns whether the value of the '{@link com.norrezo.sct.gef.core.BendPoint#getHeightToEnd <em>Height To End</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Height To End</em>' attribute is set.
	 * @see #unsetHeightToEnd()
	 * @see #getHeightToEnd()
	 * @generated
	 */
	boolean isSetHeightToEnd();

	/**
	 * Returns the value of the '<em><b>Height To Start</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Height To Start</em>' attribute.
	 * @see #isSetHeightToStart()
	 * @see #unsetHeightToStart()
	 * @see #setHeightToStart(int)
	 * @generated
	 */
	int getHeightToStart();

	/**
	 * Sets the value of the '{@link com.norrezo.sct.gef.core.BendPoint#getHeightToStart <em>Height To Start</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Height To Start</em>' attribute.
	 * @see #isSetHeightToStart()
	 * @see #unsetHeightToStart()
	 * @see #getHeightToStart()
	 * @generated
	 */
	void setHeightToStart(int value);

	/**
	 * Unsets the value of the '{@link com.norrezo.sct.gef.core.BendPoint#getHeightToStart <em>Height To Start</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetHeightToStart()
	 * @see #getHeightToStart()
	 * @generated
	 */
	void unsetHeightToStart();

	/**
	 * Returns whether the value of the '{@link com.norrezo.sct.gef.core.BendPoint#getHeightToStart <em>Height To Start</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Height To Start</em>' attribute is set.
	 * @see #unsetHeightToStart()
	 * @see #getHeightToStart()
	 * @generated
	 */
	boolean isSetHeightToStart();

	/**
	 * Returns the value of the '<em><b>Width To End</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Width To End</em>' attribute.
	 * @see #isSetWidthToEnd()
	 * @see #unsetWidthToEnd()
	 * @see #setWidthToEnd(int)
	 * @generated
	 */
	int getWidthToEnd();

	/**
	 * Sets the value of the '{@link com.norrezo.sct.gef.core.BendPoint#getWidthToEnd <em>Width To End</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Width To End</em>' attribute.
	 * @see #isSetWidthToEnd()
	 * @see #unsetWidthToEnd()
	 * @see #getWidthToEnd()
	 * @generated
	 */
	void setWidthToEnd(int value);

	/**
	 * Unsets the value of the '{@link com.norrezo.sct.gef.core.BendPoint#getWidthToEnd <em>Width To End</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetWidthToEnd()
	 * @see #getWidthToEnd()
	 * @generated
	 */
	void unsetWidthToEnd();

	/**
	 * Returns whether the value of the '{@link com.norrezo.sct.gef.core.BendPoint#getWidthToEnd <em>Width To End</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Width To End</em>' attribute is set.
	 * @see #unsetWidthToEnd()
	 * @see #getWidthToEnd()
	 * @generated
	 */
	boolean isSetWidthToEnd();

	/**
	 * Returns the value of the '<em><b>Width To Start</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Width To Start</em>' attribute.
	 * @see #isSetWidthToStart()
	 * @see #unsetWidthToStart()
	 * @see #setWidthToStart(int)
	 * @generated
	 */
	int getWidthToStart();

	/**
	 * Sets the value of the '{@link com.norrezo.sct.gef.core.BendPoint#getWidthToStart <em>Width To Start</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Width To Start</em>' attribute.
	 * @see #isSetWidthToStart()
	 * @see #unsetWidthToStart()
	 * @see #getWidthToStart()
	 * @generated
	 */
	void setWidthToStart(int value);

	/**
	 * Unsets the value of the '{@link com.norrezo.sct.gef.core.BendPoint#getWidthToStart <em>Width To Start</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetWidthToStart()
	 * @see #getWidthToStart()
	 * @generated
	 */
	void unsetWidthToStart();

	/**
	 * Returns whether the value of the '{@link com.norrezo.sct.gef.core.BendPoint#getWidthToStart <em>Width To Start</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Width To Start</em>' attribute is set.
	 * @see #unsetWidthToStart()
	 * @see #getWidthToStart()
	 * @generated
	 */
	boolean isSetWidthToStart();

} // BendPoint
