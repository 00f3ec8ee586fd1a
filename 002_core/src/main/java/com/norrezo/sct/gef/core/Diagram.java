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
 *   <li>{@link com.norrezo.sct.gef.core.Diagram#isGridVisibility <em>Grid Visibility</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.Diagram#isRulerVisibility <em>Ruler Visibility</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.Diagram#isSnapToGeometry <em>Snap To Geometry</em>}</li>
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
	 * Returns the value of the '<em><b>Grid Visibility</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Grid Visibility</em>' attribute.
	 * @see #isSetGridVisibility()
	 * @see #unsetGridVisibility()
	 * @see #setGridVisibility(boolean)
	 * @generated
	 */
	boolean isGridVisibility();

	/**
	 * Sets the value of the '{@link com.norrezo.sct.gef.core.Diagram#isGridVisibility <em>Grid Visibility</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Grid Visibility</em>' attribute.
	 * @see #isSetGridVisibility()
	 * @see #unsetGridVisibility()
	 * @see #isGridVisibility()
	 * @generated
	 */
	void setGridVisibility(boolean value);

	/**
	 * Unsets the value of the '{@link com.norrezo.sct.gef.core.Diagram#isGridVisibility <em>Grid Visibility</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetGridVisibility()
	 * @see #isGridVisibility()
	 * @generated
	 */
	void unsetGridVisibility();

	/**
	 * Returns whether the value of the '{@link com.norrezo.sct.gef.core.Diagram#isGridVisibility <em>Grid Visibility</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Grid Visibility</em>' attribute is set.
	 * @see #unsetGridVisibility()
	 * @see #isGridVisibility()
	 * @generated
	 */
	boolean isSetGridVisibility();

	/**
	 * Returns the value of the '<em><b>Ruler Visibility</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Ruler Visibility</em>' attribute.
	 * @see #isSetRulerVisibility()
	 * @see #unsetRulerVisibility()
	 * @see #setRulerVisibility(boolean)
	 * @generated
	 */
	boolean isRulerVisibility();

	/**
	 * Sets the value of the '{@link com.norrezo.sct.gef.core.Diagram#isRulerVisibility <em>Ruler Visibility</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Ruler Visibility</em>' attribute.
	 * @see #isSetRulerVisibility()
	 * @see #unsetRulerVisibility()
	 * @see #isRulerVisibility()
	 * @generated
	 */
	void setRulerVisibility(boolean value);

	/**
	 * Unsets the value of the '{@link com.norrezo.sct.gef.core.Diagram#isRulerVisibility <em>Ruler Visibility</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetRulerVisibility()
	 * @see #isRulerVisibility()
	 * @generated
	 */
	void unsetRulerVisibility();

	/**
	 * Returns whether the value of the '{@link com.norrezo.sct.gef.core.Diagram#isRulerVisibility <em>Ruler Visibility</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Ruler Visibility</em>' attribute is set.
	 * @see #unsetRulerVisibility()
	 * @see #isRulerVisibility()
	 * @generated
	 */
	boolean isSetRulerVisibility();

	/**
	 * Returns the value of the '<em><b>Snap To Geometry</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Snap To Geometry</em>' attribute.
	 * @see #isSetSnapToGeometry()
	 * @see #unsetSnapToGeometry()
	 * @see #setSnapToGeometry(boolean)
	 * @generated
	 */
	boolean isSnapToGeometry();

	/**
	 * Sets the value of the '{@link com.norrezo.sct.gef.core.Diagram#isSnapToGeometry <em>Snap To Geometry</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Snap To Geometry</em>' attribute.
	 * @see #isSetSnapToGeometry()
	 * @see #unsetSnapToGeometry()
	 * @see #isSnapToGeometry()
	 * @generated
	 */
	void setSnapToGeometry(boolean value);

	/**
	 * Unsets the value of the '{@link com.norrezo.sct.gef.core.Diagram#isSnapToGeometry <em>Snap To Geometry</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetSnapToGeometry()
	 * @see #isSnapToGeometry()
	 * @generated
	 */
	void unsetSnapToGeometry();

	/**
	 * Returns whether the value of the '{@link com.norrezo.sct.gef.core.Diagram#isSnapToGeometry <em>Snap To Geometry</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Snap To Geometry</em>' attribute is set.
	 * @see #unsetSnapToGeometry()
	 * @see #isSnapToGeometry()
	 * @generated
	 */
	boolean isSetSnapToGeometry();

} // Diagram
