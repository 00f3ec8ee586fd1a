/*
 * Carries what the ICD compare editor needs to open: a display name and editor id for the base
 * input, a difference list, and the old and new file paths, which ICDCompareEditor reads in init.
 */
package com.norrezo.sct.iec61850.editor;

import com.norrezo.business.scl.ui.AbstractEditorInput;
import com.norrezo.sct.iec61850.util.Difference;

import java.util.List;

public class ICDCompareInput extends AbstractEditorInput {

	private List<Difference> diffs;
	private String oldFile;
	private String newFile;

	public ICDCompareInput(String name, String editorId, List<Difference> diffs, String oldFile, String newFile) {
		super(name, editorId);
		this.diffs = diffs;
		this.oldFile = oldFile;
		this.newFile = newFile;
	}
	
	public List<Difference> getDiffs() {
		return diffs;
	}
	
	public String getOldFile() {
		return oldFile;
	}

	public String getNewFile() {
		return newFile;
	}
	
}
