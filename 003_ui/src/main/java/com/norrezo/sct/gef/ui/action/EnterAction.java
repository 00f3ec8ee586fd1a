/*
 * Creates another column of the selected column's kind under the same container, reusing the
 * attribute action's create-and-select path. calculateEnabled sets child to the selected column,
 * parent to its EMF container and nodeType to that column's type. The inherited run then builds
 * its command from those fields.
 */
package com.norrezo.sct.gef.ui.action;

import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.TNodeType;

import org.eclipse.ui.IEditorPart;

public class EnterAction extends AttributeAction {

    public EnterAction(IEditorPart editor, String title) {
        super(editor, title);
    }

    protected void init() {
        setId("enter");
    }

    protected boolean calculateEnabled() {
        boolean flag = selecteds != null && selecteds.size() == 1;
        boolean isTable = false;
        if (flag) {
            NodeElement nodeElement = (NodeElement) selecteds.get(0);
            if (nodeElement.getNodeType() == TNodeType.ATTRICOLUMN_LITERAL) {
                isTable = true;
                child = nodeElement;
                // The container is cast to NodeElement, so a selected column must sit inside a
                // node element.
                parent = (NodeElement) nodeElement.eContainer();
                nodeType = TNodeType.ATTRICOLUMN_LITERAL;
            } else if (nodeElement.getNodeType() == TNodeType.OPERATIONCOLUMN_LITERAL) {
                isTable = true;
                child = nodeElement;
                parent = (NodeElement) nodeElement.eContainer();
                nodeType = TNodeType.OPERATIONCOLUMN_LITERAL;
            }
        }
        if (flag && isTable) {
            return true;
        } else {
            return false;
        }
    }
}
