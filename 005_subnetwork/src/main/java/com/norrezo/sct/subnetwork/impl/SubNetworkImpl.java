package com.norrezo.sct.subnetwork.impl;

import com.norrezo.sct.gef.core.impl.NodeElementImpl;
import com.norrezo.sct.subnetwork.SubNetwork;
import com.norrezo.sct.subnetwork.SubnetworkPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Sub
 * Network</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.norrezo.sct.subnetwork.impl.SubNetworkImpl#getNetworktype
 * <em>Networktype</em>}</li>
 * <li>{@link com.norrezo.sct.subnetwork.impl.SubNetworkImpl#getNetworkname
 * <em>Networkname</em>}</li>
 * <li>{@link com.norrezo.sct.subnetwork.impl.SubNetworkImpl#getIedSum
 * <em>Ied Sum</em>}</li>
 * <li>{@link com.norrezo.sct.subnetwork.impl.SubNetworkImpl#getRowSum
 * <em>Row Sum</em>}</li>
 * <li>{@link com.norrezo.sct.subnetwork.impl.SubNetworkImpl#getColSum
 * <em>Col Sum</em>}</li>
 * </ul>
 * </p>
 * 
 * @generated
 */
public class SubNetworkImpl extends NodeElementImpl implements SubNetwork {

	/**
	 * The default value of the '{@link #getNetworktype() <em>Networktype</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getNetworktype()
	 * @generated
	 * @ordered
	 */
	protected static final String NETWORKTYPE_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getNetworktype() <em>Networktype</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getNetworktype()
	 * @generated
	 * @ordered
	 */
	protected String networktype = NETWORKTYPE_EDEFAULT;

	/**
	 * The default value of the '{@link #getNetworkname() <em>Networkname</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getNetworkname()
	 * @generated
	 * @ordered
	 */
	protected static final String NETWORKNAME_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getNetworkname() <em>Networkname</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getNetworkname()
	 * @generated
	 * @ordered
	 */
	protected String networkname = NETWORKNAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getIedSum() <em>Ied Sum</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getIedSum()
	 * @generated
	 * @ordered
	 */
	protected static final int IED_SUM_EDEFAULT = 0;
	/**
	 * The cached value of the '{@link #getIedSum() <em>Ied Sum</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getIedSum()
	 * @generated
	 * @ordered
	 */
	protected int iedSum = IED_SUM_EDEFAULT;

	/**
	 * The default value of the '{@link #getRowSum() <em>Row Sum</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getRowSum()
	 * @generated
	 * @ordered
	 */
	protected static final int ROW_SUM_EDEFAULT = 0;
	/**
	 * The cached value of the '{@link #getRowSum() <em>Row Sum</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getRowSum()
	 * @generated
	 * @ordered
	 */
	protected int rowSum = ROW_SUM_EDEFAULT;

	/**
	 * The default value of the '{@link #getColSum() <em>Col Sum</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getColSum()
	 * @generated
	 * @ordered
	 */
	protected static final int COL_SUM_EDEFAULT = 0;
	/**
	 * The cached value of the '{@link #getColSum() <em>Col Sum</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getColSum()
	 * @generated
	 * @ordered
	 */
	protected int colSum = COL_SUM_EDEFAULT;

	protected SubNetworkImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return SubnetworkPackage.Literals.SUB_NETWORK;
	}

	public String getNetworktype() {
		return networktype;
	}

	public void setNetworktype(String newNetworktype) {
		String oldNetworktype = networktype;
		networktype = newNetworktype;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					19,
					oldNetworktype, networktype));
	}

	public String getNetworkname() {
		return networkname;
	}

	public void setNetworkname(String newNetworkname) {
		String oldNetworkname = networkname;
		networkname = newNetworkname;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					20,
					oldNetworkname, networkname));
	}

	public int getIedSum() {
		return iedSum;
	}

	public void setIedSum(int newIedSum) {
		int oldIedSum = iedSum;
		iedSum = newIedSum;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					21, oldIedSum, iedSum));
	}

	public int getRowSum() {
		return rowSum;
	}

	public void setRowSum(int newRowSum) {
		int oldRowSum = rowSum;
		rowSum = newRowSum;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					22, oldRowSum, rowSum));
	}

	public int getColSum() {
		return colSum;
	}

	public void setColSum(int newColSum) {
		int oldColSum = colSum;
		colSum = newColSum;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					23, oldColSum, colSum));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 19:
			return getNetworktype();
		case 20:
			return getNetworkname();
		case 21:
			return new Integer(getIedSum());
		case 22:
			return new Integer(getRowSum());
		case 23:
			return new Integer(getColSum());
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 19:
			setNetworktype((String) newValue);
			return;
		case 20:
			setNetworkname((String) newValue);
			return;
		case 21:
			setIedSum(((Integer) newValue).intValue());
			return;
		case 22:
			setRowSum(((Integer) newValue).intValue());
			return;
		case 23:
			setColSum(((Integer) newValue).intValue());
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 19:
			setNetworktype(NETWORKTYPE_EDEFAULT);
			return;
		case 20:
			setNetworkname(NETWORKNAME_EDEFAULT);
			return;
		case 21:
			setIedSum(IED_SUM_EDEFAULT);
			return;
		case 22:
			setRowSum(ROW_SUM_EDEFAULT);
			return;
		case 23:
			setColSum(COL_SUM_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 19:
			return NETWORKTYPE_EDEFAULT == null ? networktype != null
					: !NETWORKTYPE_EDEFAULT.equals(networktype);
		case 20:
			return NETWORKNAME_EDEFAULT == null ? networkname != null
					: !NETWORKNAME_EDEFAULT.equals(networkname);
		case 21:
			return iedSum != IED_SUM_EDEFAULT;
		case 22:
			return rowSum != ROW_SUM_EDEFAULT;
		case 23:
			return colSum != COL_SUM_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (networktype: ");
		result.append(networktype);
		result.append(", networkname: ");
		result.append(networkname);
		result.append(", iedSum: ");
		result.append(iedSum);
		result.append(", rowSum: ");
		result.append(rowSum);
		result.append(", colSum: ");
		result.append(colSum);
		result.append(')');
		return result.toString();
	}

} // SubNetworkImpl
