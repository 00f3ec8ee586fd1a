package com.norrezo.sct.subnetwork.impl;

import com.norrezo.sct.gef.core.impl.NodeElementImpl;
import com.norrezo.sct.subnetwork.SNPin;
import com.norrezo.sct.subnetwork.SubnetworkPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>SN Pin</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.norrezo.sct.subnetwork.impl.SNPinImpl#getRowIndex <em>Row Index</em>}</li>
 *   <li>{@link com.norrezo.sct.subnetwork.impl.SNPinImpl#getConIndex <em>Con Index</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class SNPinImpl extends NodeElementImpl implements SNPin {
	/**
	 * The default value of the '{@link #getRowIndex() <em>Row Index</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRowIndex()
	 * @generated
	 * @ordered
	 */
	protected static final int ROW_INDEX_EDEFAULT = 0;
	/**
	 * The cached value of the '{@link #getRowIndex() <em>Row Index</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRowIndex()
	 * @generated
	 * @ordered
	 */
	protected int rowIndex = ROW_INDEX_EDEFAULT;

	/**
	 * The default value of the '{@link #getConIndex() <em>Con Index</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getConIndex()
	 * @generated
	 * @ordered
	 */
	protected static final int CON_INDEX_EDEFAULT = 0;
	/**
	 * The cached value of the '{@link #getConIndex() <em>Con Index</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getConIndex()
	 * @generated
	 * @ordered
	 */
	protected int conIndex = CON_INDEX_EDEFAULT;

	protected SNPinImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return SubnetworkPackage.Literals.SN_PIN;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public void setRowIndex(int newRowIndex) {
		int oldRowIndex = rowIndex;
		rowIndex = newRowIndex;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 19, oldRowIndex, rowIndex));
	}

	public int getConIndex() {
		return conIndex;
	}

	public void setConIndex(int newConIndex) {
		int oldConIndex = conIndex;
		conIndex = newConIndex;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 20, oldConIndex, conIndex));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 19:
				return new Integer(getRowIndex());
			case 20:
				return new Integer(getConIndex());
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 19:
				setRowIndex(((Integer)newValue).intValue());
				return;
			case 20:
				setConIndex(((Integer)newValue).intValue());
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 19:
				setRowIndex(ROW_INDEX_EDEFAULT);
				return;
			case 20:
				setConIndex(CON_INDEX_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 19:
				return rowIndex != ROW_INDEX_EDEFAULT;
			case 20:
				return conIndex != CON_INDEX_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (rowIndex: ");
		result.append(rowIndex);
		result.append(", conIndex: ");
		result.append(conIndex);
		result.append(')');
		return result.toString();
	}

} //SNPinImpl
