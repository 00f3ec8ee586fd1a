/*
 * Undoable command that moves one end of an existing connection to another node. The caller
 * creates it with the connection, then calls either setNewSource or setNewTarget before canExecute
 * and execute. The endpoints are captured in the constructor so undo can restore them. A move is
 * refused if it would join a node to itself or duplicate another connection between the same pair,
 * or if the plugin's ConnectionCheck rejects it.
 */
package com.norrezo.sct.gef.ui.commands;

import com.norrezo.sct.gef.core.Connection;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.extension.ConnectionCheck;
import com.norrezo.sct.gef.ui.extension.ExtensionsReader;

import java.util.Iterator;

import org.eclipse.gef.commands.Command;

/**
 * A command to reconnect a {@link Connection}.
 */
public class ConnectionReconnectCommand extends Command {

	/** The Connection to reconnect. */
	private Connection connection;
	/** The original source endpoint. */
	private final NodeElement oldSource;
	/** The original target endpoint. */
	private final NodeElement oldTarget;
	/** The new source endpoint. */
	private NodeElement newSource;
	/** The new target endpoint. */
	private NodeElement newTarget;
	/** 图形编辑器 */
	private AbstractGraphicalEditor graphicalEditor;
 
	/**
	 * Create the command.
	 * @param conn the connection to (re)connect
	 * @throws IllegalArgumentException if conn is null
	 */
	public ConnectionReconnectCommand(Connection conn, AbstractGraphicalEditor graphicalEditor) {
		if (conn == null) {
			throw new IllegalArgumentException();
		}
		connection = conn;
		// Read once here, so the command must be built before the connection changes; undo
		// restores exactly these endpoints.
		oldSource = conn.getSourceNode();
		oldTarget = conn.getTargetNode();
		this.graphicalEditor = graphicalEditor;
	}

	/**
	 * @see org.eclipse.gef.commands.Command#canExecute()
	 */
	public boolean canExecute() {
		// When neither new endpoint is set, this returns true, yet execute then throws
		// IllegalStateException.
		boolean flag = true;
		if (newSource != null) {
			if(!checkSourceReconnection())
				flag = false;
			ConnectionCheck check = ExtensionsReader.getInstance().getConnectionCheck(graphicalEditor.getPluginId());
			// The plugin check is given the moved end together with the unchanged old target; a
			// null check means the plugin sets no extra rule.
			flag = flag && (check == null || check.isEnabledConnection(newSource, oldTarget, connection));
		} else if (newTarget != null){
			if(!checkTargetReconnection())
				flag = false;
			ConnectionCheck check = ExtensionsReader.getInstance().getConnectionCheck(graphicalEditor.getPluginId());
			flag = flag && (check == null || check.isEnabledConnection(oldSource, newTarget, connection));
		}
		return flag;
	}

	/**
	 * 如果新起点的目标设备和原来的一样，那么返回false。
	 * 
	 * @return boolean
	 */
	private boolean checkSourceReconnection() {
		// Moving the source onto the old target would make the connection loop on one node.
		if(newSource.equals(oldTarget))
			return false;
		Connection conn = null;
		for (Iterator iterator = newSource.getSourceConnections().iterator(); iterator.hasNext();) {
			conn = (Connection) iterator.next();
			// Example: A->B moving its source to C is refused when C already has a different
			// connection C->B.
			if(conn.getTargetNode().equals(oldTarget) && !conn.equals(connection))
				return false;
		}
		return true;
	}

	/**
	 * 如果新终点的源设备和原来的一样，那么返回false。
	 * 
	 * @return boolean
	 */
	private boolean checkTargetReconnection() {
		if(newTarget.equals(oldSource))
			return false;
		Connection conn = null;
		for (Iterator iterator = newTarget.getTargetConnections().iterator(); iterator.hasNext();) {
			conn = (Connection) iterator.next();
			if(conn.getSourceNode().equals(oldSource) && !conn.equals(connection))
				return false;
		}
		return true;
	}

	/**
	 * 重设起点或重设终点。
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute() {
		if (newSource != null) {
			// The connection leaves the old source's list before it joins the new one, so no node
			// lists it twice.
			oldSource.getSourceConnections().remove(connection);
			connection.setSourceNode(newSource);
			connection.setTargetNode(oldTarget);
			newSource.getSourceConnections().add(connection);
		} else if (newTarget != null){
			oldTarget.getTargetConnections().remove(connection);
			connection.setSourceNode(oldSource);
			connection.setTargetNode(newTarget);
			newTarget.getTargetConnections().add(connection);
		} else {
			throw new IllegalStateException("Should not happen"); //$NON-NLS-1$
		}
	}

	/**
	 * 重设起点。
	 * @param connectionSource the new source endpoint
	 * @throws IllegalArgumentException if connectionSource is null
	 */
	public void setNewSource(NodeElement connectionSource) {
		if (connectionSource == null) {
			throw new IllegalArgumentException();
		}
		setLabel("move connection startpoint");
		newSource = connectionSource;
		// Setting one end clears the other, so execute moves exactly one endpoint.
		newTarget = null;
	}

	/**
	 * 重设终点。
	 * @param connectionTarget the new target endpoint
	 * @throws IllegalArgumentException if connectionTarget is null
	 */
    public void setNewTarget(NodeElement connectionTarget) {
        if (connectionTarget == null)
            throw new IllegalArgumentException();
        setLabel("move connection endpoint");
        newSource = null;
        newTarget = connectionTarget;
    }
 
    /**
     * Restore to the original values.
     * @see org.eclipse.gef.commands.Command#undo()
     */
    public void undo() {
		// Removes the connection from every list that holds it. After a source move it still sits
		// in oldTarget's target list, and the removal at 627 keeps the re-add at 634 from listing
		// it twice.
		if (newSource != null) {
			newSource.getSourceConnections().remove(connection);
		} else {
			oldSource.getSourceConnections().remove(connection);
		}
		
		if (newTarget != null) {
			newTarget.getTargetConnections().remove(connection);
		} else {
			oldTarget.getTargetConnections().remove(connection);
		}
		
		connection.setSourceNode(oldSource);
		connection.setTargetNode(oldTarget);
		
		oldSource.getSourceConnections().add(connection);
		oldTarget.getTargetConnections().add(connection);
    }
}
