package com.norrezo.sct.gef.core.impl;

import com.norrezo.sct.gef.core.BendPoint;
import com.norrezo.sct.gef.core.CorePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Bend Point</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.norrezo.sct.gef.core.impl.BendPointImpl#getHeightToEnd <em>Height To End</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.impl.BendPointImpl#getHeightToStart <em>Height To Start</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.impl.BendPointImpl#getWidthToEnd <em>Width To End</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.impl.BendPointImpl#getWidthToStart <em>Width To Start</em>}</li>
 * </ul>
 *
 * @generated
 */
public class BendPointImpl extends EObjectImpl implements BendPoint {

	/**
	 * The cached copyright notice.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public static final String copyright = "";

	/**
	 * The default value of the '{@link #getHeightToEnd() <em>Height To End</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getHeightToEnd()
	 * @generated
	 * @ordered
	 */
	protected static final int HEIGHT_TO_END_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getHeightToEnd() <em>Height To End</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getHeightToEnd()
	 * @generated
	 * @ordered
	 */
	protected int heightToEnd = HEIGHT_TO_END_EDEFAULT;

	/**
	 * This is true if the Height To End attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean heightToEndESet = false;

	/**
	 * The default value of the '{@link #getHeightToStart() <em>Height To Start</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getHeightToStart()
	 * @generated
	 * @ordered
	 */
	protected static final int HEIGHT_TO_START_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getHeightToStart() <em>Height To Start</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getHeightToStart()
	 * @generated
	 * @ordered
	 */
	protected int heightToStart = HEIGHT_TO_START_EDEFAULT;

	/**
	 * This is true if the Height To Start attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean heightToStartESet = false;

	/**
	 * The default value of the '{@link #getWidthToEnd() <em>Width To End</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getWidthToEnd()
	 * @generated
	 * @ordered
	 */
	protected static final int WIDTH_TO_END_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getWidthToEnd() <em>Width To End</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getWidthToEnd()
	 * @generated
	 * @ordered
	 */
	protected int widthToEnd = WIDTH_TO_END_EDEFAULT;

	/**
	 * This is true if the Width To End attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean widthToEndESet = false;

	/**
	 * The default value of the '{@link #getWidthToStart() <em>Width To Start</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getWidthToStart()
	 * @generated
	 * @ordered
	 */
	protected static final int WIDTH_TO_START_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getWidthToStart() <em>Width To Start</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getWidthToStart()
	 * @generated
	 * @ordered
	 */
	protected int widthToStart = WIDTH_TO_START_EDEFAULT;

	/**
	 * This is true if the Width To Start attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean widthToStartESet = false;

	protected BendPointImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return CorePackage.Literals.BEND_POINT;
	}

	public int getHeightToEnd() {
		return heightToEnd;
	}

	// feature IDs: 0 heightToEnd, 1 heightToStart, 2 widthToEnd, 3 widthToStart
	public void setHeightToEnd(int newHeightToEnd) {
		int oldHeightToEnd = heightToEnd;
		heightToEnd = newHeightToEnd;
		boolean oldHeightToEndESet = heightToEndESet;
		heightToEndESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldHeightToEnd, heightToEnd, !oldHeightToEndESet));
	}

	public void unsetHeightToEnd() {
		int oldHeightToEnd = heightToEnd;
		boolean oldHeightToEndESet = heightToEndESet;
		heightToEnd = HEIGHT_TO_END_EDEFAULT;
		heightToEndESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 0, oldHeightToEnd, HEIGHT_TO_END_EDEFAULT, oldHeightToEndESet));
	}

	public boolean isSetHeightToEnd() {
		return heightToEndESet;
	}

	public int getHeightToStart() {
		return heightToStart;
	}

	public void setHeightToStart(int newHeightToStart) {
		int oldHeightToStart = heightToStart;
		heightToStart = newHeightToStart;
		boolean oldHeightToStartESet = heightToStartESet;
		heightToStartESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldHeightToStart, heightToStart, !oldHeightToStartESet));
	}

	public void unsetHeightToStart() {
		int oldHeightToStart = heightToStart;
		boolean oldHeightToStartESet = heightToStartESet;
		heightToStart = HEIGHT_TO_START_EDEFAULT;
		heightToStartESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1, oldHeightToStart, HEIGHT_TO_START_EDEFAULT, oldHeightToStartESet));
	}

	public boolean isSetHeightToStart() {
		return heightToStartESet;
	}

	public int getWidthToEnd() {
		return widthToEnd;
	}

	public void setWidthToEnd(int newWidthToEnd) {
		int oldWidthToEnd = widthToEnd;
		widthToEnd = newWidthToEnd;
		boolean oldWidthToEndESet = widthToEndESet;
		widthToEndESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldWidthToEnd, widthToEnd, !oldWidthToEndESet));
	}

	public void unsetWidthToEnd() {
		int oldWidthToEnd = widthToEnd;
		boolean oldWidthToEndESet = widthToEndESet;
		widthToEnd = WIDTH_TO_END_EDEFAULT;
		widthToEndESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldWidthToEnd, WIDTH_TO_END_EDEFAULT, oldWidthToEndESet));
	}

	public boolean isSetWidthToEnd() {
		return widthToEndESet;
	}

	public int getWidthToStart() {
		return widthToStart;
	}

	public void setWidthToStart(int newWidthToStart) {
		int oldWidthToStart = widthToStart;
		widthToStart = newWidthToStart;
		boolean oldWidthToStartESet = widthToStartESet;
		widthToStartESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldWidthToStart, widthToStart, !oldWidthToStartESet));
	}

	public void unsetWidthToStart() {
		int oldWidthToStart = widthToStart;
		boolean oldWidthToStartESet = widthToStartESet;
		widthToStart = WIDTH_TO_START_EDEFAULT;
		widthToStartESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 3, oldWidthToStart, WIDTH_TO_START_EDEFAULT, oldWidthToStartESet));
	}

	public boolean isSetWidthToStart() {
		return widthToStartESet;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return new Integer(getHeightToEnd());
			case 1:
				return new Integer(getHeightToStart());
			case 2:
				return new Integer(getWidthToEnd());
			case 3:
				return new Integer(getWidthToStart());
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setHeightToEnd((Integer)newValue);
				return;
			case 1:
				setHeightToStart((Integer)newValue);
				return;
			case 2:
				setWidthToEnd((Integer)newValue);
				return;
			case 3:
				setWidthToStart((Integer)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				unsetHeightToEnd();
				return;
			case 1:
				unsetHeightToStart();
				return;
			case 2:
				unsetWidthToEnd();
				return;
			case 3:
				unsetWidthToStart();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return isSetHeightToEnd();
			case 1:
				return isSetHeightToStart();
			case 2:
				return isSetWidthToEnd();
			case 3:
				return isSetWidthToStart();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (heightToEnd: ");
		if (heightToEndESet) result.append(heightToEnd); else result.append("<unset>");
		result.append(", heightToStart: ");
		if (heightToStartESet) result.append(heightToStart); else result.append("<unset>");
		result.append(", widthToEnd: ");
		if (widthToEndESet) result.append(widthToEnd); else result.append("<unset>");
		result.append(", widthToStart: ");
		if (widthToStartESet) result.append(widthToStart); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //BendPointImpl
