/*
 * Models a label as a node element of its own, so it inherits every NodeElementImpl feature, and
 * adds one non-owning reference, feature ID 19, to the node element it labels. The reflective
 * switches handle only ID 19 and pass all other IDs up to NodeElementImpl.
 */
package com.norrezo.sct.gef.core.impl;

import com.norrezo.sct.gef.core.CorePackage;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.NodeElementLabel;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class NodeElementLabelImpl extends NodeElementImpl
        implements NodeElementLabel {

    public static final String copyright = "";
    /**
     * May hold a proxy until getNode resolves it. setNode does not change the target's nodeLabel,
     * so each direction of the link is set separately.
     */
    protected NodeElement node = null;

    protected NodeElementLabelImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return CorePackage.Literals.NODE_ELEMENT_LABEL;
    }

    @Override
    public NodeElement getNode() {
        // Resolves a proxy on first access and keeps the result, sending RESOLVE only when the
        // object changed.
        if (node != null && node.eIsProxy()) {
            InternalEObject oldNode = (InternalEObject) node;
            node = (NodeElement) eResolveProxy(oldNode);
            if (node != oldNode) {
                if (this.eNotificationRequired())
                    this.eNotify(new ENotificationImpl(this, Notification.RESOLVE, 19, oldNode, node));
            }
        }
        return node;
    }

    public NodeElement basicGetNode() {
        return node;
    }

    @Override
    public void setNode(NodeElement newNode) {
        // Only assigns the field and notifies; no inverse or containment link is touched, and a
        // notification is sent even when the same node is set again.
        NodeElement oldNode = node;
        node = newNode;
        if (this.eNotificationRequired())
            this.eNotify(new ENotificationImpl(this, Notification.SET, 19, oldNode, node));
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case 19:
                if (resolve) return getNode();
                // With resolve false, the stored field is returned as is, proxy or not.
                return basicGetNode();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case 19:
                setNode((NodeElement) newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            case 19:
                setNode((NodeElement) null);
                return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case 19:
                // True exactly when a node is referenced, whether or not it is still a proxy.
                return node != null;
        }
        return super.eIsSet(featureID);
    }


} //NodeElementLabelImpl
