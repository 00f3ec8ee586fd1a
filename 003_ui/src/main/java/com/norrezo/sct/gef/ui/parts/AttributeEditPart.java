/*
 * Shows a model element's name as an editable label with a fixed public-field icon, inside a node
 * laid out by the surrounding diagram. Direct edits preview the typed text on the label and commit
 * as a ChangeNameCommand. A SET of feature 4 on the model then redraws the label and re-runs the
 * inherited bounds check, which may widen the owning node.
 */
package com.norrezo.sct.gef.ui.parts;

import com.norrezo.sct.gef.core.CorePackage;
import com.norrezo.sct.gef.ui.GefUiPluginImages;
import com.norrezo.sct.gef.ui.commands.ChangeNameCommand;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;

import org.eclipse.draw2d.Label;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;

public class AttributeEditPart extends BaseEditPart {

    public AttributeEditPart(AbstractGraphicalEditor editor) {
        super(editor);
    }

    protected DirectEditPolicy createDirectEditPolicy() {
        return new DirectEditPolicy() {
            protected Command getDirectEditCommand(DirectEditRequest request) {
                // The cell editor value becomes the new name; passing it through a command lets
                // the rename run on, and be undone from, the command stack.
                return new ChangeNameCommand(getCastedModel(), (String) request.getCellEditor().getValue());
            }

            protected void showCurrentEditValue(DirectEditRequest request) {
                ((Label) getFigure()).setText((String) request.getCellEditor().getValue());
                // Forces an immediate repaint so each keystroke shows in the label before the edit
                // is committed.
                getFigure().getUpdateManager().performUpdate();
            }
        };
    }

    /**
     * The in-place editor starts from the model name rather than from the label text the base
     * class would read.
     */
    protected String getDirectEditText() {
        return getCastedModel().getName();
    }

    protected void refreshVisuals() {
        Label fig = (Label) getFigure();
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // passing null to the label.
        String disp = getCastedModel().getName() + "";
        fig.setText(disp);
        fig.setIcon(GefUiPluginImages.FIELD_PUBLIC);
        refreshBounds();
    }

    protected void createEditPolicies() {
        super.createEditPolicies();
        // Installing null under this key removes any policy of that role added by the superclass
        // chain, so attributes cannot start or end connections.
        installEditPolicy("GraphicalNodeEditPolicy", null);
    }

    public void notifyChanged(Notification notification) {

        int type = notification.getEventType();
        int featureId = notification.getFeatureID(CorePackage.class);
        switch (type) {
        case 1:
            switch (featureId) {
            // Only a SET of feature 4 repaints; every other change is just passed on to the
            // superclass.
            case 4:
                refreshVisuals();
                super.notifyChanged(notification);
                return;
            default:
                super.notifyChanged(notification);
                return;
            }
        default:
            break;
        }
        super.notifyChanged(notification);
    }
}
