package com.norrezo.sct.gef.core;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Extension</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li><em>Any</em></li>
 *   <li><em>Any Attribute</em></li>
 * </ul>
 *
 * @model
 * @generated
 */
public interface Extension extends EObject {
	/**
	 * The cached copyright notice.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String copyright = "";

} // Extension
