/*
 * The JFace action behind one popup button. It takes its description and images from a
 * PaletteNode. When run, it copies the node's target model object and adds the copy to the
 * editor's model at a fixed point. The creation goes through the editor's command stack as a
 * NodeCreateCommand.
 */
package com.norrezo.sct.gef.ui.popup;

import com.norrezo.sct.gef.core.Node;
import com.norrezo.sct.gef.ui.commands.NodeCreateCommand;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.extension.ExtensionsReader;
import com.norrezo.sct.gef.ui.extension.PaletteNode;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Point;

public class ToolBarAction extends Action {

	private PaletteNode element;
	
	private AbstractGraphicalEditor graphicalEditor;
	
	private Point location;
	
	public ToolBarAction(PaletteNode element, AbstractGraphicalEditor graphicalEditor, Point location) {
		this.element = element;
		this.graphicalEditor = graphicalEditor;
		this.location = location;
	}
	public String getDescription(){
		return element.getDesc();
	}

	public ImageDescriptor getHoverImageDescriptor(){
		return element.getSmallIcon();
	}

	public String getId(){
		// The id is the target object's toString, so the target must be non-null even before the
		// action runs.
		return element.getTargetObj().toString();
	}

	public ImageDescriptor getImageDescriptor(){
		return element.getSmallIcon();
	}

	public String getToolTipText(){
		// The tooltip is a fixed string, not taken from the palette node.
		return "asdfasdf";
	}

	public boolean isChecked(){
		// Always reports checked and, below, enabled, whatever the editor's state.
		return true;
	}

	public boolean isEnabled(){
		return true;
	}
	
	public void run() {
		EObject node = (EObject)element.getTargetObj();
		// Each run copies the template, so every click adds a new object and the palette's own
		// object never enters the model.
		node = EcoreUtil.copy(node);
		CreationFactory factory = ExtensionsReader.getInstance().createModelCreationFactory(graphicalEditor.getPluginId(), node);
		CreateRequest request = new CreateRequest(node);
		// The stored SWT point becomes a draw2d point. The same x and y serve as both the request
		// location and the constraint origin.
		request.setLocation(new org.eclipse.draw2d.geometry.Point(location.x,location.y));
		request.setFactory(factory);
		// A width and height of -1 follow the draw2d convention for using the figure's preferred
		// size.
		Rectangle constraint = new Rectangle(location.x,location.y,-1,-1);
		// The editor's model must be a Node, because it is the parent that the new node is added
		// to; any other model type fails the cast.
		NodeCreateCommand command = new NodeCreateCommand((Node)graphicalEditor.getModel(), request, 
				constraint, graphicalEditor.getPluginId());
		graphicalEditor.getCommandStack().execute(command);
	}
}
