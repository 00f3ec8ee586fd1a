/*
 * Attribute action fixed to the operation-column node type; its init sets only its own id and does
 * not call the parent's init.
 */
package com.norrezo.sct.gef.ui.action;

import com.norrezo.sct.gef.core.TNodeType;

import org.eclipse.ui.IEditorPart;

/**
 * 
 * 定制属性 
 */
public class OperationAction extends AttributeAction {

    public OperationAction(IEditorPart md, String title) {
        super(md, title);
        this.nodeType = TNodeType.OPERATIONCOLUMN_LITERAL;
    }

    @Override
    protected void init() {
    	 setId("operand");
    }
    
}
