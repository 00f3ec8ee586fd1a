package com.norrezo.sct.gef.core;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Diagram</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.norrezo.sct.gef.core.Diagram#getTopRuler <em>Top Ruler</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.Diagram#getLeftRuler <em>Left Ruler</em>}</li>
 *   <li><em>Grid Visibility</em></li>
 *   <li><em>Ruler Visibility</em></li>
 *   <li><em>Snap To Geometry</em></li>
 * </ul>
 *
 * @model
 * @generated
 */
public interface Diagram extends Node {
	/**
	 * The cached copyright notice.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String copyright = "";

	/**
	 * Returns the value of the '<em><b>Top Ruler</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Top Ruler</em>' containment reference.
	 * @see #setTopRuler(Ruler)
	 * @generated
	 */
	Ruler getTopRuler();

	/**
	 * Sets the value of the '{@link com.norrezo.sct.gef.core.Diagram#getTopRuler <em>Top Ruler</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Top Ruler</em>' containment reference.
	 * @see #getTopRuler()
	 * @generated
	 */
	void setTopRuler(Ruler value);

	/**
	 * Returns the value of the '<em><b>Left Ruler</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Left Ruler</em>' containment reference.
	 * @see #setLeftRuler(Ruler)
	 * @generated
	 */
	Ruler getLeftRuler();

	/**
	 * Sets the value of the '{@link com.norrezo.sct.gef.core.Diagram#getLeftRuler <em>Left Ruler</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Left Ruler</em>' containment reference.
	 * @see #getLeftRuler()
	 * @generated
	 */
	void setLeftRuler(Ruler value);

	/**
	 * Sets the value of the '<em>Grid Visibility</em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Grid Visibility</em>' attribute.
	 * @generated
	 */
	void setGridVisibility(boolean value);

	/**
	 * Sets the value of the '<em>Ruler Visibility</em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Ruler Visibility</em>' attribute.
	 * @generated
	 */
	void setRulerVisibility(boolean value);

	/**
	 * Sets the value of the '<em>Snap To Geometry</em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Snap To Geometry</em>' attribute.
	 * @generated
	 */
	void setSnapToGeometry(boolean value);

} // Diagram
