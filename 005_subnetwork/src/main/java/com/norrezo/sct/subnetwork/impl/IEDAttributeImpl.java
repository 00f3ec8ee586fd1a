package com.norrezo.sct.subnetwork.impl;

import com.norrezo.sct.gef.core.impl.NodeElementImpl;
import com.norrezo.sct.subnetwork.IEDAttribute;
import com.norrezo.sct.subnetwork.NameType;
import com.norrezo.sct.subnetwork.SubnetworkPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>IED Attribute</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.norrezo.sct.subnetwork.impl.IEDAttributeImpl#getIedType <em>Ied Type</em>}</li>
 *   <li>{@link com.norrezo.sct.subnetwork.impl.IEDAttributeImpl#getApName <em>Ap Name</em>}</li>
 *   <li>{@link com.norrezo.sct.subnetwork.impl.IEDAttributeImpl#getIp <em>Ip</em>}</li>
 *   <li>{@link com.norrezo.sct.subnetwork.impl.IEDAttributeImpl#getLdInst <em>Ld Inst</em>}</li>
 *   <li>{@link com.norrezo.sct.subnetwork.impl.IEDAttributeImpl#getCbName <em>Cb Name</em>}</li>
 *   <li>{@link com.norrezo.sct.subnetwork.impl.IEDAttributeImpl#getMacAddress <em>Mac Address</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class IEDAttributeImpl extends NodeElementImpl implements IEDAttribute {
	/**
	 * The default value of the '{@link #getIedType() <em>Ied Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getIedType()
	 * @generated
	 * @ordered
	 */
	protected static final NameType IED_TYPE_EDEFAULT = NameType.IEDNAME_LITERAL;
	/**
	 * The cached value of the '{@link #getIedType() <em>Ied Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getIedType()
	 * @generated
	 * @ordered
	 */
	protected NameType iedType = IED_TYPE_EDEFAULT;

	/**
	 * The default value of the '{@link #getApName() <em>Ap Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getApName()
	 * @generated
	 * @ordered
	 */
	protected static final String AP_NAME_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getApName() <em>Ap Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getApName()
	 * @generated
	 * @ordered
	 */
	protected String apName = AP_NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getIp() <em>Ip</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getIp()
	 * @generated
	 * @ordered
	 */
	protected static final String IP_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getIp() <em>Ip</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getIp()
	 * @generated
	 * @ordered
	 */
	protected String ip = IP_EDEFAULT;

	/**
	 * The default value of the '{@link #getLdInst() <em>Ld Inst</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLdInst()
	 * @generated
	 * @ordered
	 */
	protected static final String LD_INST_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getLdInst() <em>Ld Inst</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLdInst()
	 * @generated
	 * @ordered
	 */
	protected String ldInst = LD_INST_EDEFAULT;

	/**
	 * The default value of the '{@link #getCbName() <em>Cb Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCbName()
	 * @generated
	 * @ordered
	 */
	protected static final String CB_NAME_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getCbName() <em>Cb Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCbName()
	 * @generated
	 * @ordered
	 */
	protected String cbName = CB_NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getMacAddress() <em>Mac Address</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMacAddress()
	 * @generated
	 * @ordered
	 */
	protected static final String MAC_ADDRESS_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getMacAddress() <em>Mac Address</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMacAddress()
	 * @generated
	 * @ordered
	 */
	protected String macAddress = MAC_ADDRESS_EDEFAULT;

	protected IEDAttributeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return SubnetworkPackage.Literals.IED_ATTRIBUTE;
	}

	public NameType getIedType() {
		return iedType;
	}

	public void setIedType(NameType newIedType) {
		NameType oldIedType = iedType;
		iedType = newIedType == null ? IED_TYPE_EDEFAULT : newIedType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 19, oldIedType, iedType));
	}

	public String getApName() {
		return apName;
	}

	public void setApName(String newApName) {
		String oldApName = apName;
		apName = newApName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 20, oldApName, apName));
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String newIp) {
		String oldIp = ip;
		ip = newIp;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 21, oldIp, ip));
	}

	public String getLdInst() {
		return ldInst;
	}

	public void setLdInst(String newLdInst) {
		String oldLdInst = ldInst;
		ldInst = newLdInst;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 22, oldLdInst, ldInst));
	}

	public String getCbName() {
		return cbName;
	}

	public void setCbName(String newCbName) {
		String oldCbName = cbName;
		cbName = newCbName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 23, oldCbName, cbName));
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String newMacAddress) {
		String oldMacAddress = macAddress;
		macAddress = newMacAddress;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 24, oldMacAddress, macAddress));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 19:
				return getIedType();
			case 20:
				return getApName();
			case 21:
				return getIp();
			case 22:
				return getLdInst();
			case 23:
				return getCbName();
			case 24:
				return getMacAddress();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 19:
				setIedType((NameType)newValue);
				return;
			case 20:
				setApName((String)newValue);
				return;
			case 21:
				setIp((String)newValue);
				return;
			case 22:
				setLdInst((String)newValue);
				return;
			case 23:
				setCbName((String)newValue);
				return;
			case 24:
				setMacAddress((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 19:
				setIedType(IED_TYPE_EDEFAULT);
				return;
			case 20:
				setApName(AP_NAME_EDEFAULT);
				return;
			case 21:
				setIp(IP_EDEFAULT);
				return;
			case 22:
				setLdInst(LD_INST_EDEFAULT);
				return;
			case 23:
				setCbName(CB_NAME_EDEFAULT);
				return;
			case 24:
				setMacAddress(MAC_ADDRESS_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 19:
				return iedType != IED_TYPE_EDEFAULT;
			case 20:
				return AP_NAME_EDEFAULT == null ? apName != null : !AP_NAME_EDEFAULT.equals(apName);
			case 21:
				return IP_EDEFAULT == null ? ip != null : !IP_EDEFAULT.equals(ip);
			case 22:
				return LD_INST_EDEFAULT == null ? ldInst != null : !LD_INST_EDEFAULT.equals(ldInst);
			case 23:
				return CB_NAME_EDEFAULT == null ? cbName != null : !CB_NAME_EDEFAULT.equals(cbName);
			case 24:
				return MAC_ADDRESS_EDEFAULT == null ? macAddress != null : !MAC_ADDRESS_EDEFAULT.equals(macAddress);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (iedType: ");
		result.append(iedType);
		result.append(", apName: ");
		result.append(apName);
		result.append(", ip: ");
		result.append(ip);
		result.append(", ldInst: ");
		result.append(ldInst);
		result.append(", cbName: ");
		result.append(cbName);
		result.append(", macAddress: ");
		result.append(macAddress);
		result.append(')');
		return result.toString();
	}

} //IEDAttributeImpl
