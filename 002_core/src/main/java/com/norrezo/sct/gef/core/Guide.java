package com.norrezo.sct.gef.core;

import java.util.Map;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Guide</b></em>'.
 * map: 挂在本参考线上的节点 (NodeElement) → 对齐方式 (Integer)。
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.norrezo.sct.gef.core.Guide#getPosition <em>Position</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.Guide#isHorizontal <em>Horizontal</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.Guide#getMap <em>Map</em>}</li>
 * </ul>
 *
 * @model
 * @generated
 */
public interface Guide extends EObject {
	/**
	 * The cached copyright notice.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String copyright = "";

	/**
	 * Returns the value of the '<em><b>Position</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Position</em>' attribute.
	 * @see #setPosition(int)
	 * @generated
	 */
	int getPosition();

	/**
	 * Sets the value of the '{@link com.norrezo.sct.gef.core.Guide#getPosition <em>Position</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Position</em>' attribute.
	 * @see #getPosition()
	 * @generated
	 */
	void setPosition(int value);

	/**
	 * Returns the value of the '<em><b>Horizontal</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Horizontal</em>' attribute.
	 * @see #setHorizontal(boolean)
	 * @generated
	 */
	boolean isHorizontal();

	/**
	 * Sets the value of the '{@link com.norrezo.sct.gef.core.Guide#isHorizontal <em>Horizontal</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Horizontal</em>' attribute.
	 * @see #isHorizontal()
	 * @generated
	 */
	void setHorizontal(boolean value);

	/**
	 * Returns the value of the '<em><b>Map</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Map</em>' attribute.
	 * @generated
	 */
	Map getMap();

	/**
	 * <!-- begin-user-doc -->
	 * 把节点以给定的对齐方式挂到本参考线上(已挂在同样对齐方式上则不变)。
	 * <!-- end-user-doc -->
	 * @model
	 * @generated NOT
	 */
	void attachNode(NodeElement node, int alignment);

	/**
	 * <!-- begin-user-doc -->
	 * 把节点从本参考线上摘下。
	 * <!-- end-user-doc -->
	 * @model
	 * @generated NOT
	 */
	void detachNode(NodeElement node);

} // Guide
