/*
 * Undoable command that sets an element's name and, on undo, sets the value it recorded at
 * construction back as the name. For a Note, the recorded value is its content rather than its
 * name.
 */
package com.norrezo.sct.gef.ui.commands;

import com.norrezo.sct.gef.core.Element;
import com.norrezo.sct.gef.core.Note;

import org.eclipse.gef.commands.Command;

/**
 * 直接编辑后修改元素名称的命令，可撤销。
 */
public class ChangeNameCommand extends Command {

	protected Element element;

	protected String newName;

	/**
	 * Read in the constructor, so the command must be created before the element is changed.
	 */
	protected String oldName;

	public ChangeNameCommand(Element elem, String newName) {
		this(elem, newName, "Change Name");
	}

	public ChangeNameCommand(Element elem, String newName, String label) {
		super(label);
		this.element = elem;
		this.newName = newName;
		// 便签改的是内容(ChangeDescriptionCommand 沿用 oldName)，所以这里记下便签原来的内容
		if (elem instanceof Note)
			this.oldName = ((Note) elem).getContent();
		else
			this.oldName = elem.getName();
	}

	public void execute() {
		element.setName(newName);
	}

	public void undo() {
		element.setName(oldName);
	}
}
