/*
 * Presents a NodeElement as an item in a tree viewer. Its label is the model's name, or its
 * toString when the name is null. Its icon is the small image of the first palette entry, among
 * those listed for the editor's plugin id, whose target object has exactly the model's runtime
 * class. The same plugin id also configures the component edit policy.
 */
package com.norrezo.sct.gef.ui.parts;

import com.norrezo.sct.gef.core.CorePackage;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.extension.ExtensionsReader;
import com.norrezo.sct.gef.ui.extension.PaletteNode;
import com.norrezo.sct.gef.ui.policy.NodeComponentEditPolicy;

import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPolicy;
import org.eclipse.swt.graphics.Image;

public class NodeTreeEditPart extends DiagramTreeEditPart {
	private AbstractGraphicalEditor graphicalEditor;

	public NodeTreeEditPart(NodeElement model,
			AbstractGraphicalEditor graphicalEditor) {
		super(model);
		this.graphicalEditor = graphicalEditor;
	}

	@SuppressWarnings("rawtypes")
	public Object getAdapter(Class key) {
		return super.getAdapter(key);
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.COMPONENT_ROLE,
				new NodeComponentEditPolicy(graphicalEditor.getPluginId()));
	}

	protected Image getImage() {
		return createImageForModel((NodeElement) getCastedModel());
	}

	protected Image createImageForModel(NodeElement nodeElement) {
		List<PaletteNode> list = ExtensionsReader.getAllPaletteNode(graphicalEditor.getPluginId());
		// Class equality is exact, so a palette entry targeting a superclass of the model does not
		// match; with no match the item gets a null image.
		for (Object obj : list) {
			try {
				PaletteNode element = (PaletteNode) obj;
				Object targetObj = element.getTargetObj();
				if (targetObj.getClass().equals(nodeElement.getClass())) {
					Image smallIcon = element.getSmallImage();
					return smallIcon;
				}
			} catch (Exception e) {
				continue;
			}
		}
		return null;
	}

	protected String getText() {
		String name = getCastedModel().getName();
		if (name == null) {
			return getCastedModel().toString();
		}
		return name;
	}

	@Override
	public void notifyChanged(Notification notification) {
		int type = notification.getEventType();
		int featureId = notification.getFeatureID(CorePackage.class);
		// Only a SET of feature ID 4 refreshes the visuals first; every event, that one included,
		// then reaches the superclass.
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
}
