/*
 * Plain action that only sets its text and id; the selection passed to the constructor is not
 * kept, and selection changes are ignored.
 */
package com.norrezo.sct.gef.ui.action;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

public class DeleteTemplateAction extends Action implements ISelectionChangedListener {

    public DeleteTemplateAction(ISelection select) {
        setText("Delete Template");
        setId("deletenodesamplate");
    }

    public void selectionChanged(SelectionChangedEvent event) {
    }
}
