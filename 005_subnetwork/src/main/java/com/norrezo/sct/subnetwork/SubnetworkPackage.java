package com.norrezo.sct.subnetwork;

import com.norrezo.sct.subnetwork.impl.SubnetworkPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;

/**
 * <!-- begin-user-doc -->
 * The <b>Package</b> for the model.
 * It contains accessors for the meta objects to represent
 * <ul>
 *   <li>each class,</li>
 *   <li>each feature of each class,</li>
 *   <li>each operation of each class,</li>
 *   <li>each enum,</li>
 *   <li>and each data type</li>
 * </ul>
 * <!-- end-user-doc -->
 * @see com.norrezo.sct.subnetwork.SubnetworkFactory
 *
 */
public interface SubnetworkPackage extends EPackage {
    /**
     * The package name.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     *
     */
    String eNAME = "subnetwork"; //$NON-NLS-1$

    /**
     * The package namespace URI.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     *
     */
    String eNS_URI = "http://com.norrezo.sct.subnetwork"; //$NON-NLS-1$

    /**
     * The package namespace name.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     *
     */
    String eNS_PREFIX = "model"; //$NON-NLS-1$

    /**
     * The singleton instance of the package.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     *
     */
    SubnetworkPackage eINSTANCE = SubnetworkPackageImpl.init();

    /**
     * The meta object id for the '{@link com.norrezo.sct.subnetwork.impl.IEDImpl <em>IED</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.norrezo.sct.subnetwork.impl.IEDImpl
     * @see com.norrezo.sct.subnetwork.impl.SubnetworkPackageImpl#getIED()
     * @generated
     */
    int IED = 0;

    /**
     * The feature id for the '<em><b>Any</b></em>' attribute list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED__ANY = 0;

    /**
     * The feature id for the '<em><b>Any Attribute</b></em>' attribute list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED__ANY_ATTRIBUTE = 1;

    /**
     * The feature id for the '<em><b>Description</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED__DESCRIPTION = 2;

    /**
     * The feature id for the '<em><b>Id</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED__ID = 3;

    /**
     * The feature id for the '<em><b>Name</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED__NAME = 4;

    /**
     * The feature id for the '<em><b>Detail Description</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED__DETAIL_DESCRIPTION = 5;

    /**
     * The feature id for the '<em><b>Demonstration</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED__DEMONSTRATION = 6;

    /**
     * The feature id for the '<em><b>Urls</b></em>' attribute list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED__URLS = 7;

    /**
     * The feature id for the '<em><b>Nodes</b></em>' containment reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED__NODES = 8;

    /**
     * The feature id for the '<em><b>Source Connections</b></em>' reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED__SOURCE_CONNECTIONS = 9;

    /**
     * The feature id for the '<em><b>Target Connections</b></em>' reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED__TARGET_CONNECTIONS = 10;

    /**
     * The feature id for the '<em><b>Location</b></em>' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED__LOCATION = 11;

    /**
     * The feature id for the '<em><b>Size</b></em>' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED__SIZE = 12;

    /**
     * The feature id for the '<em><b>Fig Size</b></em>' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED__FIG_SIZE = 13;

    /**
     * The feature id for the '<em><b>Node Label</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED__NODE_LABEL = 14;

    /**
     * The feature id for the '<em><b>Collapsed</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED__COLLAPSED = 15;

    /**
     * The feature id for the '<em><b>Grouped</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED__GROUPED = 16;

    /**
     * The feature id for the '<em><b>Node Type</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED__NODE_TYPE = 17;

    /**
     * The feature id for the '<em><b>Type</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED__TYPE = 18;

    /**
     * The feature id for the '<em><b>Ied Name</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED__IED_NAME = 19;

    /**
     * The number of structural features of the '<em>IED</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_FEATURE_COUNT = 20;

    /**
     * The meta object id for the '{@link com.norrezo.sct.subnetwork.impl.SubNetworkImpl <em>Sub Network</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.norrezo.sct.subnetwork.impl.SubNetworkImpl
     * @see com.norrezo.sct.subnetwork.impl.SubnetworkPackageImpl#getSubNetwork()
     * @generated
     */
    int SUB_NETWORK = 1;

