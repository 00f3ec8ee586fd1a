/*
 * Base for model objects that own child node elements, kept in one lazily created containment list
 * with feature ID 8. The reflective methods handle that ID and pass every other one to
 * ElementImpl. NodeElementImpl builds on this class, so node elements can nest inside one another.
 */
package com.norrezo.sct.gef.core.impl;

import com.norrezo.sct.gef.core.CorePackage;
import com.norrezo.sct.gef.core.Node;
import com.norrezo.sct.gef.core.NodeElement;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

public abstract class NodeImpl extends ElementImpl
        implements Node {

    public static final String copyright = "";
    protected EList<NodeElement> nodes = null;

    protected NodeImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return CorePackage.Literals.NODE;
    }

    @Override
    public EList<NodeElement> getNodes() {
        if (nodes == null) {
            // Containment means each element added here becomes owned by this node and leaves any
            // former container.
            nodes = new EObjectContainmentEList<NodeElement>(NodeElement.class, this, 8);
        }
        return nodes;
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch (featureID) {
            case 8:
                // Runs when a child moves to another container: it drops the child from the list
                // without sending inverse calls back.
                return ((InternalEList<?>) getNodes()).basicRemove(otherEnd, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case 8:
                return getNodes();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case 8:
                // Clears, then adds, so the list ends equal to newValue; the cleared children lose
                // this node as their container.
                getNodes().clear();
                getNodes().addAll((Collection<? extends NodeElement>) newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            case 8:
                getNodes().clear();
                return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case 8:
                // Reads the field, so querying creates no list; an empty list counts as unset.
                return nodes != null && !nodes.isEmpty();
        }
        return super.eIsSet(featureID);
    }


} //NodeImpl
