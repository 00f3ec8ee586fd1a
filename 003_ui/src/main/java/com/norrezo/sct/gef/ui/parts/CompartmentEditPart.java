/*
 * Passive container that groups a table's child parts, backed either by a PlaceHolderModel or
 * directly by a List of child models; it adds no edit policies and cannot be selected.
 */
package com.norrezo.sct.gef.ui.parts;

import com.norrezo.sct.gef.ui.figure.CompartmentFigure;
import com.norrezo.sct.gef.ui.parts.TableEditPart.PlaceHolderModel;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

public class CompartmentEditPart extends AbstractGraphicalEditPart {

    public CompartmentEditPart(Object model) {
        setModel(model);
    }

    protected void createEditPolicies() {
    }

    protected IFigure createFigure() {
        // Both flags are false for a plain List model; the figure reads them to choose its look.
        boolean isAttri = getModel() instanceof PlaceHolderModel && ((PlaceHolderModel)getModel()).isAttri();
        boolean isDrawLine = getModel() instanceof PlaceHolderModel && ((PlaceHolderModel)getModel()).isDrawLine();
        return new CompartmentFigure(isAttri,isDrawLine);
    }

    protected List getModelChildren() {
        if (getModel() instanceof PlaceHolderModel) {
            return ((PlaceHolderModel)getModel()).getChildren();
        }
        // Any model that is not a PlaceHolderModel is cast to a List here.
        return (List)getModel();
    }
    
    public boolean isSelectable() {return false;} 

}