    /**
     * The feature id for the '<em><b>Any</b></em>' attribute list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SUB_NETWORK__ANY = 0;

    /**
     * The feature id for the '<em><b>Any Attribute</b></em>' attribute list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SUB_NETWORK__ANY_ATTRIBUTE = 1;

    /**
     * The feature id for the '<em><b>Description</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SUB_NETWORK__DESCRIPTION = 2;

    /**
     * The feature id for the '<em><b>Id</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SUB_NETWORK__ID = 3;

    /**
     * The feature id for the '<em><b>Name</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SUB_NETWORK__NAME = 4;

    /**
     * The feature id for the '<em><b>Detail Description</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SUB_NETWORK__DETAIL_DESCRIPTION = 5;

    /**
     * The feature id for the '<em><b>Demonstration</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SUB_NETWORK__DEMONSTRATION = 6;

    /**
     * The feature id for the '<em><b>Urls</b></em>' attribute list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SUB_NETWORK__URLS = 7;

    /**
     * The feature id for the '<em><b>Nodes</b></em>' containment reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SUB_NETWORK__NODES = 8;

    /**
     * The feature id for the '<em><b>Source Connections</b></em>' reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SUB_NETWORK__SOURCE_CONNECTIONS = 9;

    /**
     * The feature id for the '<em><b>Target Connections</b></em>' reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SUB_NETWORK__TARGET_CONNECTIONS = 10;

    /**
     * The feature id for the '<em><b>Location</b></em>' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SUB_NETWORK__LOCATION = 11;

    /**
     * The feature id for the '<em><b>Size</b></em>' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SUB_NETWORK__SIZE = 12;

    /**
     * The feature id for the '<em><b>Fig Size</b></em>' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SUB_NETWORK__FIG_SIZE = 13;

    /**
     * The feature id for the '<em><b>Node Label</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SUB_NETWORK__NODE_LABEL = 14;

    /**
     * The feature id for the '<em><b>Collapsed</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SUB_NETWORK__COLLAPSED = 15;

    /**
     * The feature id for the '<em><b>Grouped</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SUB_NETWORK__GROUPED = 16;

    /**
     * The feature id for the '<em><b>Node Type</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SUB_NETWORK__NODE_TYPE = 17;

    /**
     * The feature id for the '<em><b>Type</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SUB_NETWORK__TYPE = 18;

    /**
     * The feature id for the '<em><b>Networktype</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SUB_NETWORK__NETWORKTYPE = 19;

    /**
     * The feature id for the '<em><b>Networkname</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SUB_NETWORK__NETWORKNAME = 20;

    /**
     * The feature id for the '<em><b>Ied Sum</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SUB_NETWORK__IED_SUM = 21;

    /**
     * The feature id for the '<em><b>Row Sum</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SUB_NETWORK__ROW_SUM = 22;

    /**
     * The feature id for the '<em><b>Col Sum</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SUB_NETWORK__COL_SUM = 23;

    /**
     * The number of structural features of the '<em>Sub Network</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SUB_NETWORK_FEATURE_COUNT = 24;

    /**
     * The meta object id for the '{@link com.norrezo.sct.subnetwork.impl.SNConnectionImpl <em>Connection</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.norrezo.sct.subnetwork.impl.SNConnectionImpl
     * @see com.norrezo.sct.subnetwork.impl.SubnetworkPackageImpl#getSNConnection()
     * @generated
     */
    int SN_CONNECTION = 2;

