package com.norrezo.sct.gef.core.impl;

import com.norrezo.sct.gef.core.CorePackage;
import com.norrezo.sct.gef.core.Element;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Element</b></em>'.
 * Feature IDs 2 to 7 follow the two wildcard features of Extension; NodeImpl and ConnectionImpl
 * pass these IDs on to here.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.norrezo.sct.gef.core.impl.ElementImpl#getDescription <em>Description</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.impl.ElementImpl#getId <em>Id</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.impl.ElementImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.impl.ElementImpl#getDetailDescription <em>Detail Description</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.impl.ElementImpl#getDemonstration <em>Demonstration</em>}</li>
 *   <li>{@link com.norrezo.sct.gef.core.impl.ElementImpl#getUrls <em>Urls</em>}</li>
 * </ul>
 *
 * @generated
 */
public abstract class ElementImpl extends ExtensionImpl implements Element {

	/**
	 * The default value of the '{@link #getDescription() <em>Description</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDescription()
	 * @generated
	 * @ordered
	 */
	protected static final String DESCRIPTION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDescription() <em>Description</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDescription()
	 * @generated
	 * @ordered
	 */
	protected String description = DESCRIPTION_EDEFAULT;

	/**
	 * The default value of the '{@link #getId() <em>Id</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getId()
	 * @generated
	 * @ordered
	 */
	protected static final String ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getId() <em>Id</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getId()
	 * @generated
	 * @ordered
	 */
	protected String id = ID_EDEFAULT;

	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getDetailDescription() <em>Detail Description</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDetailDescription()
	 * @generated
	 * @ordered
	 */
	protected static final String DETAIL_DESCRIPTION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDetailDescription() <em>Detail Description</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDetailDescription()
	 * @generated
	 * @ordered
	 */
	protected String detailDescription = DETAIL_DESCRIPTION_EDEFAULT;

	/**
	 * The default value of the '{@link #getDemonstration() <em>Demonstration</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDemonstration()
	 * @generated
	 * @ordered
	 */
	protected static final String DEMONSTRATION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDemonstration() <em>Demonstration</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDemonstration()
	 * @generated
	 * @ordered
	 */
	protected String demonstration = DEMONSTRATION_EDEFAULT;

	/**
	 * The default value of the '{@link #getUrls() <em>Urls</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getUrls()
	 * @generated
	 * @ordered
	 */
	protected static final String URLS_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getUrls() <em>Urls</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getUrls()
	 * @generated
	 * @ordered
	 */
	protected String urls = URLS_EDEFAULT;

	protected ElementImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return CorePackage.Literals.ELEMENT;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldDescription, description));
	}

	public String getId() {
		return id;
	}

	public void setId(String newId) {
		String oldId = id;
		id = newId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldId, id));
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldName, name));
	}

	public String getDetailDescription() {
		return detailDescription;
	}

	public void setDetailDescription(String newDetailDescription) {
		String oldDetailDescription = detailDescription;
		detailDescription = newDetailDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldDetailDescription, detailDescription));
	}

	public String getDemonstration() {
		return demonstration;
	}

	public void setDemonstration(String newDemonstration) {
		String oldDemonstration = demonstration;
		demonstration = newDemonstration;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldDemonstration, demonstration));
	}

	public String getUrls() {
		return urls;
	}

	public void setUrls(String newUrls) {
		String oldUrls = urls;
		urls = newUrls;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldUrls, urls));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 2:
				return getDescription();
			case 3:
				return getId();
			case 4:
				return getName();
			case 5:
				return getDetailDescription();
			case 6:
				return getDemonstration();
			case 7:
				return getUrls();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 2:
				setDescription((String)newValue);
				return;
			case 3:
				setId((String)newValue);
				return;
			case 4:
				setName((String)newValue);
				return;
			case 5:
				setDetailDescription((String)newValue);
				return;
			case 6:
				setDemonstration((String)newValue);
				return;
			case 7:
				setUrls((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 2:
				setDescription(DESCRIPTION_EDEFAULT);
				return;
			case 3:
				setId(ID_EDEFAULT);
				return;
			case 4:
				setName(NAME_EDEFAULT);
				return;
			case 5:
				setDetailDescription(DETAIL_DESCRIPTION_EDEFAULT);
				return;
			case 6:
				setDemonstration(DEMONSTRATION_EDEFAULT);
				return;
			case 7:
				setUrls(URLS_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 2:
				return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
			case 3:
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
			case 4:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case 5:
				return DETAIL_DESCRIPTION_EDEFAULT == null ? detailDescription != null : !DETAIL_DESCRIPTION_EDEFAULT.equals(detailDescription);
			case 6:
				return DEMONSTRATION_EDEFAULT == null ? demonstration != null : !DEMONSTRATION_EDEFAULT.equals(demonstration);
			case 7:
				return URLS_EDEFAULT == null ? urls != null : !URLS_EDEFAULT.equals(urls);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (description: ");
		result.append(description);
		result.append(", id: ");
		result.append(id);
		result.append(", name: ");
		result.append(name);
		result.append(", detailDescription: ");
		result.append(detailDescription);
		result.append(", demonstration: ");
		result.append(demonstration);
		result.append(", urls: ");
		result.append(urls);
		result.append(')');
		return result.toString();
	}

} //ElementImpl
