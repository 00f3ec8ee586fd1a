/*
 * Menu action that opens the model check editor with the input from
 * ModelCheckEditorInput.getInstance and the editor ID that input supplies.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.view.ViewManager;
import com.norrezo.sct.iec61850.editor.ModelCheckEditorInput;

/**
 * 打开模型检查编辑器
 */
public class ModelCheckAction extends MenuAction {

    public ModelCheckAction(String text) {
        super(text);
    }

    @Override
    public void run() {
        ModelCheckEditorInput editorInput = ModelCheckEditorInput.getInstance();
        ViewManager.openEditor(editorInput.getEditorId(), editorInput);
    }
}