    /**
     * The feature id for the '<em><b>Any</b></em>' attribute list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_CONNECTION__ANY = 0;

    /**
     * The feature id for the '<em><b>Any Attribute</b></em>' attribute list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_CONNECTION__ANY_ATTRIBUTE = 1;

    /**
     * The feature id for the '<em><b>Description</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_CONNECTION__DESCRIPTION = 2;

    /**
     * The feature id for the '<em><b>Id</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_CONNECTION__ID = 3;

    /**
     * The feature id for the '<em><b>Name</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_CONNECTION__NAME = 4;

    /**
     * The feature id for the '<em><b>Detail Description</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_CONNECTION__DETAIL_DESCRIPTION = 5;

    /**
     * The feature id for the '<em><b>Demonstration</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_CONNECTION__DEMONSTRATION = 6;

    /**
     * The feature id for the '<em><b>Urls</b></em>' attribute list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_CONNECTION__URLS = 7;

    /**
     * The feature id for the '<em><b>Bend Point</b></em>' containment reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_CONNECTION__BEND_POINT = 8;

    /**
     * The feature id for the '<em><b>Source Node</b></em>' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_CONNECTION__SOURCE_NODE = 9;

    /**
     * The feature id for the '<em><b>Target Node</b></em>' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_CONNECTION__TARGET_NODE = 10;

    /**
     * The feature id for the '<em><b>Line Type</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_CONNECTION__LINE_TYPE = 11;

    /**
     * The feature id for the '<em><b>Priority</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_CONNECTION__PRIORITY = 12;

    /**
     * The number of structural features of the '<em>Connection</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_CONNECTION_FEATURE_COUNT = 13;

    /**
     * The meta object id for the '{@link com.norrezo.sct.subnetwork.impl.IEDPinImpl <em>IED Pin</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.norrezo.sct.subnetwork.impl.IEDPinImpl
     * @see com.norrezo.sct.subnetwork.impl.SubnetworkPackageImpl#getIEDPin()
     * @generated
     */
    int IED_PIN = 3;

    /**
     * The feature id for the '<em><b>Any</b></em>' attribute list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_PIN__ANY = 0;

    /**
     * The feature id for the '<em><b>Any Attribute</b></em>' attribute list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_PIN__ANY_ATTRIBUTE = 1;

    /**
     * The feature id for the '<em><b>Description</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_PIN__DESCRIPTION = 2;

    /**
     * The feature id for the '<em><b>Id</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_PIN__ID = 3;

    /**
     * The feature id for the '<em><b>Name</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_PIN__NAME = 4;

    /**
     * The feature id for the '<em><b>Detail Description</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_PIN__DETAIL_DESCRIPTION = 5;

    /**
     * The feature id for the '<em><b>Demonstration</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_PIN__DEMONSTRATION = 6;

    /**
     * The feature id for the '<em><b>Urls</b></em>' attribute list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_PIN__URLS = 7;

    /**
     * The feature id for the '<em><b>Nodes</b></em>' containment reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_PIN__NODES = 8;

    /**
     * The feature id for the '<em><b>Source Connections</b></em>' reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_PIN__SOURCE_CONNECTIONS = 9;

    /**
     * The feature id for the '<em><b>Target Connections</b></em>' reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_PIN__TARGET_CONNECTIONS = 10;

    /**
     * The feature id for the '<em><b>Location</b></em>' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_PIN__LOCATION = 11;

    /**
     * The feature id for the '<em><b>Size</b></em>' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_PIN__SIZE = 12;

    /**
     * The feature id for the '<em><b>Fig Size</b></em>' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_PIN__FIG_SIZE = 13;

    /**
     * The feature id for the '<em><b>Node Label</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_PIN__NODE_LABEL = 14;

    /**
     * The feature id for the '<em><b>Collapsed</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_PIN__COLLAPSED = 15;

    /**
     * The feature id for the '<em><b>Grouped</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_PIN__GROUPED = 16;

    /**
     * The feature id for the '<em><b>Node Type</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_PIN__NODE_TYPE = 17;

    /**
     * The feature id for the '<em><b>Type</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_PIN__TYPE = 18;

    /**
     * The number of structural features of the '<em>IED Pin</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_PIN_FEATURE_COUNT = 19;

    /**
     * The meta object id for the '{@link com.norrezo.sct.subnetwork.impl.IEDAttributeImpl <em>IED Attribute</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.norrezo.sct.subnetwork.impl.IEDAttributeImpl
     * @see com.norrezo.sct.subnetwork.impl.SubnetworkPackageImpl#getIEDAttribute()
     * @generated
     */
    int IED_ATTRIBUTE = 4;

