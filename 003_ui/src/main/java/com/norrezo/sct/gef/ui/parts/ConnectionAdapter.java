/*
 * EMF listener that ConnectionEditPart attaches to its Connection model. A set, add or remove of
 * feature 8 triggers the part's refreshVisuals, which rebuilds the bendpoint routing; all other
 * changes are ignored.
 */
package com.norrezo.sct.gef.ui.parts;

import com.norrezo.sct.gef.core.CorePackage;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;

public class ConnectionAdapter implements Adapter{

    private Notifier target;
    private ConnectionEditPart editPart;

    public ConnectionAdapter(ConnectionEditPart part){
        editPart = part;
    }

    public ConnectionEditPart getEditPart(){
        return editPart;
    }

    public Notifier getTarget(){
        return target;
    }

    /**
     * Matches only when the requested type is the exact runtime class of the part's model, not a
     * supertype.
     */
    public boolean isAdapterForType(Object type){
        if(editPart.getModel().getClass() == type)
            return true;
        return false;
    }

    public void notifyChanged(Notification notification){
        int type = notification.getEventType();
        int featureId = notification.getFeatureID(CorePackage.class);
        switch(type){
        case 1:
        // Event types 1, 3 and 4 are Notification.SET, ADD and REMOVE, so both single-value
        // changes and list edits of feature 8 are caught.
        case 3:
        case 4:
            switch(featureId){
            case 8:
                editPart.refreshVisuals();
                return;
            default:
                return;
            }

        default:
            return;
        }
    }

    public void setTarget(Notifier newTarget){
        target = newTarget;
    }
}
