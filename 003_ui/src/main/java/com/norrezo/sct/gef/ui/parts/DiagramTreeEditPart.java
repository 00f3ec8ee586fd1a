/*
 * Builds the outline tree entry for a Node and keeps it in step with the model by registering
 * itself as an EMF adapter while active. getModelChildren supplies the first set of children,
 * skipping groups and labels. After that, notifyChanged adds or removes child entries as single
 * ADD or REMOVE notifications arrive, with the same exclusions plus connections.
 */
package com.norrezo.sct.gef.ui.parts;

import com.norrezo.sct.gef.core.Connection;
import com.norrezo.sct.gef.core.GroupNode;
import com.norrezo.sct.gef.core.Node;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.NodeElementLabel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editparts.AbstractTreeEditPart;

/**
 * Edit part for Diagram elements in Tree viewer outline.
 */
public class DiagramTreeEditPart extends AbstractTreeEditPart implements Adapter {

	protected Notifier target;

	/**
	 * The constructor.
	 *
	 */
	public DiagramTreeEditPart(Node model) {
		super(model);
	}

	public void activate() {
		// The guard stops repeated activation from registering the adapter twice; the adapter is
		// added before the parent class activates.
		if (!isActive()) {
			hookIntoModel(getCastedModel());
			super.activate();
		}
	}

	protected void createEditPolicies() {
		// Only the entry directly under the root gets the root component policy.
		if (getParent() instanceof org.eclipse.gef.RootEditPart)
			installEditPolicy(EditPolicy.COMPONENT_ROLE,
					new org.eclipse.gef.editpolicies.RootComponentEditPolicy());
	}

	public void deactivate() {
		if (isActive()) {
			unhookFromModel(getCastedModel());
			super.deactivate();
		}
	}

	protected void hookIntoModel(EObject model) {
		if (model != null)
			model.eAdapters().add(this);
	}

	protected void unhookFromModel(EObject model) {
		if (model != null)
			model.eAdapters().remove(this);
	}

	protected Node getCastedModel() {
		return (Node) getModel();
	}

	private EditPart getEditPartForChild(Object child) {
		// Looks up the child's part in this viewer's registry, which is keyed by the model object;
		// returns null when none is registered.
		return (EditPart) getViewer().getEditPartRegistry().get(child);
	}

	/**
	 * Label and group elements get no outline entry; every other entry in getNodes must be a
	 * NodeElement or the cast throws.
	 */
	protected List<NodeElement> getModelChildren() {
		List<NodeElement> list = new ArrayList<NodeElement>();
		Node node = getCastedModel();
		Iterator<?> it = (node).getNodes().iterator();
		while(it.hasNext()) {
			Object next = it.next();
			if(next instanceof GroupNode) continue;
			NodeElement element = (NodeElement) next;
			if(!(element instanceof NodeElementLabel)) {
				list.add(element);
			}
		}
		return list;
	}



	public void notifyChanged(Notification notification) {
		// These filters look only at the new value, so a removal is judged only by whether a part
		// is registered for its old value.
		if(notification.getNewValue() instanceof Connection) return;
		if(notification.getNewValue() instanceof GroupNode) return;
		// Any other event type, including ADD_MANY or REMOVE_MANY, leaves the tree unchanged.
		switch (notification.getEventType()) {
			case Notification.ADD:
				if(!(notification.getNewValue() instanceof NodeElementLabel)) {
					EditPart editPart = createChild(notification.getNewValue());
					if (editPart != null) {
						// Index -1 appends the new entry after the existing children.
						addChild(editPart, -1);
					}
				}
				break;
			case Notification.REMOVE:
				EditPart ep = getEditPartForChild(notification.getOldValue());
				if (ep != null) {
					removeChild(ep);
				}
				break;
		}
	}

	public Notifier getTarget() {
		return target;
	}

	public void setTarget(Notifier newTarget) {
		target = newTarget;
	}

	public boolean isAdapterForType(Object type) {
		// Matches only when asked for the model object itself, by identity.
		if (getModel() == type)
			return true;
		return false;
	}
}
