/*
 * GEF command that passes a new description string to a Node's EditorDesc.
 */
package com.norrezo.sct.dxf.command;

import com.norrezo.sct.dxf.model.Node;

import org.eclipse.gef.commands.Command;

public class EditorLabelCommand extends Command {

    private String newDesc;
    private Node node;
    
    public EditorLabelCommand(){
        super();
    }
    
    /**
     * setNode and setNewDesc must be called first; the node is null until then.
     */
    public void execute() {
        node.EditorDesc(newDesc);
    }
    
    public void setNewDesc(String newDesc) {
        this.newDesc = newDesc;
    }
    
    public void setNode(Node node) {
        this.node = node;
    }
}
