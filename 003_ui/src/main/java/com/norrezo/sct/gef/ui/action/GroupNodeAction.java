package com.norrezo.sct.gef.ui.action;

import com.norrezo.sct.gef.core.CoreFactory;
import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.core.GroupNode;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.ui.commands.GroupCommand;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.parts.NodeEditPartEx;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.ui.actions.EditorPartAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IEditorPart;

/**
 * 将所选节点元素进行分组。<br/>
 * 
 * 若选中的节点中有分组或已被分组，则<b>分组</b>按钮置灰。否则，将选中节点创建到一个新的分组中。
 */
public class GroupNodeAction extends EditorPartAction {

    public GroupNodeAction(IEditorPart plugin) {
        super(plugin);
    }

    /**
     * calculates whether the selection if valid or not. If the verification is
     * satisfies, the enable status of the entry is set to <code>true</code>.
     * Otherwise it is set to <code>false</code>.
     * 
     * It answers true if more than one object is selected and none of the
     * selected nodes is a group or already grouped.
     */
    protected boolean calculateEnabled() {

        // At least two parts must be selected; a single part is never grouped on its own.
        boolean result = getSelectedObjects().size() > 1;
        for (Object obj : getSelectedObjects()) {
            EditPart part = (EditPart) obj;
            // Parts whose model is not a NodeElement do not block grouping; run leaves them out of
            // the group.
            if (!(part.getModel() instanceof NodeElement))
                continue;
            NodeElement node = (NodeElement) part.getModel();
            if (node instanceof GroupNode) {
                result = false;
                break;
            }
            if (node.isGrouped()) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * init ID and text
     */
    protected void init() {
        setId("group");
        setText("group");
    }

    /**
     * execute group command 将所选的未分组节点添加到新的分组中，并选中该分组。
     * */
    public void run() {

        List<?> selectedobjects = getSelectedObjects();

        // Every new group gets the same fixed id and name.
        GroupNode node = CoreFactory.eINSTANCE.createGroupNode();
        node.setId("group");
        node.setName("group");

        List<NodeElement> list = new ArrayList<NodeElement>();
        for (Object obj : selectedobjects) {
            AbstractGraphicalEditPart part = (AbstractGraphicalEditPart) obj;
            // Only NodeEditPartEx parts are collected, and grouped nodes are filtered again, so
            // the command receives only ungrouped nodes.
            if (part instanceof NodeEditPartEx) {
                NodeElement eNode = (NodeElement) part.getModel();
                if (!eNode.isGrouped())
                    list.add(eNode);
            }

        }

        GroupCommand cmd = new GroupCommand(list, getGraphicalDiagram());
        cmd.setGroupNode(node);
        getCommandStack().execute(cmd);

        // The group's edit part exists only after the command has executed, so this registry
        // lookup must come after execute.
        AbstractGraphicalEditor editor = (AbstractGraphicalEditor) getEditorPart();
        EditPartViewer viewer = editor.getGraphicalViewer();
        EditPart part = (EditPart) viewer.getEditPartRegistry().get(node);

        editor.getGraphicalViewer().setSelection(new StructuredSelection(part));
    }

    /**
     * Returns the list of selected objects in the workbench.
     * 
     */
    public List<?> getSelectedObjects() {
        // Reads the selection from this editor's GraphicalViewer adapter rather than from the
        // workbench selection.
        AbstractGraphicalEditor editor = (AbstractGraphicalEditor) getEditorPart();
        GraphicalViewer graphicalViewer = (GraphicalViewer) editor
                .getAdapter(GraphicalViewer.class);
        return graphicalViewer.getSelectedEditParts();
    }

    public Diagram getGraphicalDiagram() {
        AbstractGraphicalEditor editor = (AbstractGraphicalEditor) getEditorPart();
        // The editor model is cast to Diagram, so a model of any other type throws
        // ClassCastException.
        Object model = editor.getModel();
        return (Diagram) model;
    }
}
