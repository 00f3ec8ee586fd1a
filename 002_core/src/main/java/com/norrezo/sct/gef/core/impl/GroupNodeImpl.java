package com.norrezo.sct.gef.core.impl;

import com.norrezo.sct.gef.core.CorePackage;
import com.norrezo.sct.gef.core.GroupNode;
import com.norrezo.sct.gef.core.Node;
import com.norrezo.sct.gef.core.NodeElement;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.util.EDataTypeEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Group Node</b></em>'.
 * 组合图形：成员仍是容器中的普通节点，本节点只记下成员的 id (feature ID 19 chidren)，
 * 成员以 grouped 标志表示已被组合。
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.norrezo.sct.gef.core.impl.GroupNodeImpl#getChidren <em>Chidren</em>}</li>
 * </ul>
 *
 * @generated
 */
public class GroupNodeImpl extends NodeElementImpl implements GroupNode {

	/**
	 * The cached value of the '{@link #getChidren() <em>Chidren</em>}' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getChidren()
	 * @generated
	 * @ordered
	 */
	protected EList<String> chidren = null;

	protected GroupNodeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return CorePackage.Literals.GROUP_NODE;
	}

	public EList<String> getChidren() {
		if (chidren == null) {
			chidren = new EDataTypeEList<String>(String.class, this, 19);
		}
		return chidren;
	}

	/**
	 * @generated NOT
	 */
	public void groupAll(List<NodeElement> nodes) {
		for (NodeElement node : nodes) {
			node.setGrouped(true);
			if (!getChidren().contains(node.getId()))
				getChidren().add(node.getId());
		}
	}

	/**
	 * @generated NOT
	 */
	public void groupAll() {
		setGroupedAll(true);
	}

	/**
	 * @generated NOT
	 */
	public void ungroupAll(List<NodeElement> nodes) {
		for (NodeElement node : nodes) {
			node.setGrouped(false);
			getChidren().remove(node.getId());
		}
	}

	/**
	 * @generated NOT
	 */
	public void ungroupAll() {
		setGroupedAll(false);
	}

	/**
	 * 成员在本组所在的容器里找；本组不在容器中时什么也不做。
	 * @generated NOT
	 */
	private void setGroupedAll(boolean grouped) {
		if (!(eContainer() instanceof Node))
			return;
		Node parent = (Node) eContainer();
		for (String id : getChidren()) {
			NodeElement node = findNodeforId(id, parent);
			if (node != null)
				node.setGrouped(grouped);
		}
	}

	/**
	 * @generated NOT
	 */
	public NodeElement findNodeforId(String id, Node parent) {
		if (id == null || parent == null)
			return null;
		for (NodeElement node : parent.getNodes()) {
			if (id.equals(node.getId()))
				return node;
		}
		return null;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 19:
				return getChidren();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 19:
				getChidren().clear();
				getChidren().addAll((Collection<? extends String>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 19:
				getChidren().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 19:
				return chidren != null && !chidren.isEmpty();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (chidren: ");
		result.append(chidren);
		result.append(')');
		return result.toString();
	}

} //GroupNodeImpl
