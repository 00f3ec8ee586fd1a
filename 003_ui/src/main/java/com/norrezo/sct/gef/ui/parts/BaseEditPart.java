/*
 * Base for label-style nodes that are renamed in place. It installs a direct-edit policy supplied
 * by each subclass, plus label selection feedback, and draws a SelectableLabel with a one-pixel
 * left margin. When a direct-edit request arrives it opens a LabelDirectEditManager, created on
 * first use. refreshBounds lets subclasses push their label width up into the enclosing node's
 * stored figure size.
 */
package com.norrezo.sct.gef.ui.parts;

import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.Size;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.figure.SelectableLabel;
import com.norrezo.sct.gef.ui.policy.LabelSelectionEditPolicy;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.text.TextFlow;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.gef.tools.SelectEditPartTracker;

public abstract class BaseEditPart extends ChildEditPart {
    /**
     * Created on the first direct edit and reused afterwards, so its locator stays bound to the
     * figure seen at that time.
     */
    protected DirectEditManager manager;
    private AbstractGraphicalEditor fEdtor;

    public BaseEditPart(AbstractGraphicalEditor editor) {
        super(editor);
        fEdtor = editor;
    }
    
    public AbstractGraphicalEditor getEditor() {
        return fEdtor;
    }

    protected abstract DirectEditPolicy createDirectEditPolicy();

    protected void createEditPolicies() {
        super.createEditPolicies();
        installEditPolicy("DirectEditPolicy", createDirectEditPolicy());
        installEditPolicy("Selection Feedback", (new LabelSelectionEditPolicy()));
    }

    protected IFigure createFigure() {
        IFigure fig = new SelectableLabel();
        fig.setBorder(new MarginBorder(0, 1, 0, 0));
        return fig;
    }

    protected IFigure getDirectEditFigure() {
        return getFigure();
    }

    /**
     * Text shown when the in-place editor opens: the label or text flow content, otherwise an
     * empty string.
     */
    protected String getDirectEditText() {
        IFigure fig = getDirectEditFigure();
        if (fig instanceof Label) {
            return ((Label) fig).getText();
        }
        if (fig instanceof TextFlow) {
            return ((TextFlow) fig).getText();
        }
        else {
            return "";
        }
    }

    public DragTracker getDragTracker(Request request) {
        // A plain selection tracker, so dragging a label selects it rather than moving it.
        return new SelectEditPartTracker(this);
    }

    protected void performDirectEdit() {
        // Without a figure there is nothing to position the cell editor over.
        if (getDirectEditFigure() == null) {
            return;
        }
        if (manager == null) {
            manager = new LabelDirectEditManager(this, new LabelCellEditorLocator(getDirectEditFigure()));
        }
        manager.show();
    }

    public void performRequest(Request request) {
        if (request.getType() == RequestConstants.REQ_DIRECT_EDIT) {
            performDirectEdit();
        }
        else {
            super.performRequest(request);
        }
    }
    
    /**
     * Relies on fixed nesting: the fourth figure ancestor must carry a DiagramFreeformLayout and
     * the grandparent edit part must have a NodeElement model. Any cast or null failure is caught
     * and printed, and sizes stay untouched.
     */
    protected void refreshBounds() {
        try{
        DiagramFreeformLayout layout = (DiagramFreeformLayout) this.getFigure().getParent().getParent().getParent().getParent().getLayoutManager();
        layout.layoutChild(getFigure());
        
        NodeElement parentmodel = (NodeElement)this.getParent().getParent().getModel();
        Size size = parentmodel.getFigSize();
        // Keeps 7 pixels of slack. With a stored width of 100 and a label 98 wide, 93 < 98, so the
        // width grows to 105; a label 90 wide leaves it at 100.
        if(size.getWidth()-7<this.getFigure().getBounds().width) {
            size.setWidth(this.getFigure().getBounds().width+7);
            parentmodel.setFigSize(size);
        }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

}
