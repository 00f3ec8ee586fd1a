/*
 * Opens InputsInfoEditor, the flow view, for the entry selected in the navigation tree. run reads
 * the selected entry and stops if there is none. Otherwise it hands ProgressManager a progress
 * operation. That operation posts the editor opening to the UI thread with an input built from the
 * entry's name and xpath. The progress monitor is marked done from that UI task.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.model.navgtree.TreeEntryImpl;
import com.norrezo.business.scl.ui.SCTEditorInput;
import com.norrezo.business.scl.util.SclViewManager;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.found.ui.util.ProgressManager;
import com.norrezo.sct.dxf.editor.InputsInfoEditor;
import com.norrezo.sct.iec61850.TreeConstants;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;
import com.norrezo.sct.iec61850.navg.SecondaryTreeViewer;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

/**
 * <b>function:</b>流程视图打开Action类
 */
public class ShowDXFAction extends Action {
	/**
	 * 双重树视图
	 */
	private SecondaryTreeViewer treeViewer;

	/**
	 * @param treeViewer
	 *            导航树视图
	 */
	public ShowDXFAction(NavigationTreeViewer treeViewer) {
		super();
		this.setText(TreeConstants.FLOW);
		this.setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.CONNECTTOOL));
		// The given viewer must really be a SecondaryTreeViewer, or this cast throws
		// ClassCastException.
		this.treeViewer = (SecondaryTreeViewer) treeViewer;
	}

	/**
	 * 重写run()方法，打开流程视图
	 */
	public void run() {
		TreeEntryImpl entry = (TreeEntryImpl) treeViewer.getSelTreeEntry();
		if (entry == null)
			return;
		// The input is kept in a final local so that both nested anonymous classes can capture it.
		final SCTEditorInput edInput = entry.getEditorInput();

		IRunnableWithProgress prog = new IRunnableWithProgress() {
			@Override
			public void run(final IProgressMonitor monitor)
					throws InvocationTargetException, InterruptedException {
				monitor.setTaskName("正在加载...");
				// asyncExec returns at once, so the progress runnable ends before the editor
				// opens, and monitor.done is called later from the UI task.
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						// The new input keeps the entry's name and xpath but carries the
						// InputsInfoEditor ID, so that editor opens for it.
						SCTEditorInput edInput2 = new SCTEditorInput(edInput
								.getName(), edInput.getXpath(),
								InputsInfoEditor.ID);
						SclViewManager.openEditor(edInput2);
						monitor.done();
					}
				});
			}
		};
		ProgressManager.execute(prog);
	}
}
