/*
 * Adds the nodes of a template diagram, carried as the new object of a GEF create request, to a
 * parent node and places them around the drop rectangle. execute takes the diagram once and
 * collects its nodes; setNodesLoc then positions and adds them. redo and undo add or remove that
 * same list, with labels, on the parent's nodes.
 */
package com.norrezo.sct.gef.ui.commands;

import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.core.Location;
import com.norrezo.sct.gef.core.Node;
import com.norrezo.sct.gef.core.NodeElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.requests.CreateRequest;

public class TemplateCreateCommand extends NodeCreateCommand {
	private Diagram diagram;
	/**
	 * Nodes in reverse diagram order, shared by execute, redo and undo.
	 */
	private List<NodeElement> list = new ArrayList<NodeElement>();

	public TemplateCreateCommand(Node parent, CreateRequest req, Rectangle rectangle, String pluginId, boolean isCreateNewNode) {
		super(parent, req, rectangle, pluginId, isCreateNewNode);
	}

	@Override
	public void execute() {
		if (diagram == null) {
			diagram = (Diagram) request.getNewObject();
		}
		if (diagram != null) {
			for (int i = diagram.getNodes().size() - 1; i >= 0; i--) {
				NodeElement element = (NodeElement) diagram.getNodes().get(i);
				// A non-blank type becomes the node's id; a null or blank type keeps the existing
				// id.
				if (element.getType() != null && element.getType().trim().length() > 0) {
					element.setId(element.getType());
				}
				list.add(element);
			}
			setNodesLoc();
		} else {
			return;
		}
	}

	private void setNodesLoc() {
		if (list.size() == 0) {
			return;
		}
		// Stays true only when every node has a location; one missing location sends all nodes to
		// the fallback placement.
		boolean isTemplate = true;
		int x = 0, y = 0;
		for (int i = list.size() - 1; i >= 0; i--) {
			NodeElement element = list.get(i);
			if (element.getLocation() == null) {
				isTemplate = false;
				break;
			}
			x += element.getLocation().getX();
			y += element.getLocation().getY();
		}
		// The offset is the node centroid minus the drop point, so shifting by it lands the
		// centroid on the drop point: nodes at (100,200) and (300,400) dropped at (50,60) give
		// offset (150,240) and end at (-50,-40) and (150,160).
		x /= list.size();
		y /= list.size();
		int pyx = x - rectangle.x;
		int pyy = y - rectangle.y;
		if (!isTemplate) {
			pyx = 50;
			pyy = 50;
		}
		// Walking the reversed list backwards adds the nodes to the parent in the diagram's own
		// order.
		for (int i = list.size() - 1; i >= 0; i--) {
			NodeElement element = list.get(i);
			if (isTemplate) {
				Location loc = element.getLocation();
				loc.setX(loc.getX() - pyx);
				loc.setY(loc.getY() - pyy);
				String ndoeid = getNodeId(element.getId());
				element.setId(ndoeid);
			} else {
				iniAddInfo(element);
				Location loc = element.getLocation();
				loc.setX(rectangle.x - pyx);
				// Flipping the sign places successive nodes alternately 50 left and 50 right of
				// the drop x.
				pyx = -pyx;
			}
			nodeAdded = parent.getNodes().add(element);
			addNodeLabel(element);
		}
	}

	@Override
	public void redo() {
		for (int i = list.size() - 1; i >= 0; i--) {
			NodeElement element = list.get(i);
			nodeAdded = parent.getNodes().add(element);
			addNodeLabel(element);
		}
	}

	@Override
	public void undo() {
		Iterator it = list.iterator();
		while (it.hasNext()) {
			NodeElement element = (NodeElement) it.next();
			nodeAdded = parent.getNodes().remove(element);
			delNodelabel(element);
		}
	}

}
