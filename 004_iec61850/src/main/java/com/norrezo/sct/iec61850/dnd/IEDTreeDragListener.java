/*
 * Drag source for a viewer of IEDEntry nodes. dragStart allows the drag only when exactly one
 * IEDEntry is selected, and dragSetData then sends that entry's name as plain text.
 */
package com.norrezo.sct.iec61850.dnd;

import com.norrezo.business.scl.model.navgtree.IEDEntry;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.TextTransfer;

public class IEDTreeDragListener extends DragSourceAdapter {

    private StructuredViewer viewer;

    public IEDTreeDragListener(StructuredViewer viewer) {
        super();
        this.viewer = viewer;
    }

    public void dragFinished(DragSourceEvent event) {
        if (!event.doit)
            return;

    }

    public void dragSetData(DragSourceEvent event) {
        // Provide the data of the requested type.
    	
        String[] addres = getDragData(event);
        // Only the text transfer type receives the name; for any other requested type, event.data
        // is left unset.
        if (TextTransfer.getInstance().isSupportedType(event.dataType)) {
            event.data = addres[0];
        }
    }

    public void dragStart(DragSourceEvent event) {
        event.doit = ableToDrag(event);
    }

    /**
     * Takes the first selected element and casts it to IEDEntry without checking it; it relies on
     * dragStart having allowed only a single IEDEntry.
     */
    private String[] getDragData(DragSourceEvent event) {
        IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
        Object obj = selection.toList().get(0);
        String[] arr = { ((IEDEntry) obj).getName() };
        return arr;
    }

    private boolean ableToDrag(DragSourceEvent event) {
        IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();

        // Empty and multi-element selections are both refused, so exactly one element remains to
        // check.
        if (selection.isEmpty() || selection.size() > 1)
            return false;
        Object obj = selection.toList().get(0);
        return obj instanceof IEDEntry;
    }
}
