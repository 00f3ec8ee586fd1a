/*
 * Holds the one shared editor input, titled with the model-check name and tied to
 * ModelCheckEditor.ID, so opening the page always uses this same instance.
 */
package com.norrezo.sct.iec61850.editor;

import com.norrezo.business.scl.ui.AbstractEditorInput;

/**
 * @Description: 模型检查输入
 */
public class ModelCheckEditorInput extends AbstractEditorInput {

	private static ModelCheckEditorInput inst = new ModelCheckEditorInput("模型检查", ModelCheckEditor.ID);
	
	private ModelCheckEditorInput(String name, String editorId) {
		super(name, editorId);
	}
	
	public static ModelCheckEditorInput getInstance() {
		return inst;
	}
}
