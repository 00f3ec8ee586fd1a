package com.norrezo.sct.gef.core;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Ruler</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.norrezo.sct.gef.core.Ruler#getGuides <em>Guides</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.Ruler#isHorizontal <em>Horizontal</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.Ruler#getUnit <em>Unit</em>}</li>
 * </ul>
 *
 * @model
 * @generated
 */
public interface Ruler extends EObject {
	/**
	 * The cached copyright notice.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String copyright = "";

	/**
	 * Returns the value of the '<em><b>Guides</b></em>' reference list.
	 * The list contents are of type {@link com.norrezo.sct.gef.core.Guide}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Guides</em>' reference list.
	 * @generated
	 */
	EList<Guide> getGuides();

	/**
	 * Returns the value of the '<em><b>Horizontal</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Horizontal</em>' attribute.
	 * @see #isSetHorizontal()
	 * @see #unsetHorizontal()
	 * @see #setHorizontal(boolean)
	 * @generated
	 */
	boolean isHorizontal();

	/**
	 * Sets the value of the '{@link com.norrezo.sct.gef.core.Ruler#isHorizontal <em>Horizontal</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Horizontal</em>' attribute.
	 * @see #isSetHorizontal()
	 * @see #unsetHorizontal()
	 * @see #isHorizontal()
	 * @generated
	 */
	void setHorizontal(boolean value);

	/**
	 * Unsets the value of the '{@link com.norrezo.sct.gef.core.Ruler#isHorizontal <em>Horizontal</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetHorizontal()
	 * @see #isHorizontal()
	 * @see #setHorizontal(boolean)
	 * @generated
	 */
	void unsetHorizontal();

	/**
	 * Returns whether the value of the '{@link com.norrezo.sct.gef.core.Ruler#isHorizontal <em>Horizontal</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Horizontal</em>' attribute is set.
	 * @see #unsetHorizontal()
	 * @see #isHorizontal()
	 * @see #setHorizontal(boolean)
	 * @generated
	 */
	boolean isSetHorizontal();

	/**
	 * Returns the value of the '<em><b>Unit</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Unit</em>' attribute.
	 * @see #isSetUnit()
	 * @see #unsetUnit()
	 * @see #setUnit(int)
	 * @generated
	 */
	int getUnit();

	/**
	 * Sets the value of the '{@link com.norrezo.sct.gef.core.Ruler#getUnit <em>Unit</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Unit</em>' attribute.
	 * @see #isSetUnit()
	 * @see #unsetUnit()
	 * @see #getUnit()
	 * @generated
	 */
	void setUnit(int value);

	/**
	 * Unsets the value of the '{@link com.norrezo.sct.gef.core.Ruler#getUnit <em>Unit</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetUnit()
	 * @see #getUnit()
	 * @see #setUnit(int)
	 * @generated
	 */
	void unsetUnit();

	/**
	 * Returns whether the value of the '{@link com.norrezo.sct.gef.core.Ruler#getUnit <em>Unit</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Unit</em>' attribute is set.
	 * @see #unsetUnit()
	 * @see #getUnit()
	 * @see #setUnit(int)
	 * @generated
	 */
	boolean isSetUnit();

} // Ruler