    /**
     * The feature id for the '<em><b>Any</b></em>' attribute list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_ATTRIBUTE__ANY = 0;

    /**
     * The feature id for the '<em><b>Any Attribute</b></em>' attribute list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_ATTRIBUTE__ANY_ATTRIBUTE = 1;

    /**
     * The feature id for the '<em><b>Description</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_ATTRIBUTE__DESCRIPTION = 2;

    /**
     * The feature id for the '<em><b>Id</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_ATTRIBUTE__ID = 3;

    /**
     * The feature id for the '<em><b>Name</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_ATTRIBUTE__NAME = 4;

    /**
     * The feature id for the '<em><b>Detail Description</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_ATTRIBUTE__DETAIL_DESCRIPTION = 5;

    /**
     * The feature id for the '<em><b>Demonstration</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_ATTRIBUTE__DEMONSTRATION = 6;

    /**
     * The feature id for the '<em><b>Urls</b></em>' attribute list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_ATTRIBUTE__URLS = 7;

    /**
     * The feature id for the '<em><b>Nodes</b></em>' containment reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_ATTRIBUTE__NODES = 8;

    /**
     * The feature id for the '<em><b>Source Connections</b></em>' reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_ATTRIBUTE__SOURCE_CONNECTIONS = 9;

    /**
     * The feature id for the '<em><b>Target Connections</b></em>' reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_ATTRIBUTE__TARGET_CONNECTIONS = 10;

    /**
     * The feature id for the '<em><b>Location</b></em>' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_ATTRIBUTE__LOCATION = 11;

    /**
     * The feature id for the '<em><b>Size</b></em>' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_ATTRIBUTE__SIZE = 12;

    /**
     * The feature id for the '<em><b>Fig Size</b></em>' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_ATTRIBUTE__FIG_SIZE = 13;

    /**
     * The feature id for the '<em><b>Node Label</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_ATTRIBUTE__NODE_LABEL = 14;

    /**
     * The feature id for the '<em><b>Collapsed</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_ATTRIBUTE__COLLAPSED = 15;

    /**
     * The feature id for the '<em><b>Grouped</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_ATTRIBUTE__GROUPED = 16;

    /**
     * The feature id for the '<em><b>Node Type</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_ATTRIBUTE__NODE_TYPE = 17;

    /**
     * The feature id for the '<em><b>Type</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_ATTRIBUTE__TYPE = 18;

    /**
     * The feature id for the '<em><b>Ied Type</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_ATTRIBUTE__IED_TYPE = 19;
    /**
     * The feature id for the '<em><b>Ap Name</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_ATTRIBUTE__AP_NAME = 20;
    /**
     * The feature id for the '<em><b>Ip</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_ATTRIBUTE__IP = 21;
    /**
     * The feature id for the '<em><b>Ld Inst</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_ATTRIBUTE__LD_INST = 22;
    /**
     * The feature id for the '<em><b>Cb Name</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_ATTRIBUTE__CB_NAME = 23;
    /**
     * The feature id for the '<em><b>Mac Address</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_ATTRIBUTE__MAC_ADDRESS = 24;
    /**
     * The number of structural features of the '<em>IED Attribute</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IED_ATTRIBUTE_FEATURE_COUNT = 25;

    /**
     * The meta object id for the '{@link com.norrezo.sct.subnetwork.impl.SNPinImpl <em>SN Pin</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.norrezo.sct.subnetwork.impl.SNPinImpl
     * @see com.norrezo.sct.subnetwork.impl.SubnetworkPackageImpl#getSNPin()
     * @generated
     */
    int SN_PIN = 5;

