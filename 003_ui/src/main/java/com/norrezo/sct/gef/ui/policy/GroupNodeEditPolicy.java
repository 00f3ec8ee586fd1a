/*
 * Graphical node policy that refuses every connection operation on its host: all four command
 * factories return null, which GEF treats as not allowed. The remaining methods only cast the host
 * or its model to the node types, or fetch the feedback layer.
 */
package com.norrezo.sct.gef.ui.policy;

import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.ui.parts.NodeEditPartEx;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

public class GroupNodeEditPolicy extends GraphicalNodeEditPolicy {

	/**
	 * 构造方法
	 */
	public GroupNodeEditPolicy() {
		super();
	}

	/**
	 * 连接完成处理方法
	 */
	protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
		return null;
	}

	protected Command getConnectionCreateCommand(CreateConnectionRequest request) {
		return null; 
	}

	protected Command getReconnectSourceCommand(ReconnectRequest request) {//重新反向连接时的Command
		return null; 
	}

	protected Command getReconnectTargetCommand(ReconnectRequest request) {//重新连接时的Command
		return null; 
	}

	/**
	 * 取当前节点组GraphicalNode 
	 * @return GraphicalNode
	 */
	protected NodeEditPartEx getGraphicalNodeEditPart() {
		// Throws ClassCastException if the host is not a NodeEditPartEx.
		return (NodeEditPartEx) getHost();
	}

	/**
	 * 取当前节点组GraphicalNode 
	 * @return GraphicalNode
	 */
	protected NodeElement getGraphicalNode() {
		return (NodeElement) getHost().getModel();
	}

	/**
	 * @return IFigure
	 */
	protected IFigure getFeedbackLayer() {
		// The scaled feedback layer follows the viewer's zoom, so feedback drawn there lines up
		// with the figures.
		return getLayer(LayerConstants.SCALED_FEEDBACK_LAYER);
	}

}
