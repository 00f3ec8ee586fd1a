/*
 * Builds the delete command for a node element by taking the Node that contains it in the model
 * and passing both to NodeDeleteCommand along with the plugin id.
 */
package com.norrezo.sct.gef.ui.policy;

import com.norrezo.sct.gef.core.Node;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.ui.commands.NodeDeleteCommand;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

/**
 * 节点的删除：从它所在的容器(图、容器节点或表格)中删除，见 NodeDeleteCommand。
 */
public class NodeComponentEditPolicy extends ComponentEditPolicy {

	/**
	 * Passed on to NodeDeleteCommand unchanged.
	 */
	private String pluginId;

	public NodeComponentEditPolicy(String pluginId) {
		super();
		this.pluginId = pluginId;
	}

	protected Command createDeleteCommand(GroupRequest deleteRequest) {
		Object model = getHost().getModel();
		// Any other model gets a null command, so nothing is deleted.
		if (!(model instanceof NodeElement))
			return null;
		// 表格中的栏位其父部件是栏(Compartment)，所以按模型的容器找父节点
		EObject container = ((NodeElement) model).eContainer();
		// An element held by a container that is not a Node, or held by none, gets no command.
		if (!(container instanceof Node))
			return null;
		return new NodeDeleteCommand((Node) container, (NodeElement) model, pluginId);
	}
}