    /**
     * The feature id for the '<em><b>Any</b></em>' attribute list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_PIN__ANY = 0;

    /**
     * The feature id for the '<em><b>Any Attribute</b></em>' attribute list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_PIN__ANY_ATTRIBUTE = 1;

    /**
     * The feature id for the '<em><b>Description</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_PIN__DESCRIPTION = 2;

    /**
     * The feature id for the '<em><b>Id</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_PIN__ID = 3;

    /**
     * The feature id for the '<em><b>Name</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_PIN__NAME = 4;

    /**
     * The feature id for the '<em><b>Detail Description</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_PIN__DETAIL_DESCRIPTION = 5;

    /**
     * The feature id for the '<em><b>Demonstration</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_PIN__DEMONSTRATION = 6;

    /**
     * The feature id for the '<em><b>Urls</b></em>' attribute list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_PIN__URLS = 7;

    /**
     * The feature id for the '<em><b>Nodes</b></em>' containment reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_PIN__NODES = 8;

    /**
     * The feature id for the '<em><b>Source Connections</b></em>' reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_PIN__SOURCE_CONNECTIONS = 9;

    /**
     * The feature id for the '<em><b>Target Connections</b></em>' reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_PIN__TARGET_CONNECTIONS = 10;

    /**
     * The feature id for the '<em><b>Location</b></em>' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_PIN__LOCATION = 11;

    /**
     * The feature id for the '<em><b>Size</b></em>' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_PIN__SIZE = 12;

    /**
     * The feature id for the '<em><b>Fig Size</b></em>' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_PIN__FIG_SIZE = 13;

    /**
     * The feature id for the '<em><b>Node Label</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_PIN__NODE_LABEL = 14;

    /**
     * The feature id for the '<em><b>Collapsed</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_PIN__COLLAPSED = 15;

    /**
     * The feature id for the '<em><b>Grouped</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_PIN__GROUPED = 16;

    /**
     * The feature id for the '<em><b>Node Type</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_PIN__NODE_TYPE = 17;

    /**
     * The feature id for the '<em><b>Type</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_PIN__TYPE = 18;

    /**
     * The feature id for the '<em><b>Row Index</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_PIN__ROW_INDEX = 19;

    /**
     * The feature id for the '<em><b>Con Index</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_PIN__CON_INDEX = 20;

    /**
     * The number of structural features of the '<em>SN Pin</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int SN_PIN_FEATURE_COUNT = 21;

    /**
     * The meta object id for the '{@link com.norrezo.sct.subnetwork.NameType <em>Name Type</em>}' enum.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.norrezo.sct.subnetwork.NameType
     * @see com.norrezo.sct.subnetwork.impl.SubnetworkPackageImpl#getNameType()
     * @generated
     */
    int NAME_TYPE = 6;


    /**
     * Returns the meta object for class '{@link com.norrezo.sct.subnetwork.IED <em>IED</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>IED</em>'.
     * @see com.norrezo.sct.subnetwork.IED
     * @generated
     */
    EClass getIED();

    /**
     * Returns the meta object for the attribute '{@link com.norrezo.sct.subnetwork.IED#getIedName <em>Ied Name</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Ied Name</em>'.
     * @see com.norrezo.sct.subnetwork.IED#getIedName()
     * @see #getIED()
     * @generated
     */
    EAttribute getIED_IedName();

    /**
     * Returns the meta object for class '{@link com.norrezo.sct.subnetwork.SubNetwork <em>Sub Network</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>Sub Network</em>'.
     * @see com.norrezo.sct.subnetwork.SubNetwork
     * @generated
     */
    EClass getSubNetwork();

    /**
     * Returns the meta object for the attribute '{@link com.norrezo.sct.subnetwork.SubNetwork#getNetworktype <em>Networktype</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Networktype</em>'.
     * @see com.norrezo.sct.subnetwork.SubNetwork#getNetworktype()
     * @see #getSubNetwork()
     * @generated
     */
    EAttribute getSubNetwork_Networktype();

