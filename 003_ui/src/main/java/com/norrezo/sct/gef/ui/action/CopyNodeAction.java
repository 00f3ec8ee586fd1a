/*
 * Copies selected diagram nodes to the GEF clipboard and serves as the base for the cut, attribute
 * and enter actions. As a selection listener it turns each selection change into a list of model
 * objects in selecteds, then calls refresh, which re-evaluates calculateEnabled. Subclasses
 * override calculateEnabled and run but rely on the same list.
 */
package com.norrezo.sct.gef.ui.action;

import com.norrezo.sct.gef.core.GroupNode;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.NodeElementLabel;
import com.norrezo.sct.gef.core.TNodeType;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.ui.actions.Clipboard;
import org.eclipse.gef.ui.actions.EditorPartAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.internal.WorkbenchImages;

public class CopyNodeAction extends EditorPartAction implements ISelectionChangedListener {

    /**
     * Model objects of the current selection, or null when the selection is not structured or
     * holds a part whose model is not a NodeElement.
     */
    protected List selecteds;
    protected IStructuredSelection selection;

    public CopyNodeAction(IEditorPart editor) {
        super(editor);
    }

    public void selectionChanged(SelectionChangedEvent event) {
        selecteds = getSelection(event);
        refresh();
    }

    /**
     * Each selected element is cast to EditPart, so the selection must hold only edit parts.
     * Labels are left out without clearing the list, so a selection of only labels gives an empty
     * list, which disables copying.
     */
    public List<Object> getSelection(SelectionChangedEvent event) {
        List<Object> selecteds = null;
        ISelection s = event.getSelection();
        if (!(s instanceof IStructuredSelection))
            return null;
        selection = (IStructuredSelection) s;
        if (selection != null) {
            selecteds = new ArrayList<Object>();
            for (int i = 0; i < selection.size(); i++) {
                Object obj = selection.toList().get(i);
                Object model = ((EditPart) obj).getModel();
                if (!(model instanceof NodeElement)) {
                    selecteds = null;
                    break;
                }
                if (!(model instanceof NodeElementLabel))
                    selecteds.add(model);
            }
        }
        return selecteds;
    }

    protected boolean calculateEnabled() {
        // Disabled on a null or empty list, on any group node, on any grouped element and on any
        // attribute or operation column; for instance a table plus one of its attribute columns
        // disables the action.
        boolean flag = selecteds != null && selecteds.size() > 0;
        boolean isExistCopynotNode = false;
        if (flag) {
            for (Object obj : selecteds) {
                NodeElement element = (NodeElement) obj;
                if (element instanceof GroupNode) {
                    return false;
                }
                if (element.isGrouped()) {
                    return false;
                }
                if (element.getNodeType() == TNodeType.ATTRICOLUMN_LITERAL
                        || element.getNodeType() == TNodeType.OPERATIONCOLUMN_LITERAL) {
                    isExistCopynotNode = true;
                    continue;
                }
            }
        }
        if (flag && !isExistCopynotNode) {
            return true;
        } else {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    public void run() {
        if (selecteds != null && selecteds.size() > 0) {
            // EcoreUtil.copyAll deep-copies the whole list together, so references between the
            // copied nodes point to the copies.
            Clipboard.getDefault().setContents(EcoreUtil.copyAll(selecteds));
        }
    }

    @Override
    protected void init() {
        setId(ActionFactory.COPY.getId());
        setText("Copy");
        setImageDescriptor(WorkbenchImages.getImageDescriptor(ISharedImages.IMG_TOOL_COPY));
        setDisabledImageDescriptor(WorkbenchImages.getImageDescriptor(ISharedImages.IMG_TOOL_COPY_DISABLED));
    }

    /**
     * Clearing the list stops run from copying anything after disposal.
     */
    public void dispose() {
        selecteds = null;
    }
}
