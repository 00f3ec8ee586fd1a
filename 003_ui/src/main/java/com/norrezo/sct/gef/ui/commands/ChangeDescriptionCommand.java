package com.norrezo.sct.gef.ui.commands;

import com.norrezo.sct.gef.core.Note;

/**
 * Reuses the name command's fields: newName and oldName carry the note's content, and element must
 * be a Note or execute and undo fail on the cast.
 */
public class ChangeDescriptionCommand extends ChangeNameCommand {

    /**
     * Create a command that can change the content of a note. 
     * @param elem a note
     * @param newName the new content
     */
    public ChangeDescriptionCommand(Note elem, String newName) {
        super(elem, newName, "Change Description");
    }
    

    /**
     * Execute the command
     * @see org.eclipse.gef.commands.Command#execute()
     */
    public void execute() {
    	((Note) element).setContent(newName);
	}

    /**
     * Undo the command
     * @see org.eclipse.gef.commands.Command#undo()
     */
    public void undo() {
		((Note) element).setContent(oldName);
	}

}
