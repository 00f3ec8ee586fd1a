/*
 * Drag source for the inner signal tree that hands its work to InnerDragUtil. The checked state of
 * the btDA button chooses whether addresses are built at DA level or as DO-level lists.
 */
package com.norrezo.sct.iec61850.dnd;

import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.widgets.Button;

public class InnerTreeTragListener extends DragSourceAdapter {

    private StructuredViewer viewer;
    
    private Button btDA;

    public InnerTreeTragListener(StructuredViewer viewer, Button btDA) {
        super();
        this.viewer = viewer;
        this.btDA = btDA;
    }

    public void dragFinished(DragSourceEvent event) {
        if (!event.doit)
            return;

    }

    public void dragSetData(DragSourceEvent event) {
        // Provide the data of the requested type.

        String[] addres = InnerDragUtil.getDragData(viewer, btDA.getSelection());
        // Only the InnerTreeTransfer type receives the address array.
        if (InnerTreeTransfer.getInstance().isSupportedType(event.dataType)) {
            event.data = addres;
        }
    }

    public void dragStart(DragSourceEvent event) {
        event.doit = InnerDragUtil.ableToDrag(viewer);
    }
}