    /**
     * Returns the meta object for the attribute '{@link com.norrezo.sct.subnetwork.SubNetwork#getNetworkname <em>Networkname</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Networkname</em>'.
     * @see com.norrezo.sct.subnetwork.SubNetwork#getNetworkname()
     * @see #getSubNetwork()
     * @generated
     */
    EAttribute getSubNetwork_Networkname();

    /**
     * Returns the meta object for the attribute '{@link com.norrezo.sct.subnetwork.SubNetwork#getIedSum <em>Ied Sum</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Ied Sum</em>'.
     * @see com.norrezo.sct.subnetwork.SubNetwork#getIedSum()
     * @see #getSubNetwork()
     * @generated
     */
    EAttribute getSubNetwork_IedSum();

    /**
     * Returns the meta object for the attribute '{@link com.norrezo.sct.subnetwork.SubNetwork#getRowSum <em>Row Sum</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Row Sum</em>'.
     * @see com.norrezo.sct.subnetwork.SubNetwork#getRowSum()
     * @see #getSubNetwork()
     * @generated
     */
    EAttribute getSubNetwork_RowSum();

    /**
     * Returns the meta object for the attribute '{@link com.norrezo.sct.subnetwork.SubNetwork#getColSum <em>Col Sum</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Col Sum</em>'.
     * @see com.norrezo.sct.subnetwork.SubNetwork#getColSum()
     * @see #getSubNetwork()
     * @generated
     */
    EAttribute getSubNetwork_ColSum();

    /**
     * Returns the meta object for class '{@link com.norrezo.sct.subnetwork.SNConnection <em>Connection</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>Connection</em>'.
     * @see com.norrezo.sct.subnetwork.SNConnection
     * @generated
     */
    EClass getSNConnection();

    /**
     * Returns the meta object for class '{@link com.norrezo.sct.subnetwork.IEDPin <em>IED Pin</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>IED Pin</em>'.
     * @see com.norrezo.sct.subnetwork.IEDPin
     * @generated
     */
    EClass getIEDPin();

    /**
     * Returns the meta object for class '{@link com.norrezo.sct.subnetwork.IEDAttribute <em>IED Attribute</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>IED Attribute</em>'.
     * @see com.norrezo.sct.subnetwork.IEDAttribute
     * @generated
     */
    EClass getIEDAttribute();

    /**
     * Returns the meta object for the attribute '{@link com.norrezo.sct.subnetwork.IEDAttribute#getIedType <em>Ied Type</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Ied Type</em>'.
     * @see com.norrezo.sct.subnetwork.IEDAttribute#getIedType()
     * @see #getIEDAttribute()
     * @generated
     */
    EAttribute getIEDAttribute_IedType();

    /**
     * Returns the meta object for the attribute '{@link com.norrezo.sct.subnetwork.IEDAttribute#getApName <em>Ap Name</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Ap Name</em>'.
     * @see com.norrezo.sct.subnetwork.IEDAttribute#getApName()
     * @see #getIEDAttribute()
     * @generated
     */
    EAttribute getIEDAttribute_ApName();
    /**
     * Returns the meta object for the attribute '{@link com.norrezo.sct.subnetwork.IEDAttribute#getIp <em>Ip</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Ip</em>'.
     * @see com.norrezo.sct.subnetwork.IEDAttribute#getIp()
     * @see #getIEDAttribute()
     * @generated
     */
    EAttribute getIEDAttribute_Ip();
    /**
     * Returns the meta object for the attribute '{@link com.norrezo.sct.subnetwork.IEDAttribute#getLdInst <em>Ld Inst</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Ld Inst</em>'.
     * @see com.norrezo.sct.subnetwork.IEDAttribute#getLdInst()
     * @see #getIEDAttribute()
     * @generated
     */
    EAttribute getIEDAttribute_LdInst();
    /**
     * Returns the meta object for the attribute '{@link com.norrezo.sct.subnetwork.IEDAttribute#getCbName <em>Cb Name</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Cb Name</em>'.
     * @see com.norrezo.sct.subnetwork.IEDAttribute#getCbName()
     * @see #getIEDAttribute()
     * @generated
     */
    EAttribute getIEDAttribute_CbName();
    /**
     * Returns the meta object for the attribute '{@link com.norrezo.sct.subnetwork.IEDAttribute#getMacAddress <em>Mac Address</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Mac Address</em>'.
     * @see com.norrezo.sct.subnetwork.IEDAttribute#getMacAddress()
     * @see #getIEDAttribute()
     * @generated
     */
    EAttribute getIEDAttribute_MacAddress();

