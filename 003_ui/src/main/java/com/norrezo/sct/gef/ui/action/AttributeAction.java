/*
 * Adds an attribute column to a table in the graphical editor. The inherited selection listener
 * fills selecteds, and calculateEnabled accepts a single table and records it as parent. run then
 * builds a create command from the plugin's palette entries and executes it on the editor's
 * command stack. Finally it walks the edit part tree to select the new node. Subclasses steer the
 * same path by setting nodeType, parent and child before run.
 */
package com.norrezo.sct.gef.ui.action;

import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.TNodeType;
import com.norrezo.sct.gef.ui.commands.ChildNodeCreateCommand;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.extension.ExtensionsReader;
import com.norrezo.sct.gef.ui.extension.PaletteNode;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.ui.IEditorPart;

public class AttributeAction extends CopyNodeAction {

    /**
     * Kept as the concrete editor type so run can reach its command stack, plugin id, graphical
     * viewer and locateToEditPart.
     */
    private AbstractGraphicalEditor editor;

    /**
     * Node type that createCommand looks for among the palette entries; fixed here to attribute
     * columns, while a subclass may change it before run.
     */
    protected TNodeType nodeType = null;
    protected NodeElement child = null;
    protected NodeElement parent = null;

    /**
     * The inherited constructor calls init before this body runs, so this class's init sets only
     * the id, the editor field is assigned afterwards, and the title given here becomes the text.
     */
    public AttributeAction(IEditorPart editor, String title) {
        super(editor);
        this.editor = (AbstractGraphicalEditor) editor;
        nodeType = TNodeType.ATTRICOLUMN_LITERAL;
        setText(title);
    }

    protected boolean calculateEnabled() {
        // Enabled only when exactly one node is selected and it is a table; as a side effect it
        // stores that table as parent and clears child, and createCommand later passes both to the
        // create command.
        boolean flag = selecteds != null && selecteds.size() == 1;
        boolean isTable = false;
        if (flag) {
            NodeElement nodeElement = (NodeElement) selecteds.get(0);
            if (nodeElement.getNodeType() == TNodeType.TABLE_LITERAL) {
                isTable = true;
                parent = nodeElement;
                child = null;
            }
        }
        if (flag && isTable) {
            return true;
        } else {
            return false;
        }
    }

    protected void init() {
        setId("attribute");
    }

    /**
     * Executes the command first and then reads the created node from it, searching from the
     * viewer's contents part downward to select that node.
     */
    public void run() {
        Command comm = createCommand();
        editor.getCommandStack().execute(comm);
        NodeElement nodeElement = ((ChildNodeCreateCommand) comm).getCreateNode();
        EditPartViewer viewer = editor.getGraphicalViewer();
        EditPart editpart = viewer.getContents();
        selectEditPart(nodeElement, editpart);
    }

    /**
     * Takes the first palette entry whose target object has nodeType and wraps it in a
     * CreateRequest with the factory the extensions reader supplies. An entry that throws, for
     * example on a cast, is printed and skipped, and null is returned when no entry matches.
     */
    private Command createCommand() {
        Command com1 = null;
        List<PaletteNode> list = ExtensionsReader.getAllPaletteNode(editor.getPluginId());
        for (Object obj : list) {
            PaletteNode element;
            try {
                element = (PaletteNode) obj;
                NodeElement targetObj = (NodeElement) element.getTargetObj();
                if (targetObj.getNodeType() == nodeType) {
                    CreateRequest request = new CreateRequest(targetObj);
                    CreationFactory factory = ExtensionsReader.getInstance().createModelCreationFactory(
                            editor.getPluginId(), targetObj);
                    request.setFactory(factory);
                    com1 = new ChildNodeCreateCommand(parent, child, request, null);
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return com1;
    }

    /**
     * Depth-first search: checks the given part, then each child in order, recursing into a
     * child's subtree when the child itself is not the match.
     */
    private void selectEditPart(NodeElement nodeElement, EditPart editpart) {
        if (editpart.getModel().equals(nodeElement)) {
            selectEditPart((EditPart) editpart);
            return;
        }
        List<?> list = editpart.getChildren();
        for (Object obj : list) {
            EditPart element = (EditPart) obj;
            if (element.getModel().equals(nodeElement)) {
                selectEditPart((EditPart) element);
                return;
            } else {
                selectEditPart(nodeElement, (EditPart) element);
            }
        }
    }

    /**
     * Hands the found part to the editor's locateToEditPart, then makes it the viewer's selection.
     */
    private void selectEditPart(EditPart element) {
        EditPartViewer viewer = editor.getGraphicalViewer();
        editor.locateToEditPart(element);
        viewer.select(element);
    }
}
