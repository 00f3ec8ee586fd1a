/*
 * Adds a node element taken from a GEF creation request to a parent node, and supports undo and
 * redo. execute fills in the location, size and description, and picks a unique id and name
 * through iniAddInfo. It can seed table nodes with template children copied from extension data.
 * It then appends the node to the parent and, for node type value 0, adds a companion label
 * element to the same parent. undo removes the node and its label. redo adds both back without
 * running iniAddInfo again, so the id and name are chosen only once.
 */
package com.norrezo.sct.gef.ui.commands;

import com.norrezo.sct.gef.core.CoreFactory;
import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.core.Location;
import com.norrezo.sct.gef.core.Node;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.NodeElementLabel;
import com.norrezo.sct.gef.core.Note;
import com.norrezo.sct.gef.core.Size;
import com.norrezo.sct.gef.core.TNodeType;
import com.norrezo.sct.gef.ui.extension.ExtensionsReader;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;

public class NodeCreateCommand extends Command {

	/** Node to be added to the parent. */
	protected NodeElement newNode;

	/** Parent containing the new node. */
	protected final Node parent;

	/** Request containing the new node and its bounds. */
	protected final CreateRequest request;

	/** <code>true</code> if the node was successfully added to the parent. */
	protected boolean nodeAdded;

	protected Rectangle rectangle;

	private String pluginId;

	private boolean isCreateNewNode = false;

	private NodeElementLabel label = null;

	private final int SIZE = 32;

	/**
	 * Creates the Command with a label.
	 * 
	 * @param label
	 *            the label of the command
	 * @param parent
	 *            the parent
	 */
	public NodeCreateCommand(String label, Node parent) {
		super(label);
		this.parent = parent;
		this.request = null;
		this.rectangle = null;
	}

	public NodeCreateCommand(Node parent, CreateRequest req, Rectangle rectangle) {
		// Fails before any field is set if the parent or request is missing, or if the requested
		// object is not a Node.
		if (parent == null || req == null
				|| !(req.getNewObject() instanceof Node))
			throw new IllegalArgumentException();
		this.parent = parent;
		this.request = req;
		this.rectangle = rectangle;
		setLabel("node creation");
	}
	
	public NodeCreateCommand(Node parent, CreateRequest req,
			Rectangle rectangle, String pluginId) {
		this(parent, req, rectangle);
		this.pluginId = pluginId;
	}
	
	public NodeCreateCommand(Node parent, CreateRequest req,
			Rectangle rectangle, String pluginId, boolean createNewNode) {
		this(parent, req, rectangle, pluginId);
		// When true, execute also runs addAttriAndOper.
		this.isCreateNewNode = createNewNode;
	}

	/**
	 * @see Command#canUndo()
	 */
	public boolean canUndo() {
		// Tracks the result of the last add or remove on the parent's list.
		return nodeAdded;
	}

	/**
	 * Returns the node contained in the CreationRequest associated with this
	 * Command.
	 * 
	 * @return the node
	 */
	public NodeElement getNode() {
		// The request object is taken and its connection lists are cleared once only. Later calls
		// return the cached instance unchanged.
		if (newNode == null) {
			newNode = (NodeElement) request.getNewObject();
			// do not carry over the source and target connections
			newNode.getSourceConnections().clear();
			newNode.getTargetConnections().clear();
		}
		return newNode;
	}

	/**
	 * Default size used when the request has none. Notes get 72 wide by 32 high, and other nodes
	 * are sized by their type value. Type value 3 sets only a width of -1 and leaves the height
	 * alone. Unknown values leave the size as the factory created it.
	 */
	private void setSize(Size size, NodeElement node) {
		if (node instanceof Note) {
			size.setHeight(32);
			size.setWidth(72);
			return;
		}
		int type = node.getNodeType().getValue();
		switch (type) {
		case 0:
			size.setHeight(SIZE);
			size.setWidth(SIZE);
			break;
		case 1:
			size.setHeight(243);
			size.setWidth(204);
			break;
		case 2:
			size.setHeight(34);
			size.setWidth(83);
			break;
		case 3:
			size.setWidth(-1);
			break;
		default:
			break;
		}
	}

	private void addAttriAndOper() {
		// Runs only for table nodes that have no children yet, so it never adds templates twice.
		// Each template is deep-copied with EcoreUtil.copy, so the shared template itself is not
		// put into the model.
		if (newNode.getNodeType() == TNodeType.TABLE_LITERAL
				&& newNode.getNodes().size() == 0) {
			ExtensionsReader instance = ExtensionsReader.getInstance();

			NodeElement attriTemp = instance.getAtriNode(pluginId);
			if (attriTemp != null) {
				NodeElement atriNodeclone = (NodeElement) EcoreUtil
						.copy(attriTemp);
				newNode.getNodes().add(atriNodeclone);
			}

			NodeElement operTemp = instance.getOperNode(pluginId);
			if (operTemp != null) {
				NodeElement operNodeclone = (NodeElement) EcoreUtil
						.copy(operTemp);
				newNode.getNodes().add(operNodeclone);
			}
		}
	}

