package com.norrezo.sct.gef.ui.commands;

import com.norrezo.sct.gef.core.Connection;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.extension.ExtensionsReader;

import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.ui.part.FileEditorInput;

/**
 * A GEF Command used to disconnect a {@link Connection} from the source and
 * target nodes that it joined.
 */
public class ConnectionDeleteCommand extends Command {

	/** Connection to be deleted. */
	protected final Connection connection;

	private String pathName;
	
	private AbstractGraphicalEditor graphicalEditor;
	
	/**
	 * Instantiate a command that can delete a connection between two nodes.
	 * @param conn the Connection instance to be deleted
	 * @throws IllegalArgumentException if the Connection is null
	 */
	public ConnectionDeleteCommand(Connection conn, AbstractGraphicalEditor graphicalEditor) {
		if (conn == null) {
			throw new IllegalArgumentException();
		}
		setLabel("connection deletion");
		connection = conn;
		this.graphicalEditor = graphicalEditor;
		// A FileEditorInput gives its path, other inputs the part name. The plugin id
		// plus path must match the key used when the link was created, or the id is removed from a
		// different list.
		pathName = graphicalEditor.getEditorInput() instanceof FileEditorInput ? ((FileEditorInput)graphicalEditor.getEditorInput()).getFile().getFullPath().toOSString() : graphicalEditor.getPartName();
	}

	/**
	 * Disconnect the connection from the source and target nodes that it was joining.
	 * @see Command#execute()
	 */
	public void execute() {
		connection.getSourceNode().getSourceConnections().remove(connection);
		connection.getTargetNode().getTargetConnections().remove(connection);
		
		// Freeing the id lets a later creation hand out the same id again.
		List<String> list = ExtensionsReader.getInstance().getLinkIdList(graphicalEditor.getPluginId()+pathName);
		list.remove(connection.getId());
	}

	/**
	 * Reconnect the connection, i.e. add it to the source and target that were previously
	 * removed during {@link #execute()}.
	 * @see Command#undo()
	 */
	public void undo() {
		// Reconnects to the source and target the connection still references, and reclaims its id
		// in the shared list.
		connection.getSourceNode().getSourceConnections().add(connection);
		connection.getTargetNode().getTargetConnections().add(connection);
		
		List<String> list = ExtensionsReader.getInstance().getLinkIdList(graphicalEditor.getPluginId()+pathName);
		list.add(connection.getId());
	}
}
