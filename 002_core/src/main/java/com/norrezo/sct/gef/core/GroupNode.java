package com.norrezo.sct.gef.core;

import java.util.List;
import org.eclipse.emf.common.util.EList;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Group Node</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.norrezo.sct.gef.core.GroupNode#getChidren <em>Chidren</em>}</li>
 * </ul>
 *
 * @model
 * @generated
 */
public interface GroupNode extends NodeElement {
	/**
	 * The cached copyright notice.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String copyright = "";

	/**
	 * Returns the value of the '<em><b>Chidren</b></em>' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Chidren</em>' attribute list.
	 * @generated
	 */
	EList<String> getChidren();

	/**
	 * <!-- begin-user-doc -->
	 * 把给定节点并入本组：置 grouped，记下它们的 id。
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	void groupAll(List<NodeElement> nodes);

	/**
	 * <!-- begin-user-doc -->
	 * 按记下的 id 在本组所在的容器中找回成员，重新置 grouped。
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	void groupAll();

	/**
	 * <!-- begin-user-doc -->
	 * 把给定节点移出本组：清 grouped，删去它们的 id。
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	void ungroupAll(List<NodeElement> nodes);

	/**
	 * <!-- begin-user-doc -->
	 * 清本组所有成员的 grouped，id 仍保留(撤销时用 groupAll() 恢复)。
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	void ungroupAll();

	/**
	 * <!-- begin-user-doc -->
	 * 在 parent 的直接子节点中找 id 相同的节点，找不到返回 null。
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	NodeElement findNodeforId(String id, Node parent);

} // GroupNode
