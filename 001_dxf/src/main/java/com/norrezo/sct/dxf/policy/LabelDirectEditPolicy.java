/*
 * Direct-edit policy for a Node label: it turns the cell editor's value into an EditorLabelCommand
 * on the host's Node, and while editing it gives the editor's text control the node's font.
 */
package com.norrezo.sct.dxf.policy;

import com.norrezo.sct.dxf.command.EditorLabelCommand;
import com.norrezo.sct.dxf.model.Node;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.swt.widgets.Text;

/**
 * 节点标签的内容、宽度、高度、字体的编辑策略
 *
 *
 */
public class LabelDirectEditPolicy extends DirectEditPolicy {

	protected Command getDirectEditCommand(DirectEditRequest request) {
		EditorLabelCommand cmd = new EditorLabelCommand();
		cmd.setNode((Node)getHost().getModel());
		cmd.setNewDesc((String)request.getCellEditor().getValue());
		return cmd;
	}

	protected void showCurrentEditValue(DirectEditRequest request) {
		// Expects the cell editor's control to be an SWT Text.
		Text text = (Text) request.getCellEditor().getControl();
		Node node = (Node)getHost().getModel();
		text.setFont(node.getFont());
	}

}
