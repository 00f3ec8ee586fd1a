/*
 * Select All for a graphical viewer: it replaces the current selection with every top-level child
 * of the viewer's contents except label edit parts.
 */
package com.norrezo.sct.gef.ui.action;

import com.norrezo.sct.gef.ui.parts.LabelEditPart;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Select all objects in the current active editor.
 * 
 */
public class SelectAllAction extends org.eclipse.gef.ui.actions.SelectAllAction  {

	private IWorkbenchPart editpart;

    public SelectAllAction(IWorkbenchPart part) {
        super(part);
        // The part is kept so its GraphicalViewer adapter can be looked up at run time; a part
        // without one makes run do nothing.
        editpart=part;
		setText("选择所有");
    }

    @SuppressWarnings("unchecked")
    public void run() {
    
        GraphicalViewer grViewer = (GraphicalViewer) editpart.getAdapter(GraphicalViewer.class);
        if (grViewer == null)
            return;

        grViewer.setSelection(new StructuredSelection(getSelection(grViewer)));
    }

    



	private List<EditPart> getSelection(GraphicalViewer viewer) {
		List<EditPart> list = new ArrayList<EditPart>();
		// Only direct children of the contents part are taken, so nested parts are never selected.
		List allList = viewer.getContents().getChildren();
		for (Object obj : allList) {
			EditPart ep = (EditPart) obj;
			if (!(ep instanceof LabelEditPart))
				list.add(ep);
		}
		return list;
	}

	
}
