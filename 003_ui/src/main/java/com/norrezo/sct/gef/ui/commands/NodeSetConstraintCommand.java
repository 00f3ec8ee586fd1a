/*
 * Applies a move or resize to a node element and keeps the previous bounds so undo can restore
 * them. execute records the old location and size, then calls redo. For a group node, redo first
 * shifts the grouped members by the same offset. It then updates the node's location, its size
 * with a minimum of 30, and its label's position. Label elements are ignored by execute, redo and
 * undo. The existing Location and Size objects are changed in place and then set back on the node.
 */
package com.norrezo.sct.gef.ui.commands;

import com.norrezo.sct.gef.core.GroupNode;
import com.norrezo.sct.gef.core.Location;
import com.norrezo.sct.gef.core.Node;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.NodeElementLabel;
import com.norrezo.sct.gef.core.Size;
import com.norrezo.sct.gef.core.TNodeType;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.ChangeBoundsRequest;

public class NodeSetConstraintCommand extends Command {

	/** The new bounds. */
	private final Rectangle newBounds;

	/** The old bounds. */
	private Rectangle oldBounds;

	/**
	 * The Request containing the data required to set the Conatraints of the
	 * child
	 */
	private final ChangeBoundsRequest request;

	/** The node whose bounds are being set */
	private final NodeElement nodeElement;

	private final int widthSize = 30;
	private final int heightSize = 30;

	/**
	 * @param node
	 *            the element whose constraints are to be changed
	 * @param req
	 *            the object that holds the data required to change the
	 *            constraints
	 * @param newBounds
	 *            the new constraints
	 * @throws IllegalArgumentException
	 *             if any parameter is null
	 */
	public NodeSetConstraintCommand(NodeElement node, ChangeBoundsRequest req,
			Rectangle newBounds) {
		if (node == null || req == null || newBounds == null)
			throw new IllegalArgumentException();
		this.nodeElement = node;
		this.request = req;
		// Copies the rectangle so that later changes by the caller do not alter what redo applies.
		this.newBounds = newBounds.getCopy();
		setLabel("move / resize"); //$NON-NLS-1$
	}

	/**
	 * Accepts only move, resize and align requests, including their children variants; any other
	 * request type disables the command.
	 */
	public boolean canExecute() {
		Object type = request.getType();
		if (RequestConstants.REQ_MOVE.equals(type)
				|| RequestConstants.REQ_MOVE_CHILDREN.equals(type)
				|| RequestConstants.REQ_RESIZE.equals(type)
				|| RequestConstants.REQ_RESIZE_CHILDREN.equals(type)
				|| RequestConstants.REQ_ALIGN_CHILDREN.equals(type))
			return true;
		return false;
	}

	public void execute() {
		if (nodeElement instanceof NodeElementLabel) {
			// laber的位置修改目前没有支持到model，所以不需要执行command
			return;
		}

		// Must be captured before redo, which changes the same Location and Size objects in place;
		// otherwise undo would restore the new values.
		oldBounds = new Rectangle(nodeElement.getLocation().getX(),
				nodeElement.getLocation().getY(), nodeElement.getSize()
						.getWidth(), nodeElement.getSize().getHeight());

		redo();

	}

	private void moveGroupChild(boolean isredo) {

		if (!(nodeElement instanceof GroupNode)) {
			return;
		}

		// The offset is new minus old for redo and old minus new for undo. A group moved from
		// (10,10) to (40,25) shifts its members by (30,15).
		int x = newBounds.x - oldBounds.x;
		int y = newBounds.y - oldBounds.y;
		if (!isredo) {
			x = oldBounds.x - newBounds.x;
			y = oldBounds.y - newBounds.y;
		}
		// Members are stored by id and looked up among the group's siblings. Ids that are not
		// found, and members that are no longer grouped, are left in place.
		List<?> children = ((GroupNode) nodeElement).getChidren();
		for (Object obj : children) {
			String id = (String) obj;
			NodeElement element = findNodeforId(id);
			if (element == null || !element.isGrouped()) {
				continue;
			}
			Location loc = element.getLocation();
			loc.setX(loc.getX() + x);
			loc.setY(loc.getY() + y);
			element.setLocation(loc);
			// Child labels follow the child's own location.
			moveNodeLabel(element, loc.getX(), loc.getY());
		}
	}

	private NodeElement findNodeforId(String id) {
		// Expects the node's EMF container to be a Node, and returns the first sibling with a
		// matching id or null.
		Node parent = (Node) nodeElement.eContainer();
		for (Object obj : parent.getNodes()) {
			NodeElement element = (NodeElement) obj;
			if (id.equals(element.getId())) {
				return element;
			}
		}
		return null;
	}

	public void redo() {
		if (nodeElement instanceof NodeElementLabel) {// laber的位置修改目前没有支持到model，所以不需要执行command
			return;
		}
		moveGroupChild(true);
		Location loc = nodeElement.getLocation();
		loc.setX(newBounds.x);
		loc.setY(newBounds.y);
		nodeElement.setLocation(loc);
		// Non-table nodes that are not collapsed take both dimensions, each raised to at least 30,
		// so a 12x80 request becomes 30x80. Collapsed nodes keep their size.
		if (nodeElement.getNodeType() != TNodeType.TABLE_LITERAL
				&& !nodeElement.isCollapsed()) {
			Size size = nodeElement.getSize();
			size.setWidth(newBounds.width > widthSize ? newBounds.width : widthSize);
			size.setHeight(newBounds.height > heightSize ? newBounds.height : heightSize);
			nodeElement.setSize(size);
		}
		if (nodeElement.getNodeType() == TNodeType.TABLE_LITERAL) {
			// tables only take the width; -1 leaves it unchanged
			Size size = nodeElement.getSize();
			if (newBounds.width != -1) {
				size.setWidth(newBounds.width > widthSize ? newBounds.width : widthSize);
			}
			nodeElement.setSize(size);
		}
		
		// The label is set to the node's own new top-left position, not kept at an offset from it.
		moveNodeLabel(nodeElement, newBounds.x, newBounds.y);
	}

	private void moveNodeLabel(NodeElement commannode, int x, int y) {
		if (commannode.getNodeLabel() != null) {
			Location labelLoc = commannode.getNodeLabel().getLocation();
			labelLoc.setX(x);
			labelLoc.setY(y);
			commannode.getNodeLabel().setLocation(labelLoc);
		}
	}

	public void undo() {
		if (nodeElement instanceof NodeElementLabel) {// laber的位置修改目前没有支持到model，所以不需要执行command
			return;
		}
		moveGroupChild(false);
		// Restores the exact recorded width and height, with no minimum applied, for every node
		// type.
		Location loc = nodeElement.getLocation();
		Size size = nodeElement.getSize();
		loc.setX(oldBounds.x);
		loc.setY(oldBounds.y);
		size.setWidth(oldBounds.width);
		size.setHeight(oldBounds.height);
		nodeElement.setLocation(loc);
		nodeElement.setSize(size);
		moveNodeLabel(nodeElement, oldBounds.x, oldBounds.y);
	}
}
