/*
 * Editor input that carries a WizardContext alongside the name and editor id given to
 * AbstractEditorInput; the context stays null until setContext is called.
 */
package com.norrezo.sct.iec61850.wizards;

import com.norrezo.business.scl.ui.AbstractEditorInput;
import com.norrezo.found.ui.util.WizardContext;

public class IncrementalInput extends AbstractEditorInput {

    private WizardContext context;

    public IncrementalInput(String name, String editorId) {
        super(name, editorId);
    }

    public WizardContext getContext() {
        return context;
    }

    public void setContext(WizardContext context) {
        this.context = context;
    }

}
