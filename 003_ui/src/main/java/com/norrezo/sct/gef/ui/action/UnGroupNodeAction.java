/*
 * Editor action that ungroups the selected group nodes. It is enabled only while the selection
 * holds at least one GroupNodeEditPart. When run, it wraps one UnGroupCommand per selected group
 * into a single compound command and executes that on the editor's command stack.
 */
package com.norrezo.sct.gef.ui.action;

import com.norrezo.sct.gef.core.GroupNode;
import com.norrezo.sct.gef.ui.commands.UnGroupCommand;
import com.norrezo.sct.gef.ui.parts.GroupNodeEditPart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.ui.IEditorPart;

public class UnGroupNodeAction extends GroupNodeAction {
	public UnGroupNodeAction(IEditorPart editor) {
		super(editor);
	}

	/**
	 * Sets the id and text that the action is registered and shown under.
	 */
	protected void init() {
		setId("ungroup"); // 设置id
		setText("ungroup");
	}

	/**
	 * 有图形部件是联合图形部件，就可以取消联合
	 */
	protected boolean calculateEnabled() {
		if (getSelectedObjects().size() > 0 && hasGroupNodeExist())
			return true;
		return false;
	}

	/**
	 * 判断在选中的图形部件里面，是否含有联合图形部件。
	 */
	private boolean hasGroupNodeExist() {
		List<?> objects = getSelectedObjects();
		for (Iterator<?> iterator = objects.iterator(); iterator.hasNext();) {
			Object element = iterator.next();
			if (element instanceof GroupNodeEditPart) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 执行此动作，首先，要拿到选中的联合图形部件，将联合图形部件组成列表，最后将列表装载到取消联合命令中执行。
	 */
	public void run() {
		// Keeps only the models of selected GroupNodeEditParts; any other selected part is
		// skipped.
		List<?> objects = getSelectedObjects();
		List<Object> result = new ArrayList<Object>();
		for (Iterator<?> iterator = objects.iterator(); iterator.hasNext();) {
			Object element = iterator.next();
			if (element instanceof GroupNodeEditPart) {
				Object groupNode = ((GroupNodeEditPart) element).getModel();
				result.add(groupNode);
			}
		}
		// A single compound command makes ungrouping several groups one undo step.
		CompoundCommand comCommand = new CompoundCommand();
		for (Iterator<Object> iterator = result.iterator(); iterator.hasNext();) {
			// The cast relies on a GroupNodeEditPart's model being a GroupNode.
			GroupNode groupNode = (GroupNode) iterator.next();
			UnGroupCommand command = new UnGroupCommand(getGraphicalDiagram());
			command.setGroupNode(groupNode);
			comCommand.add(command);
		}
		getCommandStack().execute(comCommand);
	}
}
