package com.norrezo.sct.subnetwork;

import com.norrezo.sct.subnetwork.impl.SubnetworkFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * <!-- end-user-doc -->
 * @see com.norrezo.sct.subnetwork.SubnetworkPackage
 *
 */
public interface SubnetworkFactory extends EFactory {
    /**
     * The singleton instance of the factory.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     *
     */
    SubnetworkFactory eINSTANCE = SubnetworkFactoryImpl.init();

    /**
     * Returns a new object of class '<em>IED</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>IED</em>'.
     *
     */
    IED createIED();

    /**
     * Returns a new object of class '<em>Sub Network</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>Sub Network</em>'.
     *
     */
    SubNetwork createSubNetwork();

    /**
     * Returns a new object of class '<em>Connection</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>Connection</em>'.
     *
     */
    SNConnection createSNConnection();

    /**
     * Returns a new object of class '<em>IED Pin</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>IED Pin</em>'.
     *
     */
    IEDPin createIEDPin();

    /**
     * Returns a new object of class '<em>IED Attribute</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>IED Attribute</em>'.
     */
    IEDAttribute createIEDAttribute();

    /**
     * Returns a new object of class '<em>SN Pin</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>SN Pin</em>'.
     *
     */
    SNPin createSNPin();

    /**
     * Returns the package supported by this factory.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the package supported by this factory.
     *
     */
    SubnetworkPackage getSubnetworkPackage();

}
