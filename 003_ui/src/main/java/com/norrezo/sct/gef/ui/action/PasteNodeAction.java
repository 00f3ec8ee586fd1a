/*
 * Pastes nodes from the GEF clipboard into the diagram selected in the viewer. The action listens
 * to selection changes: getSelection stores the structured selection, and createPasteCommand later
 * reads it to find the target DiagramEditPart. createPasteCommand builds a single compound command
 * that creates a copy of each clipboard node and of its direct children, then every connection
 * whose two ends were both copied, and it records the new models in addedObjects. run executes
 * that command and adds the edit parts of the new models to the viewer's selection.
 */
package com.norrezo.sct.gef.ui.action;

import com.norrezo.sct.gef.core.Connection;
import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.ui.commands.ConnectionCreateCommand;
import com.norrezo.sct.gef.ui.commands.NodeCreateCommand;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.extension.ExtensionsReader;
import com.norrezo.sct.gef.ui.parts.DiagramEditPart;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.ui.actions.Clipboard;
import org.eclipse.gef.ui.actions.EditorPartAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.internal.WorkbenchImages;

public class PasteNodeAction extends EditorPartAction implements
        ISelectionChangedListener {

    /**
     * Cleared and refilled by every createPasteCommand call, including the ones calculateEnabled
     * makes; run reads it after executing so it can select the new models.
     */
    protected List<NodeElement> addedObjects = new ArrayList<NodeElement>();
    /**
     * 记录上次选择的所有模型对象
     */
    protected List<Object> selecteds;
    /**
     * Last structured selection seen by getSelection. createPasteCommand uses its first element as
     * the paste target, and run requires it to be set.
     */
    protected IStructuredSelection selection;

    private AbstractGraphicalEditor graphicalEditor;

    public PasteNodeAction(IEditorPart part) {
        super(part);
        graphicalEditor = (AbstractGraphicalEditor) part;
    }

    /**
     * Initializes this action's text and images.
     */
    protected void init() {
        setId(ActionFactory.PASTE.getId());
        setText("&Paste");
        setImageDescriptor(WorkbenchImages
                .getImageDescriptor("IMG_TOOL_PASTE"));
        setDisabledImageDescriptor(WorkbenchImages
                .getImageDescriptor("IMG_TOOL_PASTE_DISABLED"));
    }

    /**
     * Returns <code>true</code> if the paste command can be executed.
     * 
     * @return boolean true return true , else return false
     */
    protected boolean calculateEnabled() {

        Command command = createPasteCommand();
        if (command != null) {
            return command.canExecute();
        }
        return false;
    }

    /**
     * dispose
     * 
     * @see WorkbenchPart#dispose()
     */
    @SuppressWarnings("deprecation")
    public void dispose() {
        selecteds = null;
    }

    /**
     * Adds a create command for each direct child of node under the new parent res, and records
     * each child-to-copy pair in models so that links between children can be recreated later. It
     * does not descend to grandchildren.
     */
    private void createModelChild(NodeElement node, NodeElement res,
            Hashtable<NodeElement, NodeElement> models, CompoundCommand ret) {
        if (node.getNodes().size() <= 0) {
            return;
        }

        for (NodeElement child : node.getNodes()) {
            CreateRequest createRequest = new CreateRequest(child);
            CreationFactory factory = ExtensionsReader.getInstance()
                    .createModelCreationFactory(graphicalEditor.getPluginId(),
                            child);
            createRequest.setFactory(factory);
            Rectangle region = null;
            // Without both location and size, region stays null and the request carries no
            // location or size; with both, a child at (50, 30) sized 80x40 gets region (60, 40,
            // 80, 40).
            if (child.getLocation() != null && child.getSize() != null) {
                createRequest
                        .setLocation(new Point(child.getLocation().getX(),
                                child.getLocation().getY()));
                createRequest.setSize(new Dimension(child.getSize().getWidth(),
                        child.getSize().getHeight()));
                region = new Rectangle(child.getLocation().getX() + 10, child
                        .getLocation().getY() + 10, child.getSize().getWidth(),
                        child.getSize().getHeight());
            }
            NodeCreateCommand cmd = new NodeCreateCommand(res, createRequest,
                    region, graphicalEditor.getPluginId());
            if (cmd != null) {
                NodeElement model = cmd.getNode();
                model.setCollapsed(child.isCollapsed());
                models.put(child, model);
                addedObjects.add(model);
                ret.add(cmd);
            }
        }
    }

    /**
     * create all SCTNodeEditParts' paste command
     */
    @SuppressWarnings("rawtypes")
    protected Command createPasteCommand() {
        // Returns null for empty or non-list clipboard contents, which calculateEnabled turns into
        // disabled. A missing selection, or a first element that is not the diagram part, yields
        // an empty compound command, which cannot execute.
        if (getClipboardContents() == null) {
            return null;
        }
        if (!(getClipboardContents() instanceof List)) {
            return null;
        }

        List models = (List) getClipboardContents();
        // Maps each clipboard node, and each pasted child, to its newly created copy; its keys
        // drive the connection pass below.
        Hashtable<NodeElement, NodeElement> newModels = new Hashtable<NodeElement, NodeElement>();
        // Cleared on every call, so enablement checks also start a fresh list of pending models.
        addedObjects.clear();

        CompoundCommand ret = new CompoundCommand();
        if (selection == null) {
            return ret;
        }

        // Only the diagram itself can be a paste target: a selection whose first element is a node
        // produces an empty command.
        Object firstObj = selection.getFirstElement();

        DiagramEditPart targetPart;
        if (firstObj instanceof DiagramEditPart) {
            targetPart = (DiagramEditPart) firstObj;
        } else {
            return ret;
        }

        for (int i = 0; i < models.size(); i++) {

            // Clipboard entries that are not NodeElements are skipped without notice.
            if (models.get(i) instanceof NodeElement) {
                NodeElement model = (NodeElement) models.get(i);
                CreateRequest createRequest = new CreateRequest(model);
                CreationFactory factory = ExtensionsReader.getInstance()
                        .createModelCreationFactory(
                                graphicalEditor.getPluginId(), model);
                createRequest.setFactory(factory);
                // locations + 10
                if (model.getLocation() != null) {
                    // Location and size are set independently, but the offset region needs both; a
                    // node at (100, 200) sized 60x30 gets region (110, 210, 60, 30), so the copy
                    // does not sit exactly on the original.
                    createRequest.setLocation(new Point(model.getLocation()
                            .getX(), model.getLocation().getY()));
                }
                if (model.getSize() != null) {
                    createRequest.setSize(new Dimension(model.getSize()
                            .getWidth(), model.getSize().getHeight()));
                }
                Diagram diagram = targetPart.getCastedModel();
                Rectangle region = null;
                if (model.getLocation() != null && model.getSize() != null) {
                    region = new Rectangle(
                            model.getLocation().getX() + 10, model.getLocation()
                                    .getY() + 10, model.getSize().getWidth(), model
                                    .getSize().getHeight());
                }
                NodeCreateCommand cmd = new NodeCreateCommand(diagram,
                        createRequest, region, graphicalEditor.getPluginId());
                if (cmd != null) {
                    NodeElement res = cmd.getNode();
                    res.setCollapsed(model.isCollapsed());
                    newModels.put(model, res);
                    addedObjects.add(res);
                    ret.add(cmd);
                    // Only one level of children is copied along with each top-level node.
                    createModelChild(model, res, newModels, ret);
                }
            }
        }


        // Connections are added after all node creations, so both ends exist when the compound
        // command runs them in order. Only links whose source and target were both copied are
        // recreated: copying A and B with links A→B and A→C recreates A→B alone.
        Enumeration<NodeElement> enums = newModels.keys();
        while (enums.hasMoreElements()) {
            NodeElement node = enums.nextElement();
            for (int j = 0; j < node.getSourceConnections().size(); j++) {
                Connection conn = node.getSourceConnections().get(j);
                if (newModels.containsKey(conn.getTargetNode())) {
                    CreateRequest request = new CreateRequest(conn);
                    CreationFactory factory = ExtensionsReader.getInstance()
                            .cloneModelCreationFactory(graphicalEditor.getPluginId(), conn);
                    request.setFactory(factory);
                    ConnectionCreateCommand cmd = new ConnectionCreateCommand(
                            newModels.get(node), request, graphicalEditor);
                    // Both ends of the new connection are the new copies, not the clipboard
                    // originals.
                    cmd.setTarget(newModels.get(conn.getTargetNode()));
                    ret.add(cmd);
                }
            }
        }
        return ret;
    }

    @Override
    public void selectionChanged(SelectionChangedEvent event) {
        // Each selection change stores the new selection and refreshes enablement, which builds
        // the paste command again.
        selecteds = getSelection(event);
        refresh();
    }

    /**
     * 获取模型对象的所有选择
     * 
     * @param event
     * @return
     */
    public List<Object> getSelection(SelectionChangedEvent event) {
        // Returns null for a non-structured selection and leaves the selection field unchanged.
        // Otherwise it stores the selection and returns the models of all selected edit parts, or
        // null as soon as one model is not a NodeElement. Every selected element is cast to
        // EditPart.
        List<Object> selecteds = null;
        ISelection s = event.getSelection();
        if (!(s instanceof IStructuredSelection)) {
            return null;
        }
        selection = (IStructuredSelection) s;
        if (selection != null) {
            selecteds = new ArrayList<Object>();
        } else {
            return selecteds;
        }

        // An empty structured selection yields an empty list, not null.
        for (int i = 0; i < selection.size(); i++) {
            Object obj = selection.toList().get(i);
            Object model = ((EditPart) obj).getModel();
            if (!(model instanceof NodeElement)) {
                selecteds = null;
                return selecteds;
            }
            selecteds.add(model);
        }
        return selecteds;
    }

    /**
     * The <code>PasteAction</code> implementation of this
     * <code>Action</code> method copies the previously copied objects to the
     * SCTDiagram. If the previous copy operation did not support paste, this
     * method does nothing.
     * 
     * @see Action#run()
     */
    @SuppressWarnings("unchecked")
    public void run() {

        // Nothing is pasted when the selection is empty.
        if (selection.size() > 0) {
            Command cmd = createPasteCommand();
            if (cmd == null) {
                return;
            }

            // The command runs through the editor's command stack, so the whole paste undoes as
            // one step.
            execute(cmd);

            EditPartViewer viewer = getEditPartViewer();

            // The loop works on a copy of addedObjects taken at this point.
            List<NodeElement> tmp = new ArrayList<NodeElement>();
            tmp.addAll(addedObjects);
            for (int i = 0; i < tmp.size(); i++) {
                // Models with no registered edit part are skipped; the others are appended to the
                // current selection rather than replacing it.
                Object editpart = viewer.getEditPartRegistry().get(tmp.get(i));
                if (editpart instanceof EditPart) {
                    viewer.appendSelection((EditPart) editpart);
                }
            }
        }
    }

    private EditPartViewer getEditPartViewer() {
        AbstractGraphicalEditor editor = (AbstractGraphicalEditor) getWorkbenchPart();
        return editor.getGraphicalViewer();
    }

    /**
     * Reads the default GEF clipboard; because the method is protected, a subclass can override it
     * to paste from another source.
     */
    protected Object getClipboardContents() {
        return Clipboard.getDefault().getContents();
    }
}
