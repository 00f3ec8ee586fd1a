package com.norrezo.sct.gef.core.impl;

import com.norrezo.sct.gef.core.CorePackage;
import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.core.Ruler;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Diagram</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.norrezo.sct.gef.core.impl.DiagramImpl#getTopRuler <em>Top Ruler</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.impl.DiagramImpl#getLeftRuler <em>Left Ruler</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.impl.DiagramImpl#isGridVisibility <em>Grid Visibility</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.impl.DiagramImpl#isRulerVisibility <em>Ruler Visibility</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.impl.DiagramImpl#isSnapToGeometry <em>Snap To Geometry</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class DiagramImpl extends NodeImpl implements Diagram {
	public static final String copyright = "";

	/**
	 * The cached value of the '{@link #getTopRuler() <em>Top Ruler</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTopRuler()
	 * @generated
	 * @ordered
	 */
	protected Ruler topRuler = null;

	/**
	 * The cached value of the '{@link #getLeftRuler() <em>Left Ruler</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLeftRuler()
	 * @generated
	 * @ordered
	 */
	protected Ruler leftRuler = null;

	/**
	 * The default value of the '{@link #isGridVisibility() <em>Grid Visibility</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isGridVisibility()
	 * @generated
	 * @ordered
	 */
	protected static final boolean GRID_VISIBILITY_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isGridVisibility() <em>Grid Visibility</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isGridVisibility()
	 * @generated
	 * @ordered
	 */
	protected boolean gridVisibility = GRID_VISIBILITY_EDEFAULT;

	/**
	 * This is true if the Grid Visibility attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean gridVisibilityESet = false;

	/**
	 * The default value of the '{@link #isRulerVisibility() <em>Ruler Visibility</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isRulerVisibility()
	 * @generated
	 * @ordered
	 */
	protected static final boolean RULER_VISIBILITY_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isRulerVisibility() <em>Ruler Visibility</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isRulerVisibility()
	 * @generated
	 * @ordered
	 */
	protected boolean rulerVisibility = RULER_VISIBILITY_EDEFAULT;

	/**
	 * This is true if the Ruler Visibility attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean rulerVisibilityESet = false;

	/**
	 * The default value of the '{@link #isSnapToGeometry() <em>Snap To Geometry</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSnapToGeometry()
	 * @generated
	 * @ordered
	 */
	protected static final boolean SNAP_TO_GEOMETRY_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isSnapToGeometry() <em>Snap To Geometry</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSnapToGeometry()
	 * @generated
	 * @ordered
	 */
	protected boolean snapToGeometry = SNAP_TO_GEOMETRY_EDEFAULT;

	/**
	 * This is true if the Snap To Geometry attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean snapToGeometryESet = false;

	protected DiagramImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return CorePackage.Literals.DIAGRAM;
	}

	public Ruler getTopRuler() {
		return topRuler;
	}

	public NotificationChain basicSetTopRuler(Ruler newTopRuler, NotificationChain msgs) {
		Ruler oldTopRuler = topRuler;
		topRuler = newTopRuler;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 9, oldTopRuler, newTopRuler);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setTopRuler(Ruler newTopRuler) {
		if (newTopRuler != topRuler) {
			NotificationChain msgs = null;
			if (topRuler != null)
				msgs = ((InternalEObject)topRuler).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 9, null, msgs);
			if (newTopRuler != null)
				msgs = ((InternalEObject)newTopRuler).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 9, null, msgs);
			msgs = basicSetTopRuler(newTopRuler, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9, newTopRuler, newTopRuler));
	}

	public Ruler getLeftRuler() {
		return leftRuler;
	}

	public NotificationChain basicSetLeftRuler(Ruler newLeftRuler, NotificationChain msgs) {
		Ruler oldLeftRuler = leftRuler;
		leftRuler = newLeftRuler;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 10, oldLeftRuler, newLeftRuler);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setLeftRuler(Ruler newLeftRuler) {
		if (newLeftRuler != leftRuler) {
			NotificationChain msgs = null;
			if (leftRuler != null)
				msgs = ((InternalEObject)leftRuler).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 10, null, msgs);
			if (newLeftRuler != null)
				msgs = ((InternalEObject)newLeftRuler).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 10, null, msgs);
			msgs = basicSetLeftRuler(newLeftRuler, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 10, newLeftRuler, newLeftRuler));
	}

	public boolean isGridVisibility() {
		return gridVisibility;
	}

	public void setGridVisibility(boolean newGridVisibility) {
		boolean oldGridVisibility = gridVisibility;
		gridVisibility = newGridVisibility;
		boolean oldGridVisibilityESet = gridVisibilityESet;
		gridVisibilityESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 11, oldGridVisibility, gridVisibility, !oldGridVisibilityESet));
	}

	public void unsetGridVisibility() {
		boolean oldGridVisibility = gridVisibility;
		boolean oldGridVisibilityESet = gridVisibilityESet;
		gridVisibility = GRID_VISIBILITY_EDEFAULT;
		gridVisibilityESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 11, oldGridVisibility, GRID_VISIBILITY_EDEFAULT, oldGridVisibilityESet));
	}

	public boolean isSetGridVisibility() {
		return gridVisibilityESet;
	}

	public boolean isRulerVisibility() {
		return rulerVisibility;
	}

	public void setRulerVisibility(boolean newRulerVisibility) {
		boolean oldRulerVisibility = rulerVisibility;
		rulerVisibility = newRulerVisibility;
		boolean oldRulerVisibilityESet = rulerVisibilityESet;
		rulerVisibilityESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 12, oldRulerVisibility, rulerVisibility, !oldRulerVisibilityESet));
	}

	public void unsetRulerVisibility() {
		boolean oldRulerVisibility = rulerVisibility;
		boolean oldRulerVisibilityESet = rulerVisibilityESet;
		rulerVisibility = RULER_VISIBILITY_EDEFAULT;
		rulerVisibilityESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 12, oldRulerVisibility, RULER_VISIBILITY_EDEFAULT, oldRulerVisibilityESet));
	}

	public boolean isSetRulerVisibility() {
		return rulerVisibilityESet;
	}

	public boolean isSnapToGeometry() {
		return snapToGeometry;
	}

	public void setSnapToGeometry(boolean newSnapToGeometry) {
		boolean oldSnapToGeometry = snapToGeometry;
		snapToGeometry = newSnapToGeometry;
		boolean oldSnapToGeometryESet = snapToGeometryESet;
		snapToGeometryESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 13, oldSnapToGeometry, snapToGeometry, !oldSnapToGeometryESet));
	}

	public void unsetSnapToGeometry() {
		boolean oldSnapToGeometry = snapToGeometry;
		boolean oldSnapToGeometryESet = snapToGeometryESet;
		snapToGeometry = SNAP_TO_GEOMETRY_EDEFAULT;
		snapToGeometryESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 13, oldSnapToGeometry, SNAP_TO_GEOMETRY_EDEFAULT, oldSnapToGeometryESet));
	}

	public boolean isSetSnapToGeometry() {
		return snapToGeometryESet;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 9:
				return basicSetTopRuler(null, msgs);
			case 10:
				return basicSetLeftRuler(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 9:
				return getTopRuler();
			case 10:
				return getLeftRuler();
			case 11:
				return isGridVisibility() ? Boolean.TRUE : Boolean.FALSE;
			case 12:
				return isRulerVisibility() ? Boolean.TRUE : Boolean.FALSE;
			case 13:
				return isSnapToGeometry() ? Boolean.TRUE : Boolean.FALSE;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 9:
				setTopRuler((Ruler)newValue);
				return;
			case 10:
				setLeftRuler((Ruler)newValue);
				return;
			case 11:
				setGridVisibility(((Boolean)newValue).booleanValue());
				return;
			case 12:
				setRulerVisibility(((Boolean)newValue).booleanValue());
				return;
			case 13:
				setSnapToGeometry(((Boolean)newValue).booleanValue());
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 9:
				setTopRuler((Ruler)null);
				return;
			case 10:
				setLeftRuler((Ruler)null);
				return;
			case 11:
				unsetGridVisibility();
				return;
			case 12:
				unsetRulerVisibility();
				return;
			case 13:
				unsetSnapToGeometry();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 9:
				return topRuler != null;
			case 10:
				return leftRuler != null;
			case 11:
				return isSetGridVisibility();
			case 12:
				return isSetRulerVisibility();
			case 13:
				return isSetSnapToGeometry();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (gridVisibility: ");
		if (gridVisibilityESet) result.append(gridVisibility); else result.append("<unset>");
		result.append(", rulerVisibility: ");
		if (rulerVisibilityESet) result.append(rulerVisibility); else result.append("<unset>");
		result.append(", snapToGeometry: ");
		if (snapToGeometryESet) result.append(snapToGeometry); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //DiagramImpl