    /**
     * Returns the meta object for class '{@link com.norrezo.sct.subnetwork.SNPin <em>SN Pin</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>SN Pin</em>'.
     * @see com.norrezo.sct.subnetwork.SNPin
     * @generated
     */
    EClass getSNPin();

    /**
     * Returns the meta object for the attribute '{@link com.norrezo.sct.subnetwork.SNPin#getRowIndex <em>Row Index</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Row Index</em>'.
     * @see com.norrezo.sct.subnetwork.SNPin#getRowIndex()
     * @see #getSNPin()
     * @generated
     */
    EAttribute getSNPin_RowIndex();

    /**
     * Returns the meta object for the attribute '{@link com.norrezo.sct.subnetwork.SNPin#getConIndex <em>Con Index</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Con Index</em>'.
     * @see com.norrezo.sct.subnetwork.SNPin#getConIndex()
     * @see #getSNPin()
     * @generated
     */
    EAttribute getSNPin_ConIndex();

    /**
     * Returns the meta object for enum '{@link com.norrezo.sct.subnetwork.NameType <em>Name Type</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for enum '<em>Name Type</em>'.
     * @see com.norrezo.sct.subnetwork.NameType
     * @generated
     */
    EEnum getNameType();

    /**
     * Returns the factory that creates the instances of the model.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the factory that creates the instances of the model.
     * @generated
     */
    SubnetworkFactory getSubnetworkFactory();

	/**
	 * <!-- begin-user-doc -->
	 * Defines literals for the meta objects that represent
	 * <ul>
	 *   <li>each class,</li>
	 *   <li>each feature of each class,</li>
	 *   <li>each operation of each class,</li>
	 *   <li>each enum,</li>
	 *   <li>and each data type</li>
	 * </ul>
	 * <!-- end-user-doc -->
	 * @generated
	 */
    interface Literals {
        /**
         * The meta object literal for the '{@link com.norrezo.sct.subnetwork.impl.IEDImpl <em>IED</em>}' class.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @see com.norrezo.sct.subnetwork.impl.IEDImpl
         * @see com.norrezo.sct.subnetwork.impl.SubnetworkPackageImpl#getIED()
         * @generated
         */
        EClass IED = eINSTANCE.getIED();

        /**
         * The meta object literal for the '<em><b>Ied Name</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute IED__IED_NAME = eINSTANCE.getIED_IedName();

        /**
         * The meta object literal for the '{@link com.norrezo.sct.subnetwork.impl.SubNetworkImpl <em>Sub Network</em>}' class.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @see com.norrezo.sct.subnetwork.impl.SubNetworkImpl
         * @see com.norrezo.sct.subnetwork.impl.SubnetworkPackageImpl#getSubNetwork()
         * @generated
         */
        EClass SUB_NETWORK = eINSTANCE.getSubNetwork();

