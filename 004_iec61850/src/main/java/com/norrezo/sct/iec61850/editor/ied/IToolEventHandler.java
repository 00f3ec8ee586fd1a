/*
 * Toolbar commands that each IED tab page answers, with IEDTabPage giving empty defaults.
 */
package com.norrezo.sct.iec61850.editor.ied;

public interface IToolEventHandler {

	public void handleNew();

	public void handleDelete();

	public void handleRefresh();

	public void handleUp();

	public void handleDown();

	public void handleSave();

	public void handleRename();

	public void handleSort();
}