	/**
	 * @see Command#execute()
	 */
	public void execute() {
		// If getNode ran first, the node it prepared is reused. Otherwise the request object is
		// used directly, and its connection lists are not cleared.
		if (newNode == null)
			newNode = (NodeElement) request.getNewObject();
		// The id and name are made unique against the parent's current children before the node is
		// added, so the node is never compared with itself.
		iniAddInfo(newNode);
		if (isCreateNewNode) {
			addAttriAndOper();
		}
		nodeAdded = parent.getNodes().add(newNode);
		addNodeLabel(newNode);
	}

	protected void addNodeLabel(NodeElement node) {
		// Only type value 0 gets a label. The label is placed 40 units below the node, so a node
		// at (100, 50) gets its label at (100, 90). Its id is the node's id followed by "label".
		int type = node.getNodeType().getValue();
		switch (type) {
		case 0:
			label = CoreFactory.eINSTANCE.createNodeElementLabel();
			Location loc = node.getLocation();
			Location newLoc = CoreFactory.eINSTANCE.createLocation();
			newLoc.setX(loc.getX());
			newLoc.setY(loc.getY() + 40);
			label.setLocation(newLoc);
			label.setNodeType(TNodeType.LABEL_LITERAL);
			label.setNode(node);
			label.setId(node.getId() + "label");
			label.setName("label");
			node.setNodeLabel(label);
			parent.getNodes().add(label);
			break;
		default:
			break;
		}
	}

	/**
	 * Also unlinks the label from the node, so redo creates a new label through addNodeLabel.
	 */
	protected void delNodelabel(NodeElement node) {
		if (node.getNodeLabel() != null) {
			parent.getNodes().remove(node.getNodeLabel());
			node.setNodeLabel(null);
		}
	}

	protected void iniAddInfo(NodeElement node) {
		Location loc = CoreFactory.eINSTANCE.createLocation();
		Size size = CoreFactory.eINSTANCE.createSize();
		// A size from the request takes precedence over setSize's defaults. Location and size are
		// written to the node only when a rectangle was given, and then common-literal nodes are
		// forced to 32x32.
		if (request.getSize() != null) {
			size.setHeight(request.getSize().height);
			size.setWidth(request.getSize().width);
		} else {
			setSize(size, node);
		}
		if (rectangle != null) {
			if (node.getNodeType() == TNodeType.COMMON_LITERAL) {
				size.setHeight(SIZE);
				size.setWidth(SIZE);
			}
			loc.setX(rectangle.x);
			loc.setY(rectangle.y);
			node.setLocation(loc);
			node.setSize(size);
		}
		// A request type that is itself a node element works as a template. Its description is
		// always copied, and its name is copied only when the new node's name is blank.
		if (request.getType() instanceof NodeElement) {
			NodeElement nodeElement = (NodeElement) request.getType();
			node.setDescription(nodeElement.getDescription());
			if (node.getName().trim().equals("")) {
				node.setName(nodeElement.getName());
			}
		}
		String ndoeid = getNodeId(node.getId());
		String nameid = getNodeName(node.getName());
		node.setId(ndoeid);
		node.setName(nameid);
	}

	/**
	 * @see Command#redo()
	 */
	public void redo() {
		// Adds the same node back with the id, name and size that execute fixed.
		nodeAdded = parent.getNodes().add(newNode);
		addNodeLabel(newNode);
	}

	/**
	 * Returns the name unchanged if no sibling uses it. Otherwise it tries the name with 1, 2, and
	 * so on appended: if "State" and "State1" are taken, the result is "State2". Siblings with
	 * null names are skipped.
	 */
	protected String getNodeName(String nodeName) {
		List<?> list;
		int i = 0;
		String name = nodeName;
		while (true) {
			boolean flag = false;
			list = null;
			if (parent instanceof Diagram) {
				list = ((Diagram) parent).getNodes();
			} else if (parent instanceof NodeElement) {
				list = ((NodeElement) parent).getNodes();
			}
			for (Object obj : list) {
				NodeElement element = (NodeElement) obj;
				if (element.getName() == null) {
					continue;
				}
				if (element.getName().equals(name)) {
					flag = true;
					break;
				}
			}
			i++;
			if (!flag) {
				return name;
			}
			name = nodeName + i;
		}
	}

	/**
	 * Unlike getNodeName, this always appends a number, starting at 0. With "node0" and "node1"
	 * present, "node" becomes "node2".
	 */
	protected String getNodeId(String nodeName) {
		int i = 0;
		String name = null;
		boolean flag;
		do {
			List<NodeElement> list = null;
			if (parent instanceof Diagram) {
				list = ((Diagram) parent).getNodes();
			} else if (parent instanceof NodeElement) {
				list = ((NodeElement) parent).getNodes();
			}

			flag = false;
			name = nodeName + i;
			for (NodeElement element : list) {
				if (name.equals(element.getId())) {
					flag = true;
					break;
				}
			}
			i++;
		} while (flag);
		return name;
	}

	/**
	 * @see Command#undo()
	 */
	public void undo() {
		nodeAdded = parent.getNodes().remove(newNode);
		delNodelabel(newNode);
	}

}
