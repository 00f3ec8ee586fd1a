/*
 * Holds the diagram state of one node element: an owned list of outgoing connections and a list of
 * incoming connections that are referenced but not owned. It also holds owned location, size and
 * figure-size objects, a label reference, and the collapsed, grouped, node-type and type
 * attributes. Each typed setter updates a field and, when listeners are attached, sends an EMF
 * notification tagged with its feature ID, from 9 to 18. The reflective eGet, eSet, eUnset, eIsSet
 * and eInverseRemove switch on those same IDs, route to the typed accessors and pass every other
 * ID to NodeImpl. Because the class extends NodeImpl, an element can also contain child node
 * elements.
 */
package com.norrezo.sct.gef.core.impl;

import com.norrezo.sct.gef.core.Connection;
import com.norrezo.sct.gef.core.CorePackage;
import com.norrezo.sct.gef.core.Location;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.NodeElementLabel;
import com.norrezo.sct.gef.core.Size;
import com.norrezo.sct.gef.core.TNodeType;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EObjectEList;
import org.eclipse.emf.ecore.util.InternalEList;

public abstract class NodeElementImpl extends NodeImpl
        implements NodeElement {

    public static final String copyright = "";
    /**
     * Created on the first getSourceConnections call. It is a containment list, so each connection
     * added here becomes owned by this element and leaves any earlier container.
     */
    protected EList<Connection> sourceConnections = null;
    /**
     * Also created lazily, but it is a plain reference list: adding a connection here neither
     * moves it nor changes its container, and no inverse link is kept.
     */
    protected EList<Connection> targetConnections = null;
    /**
     * Location, size and figSize are contained children, and each is changed through its setter so
     * that the child's container link stays in step with the field.
     */
    protected Location location = null;
    protected Size size = null;
    protected Size figSize = null;
    /**
     * Non-owning reference that may hold an unresolved proxy until getNodeLabel resolves it.
     */
    protected NodeElementLabel nodeLabel = null;
    protected static final boolean COLLAPSED_EDEFAULT = false;
    protected boolean collapsed = false;
    /**
     * Records whether setCollapsed has been called since creation or the last unset, so an
     * explicit false can be told apart from the default false; grouped and nodeType have flags of
     * their own that work the same way.
     */
    protected boolean collapsedESet = false;
    protected static final boolean GROUPED_EDEFAULT = false;
    protected boolean grouped = false;
    protected boolean groupedESet = false;
    protected static final TNodeType NODE_TYPE_EDEFAULT = TNodeType.COMMON_LITERAL;
    /**
     * Never null, because setNodeType maps null to COMMON_LITERAL.
     */
    protected TNodeType nodeType = NODE_TYPE_EDEFAULT;
    protected boolean nodeTypeESet = false;
    protected static final String TYPE_EDEFAULT = null;
    protected String type = TYPE_EDEFAULT;

    protected NodeElementImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return CorePackage.Literals.NODE_ELEMENT;
    }

    @Override
    public EList<Connection> getSourceConnections() {
        // The list is bound to this object and feature ID 9 when it is created, so adding or
        // removing items on it sends notifications and keeps ownership in step without going
        // through a setter.
        if (sourceConnections == null) {
            sourceConnections =
                    new EObjectContainmentEList<Connection>(Connection.class, this, 9);
        }
        return sourceConnections;
    }

    @Override
    public EList<Connection> getTargetConnections() {
        if (targetConnections == null) {
            targetConnections =
                    new EObjectEList<Connection>(Connection.class, this, 10);
        }
        return targetConnections;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    /**
     * Swaps the field and appends a SET notification to msgs without touching the child's
     * container link. setLocation does that link work around this call, while eInverseRemove calls
     * it directly with null once the location has moved to another container. Returns the chain,
     * which the caller must dispatch.
     */
    public NotificationChain basicSetLocation(Location newLocation, NotificationChain msgs) {
        Location oldLocation = location;
        location = newLocation;
        if (this.eNotificationRequired()) {
            ENotificationImpl notification =
                    new ENotificationImpl(this, Notification.SET, 11, oldLocation, newLocation);
            if (msgs == null) msgs = notification;
            else msgs.add(notification);
        }
        return msgs;
    }

    @Override
    public void setLocation(Location newLocation) {
        // Identity comparison: passing the current location again only sends a touch notification
        // whose old and new values are the same object.
        if (newLocation != location) {
            NotificationChain msgs = null;
            // The negative ID EOPPOSITE_FEATURE_BASE - 11 tells the child that this object is its
            // container through feature 11. The old location therefore drops its container, and
            // the new one takes this object, leaving any container it had before.
            if (location != null)
                msgs = ((InternalEObject) location).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 11, null, msgs);
            if (newLocation != null)
                msgs = ((InternalEObject) newLocation).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 11, null, msgs);
            // The field changes last, and every notification gathered from the child updates goes
            // out in one dispatch, so listeners do not see the links half-updated.
            msgs = basicSetLocation(newLocation, msgs);
            if (msgs != null) msgs.dispatch();
        } else if (this.eNotificationRequired())
            this.eNotify(new ENotificationImpl(this, Notification.SET, 11, newLocation, newLocation));
    }

    @Override
    public Size getSize() {
        return size;
    }

    /**
     * Same pattern as basicSetLocation, for feature 12.
     */
    public NotificationChain basicSetSize(Size newSize, NotificationChain msgs) {
        Size oldSize = size;
        size = newSize;
        if (this.eNotificationRequired()) {
            ENotificationImpl notification =
                    new ENotificationImpl(this, Notification.SET, 12, oldSize, newSize);
            if (msgs == null) msgs = notification;
            else msgs.add(notification);
        }
        return msgs;
    }

    @Override
    public void setSize(Size newSize) {
        // Mirrors setLocation for feature 12: detach the old size, attach the new one, then set
        // the field and dispatch.
        if (newSize != size) {
            NotificationChain msgs = null;
            if (size != null)
                msgs = ((InternalEObject) size).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 12, null, msgs);
            if (newSize != null)
                msgs = ((InternalEObject) newSize).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 12, null, msgs);
            msgs = basicSetSize(newSize, msgs);
            if (msgs != null) msgs.dispatch();
        } else if (this.eNotificationRequired())
            this.eNotify(new ENotificationImpl(this, Notification.SET, 12, newSize, newSize));
    }

    @Override
    public Size getFigSize() {
        return figSize;
    }

    /**
     * Same pattern again, for feature 13.
     */
    public NotificationChain basicSetFigSize(Size newFigSize, NotificationChain msgs) {
        Size oldFigSize = figSize;
        figSize = newFigSize;
        if (this.eNotificationRequired()) {
            ENotificationImpl notification =
                    new ENotificationImpl(this, Notification.SET, 13, oldFigSize, newFigSize);
            if (msgs == null) msgs = notification;
            else msgs.add(notification);
        }
        return msgs;
    }

    @Override
    public void setFigSize(Size newFigSize) {
        if (newFigSize != figSize) {
            NotificationChain msgs = null;
            if (figSize != null)
                msgs = ((InternalEObject) figSize).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 13, null, msgs);
            if (newFigSize != null)
                msgs = ((InternalEObject) newFigSize).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 13, null, msgs);
            msgs = basicSetFigSize(newFigSize, msgs);
            if (msgs != null) msgs.dispatch();
        } else if (this.eNotificationRequired())
            this.eNotify(new ENotificationImpl(this, Notification.SET, 13, newFigSize, newFigSize));
    }

    @Override
    public NodeElementLabel getNodeLabel() {
        // Resolves a proxy label on first access and stores the result, so later calls return the
        // loaded object. A RESOLVE notification is sent only when resolution yields a different
        // object; if the proxy cannot be resolved, the proxy stays in the field.
        if (nodeLabel != null && nodeLabel.eIsProxy()) {
            InternalEObject oldNodeLabel = (InternalEObject) this.nodeLabel;
            nodeLabel = (NodeElementLabel) eResolveProxy(oldNodeLabel);
            if (nodeLabel != oldNodeLabel) {
                if (this.eNotificationRequired())
                    this.eNotify(new ENotificationImpl(this, Notification.RESOLVE, 14, oldNodeLabel, nodeLabel));
            }
        }
        return nodeLabel;
    }

    /**
     * Returns the field as stored, proxy or not; eGet uses this when resolve is false.
     */
    public NodeElementLabel basicGetNodeLabel() {
        return nodeLabel;
    }

    @Override
    public void setNodeLabel(NodeElementLabel newNodeLabel) {
        NodeElementLabel oldNodeLabel = nodeLabel;
        // No inverse or containment work is done, so the label keeps its own place in the model. A
        // notification is sent even when the same label is set again.
        nodeLabel = newNodeLabel;
        if (this.eNotificationRequired())
            this.eNotify(new ENotificationImpl(this, Notification.SET, 14, oldNodeLabel, nodeLabel));
    }

    @Override
    public boolean isCollapsed() {
        return collapsed;
    }

    @Override
    public void setCollapsed(boolean newCollapsed) {
        boolean oldCollapsed = collapsed;
        collapsed = newCollapsed;
        boolean oldCollapsedESet = collapsedESet;
        // The flag goes true even when the value does not change. Example: on a new element,
        // setCollapsed(false) leaves collapsed false but makes isSetCollapsed true, and the
        // notification's last argument, !oldCollapsedESet, is true to report that the set state
        // changed.
        collapsedESet = true;
        if (this.eNotificationRequired())
            this.eNotify(new ENotificationImpl(this, Notification.SET, 15, oldCollapsed, collapsed, !oldCollapsedESet));
    }

    @Override
    public void unsetCollapsed() {
        // Restores the default false and clears the flag. The last notification argument is the
        // old flag, so a set-state change is reported only if the value had been set.
        boolean oldCollapsed = collapsed;
        boolean oldCollapsedESet = collapsedESet;
        collapsed = COLLAPSED_EDEFAULT;
        collapsedESet = false;
        if (this.eNotificationRequired())
            this.eNotify(new ENotificationImpl(this, Notification.UNSET, 15, oldCollapsed, COLLAPSED_EDEFAULT, oldCollapsedESet));
    }

    @Override
    public boolean isSetCollapsed() {
        return collapsedESet;
    }

    @Override
    public boolean isGrouped() {
        return grouped;
    }

    @Override
    public void setGrouped(boolean newGrouped) {
        // Same set-flag rules as setCollapsed, for feature 16.
        boolean oldGrouped = grouped;
        grouped = newGrouped;
        boolean oldGroupedESet = groupedESet;
        groupedESet = true;
        if (this.eNotificationRequired())
            this.eNotify(new ENotificationImpl(this, Notification.SET, 16, oldGrouped, grouped, !oldGroupedESet));
    }

    @Override
    public void unsetGrouped() {
        boolean oldGrouped = grouped;
        boolean oldGroupedESet = groupedESet;
        grouped = GROUPED_EDEFAULT;
        groupedESet = false;
        if (this.eNotificationRequired())
            this.eNotify(new ENotificationImpl(this, Notification.UNSET, 16, oldGrouped, GROUPED_EDEFAULT, oldGroupedESet));
    }

    @Override
    public boolean isSetGrouped() {
        return groupedESet;
    }

    @Override
    public TNodeType getNodeType() {
        return nodeType;
    }

    @Override
    public void setNodeType(TNodeType newNodeType) {
        TNodeType oldNodeType = nodeType;
        // Null is stored as COMMON_LITERAL but still counts as set, so setNodeType(null) leaves
        // isSetNodeType true, while unsetNodeType makes it false.
        nodeType = newNodeType == null ? NODE_TYPE_EDEFAULT : newNodeType;
        boolean oldNodeTypeESet = nodeTypeESet;
        nodeTypeESet = true;
        if (this.eNotificationRequired())
            this.eNotify(new ENotificationImpl(this, Notification.SET, 17, oldNodeType, nodeType, !oldNodeTypeESet));
    }

    @Override
    public void unsetNodeType() {
        TNodeType oldNodeType = nodeType;
        boolean oldNodeTypeESet = nodeTypeESet;
        nodeType = NODE_TYPE_EDEFAULT;
        nodeTypeESet = false;
        if (this.eNotificationRequired())
            this.eNotify(new ENotificationImpl(this, Notification.UNSET, 17, oldNodeType, NODE_TYPE_EDEFAULT, oldNodeTypeESet));
    }

    @Override
    public boolean isSetNodeType() {
        return nodeTypeESet;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String newType) {
        String oldType = type;
        type = newType;
        if (this.eNotificationRequired())
            this.eNotify(new ENotificationImpl(this, Notification.SET, 18, oldType, type));
    }

    /**
     * Runs when another object takes a child away from this element. For the source connection
     * list it removes the connection without another round of inverse calls. For location, size
     * and figSize it nulls the field and leaves the child's new container link alone. Feature 10
     * has no case here because target connections are not owned.
     */
    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch (featureID) {
            case 9:
                return ((InternalEList<?>) getSourceConnections()).basicRemove(otherEnd, msgs);
            case 11:
                return basicSetLocation(null, msgs);
            case 12:
                return basicSetSize(null, msgs);
            case 13:
                return basicSetFigSize(null, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case 9:
                return getSourceConnections();
            case 10:
                return getTargetConnections();
            case 11:
                return getLocation();
            case 12:
                return getSize();
            case 13:
                return getFigSize();
            case 14:
                // The resolve flag chooses between resolving a proxy label and returning the
                // stored field.
                if (resolve) return getNodeLabel();
                return basicGetNodeLabel();
            case 15:
                // The boolean attributes are boxed so they fit the Object return type.
                return isCollapsed() ? Boolean.TRUE : Boolean.FALSE;
            case 16:
                return isGrouped() ? Boolean.TRUE : Boolean.FALSE;
            case 17:
                return getNodeType();
            case 18:
                return getType();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case 9:
                // Replaces the whole list, and clearing first makes the result equal to newValue.
                // For this containment list, the cleared connections lose this element as their
                // container, and the added ones are moved here.
                getSourceConnections().clear();
                getSourceConnections().addAll((Collection<? extends Connection>) newValue);
                return;
            case 10:
                getTargetConnections().clear();
                getTargetConnections().addAll((Collection<? extends Connection>) newValue);
                return;
            case 11:
                setLocation((Location) newValue);
                return;
            case 12:
                setSize((Size) newValue);
                return;
            case 13:
                setFigSize((Size) newValue);
                return;
            case 14:
                setNodeLabel((NodeElementLabel) newValue);
                return;
            case 15:
                // newValue must be a non-null Boolean, because it is unboxed for the setter.
                setCollapsed((Boolean) newValue);
                return;
            case 16:
                setGrouped((Boolean) newValue);
                return;
            case 17:
                setNodeType((TNodeType) newValue);
                return;
            case 18:
                setType((String) newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            case 9:
                getSourceConnections().clear();
                return;
            case 10:
                getTargetConnections().clear();
                return;
            case 11:
                // Unsetting an owned child sets it to null, which also detaches the current child
                // from this element.
                setLocation((Location) null);
                return;
            case 12:
                setSize((Size) null);
                return;
            case 13:
                setFigSize((Size) null);
                return;
            case 14:
                setNodeLabel((NodeElementLabel) null);
                return;
            case 15:
                unsetCollapsed();
                return;
            case 16:
                unsetGrouped();
                return;
            case 17:
                unsetNodeType();
                return;
            case 18:
                // type has no set flag, so unsetting it just restores the null default.
                setType(TYPE_EDEFAULT);
                return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case 9:
                // Reads the fields directly, so asking does not create an empty list; an empty
                // list counts as not set.
                return sourceConnections != null && !sourceConnections.isEmpty();
            case 10:
                return targetConnections != null && !targetConnections.isEmpty();
            case 11:
                return location != null;
            case 12:
                return size != null;
            case 13:
                return figSize != null;
            case 14:
                return nodeLabel != null;
            case 15:
                // The three flag-backed attributes report their flag, not their value.
                return isSetCollapsed();
            case 16:
                return isSetGrouped();
            case 17:
                return isSetNodeType();
            case 18:
                // With a null default, this is true exactly when type is non-null.
                return TYPE_EDEFAULT == null ? type != null : !TYPE_EDEFAULT.equals(type);
        }
        return super.eIsSet(featureID);
    }

    @Override
    public String toString() {
        // A proxy shows only the inherited text, because its attributes are not loaded.
        if (eIsProxy()) return super.toString();

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (collapsed: ");
        // Example of the text this adds: " (collapsed: true, grouped: <unset>, nodeType: <unset>,
        // type: null)". nodeType prints <unset> whenever its flag is false, even though the field
        // then holds COMMON_LITERAL, and a null type prints as null.
        if (collapsedESet) result.append(collapsed);
        else result.append("<unset>");
        result.append(", grouped: ");
        if (groupedESet) result.append(grouped);
        else result.append("<unset>");
        result.append(", nodeType: ");
        if (nodeTypeESet) result.append(nodeType);
        else result.append("<unset>");
        result.append(", type: ");
        result.append(type);
        result.append(')');
        return result.toString();
    }

} //NodeElementImpl
