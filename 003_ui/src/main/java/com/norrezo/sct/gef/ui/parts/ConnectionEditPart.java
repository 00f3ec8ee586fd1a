/*
 * Draws a model Connection as a blue polyline routed through bendpoints, with endpoint dragging,
 * bendpoint editing and deletion provided by three edit policies. One ConnectionAdapter, created
 * in the constructor, is added to the model's adapters on activate and removed on deactivate. The
 * adapter calls refreshVisuals when the model changes, and that turns the stored bendpoints into
 * the figure's routing constraint.
 */
package com.norrezo.sct.gef.ui.parts;

import com.norrezo.found.ui.UIConstants;
import com.norrezo.sct.gef.core.BendPoint;
import com.norrezo.sct.gef.core.Connection;
import com.norrezo.sct.gef.ui.commands.ConnectionDeleteCommand;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.policy.ConnectionEndpointEditPolicyEx;
import com.norrezo.sct.gef.ui.policy.GefBendpointEditPolicy;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.BendpointConnectionRouter;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ManhattanConnectionRouter;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.RelativeBendpoint;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gef.editpolicies.ConnectionEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

public class ConnectionEditPart extends AbstractConnectionEditPart {

    PolylineConnection connectionFig;
    /**
     * A single instance for the part's lifetime, so the remove in unhookFromModel finds the same
     * object that activate added.
     */
    protected ConnectionAdapter adapter;
    
    protected AbstractGraphicalEditor editor;
    
    /**
     * Factory hook so subclasses can supply their own adapter; it runs inside the constructor,
     * before any subclass field initializers have run.
     */
    protected ConnectionAdapter createConnectionAdapter() {
        return new ConnectionAdapter(this);
    }

    public ConnectionEditPart(AbstractGraphicalEditor editor){
    	this.editor = editor;
        adapter = createConnectionAdapter();
    }

    public void activate(){
        if(!isActive()){
            // Registering before super.activate means model changes are observed from the moment
            // the part is live.
            hookIntoModel(getCastedModel());
            super.activate();
        }
    }

    public void deactivate(){
        if(isActive()){
            unhookFromModel(getCastedModel());
            super.deactivate();
        }
    }

    protected void hookIntoModel(EObject model){
        if(model != null)
            model.eAdapters().add(adapter);
    }

    protected void unhookFromModel(EObject model){
        if(model != null)
            model.eAdapters().remove(adapter);
    }

    protected void createEditPolicies(){
        installEditPolicy("Connection Endpoint Policy", new ConnectionEndpointEditPolicyEx());
        installEditPolicy("ConnectionEditPolicy", new ConnectionEditPolicy() {

            protected Command getDeleteCommand(GroupRequest request){
                // Deletion is delegated to a command that receives the editor along with the
                // connection.
                return new ConnectionDeleteCommand(getCastedModel(),editor);
            }

        });
        installEditPolicy("Connection Bendpoint Policy", new GefBendpointEditPolicy());
    }

    protected IFigure createFigure(){
        connectionFig = new PolylineConnection();
        connectionFig	.setLineStyle(6);
        connectionFig.setForegroundColor(UIConstants.BLUE);
        // A bendpoint router is set here; refreshBendpoints does nothing only if the router is
        // later swapped for a Manhattan one.
        connectionFig.setConnectionRouter(new BendpointConnectionRouter());
        return connectionFig;
    }

    
    protected Connection getCastedModel() {
        return (Connection)getModel();
    }

    private void refreshBendpoints(){
        if (getConnectionFigure().getConnectionRouter() instanceof ManhattanConnectionRouter) {
            return;
        }
        Connection connection = (Connection)getModel();
        List<BendPoint> bendpoints = connection.getBendPoint();
        // Each model bendpoint becomes a RelativeBendpoint that holds its offsets from both ends,
        // so it moves with the attached nodes.
        List<RelativeBendpoint> constraint = new ArrayList();
        for(int i = 0; i < bendpoints.size(); i++) {
            BendPoint bp = bendpoints.get(i);
            RelativeBendpoint rbp = new RelativeBendpoint(getConnectionFigure());
            rbp.setRelativeDimensions(new Dimension(bp.getWidthToStart(), bp.getHeightToStart()), new Dimension(bp.getWidthToEnd(), bp.getHeightToEnd()));
            // The weight blends the start-based and end-based positions. With two bendpoints they
            // get 1/3 and 2/3; with none the constraint is an empty list and the line runs
            // straight.
            rbp.setWeight((i + 1) / (bendpoints.size() + 1.0F));
            constraint.add(rbp);
        }
        getConnectionFigure().setRoutingConstraint(constraint);
    }


    /**
     * A connection's only visual state is its routing; this runs from the framework's refresh and
     * from ConnectionAdapter on model changes.
     */
    protected void refreshVisuals(){
        refreshBendpoints();
    }

}
