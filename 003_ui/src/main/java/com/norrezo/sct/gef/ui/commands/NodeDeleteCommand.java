/*
 * Deletes a node element from its parent, together with sibling nodes whose ids pair with the
 * child's type in the extension's team map, and restores them all on undo. execute first collects
 * those siblings, then records the source and target connections of the child, the siblings and
 * their nested children, and only then calls redo to detach the connections, labels and nodes.
 * undo reattaches the recorded connections before adding the nodes and their labels back.
 */
package com.norrezo.sct.gef.ui.commands;

import com.norrezo.sct.gef.core.Connection;
import com.norrezo.sct.gef.core.Node;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.NodeElementLabel;
import com.norrezo.sct.gef.ui.extension.ExtensionsReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.gef.commands.Command;

public class NodeDeleteCommand extends Command {

	private final NodeElement child;
	private final Node parent;
	private List<EdgeEntry> sourceConnections = new ArrayList<EdgeEntry>();
	private List<EdgeEntry> targetConnections = new ArrayList<EdgeEntry>();
	private boolean wasRemoved;
	private String pluginId;

	private List<NodeElement> nodeList = new ArrayList<NodeElement>();

	public NodeDeleteCommand(Node parent, NodeElement child, String pluginId) {
		if (parent == null || child == null)
			throw new IllegalArgumentException();
		setLabel("node deletion");
		this.parent = parent;
		this.child = child;
		this.pluginId = pluginId;
	}

	private void addConnections(List<EdgeEntry> connections) {
		for (EdgeEntry entry : connections) {
			Connection conn = (Connection) entry.getLine();
			conn.getSourceNode().getSourceConnections().add(conn);
			conn.getTargetNode().getTargetConnections().add(conn);
		}
	}

	public boolean canUndo() {
		return wasRemoved;
	}

	@Override
	public boolean canExecute() {
		// A label element cannot be deleted by itself; it is removed together with its owner node.
		if (child instanceof NodeElementLabel) {
			return false;
		}
		return super.canExecute();
	}

	/**
	 * The child's id is read as its type followed by a suffix: type "Table" with id "Table3" gives
	 * the suffix "3". Siblings whose id is another team member's name plus "3" are collected. If
	 * the type is a map key, that key's list is used. If the type appears inside a list, that list
	 * plus its key is used.
	 */
	private void findTeamNode() {
		String type = child.getType();
		HashMap<String, List<String>> teamNameMap = ExtensionsReader
				.getInstance().getTeamNameMap(pluginId);
		for (String element : teamNameMap.keySet()) {
			List<String> nameList = teamNameMap.get(element);
			if (element.equalsIgnoreCase(type)) {
				String id = child.getId().substring(type.length());
				saveTeanNode(nameList, id);
				break;
			} else {
				for (String name : nameList) {
					if (name.equalsIgnoreCase(type)) {
						String id = child.getId().substring(type.length());
						List<String> temp = new ArrayList<String>();
						temp.addAll(nameList);
						temp.add(element);
						saveTeanNode(temp, id);
						break;
					}
				}
			}
		}
	}

	/**
	 * Collects siblings whose id equals a listed name plus the id suffix, excluding the child
	 * itself and nodes already collected.
	 */
	private void saveTeanNode(List<String> nameList, String id) {
		for (String element : nameList) {
			for (NodeElement node : parent.getNodes()) {
				if (node.getId().equals(element + id) && !node.equals(child)
						&& !nodeList.contains(node)) {
					nodeList.add(node);
				}
			}
		}

	}

	/**
	 * Recurses into nested children because removeConnections also detaches their connections, and
	 * undo has to restore them.
	 */
	private void saveConnect(NodeElement nodeElement) {
		List<Connection> sourceList = nodeElement.getSourceConnections();
		for (Connection element : sourceList) {
			EdgeEntry entry = new EdgeEntry(element);
			sourceConnections.add(entry);
		}
		List<Connection> targetList = nodeElement.getTargetConnections();
		for (Connection element : targetList) {
			EdgeEntry entry = new EdgeEntry(element);
			targetConnections.add(entry);
		}
		for (NodeElement childNode : nodeElement.getNodes()) {
			saveConnect(childNode);
		}
	}

	public void execute() {
		// Recording has to happen before redo, which empties these connection lists, or undo would
		// have nothing to restore.
		findTeamNode();
		saveConnect(child);
		for (Object obj : nodeList) {
			NodeElement element = (NodeElement) obj;
			saveConnect(element);
		}
		redo();
	}

	public void redo() {
		deleteNode(child);
		for (Object obj : nodeList) {
			NodeElement element = (NodeElement) obj;
			deleteNode(element);
		}
	}

	public void undo() {
		try {
			addConnections(sourceConnections);
			addConnections(targetConnections);
			addNode(child);
			for (Object obj : nodeList) {
				NodeElement element = (NodeElement) obj;
				addNode(element);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * If the parent rejects the node, the connections that addConnections just restored are
	 * detached again.
	 */
	private void addNode(NodeElement node) {
		if (!parent.getNodes().add(node)) {
			removeConnections(node);
		} else {
			addNodelabel(node);
		}
	}

	private void deleteNode(NodeElement node) {
		wasRemoved = parent.getNodes().contains(node);
		if (wasRemoved) {
			removeConnections(node);
			delNodelabel(node);
			parent.getNodes().remove(node);
		}
	}

	/**
	 * Unlike the create command, this keeps the node's label reference, which lets addNodelabel
	 * put the same label back.
	 */
	private void delNodelabel(NodeElement node) {
		if (node.getNodeLabel() != null) {
			parent.getNodes().remove(node.getNodeLabel());
		}
	}

	private void addNodelabel(NodeElement node) {
		if (node.getNodeLabel() != null) {
			parent.getNodes().add(node.getNodeLabel());
		}
	}

	private void removeConnections(NodeElement nodeElement) {
		List<Connection> sourceConnections = nodeElement.getSourceConnections();
		// Iterates backwards because removing the connection from its source node shrinks this
		// same list when nodeElement is that source node.
		for (int i = sourceConnections.size() - 1; i >= 0; i--) {
			Connection conn = (Connection) sourceConnections.get(i);
			conn.getSourceNode().getSourceConnections().remove(conn);
			conn.getTargetNode().getTargetConnections().remove(conn);
		}
		List<Connection> targetConnections = nodeElement.getTargetConnections();
		for (int i = targetConnections.size() - 1; i >= 0; i--) {
			Connection conn = (Connection) targetConnections.get(i);
			conn.getSourceNode().getSourceConnections().remove(conn);
			conn.getTargetNode().getTargetConnections().remove(conn);
		}
		for (NodeElement childNode : nodeElement.getNodes()) {
			removeConnections(childNode);
		}
	}

	/**
	 * Holds a connection that was detached by the deletion.
	 */
	private class EdgeEntry {
		private Connection edge;

		public EdgeEntry(Connection edge) {
			super();
			this.edge = edge;
		}

		public Connection getLine() {
			return edge;
		}
	}

}
