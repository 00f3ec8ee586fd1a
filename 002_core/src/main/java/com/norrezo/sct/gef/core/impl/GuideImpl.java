package com.norrezo.sct.gef.core.impl;

import com.norrezo.sct.gef.core.CorePackage;
import com.norrezo.sct.gef.core.Guide;
import com.norrezo.sct.gef.core.NodeElement;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Guide</b></em>'.
 * 参考线：map 记录挂在线上的节点及其对齐方式。attach/detach 每次换一个新的 map，
 * 所以先前由 getMap() 取得的 map 保持不变(DeleteGuideCommand 边遍历边 detach，撤销时再用它)。
 * attach/detach 发出 feature 2 的 SET 通知，新值为该节点。
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.norrezo.sct.gef.core.impl.GuideImpl#getPosition <em>Position</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.impl.GuideImpl#isHorizontal <em>Horizontal</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.impl.GuideImpl#getMap <em>Map</em>}</li>
 * </ul>
 *
 * @generated
 */
public class GuideImpl extends EObjectImpl implements Guide {

	/** 节点未挂在本线上时 getAlignment 的返回值 */
	private static final int NO_ALIGNMENT = -2;

	/**
	 * The default value of the '{@link #getPosition() <em>Position</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPosition()
	 * @generated
	 * @ordered
	 */
	protected static final int POSITION_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getPosition() <em>Position</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPosition()
	 * @generated
	 * @ordered
	 */
	protected int position = POSITION_EDEFAULT;

	/**
	 * The default value of the '{@link #isHorizontal() <em>Horizontal</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isHorizontal()
	 * @generated
	 * @ordered
	 */
	protected static final boolean HORIZONTAL_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isHorizontal() <em>Horizontal</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isHorizontal()
	 * @generated
	 * @ordered
	 */
	protected boolean horizontal = HORIZONTAL_EDEFAULT;

	/**
	 * The cached value of the '{@link #getMap() <em>Map</em>}' attribute: NodeElement → Integer.
	 * Never null.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMap()
	 * @generated NOT
	 * @ordered
	 */
	protected Map map = new HashMap();

	protected GuideImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return CorePackage.Literals.GUIDE;
	}

	// feature IDs: 0 position, 1 horizontal, 2 map
	public int getPosition() {
		return position;
	}

	public void setPosition(int newPosition) {
		int oldPosition = position;
		position = newPosition;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldPosition, position));
	}

	public boolean isHorizontal() {
		return horizontal;
	}

	public void setHorizontal(boolean newHorizontal) {
		boolean oldHorizontal = horizontal;
		horizontal = newHorizontal;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldHorizontal, horizontal));
	}

	public Map getMap() {
		return map;
	}

	/**
	 * @generated NOT
	 */
	public void setMap(Map newMap) {
		Map oldMap = map;
		map = newMap == null ? new HashMap() : newMap;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldMap, map));
	}

	/**
	 * @generated NOT
	 */
	@SuppressWarnings("unchecked")
	public void attachNode(NodeElement node, int alignment) {
		if (map.containsKey(node) && getAlignment(node) == alignment)
			return;
		Map newMap = new HashMap(map);
		newMap.put(node, new Integer(alignment));
		map = newMap;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, null, node));
	}

	/**
	 * @generated NOT
	 */
	public void detachNode(NodeElement node) {
		if (!map.containsKey(node))
			return;
		Map newMap = new HashMap(map);
		newMap.remove(node);
		map = newMap;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, null, node));
	}

	/**
	 * @generated NOT
	 */
	public int getAlignment(NodeElement node) {
		Object alignment = map.get(node);
		if (alignment instanceof Integer)
			return ((Integer) alignment).intValue();
		return NO_ALIGNMENT;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return new Integer(getPosition());
			case 1:
				return isHorizontal() ? Boolean.TRUE : Boolean.FALSE;
			case 2:
				return getMap();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setPosition(((Integer)newValue).intValue());
				return;
			case 1:
				setHorizontal(((Boolean)newValue).booleanValue());
				return;
			case 2:
				setMap((Map)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				setPosition(POSITION_EDEFAULT);
				return;
			case 1:
				setHorizontal(HORIZONTAL_EDEFAULT);
				return;
			case 2:
				setMap(null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return position != POSITION_EDEFAULT;
			case 1:
				return horizontal != HORIZONTAL_EDEFAULT;
			case 2:
				return !map.isEmpty();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (position: ");
		result.append(position);
		result.append(", horizontal: ");
		result.append(horizontal);
		result.append(", map: ");
		result.append(map);
		result.append(')');
		return result.toString();
	}

} //GuideImpl
