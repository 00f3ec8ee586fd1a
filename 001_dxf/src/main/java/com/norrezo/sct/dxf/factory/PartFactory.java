/*
 * Maps each model object of the diagram to a new edit part of the matching type and attaches the
 * model to it; GEF calls createEditPart for the root contents and for each child and connection
 * model it needs a part for.
 */
package com.norrezo.sct.dxf.factory;

import com.norrezo.sct.dxf.model.AccessPoint;
import com.norrezo.sct.dxf.model.Connection;
import com.norrezo.sct.dxf.model.Diagram;
import com.norrezo.sct.dxf.model.IED;
import com.norrezo.sct.dxf.model.Node;
import com.norrezo.sct.dxf.model.Pin;
import com.norrezo.sct.dxf.model.RelatedIED;
import com.norrezo.sct.dxf.model.VPDiagram;
import com.norrezo.sct.dxf.parts.AccessPointEditPart;
import com.norrezo.sct.dxf.parts.ConnectionPart;
import com.norrezo.sct.dxf.parts.DiagramEditPart;
import com.norrezo.sct.dxf.parts.IEDEditPart;
import com.norrezo.sct.dxf.parts.NodeEditPart;
import com.norrezo.sct.dxf.parts.PinEditPart;
import com.norrezo.sct.dxf.parts.RelatedIEDEditPart;
import com.norrezo.sct.dxf.parts.VPDiagramEditPart;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

public class PartFactory implements EditPartFactory {

    public EditPart createEditPart(EditPart context, Object model) {
        // Checks run in the written order and the first instanceof that matches wins, so a model
        // class extending another listed class gets the earlier branch; a model of any other type
        // leaves o null.
        Object o = null;
        if (model instanceof VPDiagram) {
            o = new VPDiagramEditPart();
        } else if (model instanceof IED) {
            o = new IEDEditPart();
        } else if (model instanceof RelatedIED) {
            o = new RelatedIEDEditPart();
        } else if (model instanceof AccessPoint) {
            o = new AccessPointEditPart();
        } else if (model instanceof Pin) {
            o = new PinEditPart();
        } else if (model instanceof Diagram) {
            o = new DiagramEditPart();
        } else if (model instanceof Node) {
            o = new NodeEditPart();
        } else if (model instanceof Connection) {
            o = new ConnectionPart();
        }
        ((EditPart) o).setModel(model);
        return (EditPart) o;
    }

}
