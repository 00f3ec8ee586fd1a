/*
 * Edit part for the whole diagram: a freeform layer with a 3-pixel margin whose children are the
 * diagram's top-level nodes. While active it is registered as an EMF adapter on the Diagram, and
 * it refreshes its child parts whenever the node list changes. It also feeds a draw2d
 * DirectedGraph for automatic layout. contributeNodesToGraph must run before
 * contributeEdgesToGraph, because the edge pass only looks up nodes that the node pass put into
 * the shared map.
 */
package com.norrezo.sct.gef.ui.parts;

import com.norrezo.sct.gef.core.CorePackage;
import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.core.GroupNode;
import com.norrezo.sct.gef.core.NodeElementLabel;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.policy.DiagramXYLayoutEditPolicy;
import com.norrezo.sct.gef.ui.policy.PopupEditPolicy;

import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.graph.DirectedGraph;
import org.eclipse.draw2d.graph.Edge;
import org.eclipse.draw2d.graph.Node;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.editpolicies.RootComponentEditPolicy;

/**
 * 图(Diagram)的编辑部件：自由布局的画布，子部件为图中的顶层节点。
 * 监听模型，nodes 变化时刷新子部件；并为自动排版提供节点和连线。
 */
public class DiagramEditPart extends AbstractGraphicalEditPart implements Adapter {

	/** Node.nodes 的 feature id */
	private static final int NODES = 8;

	/**
	 * Supplies the plugin id for the layout policy and is handed to the popup policy.
	 */
	private AbstractGraphicalEditor editor;

	/**
	 * Notifier last passed to setTarget; only getTarget reads it.
	 */
	private Notifier target;

	public DiagramEditPart(AbstractGraphicalEditor editor) {
		super();
		this.editor = editor;
	}

	/**
	 * The adapter is added only when the part was inactive, so a repeated activate call does not
	 * register it a second time.
	 */
	public void activate() {
		if (!isActive()) {
			super.activate();
			getCastedModel().eAdapters().add(this);
		}
	}

	/**
	 * The adapter is removed before the superclass deactivates, so a model change arriving after
	 * this point cannot call refreshChildren on an inactive part.
	 */
	public void deactivate() {
		if (isActive()) {
			getCastedModel().eAdapters().remove(this);
			super.deactivate();
		}
	}

	public Diagram getCastedModel() {
		return (Diagram) getModel();
	}

	protected IFigure createFigure() {
		FreeformLayer figure = new FreeformLayer();
		figure.setBorder(new MarginBorder(3));
		figure.setLayoutManager(new DiagramFreeformLayout());
		return figure;
	}

	protected void createEditPolicies() {
		// 图本身不能被删除
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new RootComponentEditPolicy());
		// The layout policy gets the Diagram model itself together with the editor's plugin id.
		installEditPolicy(EditPolicy.LAYOUT_ROLE,
				new DiagramXYLayoutEditPolicy(getCastedModel(), editor.getPluginId()));
		installEditPolicy(PopupEditPolicy.POPUP_ROLE, new PopupEditPolicy(editor, getCastedModel()));
	}

	/**
	 * The node list is returned directly, and GEF compares it with the existing children to
	 * create, remove or reorder child parts.
	 */
	protected List<?> getModelChildren() {
		return getCastedModel().getNodes();
	}

	public void notifyChanged(Notification notification) {
		// Only notifications whose feature id is NODES are handled. A change to any other feature
		// of the diagram is ignored here.
		if (notification.getFeatureID(CorePackage.class) != NODES)
			return;
		// Every add, remove, move or set on the node list, whether of one item or many, rebuilds
		// the child parts. Other event types fall through and do nothing.
		switch (notification.getEventType()) {
			case Notification.ADD:
			case Notification.ADD_MANY:
			case Notification.REMOVE:
			case Notification.REMOVE_MANY:
			case Notification.MOVE:
			case Notification.SET:
				refreshChildren();
				break;
		}
	}

	public Notifier getTarget() {
		return target;
	}

	public void setTarget(Notifier newTarget) {
		target = newTarget;
	}

	/**
	 * Matches only when the requested type is this part's model object itself.
	 */
	public boolean isAdapterForType(Object type) {
		return getModel() == type;
	}

	/**
	 * 自动排版用：每个顶层节点(标签随其节点移动，组合图形不参与)对应一个图节点，大小取图形的当前大小。
	 */
	public void contributeNodesToGraph(DirectedGraph graph, Map<EditPart, Object> map) {
		// Each remaining child becomes a graph Node that wraps the edit part, and the part is
		// recorded in the map so that contributeEdgesToGraph can find it.
		for (Object obj : getChildren()) {
			GraphicalEditPart part = (GraphicalEditPart) obj;
			Object model = part.getModel();
			if (model instanceof NodeElementLabel || model instanceof GroupNode)
				continue;
			// Sizes come from the figures' current bounds, so the figures must already have been
			// laid out for the sizes to mean anything.
			Rectangle bounds = part.getFigure().getBounds();
			Node node = new Node(part);
			node.width = bounds.width;
			node.height = bounds.height;
			// Insets take top, left, bottom and right, so the layout keeps 10 pixels above and
			// below each node and 20 pixels to each side.
			node.setPadding(new org.eclipse.draw2d.geometry.Insets(10, 20, 10, 20));
			graph.nodes.add(node);
			map.put(part, node);
		}
	}

	/**
	 * 自动排版用：两端都已加入图中的连线成为图的边(自连的线除外)。
	 */
	public void contributeEdgesToGraph(DirectedGraph graph, Map<EditPart, Object> map) {
		for (Object obj : getChildren()) {
			GraphicalEditPart part = (GraphicalEditPart) obj;
			for (Object con : part.getSourceConnections()) {
				org.eclipse.gef.ConnectionEditPart conn = (org.eclipse.gef.ConnectionEditPart) con;
				// A label, a group or any part that is not a direct child has no entry in the map
				// and yields null, so its connections are dropped. A connection whose two ends map
				// to the same Node is dropped as well.
				Node source = (Node) map.get(conn.getSource());
				Node targetNode = (Node) map.get(conn.getTarget());
				if (source == null || targetNode == null || source == targetNode)
					continue;
				Edge edge = new Edge(conn, source, targetNode);
				graph.edges.add(edge);
			}
		}
	}
}
