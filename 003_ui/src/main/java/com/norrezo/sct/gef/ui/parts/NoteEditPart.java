/*
 * Shows a Note as a NoteFigure that can be dragged and edited in place. refreshVisuals lets the
 * superclass update the figure's constraint, then copies the note's content into the figure. A
 * finished direct edit becomes a ChangeDescriptionCommand on the note, built from the cell
 * editor's value cast to String.
 */
package com.norrezo.sct.gef.ui.parts;

import com.norrezo.sct.gef.core.Note;
import com.norrezo.sct.gef.ui.commands.ChangeDescriptionCommand;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.figure.NoteFigure;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.gef.tools.DragEditPartsTracker;

public class NoteEditPart extends BaseEditPart {
    public NoteEditPart(AbstractGraphicalEditor editor) {
        super(editor);
    }

    protected DirectEditPolicy createDirectEditPolicy() {
        return new DirectEditPolicy() {
            protected Command getDirectEditCommand(DirectEditRequest request) {
                return new ChangeDescriptionCommand((Note) getModel(), (String) request.getCellEditor().getValue());
            }

            protected void showCurrentEditValue(DirectEditRequest request) {
                String value = (String) request.getCellEditor().getValue();
                ((NoteFigure) getFigure()).setText(value);
                // Painting at once shows each keystroke in the note before the command is
                // executed.
                getFigure().getUpdateManager().performUpdate();
            }
        };
    }

    /**
     * @see com.norrezo.sct.gef.ui.parts.BaseEditPart#createFigure()
     */
    protected IFigure createFigure() {
        return new NoteFigure();
    }

    /**
     * @see com.norrezo.sct.gef.ui.parts.BaseEditPart#getDirectEditText()
     */
    protected String getDirectEditText() {
        // Editing starts from the figure's text, which matches the note content after each
        // refreshVisuals.
        return ((NoteFigure) getFigure()).getText();
    }

    /**
     * @see com.norrezo.sct.gef.ui.parts.BaseEditPart#refreshVisuals()
     */
    protected void refreshVisuals() {
        // update constraint of figure
        super.refreshVisuals();

        // update content
        ((NoteFigure) getFigure()).setText(((Note) getModel()).getContent());
    }

    /**
     * @see org.eclipse.gef.editparts.AbstractGraphicalEditPart#createEditPolicies()
     */
    protected void createEditPolicies() {
        super.createEditPolicies();
        // Installing null clears any policy the superclass registered under this key, the same
        // string as EditPolicy.SELECTION_FEEDBACK_ROLE.
        installEditPolicy("Selection Feedback", null);
    }

    /**
     * @see org.eclipse.gef.GraphicalEditPart#getDragTracker(org.eclipse.gef.Request)
     */
    public DragTracker getDragTracker(Request request) {
        // A plain DragEditPartsTracker lets a drag on the note select and move it.
        return new DragEditPartsTracker(this);
    }

}
