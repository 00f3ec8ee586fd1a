/*
 * SWT drag-source listener for the outer-signal viewer. dragStart lets a drag begin only when
 * OuterDragUtil.ableToDrag approves the selection, and dragSetData hands the string array from
 * OuterDragUtil.getDragData to the event when OuterTreeTransfer supports the requested type.
 */
package com.norrezo.sct.iec61850.dnd;

import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;

/**
 * 外部信号树型结构拖拽监听类
 */
public class OuterTreeTragListener extends DragSourceAdapter {

	private StructuredViewer viewer;

	public OuterTreeTragListener(StructuredViewer viewer) {
		this.viewer = viewer;
	}

	public void dragFinished(DragSourceEvent event) {
		if (!event.doit)
			return;
	}

	public void dragSetData(DragSourceEvent event) {
		String[] addres = OuterDragUtil.getDragData(viewer);
		if (OuterTreeTransfer.getInstance().isSupportedType(event.dataType)) {
			event.data = addres;
		}
	}

	public void dragStart(DragSourceEvent event) {
		event.doit = OuterDragUtil.ableToDrag(viewer);
	}
}
