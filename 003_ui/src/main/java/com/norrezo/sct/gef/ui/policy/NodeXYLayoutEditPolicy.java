/*
 * Turns layout requests on a container node into commands. A palette creation becomes a
 * NodeCreateCommand once the node-type and nesting rules pass, and moving or resizing an ungrouped
 * child becomes a NodeSetConstraintCommand. Add, the two-argument constraint change and dependant
 * deletion all return null, so those requests produce no command. It also picks each child's
 * resize policy by its node type.
 */
package com.norrezo.sct.gef.ui.policy;

import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.core.Node;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.Note;
import com.norrezo.sct.gef.core.TNodeType;
import com.norrezo.sct.gef.ui.commands.NodeCreateCommand;
import com.norrezo.sct.gef.ui.commands.NodeSetConstraintCommand;
import com.norrezo.sct.gef.ui.parts.NodeEditPartEx;

import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ResizableEditPolicy;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateRequest;

public class NodeXYLayoutEditPolicy extends XYLayoutEditPolicy {

	protected Node model = null;

	/**
	 * 构造实例
	 */
	public NodeXYLayoutEditPolicy(Node node) {
		super();
		this.model = node;
	}

	/**
	 * Returning null means a child dragged in from another container cannot be dropped here.
	 */
	protected Command createAddCommand(EditPart child, Object constraint) {
		return null; //不处理新节点加入时的Command
	}

	/**
	 * 处理修改布局时产生的Command对象
	 */
	protected Command createChangeConstraintCommand(ChangeBoundsRequest request, EditPart child, Object constraint) {
		if ((child instanceof NodeEditPartEx) && (constraint instanceof Rectangle)) {
			NodeElement nodeElement = (NodeElement)child.getModel();
			// Grouped elements get no command, so they cannot be moved or resized on their own.
			if (nodeElement.isGrouped()) return null;
			return new NodeSetConstraintCommand(nodeElement, request, (Rectangle)constraint);
		}
		// Other children fall through to the inherited version, which delegates to the
		// two-argument overload below, and that overload returns null.
		return super.createChangeConstraintCommand(request, child, constraint);
	}

	protected Command createChangeConstraintCommand(EditPart child, Object constraint) {
		return null;
	}

	protected Command getCreateCommand(CreateRequest request) {
		Object childClass = request.getNewObject();
		if (!(childClass instanceof NodeElement)) {
			return null;
		}

		if (((NodeElement) childClass).getNodeType().equals(TNodeType.CHILD_LITERAL)
				&& model instanceof Diagram) {
			return null;
		} else if (((NodeElement) childClass).getNodeType().equals(TNodeType.COMMON_LITERAL)
				&& !(model instanceof Diagram)) {
			return null;
		}
		// Creation continues only when the container's parent has no container. If the container
		// sits directly under a root, nodes are accepted; if its parent is itself contained, the
		// request is refused.
		if (model.eContainer().eContainer() != null) {
			return null;
		}
		boolean isAttri = ((NodeElement) childClass).getNodeType().equals(
				TNodeType.ATTRICOLUMN_LITERAL);
		boolean isOper = ((NodeElement) childClass).getNodeType().equals(
				TNodeType.OPERATIONCOLUMN_LITERAL);
		if (isAttri || isOper) {
			// 属性栏和操作栏不能容纳除单个表以外的元素
			if (model instanceof Diagram) {
				return null;
			} else if (model instanceof NodeElement) {
				if (!((NodeElement) model).getNodeType().equals(TNodeType.TABLE_LITERAL)) {
					return null;
				}
			}
		}
		Rectangle constraint = (Rectangle) getConstraintFor(request);
		return new NodeCreateCommand(model, request, constraint);
	}

	protected Command getDeleteDependantCommand(Request request) {
		return null;
	}

	/**
	 * Notes keep the inherited child policy. Tables can only be resized east-west, common nodes
	 * cannot be resized but can still be moved, and other types resize freely.
	 */
	protected EditPolicy createChildEditPolicy(EditPart child) {
		ResizableEditPolicy childPolicy = new ResizableEditPolicy();
		NodeElement nodeElement = (NodeElement) child.getModel();
		if(nodeElement instanceof Note) {
			return super.createChildEditPolicy(child);
		}
		if (nodeElement.getNodeType() == TNodeType.TABLE_LITERAL) {
			childPolicy.setResizeDirections(PositionConstants.EAST_WEST);
		} else if (nodeElement.getNodeType() == TNodeType.COMMON_LITERAL) {
			childPolicy.setResizeDirections(PositionConstants.NONE);
		}
		return childPolicy;
	}
}
