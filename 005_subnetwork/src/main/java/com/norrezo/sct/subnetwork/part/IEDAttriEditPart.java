/*
 * An edit part that shows one attribute row of an IED as a label and lets the user edit it in
 * place. The label text depends on the row's IED type value. The edit text comes from
 * getDirectEditText, typed values are previewed on the label, and the final value becomes a
 * ChangeIEDAttriCommand. That command also receives the IED model two parts up and the Diagram
 * three parts up. SET notifications for feature IDs 4, 21 and 24 redraw the label before the base
 * class handles them.
 */
package com.norrezo.sct.subnetwork.part;

import com.norrezo.sct.gef.core.CorePackage;
import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.ui.GefUiPluginImages;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.parts.BaseEditPart;
import com.norrezo.sct.subnetwork.IED;
import com.norrezo.sct.subnetwork.IEDAttribute;
import com.norrezo.sct.subnetwork.editor.ChangeIEDAttriCommand;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;

public class IEDAttriEditPart extends BaseEditPart {
	
	public IEDAttriEditPart(AbstractGraphicalEditor editor) {
		super(editor);
	}

	protected DirectEditPolicy createDirectEditPolicy() {
		return new DirectEditPolicy() {
			protected Command getDirectEditCommand(DirectEditRequest request) {
				// The cell editor's value must be a String; diagram and IED come from the parent
				// chain, so this part must sit below a compartment, an IED part and the diagram
				// part.
				return new ChangeIEDAttriCommand(getDiagram(), getIED(), (IEDAttribute) getCastedModel(), (String) request.getCellEditor().getValue());
			}
			protected void showCurrentEditValue(DirectEditRequest request) {
				((Label) getFigure()).setText((String) request.getCellEditor().getValue());
				// Forces an immediate repaint so the preview follows each keystroke instead of
				// waiting for the next update cycle.
				getFigure().getUpdateManager().performUpdate();
			}
		};
	}
	
	protected IFigure getDirectEditFigure() {
		IEDAttribute iedAttri = (IEDAttribute) getModel();
		// access point rows are not editable
		if (iedAttri.getIedType().getValue() == 1) {
			return null;
		}
		return super.getDirectEditFigure();
	}
	
	private Diagram getDiagram() {
		// Walks compartment, then IED part, then diagram part; any other nesting breaks the cast.
		return (Diagram) getParent().getParent().getParent().getModel();
	}
	
	private IED getIED() {
		return (IED) getParent().getParent().getModel();
	}
	
	protected String getDirectEditText() {
		IEDAttribute iedAttri = (IEDAttribute) getModel();
		String displayText = "";
		// Type 2 edits the IP, types 3 and 4 edit the MAC address, and every other type edits the
		// model name.
		switch (iedAttri.getIedType().getValue()) {
		case 2:
			displayText = iedAttri.getIp();
			break;
		case 3:
			displayText = iedAttri.getMacAddress();
			break;
		case 4:
			displayText = iedAttri.getMacAddress();
			break;
		default:
			displayText = getCastedModel().getName();
		}
		return displayText;
	}
	
	protected void refreshVisuals() {
		Label fig = (Label) getFigure();
		IEDAttribute iedAttri = (IEDAttribute) getModel();
		String displayText = "";
		String sep = "    ";
		// Each text starts with a four-space indent; types 3 and 4 give two lines, e.g. ldInst
		// "LD0" and cbName "gcb1" give "    LD0/gcb1", a newline, then "    MAC: " plus the
		// address. Only type 1 sets an icon.
		switch (iedAttri.getIedType().getValue()) {
		case 1:
			displayText = iedAttri.getApName();
			fig.setIcon(GefUiPluginImages.FIELD_PUBLIC);
			break;
		case 2:
			displayText = new StringBuilder(sep).append("IP: ").append(iedAttri.getIp()).toString();
			break;
		case 3:
			displayText = new StringBuilder(sep).append(iedAttri.getLdInst()).append("/").append(iedAttri.getCbName()).append("\n").toString();
			displayText = new StringBuilder(displayText).append(sep).append("MAC: ").append(iedAttri.getMacAddress()).toString();
			break;
		case 4:
			displayText = new StringBuilder(sep).append(iedAttri.getLdInst()).append("/").append(iedAttri.getCbName()).append("\n").toString();
			displayText = new StringBuilder(displayText).append(sep).append("MAC: ").append(iedAttri.getMacAddress()).toString();
			break;
		default:
			displayText = getCastedModel().getName();
		}
		fig.setText(displayText);
		refreshBounds();
	}
	
	protected void createEditPolicies() {
		super.createEditPolicies();
		// Installing null removes whatever the base class put in the node role, so rows offer no
		// connection handling.
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, null);
	}
	
	public void notifyChanged(Notification notification) {
		int type = notification.getEventType(); 
		int featureId = notification.getFeatureID(CorePackage.class);
		// Every path calls the base notifyChanged exactly once; feature IDs are resolved against
		// CorePackage.
		switch (type) { 
			case Notification.SET: 
			switch (featureId) {  
				case 4: 
				case 21:
				case 24:
					refreshVisuals();
					super.notifyChanged(notification); 
					return;
				default: 
					super.notifyChanged(notification);
					return;
			}
		}
		super.notifyChanged(notification);
	}
	
	protected boolean isChild() {
		// A row hosted in an IED compartment always counts as a child; otherwise the base class
		// decides.
		if (getParent() instanceof IEDCompartmentEditPart) {
			return true;
		}
		return super.isChild();
	}

}
