package com.norrezo.sct.gef.core.impl;

import com.norrezo.sct.gef.core.BendPoint;
import com.norrezo.sct.gef.core.Connection;
import com.norrezo.sct.gef.core.CorePackage;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.TLineType;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Connection</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.norrezo.sct.gef.core.impl.ConnectionImpl#getBendPoint <em>Bend Point</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.impl.ConnectionImpl#getSourceNode <em>Source Node</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.impl.ConnectionImpl#getTargetNode <em>Target Node</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.impl.ConnectionImpl#getLineType <em>Line Type</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.impl.ConnectionImpl#getPriority <em>Priority</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public abstract class ConnectionImpl extends ElementImpl implements Connection {
	public static final String copyright = "";

	/**
	 * The cached value of the '{@link #getBendPoint() <em>Bend Point</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getBendPoint()
	 * @generated
	 * @ordered
	 */
	protected EList<BendPoint> bendPoint = null;


	/**
	 * The cached value of the '{@link #getSourceNode() <em>Source Node</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSourceNode()
	 * @generated
	 * @ordered
	 */
	protected NodeElement sourceNode = null;

	/**
	 * The cached value of the '{@link #getTargetNode() <em>Target Node</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTargetNode()
	 * @generated
	 * @ordered
	 */
	protected NodeElement targetNode = null;

	/**
	 * The default value of the '{@link #getLineType() <em>Line Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLineType()
	 * @generated
	 * @ordered
	 */
	protected static final TLineType LINE_TYPE_EDEFAULT = TLineType.COMMON_LITERAL;

	/**
	 * The cached value of the '{@link #getLineType() <em>Line Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLineType()
	 * @generated
	 * @ordered
	 */
	protected TLineType lineType = LINE_TYPE_EDEFAULT;

	/**
	 * This is true if the Line Type attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean lineTypeESet = false;

	/**
	 * The default value of the '{@link #getPriority() <em>Priority</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPriority()
	 * @generated
	 * @ordered
	 */
	protected static final int PRIORITY_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getPriority() <em>Priority</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPriority()
	 * @generated
	 * @ordered
	 */
	protected int priority = PRIORITY_EDEFAULT;

	/**
	 * This is true if the Priority attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean priorityESet = false;

	protected ConnectionImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return CorePackage.Literals.CONNECTION;
	}

	public EList<BendPoint> getBendPoint() {
		if (bendPoint == null) {
			bendPoint = new EObjectContainmentEList<BendPoint>(BendPoint.class, this, 8);
		}
		return bendPoint;
	}


	public NodeElement getSourceNode() {
		return sourceNode;
	}

	public void setSourceNode(NodeElement newSourceNode) {
		NodeElement oldSourceNode = sourceNode;
		sourceNode = newSourceNode;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9, oldSourceNode, sourceNode));
	}

	public NodeElement getTargetNode() {
		return targetNode;
	}

	public void setTargetNode(NodeElement newTargetNode) {
		NodeElement oldTargetNode = targetNode;
		targetNode = newTargetNode;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 10, oldTargetNode, targetNode));
	}

	public TLineType getLineType() {
		return lineType;
	}

	public void setLineType(TLineType newLineType) {
		TLineType oldLineType = lineType;
		lineType = newLineType == null ? LINE_TYPE_EDEFAULT : newLineType;
		boolean oldLineTypeESet = lineTypeESet;
		lineTypeESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 11, oldLineType, lineType, !oldLineTypeESet));
	}

	public void unsetLineType() {
		TLineType oldLineType = lineType;
		boolean oldLineTypeESet = lineTypeESet;
		lineType = LINE_TYPE_EDEFAULT;
		lineTypeESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 11, oldLineType, LINE_TYPE_EDEFAULT, oldLineTypeESet));
	}

	public boolean isSetLineType() {
		return lineTypeESet;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int newPriority) {
		int oldPriority = priority;
		priority = newPriority;
		boolean oldPriorityESet = priorityESet;
		priorityESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 12, oldPriority, priority, !oldPriorityESet));
	}

	public void unsetPriority() {
		int oldPriority = priority;
		boolean oldPriorityESet = priorityESet;
		priority = PRIORITY_EDEFAULT;
		priorityESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 12, oldPriority, PRIORITY_EDEFAULT, oldPriorityESet));
	}

	public boolean isSetPriority() {
		return priorityESet;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 8:
				return ((InternalEList<?>)getBendPoint()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 8:
				return getBendPoint();
			case 9:
				return getSourceNode();
			case 10:
				return getTargetNode();
			case 11:
				return getLineType();
			case 12:
				return new Integer(getPriority());
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 8:
				getBendPoint().clear();
				getBendPoint().addAll((Collection<? extends BendPoint>)newValue);
				return;
			case 9:
				setSourceNode((NodeElement)newValue);
				return;
			case 10:
				setTargetNode((NodeElement)newValue);
				return;
			case 11:
				setLineType((TLineType)newValue);
				return;
			case 12:
				setPriority(((Integer)newValue).intValue());
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 8:
				getBendPoint().clear();
				return;
			case 9:
				setSourceNode((NodeElement)null);
				return;
			case 10:
				setTargetNode((NodeElement)null);
				return;
			case 11:
				unsetLineType();
				return;
			case 12:
				unsetPriority();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 8:
				return bendPoint != null && !bendPoint.isEmpty();
			case 9:
				return sourceNode != null;
			case 10:
				return targetNode != null;
			case 11:
				return isSetLineType();
			case 12:
				return isSetPriority();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (lineType: ");
		if (lineTypeESet) result.append(lineType); else result.append("<unset>");
		result.append(", priority: ");
		if (priorityESet) result.append(priority); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //ConnectionImpl
