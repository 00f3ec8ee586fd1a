/*
 * Builds the commands that create and reconnect connections on a node host, and gives each one the
 * editor. Creating a connection takes two calls on one request. The source host builds the command
 * and stores it on the request, then the target host takes it back and sets itself as the target,
 * so the complete step relies on the create step having run first. Each reconnect call makes a
 * fresh command that changes only one end.
 */
package com.norrezo.sct.gef.ui.policy;

import com.norrezo.sct.gef.core.Connection;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.ui.commands.ConnectionCreateCommand;
import com.norrezo.sct.gef.ui.commands.ConnectionReconnectCommand;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

public class GefGraphicalNodeEditPolicy extends GraphicalNodeEditPolicy {

	protected AbstractGraphicalEditor editor;

	/**
	 * 构造方法
	 */
	public GefGraphicalNodeEditPolicy(AbstractGraphicalEditor editor) {
		this.editor = editor;
	}

	/**
	 * 连接完成处理方法
	 */
	protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
		// The cast holds because getConnectionCreateCommand stored this object as the request's
		// start command.
		ConnectionCreateCommand cmd = (ConnectionCreateCommand)request.getStartCommand();
		cmd.setTarget((NodeElement)getHost().getModel());
		return cmd;
	}

	protected Command getConnectionCreateCommand(CreateConnectionRequest request) {
		NodeElement source = (NodeElement)getHost().getModel();
		ConnectionCreateCommand cmd = new ConnectionCreateCommand(source, request, editor);
		// Without this, the complete step would find no command to finish.
		request.setStartCommand(cmd);		
		return cmd;
	}
	
	/**
	 * 重新反向连接时的Command
	 */
	protected Command getReconnectSourceCommand(ReconnectRequest request) {
		Connection conn = (Connection)request.getConnectionEditPart().getModel();
		NodeElement newSource = (NodeElement)getHost().getModel();
		ConnectionReconnectCommand cmd = new ConnectionReconnectCommand(conn, editor);
		cmd.setNewSource(newSource);
		return cmd;
	}

	/**
	 * 重新连接时的Command
	 */
	protected Command getReconnectTargetCommand(ReconnectRequest request) {
		Connection conn = (Connection)request.getConnectionEditPart().getModel();
		NodeElement newTarget = (NodeElement)getHost().getModel();
		ConnectionReconnectCommand cmd = new ConnectionReconnectCommand(conn, editor);
		cmd.setNewTarget(newTarget);
		return cmd;
	}
}
