/*
 * Base Composite for the IED editor's tab pages, which build their content lazily. activate runs
 * the subclass's initPage once, lays it out and marks the page active. The toolbar handlers are
 * empty defaults that subclasses override.
 */
package com.norrezo.sct.iec61850.editor.ied;

import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.business.scl.history.MarkInfo;
import com.norrezo.sct.iec61850.editor.CommunicationEditor;
import com.norrezo.sct.iec61850.editor.IEDConfigureEditor;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

public abstract class IEDTabPage extends Composite implements IToolEventHandler {

	protected IEDConfigureEditor editor = null;
	private boolean actived = false;

	public IEDTabPage(Composite parent, int style, IEDConfigureEditor editor) {
		super(parent, style);
		this.editor = editor;
		this.setLayout(new FillLayout());
	}

	public IEDTabPage(Composite parent, int style, CommunicationEditor editor) {
		super(parent, style);
		this.setLayout(new FillLayout());
	}

	public void activate() {
		if(isActived())
			return;
		// actived is set only after initPage and layout return, so an exception leaves the page
		// inactive and the next activate tries again.
		initPage();
		this.layout();
		setActived(true);
	}
	
	protected abstract void initPage();

	public void markChanged() {
		// Marks the editor's current IED as updated in the history, so editor must not be null
		// here.
		HistoryManager.getInstance().markDevChanged(MarkInfo.DevType.IED,
				MarkInfo.OperType.UPDATE, editor.getCurrIEDName(), null);
	}

	public void handleDelete() {
	}

	public void handleUp() {
	}

	public void handleDown() {
	}

	public void handleNew() {
	}

	public void handleRename() {
	}

	public void handleSave() {
	}

	public void handleSort() {
	}

	public boolean isActived() {
		return actived;
	}

	public void setActived(boolean actived) {
		this.actived = actived;
	}

}