        /**
         * The meta object literal for the '<em><b>Networktype</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute SUB_NETWORK__NETWORKTYPE = eINSTANCE.getSubNetwork_Networktype();

        /**
         * The meta object literal for the '<em><b>Networkname</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute SUB_NETWORK__NETWORKNAME = eINSTANCE.getSubNetwork_Networkname();

        /**
         * The meta object literal for the '<em><b>Ied Sum</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute SUB_NETWORK__IED_SUM = eINSTANCE.getSubNetwork_IedSum();

        /**
         * The meta object literal for the '<em><b>Row Sum</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute SUB_NETWORK__ROW_SUM = eINSTANCE.getSubNetwork_RowSum();

        /**
         * The meta object literal for the '<em><b>Col Sum</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute SUB_NETWORK__COL_SUM = eINSTANCE.getSubNetwork_ColSum();

        /**
         * The meta object literal for the '{@link com.norrezo.sct.subnetwork.impl.SNConnectionImpl <em>Connection</em>}' class.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @see com.norrezo.sct.subnetwork.impl.SNConnectionImpl
         * @see com.norrezo.sct.subnetwork.impl.SubnetworkPackageImpl#getSNConnection()
         * @generated
         */
        EClass SN_CONNECTION = eINSTANCE.getSNConnection();

        /**
         * The meta object literal for the '{@link com.norrezo.sct.subnetwork.impl.IEDPinImpl <em>IED Pin</em>}' class.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @see com.norrezo.sct.subnetwork.impl.IEDPinImpl
         * @see com.norrezo.sct.subnetwork.impl.SubnetworkPackageImpl#getIEDPin()
         * @generated
         */
        EClass IED_PIN = eINSTANCE.getIEDPin();

        /**
         * The meta object literal for the '{@link com.norrezo.sct.subnetwork.impl.IEDAttributeImpl <em>IED Attribute</em>}' class.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @see com.norrezo.sct.subnetwork.impl.IEDAttributeImpl
         * @see com.norrezo.sct.subnetwork.impl.SubnetworkPackageImpl#getIEDAttribute()
         * @generated
         */
        EClass IED_ATTRIBUTE = eINSTANCE.getIEDAttribute();

        /**
         * The meta object literal for the '<em><b>Ied Type</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute IED_ATTRIBUTE__IED_TYPE = eINSTANCE.getIEDAttribute_IedType();
        /**
         * The meta object literal for the '<em><b>Ap Name</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute IED_ATTRIBUTE__AP_NAME = eINSTANCE.getIEDAttribute_ApName();
        /**
         * The meta object literal for the '<em><b>Ip</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute IED_ATTRIBUTE__IP = eINSTANCE.getIEDAttribute_Ip();
        /**
         * The meta object literal for the '<em><b>Ld Inst</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute IED_ATTRIBUTE__LD_INST = eINSTANCE.getIEDAttribute_LdInst();
        /**
         * The meta object literal for the '<em><b>Cb Name</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute IED_ATTRIBUTE__CB_NAME = eINSTANCE.getIEDAttribute_CbName();
        /**
         * The meta object literal for the '<em><b>Mac Address</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute IED_ATTRIBUTE__MAC_ADDRESS = eINSTANCE.getIEDAttribute_MacAddress();

        /**
         * The meta object literal for the '{@link com.norrezo.sct.subnetwork.impl.SNPinImpl <em>SN Pin</em>}' class.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @see com.norrezo.sct.subnetwork.impl.SNPinImpl
         * @see com.norrezo.sct.subnetwork.impl.SubnetworkPackageImpl#getSNPin()
         * @generated
         */
        EClass SN_PIN = eINSTANCE.getSNPin();

        /**
         * The meta object literal for the '<em><b>Row Index</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute SN_PIN__ROW_INDEX = eINSTANCE.getSNPin_RowIndex();

        /**
         * The meta object literal for the '<em><b>Con Index</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute SN_PIN__CON_INDEX = eINSTANCE.getSNPin_ConIndex();

        /**
         * The meta object literal for the '{@link com.norrezo.sct.subnetwork.NameType <em>Name Type</em>}' enum.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @see com.norrezo.sct.subnetwork.NameType
         * @see com.norrezo.sct.subnetwork.impl.SubnetworkPackageImpl#getNameType()
         * @generated
         */
        EEnum NAME_TYPE = eINSTANCE.getNameType();

    }

}
