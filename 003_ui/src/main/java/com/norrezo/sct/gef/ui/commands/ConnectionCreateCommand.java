package com.norrezo.sct.gef.ui.commands;

import com.norrezo.sct.gef.core.Connection;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.extension.ConnectionCheck;
import com.norrezo.sct.gef.ui.extension.ExtensionsReader;

import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Command to create a new connection between two shapes.
 */
public class ConnectionCreateCommand extends Command {
	 /** The new connection instance. */
	protected Connection connection = null;
	/** Connection source endpoint. */
	protected final NodeElement source;
	/** Connection target endpoint. */
	protected NodeElement target;

	private String pathName;
	
	private AbstractGraphicalEditor graphicalEditor;

	/** The CreateRequest for this command. */
	private final CreateRequest request;

	/**
	 * Instantiate a command that can create a connection between two shapes.
	 * @param source the source endpoint (a valid argument before the target is
	 * set)
	 * @param req the Request to create a connection
	 * @throws IllegalArgumentException if source is null
	 */
	public ConnectionCreateCommand(NodeElement source,
			CreateRequest req, AbstractGraphicalEditor graphicalEditor) {
		if (source == null)
			throw new IllegalArgumentException();
		setLabel("connection creation");
		this.source = source;
		request = req;
		this.graphicalEditor = graphicalEditor;
		// The link id list is keyed by plugin id plus this path. File inputs use the workspace
		// path; other inputs use the part name.
		if(graphicalEditor.getEditorInput() instanceof FileEditorInput) {
			pathName = ((FileEditorInput)graphicalEditor.getEditorInput()).getFile().getFullPath().toOSString();
		} else {
			pathName = graphicalEditor.getPartName();
		}
	}

	/**
	 * Returns the newly created Connection.
	 * @return the newly created Connection
	 */
	public Connection getConnection() {
		if (connection == null)
			connection = (Connection) request.getNewObject();
		return connection;
	}

	/**
	 * Execute the command: 1) set the source and the target for the
	 * newly created connection; 2) add the newly created connection to the
	 * source and target nodes and assign it a unique id.
	 */
	public void execute() {
		// Requires setTarget to have been called, since target is dereferenced below.
		getConnection();
		connection.setSourceNode(source);
		connection.setTargetNode(target);
		source.getSourceConnections().add(connection);
		target.getTargetConnections().add(connection);
		
		// The id is assigned on the first execute only; redo reuses it.
		String linkId = getNodeId("link");
		connection.setId(linkId);
	}

	/**
	 * Returns the first of nodeName0, nodeName1, nodeName2 and so on that is not yet in the
	 * editor's link id list, and records it there. Example: with link0 and link1 taken, it returns
	 * link2.
	 */
	private String getNodeId(String nodeName) {
		String name = null;
		int i = 0;
		boolean contain;
		List<String> list = ExtensionsReader.getInstance().getLinkIdList(graphicalEditor.getPluginId()+pathName);
		do{
			contain = false;
			name = nodeName + i;
			Iterator<String> iterator = list.iterator();
			while (iterator.hasNext()) {
				String id = iterator.next();
				if(id.equals(name)){
					contain = true;
					break;
				}
			}
			i++;
		}while(contain);
		list.add(name);
		return name;
	}

	/**
	 * Add the connection to the source and target nodes.
	 * @see org.eclipse.gef.commands.Command#redo()
	 */
	public void redo() {
		source.getSourceConnections().add(connection);
		target.getTargetConnections().add(connection);

		// Undo removed the id from the shared list, so it is put back together with the
		// connection.
		List<String> list = ExtensionsReader.getInstance().getLinkIdList(graphicalEditor.getPluginId()+pathName);
		list.add(connection.getId());
	}

	/**
	 * Set the target endpoint for the connection.
	 * @param target the target endpoint
	 * @throws IllegalArgumentException if target is null
	 */
	public void setTarget(NodeElement target) {
		if (target == null) throw new IllegalArgumentException();
		this.target = target;
	}

	/**
	 * Undo the execution of this command by removing the connection from its
	 * source and target nodes.
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
		source.getSourceConnections().remove(connection);
		target.getTargetConnections().remove(connection);

		List<String> list = ExtensionsReader.getInstance().getLinkIdList(graphicalEditor.getPluginId()+pathName);
		list.remove(connection.getId());
	}
	
	public boolean canExecute() {
		// The connection is fetched first so the check never gets a null one. Target stays null
		// until setTarget is called, so the check may see a null target. With no registered check,
		// every connection is allowed.
		getConnection();
		ConnectionCheck check = ExtensionsReader.getInstance().getConnectionCheck(graphicalEditor.getPluginId());
		if(check==null)
			return true;
		return check.isEnabledConnection(source, target, connection);
	}

}
