/*
 * Chooses the command, or null to refuse, for a palette creation inside a container node, and
 * passes the plugin id to each command it builds. A new Diagram becomes a TemplateCreateCommand
 * before any type rule is checked. Anything else is treated as a NodeElement, filtered by its node
 * type against the container, and then becomes a NodeCreateCommand. Unlike the parent's version,
 * this override does not check how deeply the container is nested.
 */
package com.norrezo.sct.gef.ui.policy;

import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.core.Node;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.TNodeType;
import com.norrezo.sct.gef.ui.commands.NodeCreateCommand;
import com.norrezo.sct.gef.ui.commands.TemplateCreateCommand;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;

public class DiagramXYLayoutEditPolicy extends NodeXYLayoutEditPolicy {

	private String pluginId;

	public DiagramXYLayoutEditPolicy(Node node, String pluginId) {
		super(node);
		this.pluginId = pluginId;
	}

	protected Command getCreateCommand(CreateRequest request) {
		Object childClass = request.getNewObject();

		// Diagrams skip the type rules below, so this policy accepts a template in any container.
		if (childClass instanceof Diagram) {
			Rectangle constraint = (Rectangle) getConstraintFor(request);
			return new TemplateCreateCommand(model, request, constraint,
					pluginId, true);
		}
		// 避免向内部界面中插入实线的人物和界面
		if (((NodeElement) childClass).getNodeType().equals(
				TNodeType.CHILD_LITERAL)
				&& model instanceof Diagram) {
			return null;
		} else if (((NodeElement) childClass).getNodeType().equals(
				TNodeType.COMMON_LITERAL)
				&& !(model instanceof Diagram)) {
			return null;
		}
		boolean isAttri = ((NodeElement) childClass).getNodeType().equals(
				TNodeType.ATTRICOLUMN_LITERAL);
		boolean isOper = ((NodeElement) childClass).getNodeType().equals(
				TNodeType.OPERATIONCOLUMN_LITERAL);
		// Columns are refused in a diagram and in any node that is not a table; a container that
		// is neither of these passes.
		if (isAttri || isOper) {
			// 属性栏和操作栏不能容纳除单个表以外的元素
			if (model instanceof Diagram) {
				return null;
			} else if (model instanceof NodeElement) {
				if (!((NodeElement) model).getNodeType().equals(
						TNodeType.TABLE_LITERAL)) {
					return null;
				}
			}
		}
		Rectangle constraint = (Rectangle) getConstraintFor(request);
		if (childClass instanceof NodeElement) {
			return new NodeCreateCommand(model, request, constraint, pluginId,
					true);
		}
		return null;
	}
}
