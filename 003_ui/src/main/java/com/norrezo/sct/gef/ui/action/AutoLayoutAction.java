/*
 * Rearranges the diagram's top-level nodes with draw2d's directed graph layout. run asks the
 * diagram edit part to add nodes and edges to a DirectedGraph while recording which graph node
 * belongs to which edit part. DirectedGraphLayout then assigns coordinates, and applyGraphResults
 * turns each coordinate into a move command that keeps the model's size. All moves reach the
 * command stack as one compound command.
 */
package com.norrezo.sct.gef.ui.action;

import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.core.GroupNode;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.ui.commands.NodeSetConstraintCommand;
import com.norrezo.sct.gef.ui.commands.UnGroupCommand;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.parts.DiagramEditPart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.graph.DirectedGraph;
import org.eclipse.draw2d.graph.DirectedGraphLayout;
import org.eclipse.draw2d.graph.Node;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.ui.actions.EditorPartAction;
import org.eclipse.ui.IEditorPart;

public class AutoLayoutAction extends EditorPartAction {

    /**
     * Filled only by removeGroupNode; applyGraphResults builds and executes its own local compound
     * command instead.
     */
    private CompoundCommand compoundCommand = new CompoundCommand();

    public AutoLayoutAction(IEditorPart editor, int style) {
        super(editor, style);
    }

    public AutoLayoutAction(IEditorPart editor) {
        super(editor);
    }

    /**
     * Always enabled, whatever the selection.
     */
    protected boolean calculateEnabled() {
        return true;
    }

    protected void init() {
        super.init();
        setId("autolayout");
        setText("auto_layout");
    }

    public void run() {
        AbstractGraphicalEditor editor = (AbstractGraphicalEditor) this.getEditorPart();
        DirectedGraph graph = new DirectedGraph();
        // Maps each edit part to its graph node; both contribute calls fill it, and
        // applyGraphResults reads it back.
        Map<EditPart, Object> partsToNodes = new HashMap<EditPart, Object>();
        DiagramEditPart editpart = (DiagramEditPart) editor.getRootEditPart().getContents();
        editpart.contributeNodesToGraph(graph, partsToNodes);
        editpart.contributeEdgesToGraph(graph, partsToNodes);
        // Assigns x and y to the nodes of the graph in place.
        new DirectedGraphLayout().visit(graph);
        applyGraphResults(editpart, graph, partsToNodes);
    }

    public void applyGraphResults(DiagramEditPart editpart, DirectedGraph graph, Map<EditPart, Object> map) {
        AbstractGraphicalEditor editor = (AbstractGraphicalEditor) this.getEditorPart();
        CompoundCommand compoundCommand = new CompoundCommand();
        // Only direct children of the diagram part are moved, and each is cast to NodeEditPart; a
        // child without a graph node in the map keeps its place.
        for (int i = 0; i < editpart.getChildren().size(); i++) {
            NodeEditPart node = (NodeEditPart) editpart.getChildren().get(i);
            Node n = (Node) map.get(node);
            if (n != null) {
                ChangeBoundsRequest req = new ChangeBoundsRequest(RequestConstants.REQ_MOVE);
                NodeElement model = (NodeElement) node.getModel();
                // The new bounds take the layout's x and y but the model's current width and
                // height, so a node placed at (40, 120) with size 80x30 gets Rectangle(40, 120,
                // 80, 30).
                NodeSetConstraintCommand command = new NodeSetConstraintCommand(model, req, new Rectangle(n.x, n.y,
                        model.getSize().getWidth(), model.getSize().getHeight()));
                compoundCommand.add(command);
            }
        }
        // Executing one compound command makes the whole layout a single undoable step.
        editor.getCommandStack().execute(compoundCommand);
    }

    /**
     * Queues one UnGroupCommand for each group node of the diagram into the field compoundCommand;
     * this method does not execute them.
     */
    public void removeGroupNode(AbstractGraphicalEditor editor) {
        List<NodeElement> objects = ((Diagram) editor.getModel()).getNodes();
        List<GroupNode> result = new ArrayList<GroupNode>();
        // Group nodes are first collected into their own list, and the commands are then built
        // from that list.
        for (NodeElement groupNode : objects) {
            if (groupNode instanceof GroupNode) {
                result.add((GroupNode) groupNode);
            }
        }
        for (GroupNode groupNode : result) {
            UnGroupCommand command = new UnGroupCommand((Diagram) editor.getModel());
            command.setGroupNode(groupNode);
            compoundCommand.add(command);
        }
    }
}
