/*
 * Shows an operation as a selectable label with a public-method icon and lets its name be edited
 * in place. The label reads as a signature built from the model name. Only a SET of feature ID 4
 * rebuilds that signature before the notification reaches the superclass. A finished edit becomes
 * a ChangeNameCommand.
 */
package com.norrezo.sct.gef.ui.parts;

import com.norrezo.sct.gef.core.CorePackage;
import com.norrezo.sct.gef.ui.GefUiPluginImages;
import com.norrezo.sct.gef.ui.commands.ChangeNameCommand;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.figure.SelectableLabel;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;

public class OperationEditPart extends BaseEditPart {
	public OperationEditPart(AbstractGraphicalEditor editor) {
		super(editor);
	}

	protected DirectEditPolicy createDirectEditPolicy() {
		return new DirectEditPolicy() {
			protected Command getDirectEditCommand(DirectEditRequest request) {
				return new ChangeNameCommand(getCastedModel(), (String) request
						.getCellEditor().getValue());
			}

			protected void showCurrentEditValue(DirectEditRequest request) {
				String value = (String) request.getCellEditor().getValue();
				((Label) getFigure()).setText(value);
				getFigure().getUpdateManager().performUpdate();
			}
		};
	}

	/**
	 * @see com.norrezo.sct.gef.ui.parts.BaseEditPart#createFigure()
	 */
	protected IFigure createFigure() {
        SelectableLabel fig = new SelectableLabel();
        fig.setIcon(GefUiPluginImages.METHOD_PUBLIC);
        return fig;
	}

	/**
	 * @see com.norrezo.sct.gef.ui.parts.BaseEditPart#getDirectEditText()
	 */
	protected String getDirectEditText() {
		// Editing starts from the bare name, not the signature on the label, so the brackets and
		// suffix are never fed back into the name.
		return getCastedModel().getName();
	}

	protected void refreshVisuals() {
		Label fig = ((Label) getFigure());
		String params = "";
		String suffix = " : void";
        // Parameters are always empty here, so a name of run shows as run() : void, and a null
        // name shows as null() : void.
        String name = getCastedModel().getName() + "(" + params + ")" + suffix;
        fig.setText(name);
        // Bounds come from the base class after the text is set.
        refreshBounds();
    }
	
	public void notifyChanged(Notification notification) {
		int type = notification.getEventType();
		int featureId = notification.getFeatureID(CorePackage.class);
		switch (type) {
		case Notification.SET:
			switch (featureId) {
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
	

	/**
	 * @see org.eclipse.gef.editparts.AbstractGraphicalEditPart#createEditPolicies()
	 */
	protected void createEditPolicies() {
		super.createEditPolicies();
		// Clearing this role drops whatever graphical node policy the superclass installed for
		// this label.
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, null);
	}

}
