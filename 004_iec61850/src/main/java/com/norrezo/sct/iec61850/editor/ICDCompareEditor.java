/*
 * Shows the differences between two ICD files in a tree table and lets the user export them to
 * Excel. init takes the old and new file paths from an ICDCompareInput. createPartControl builds
 * the pane, wires the export button and then runs the comparison through setContent. setContent
 * fills the shared diffs field, which the export job later reads. With no differences the table
 * stays hidden and a message label is shown instead.
 */
package com.norrezo.sct.iec61850.editor;

import com.norrezo.found.common.log.SCTLogger;
import com.norrezo.found.file.excel.ExcelFileManager;
import com.norrezo.found.file.xml.XMLFileManager;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.editor.BasicEditPart;
import com.norrezo.found.ui.treetable.TreeTable;
import com.norrezo.found.ui.util.FileDialogHelper;
import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.found.ui.util.TaskManager;
import com.norrezo.sct.iec61850.util.Difference;
import com.norrezo.sct.iec61850.util.ICDCompareDao;
import com.norrezo.sct.iec61850.util.IEDCompare;
import com.norrezo.sct.iec61850.wizards.ICDComparePage;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import net.sf.excelutils.ExcelUtils;

import org.dom4j.Element;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.operation.ModalContext;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

/**
 * icd文件比较编辑器。
 *
 */
public class ICDCompareEditor extends BasicEditPart {
	public static final String ID = ICDCompareEditor.class.getName(); //$NON-NLS-1$

	private Composite cmpDiff;
	private Label lb;
	private TreeTable table;

	private String newName;

	private String oldName;

	/**
	 * Null until setContent's comparison returns. It is written on the ModalContext worker thread
	 * and later read by the export job.
	 */
	private List<Difference> diffs;

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		super.init(site, input);
		// The cast requires the editor to be opened with an ICDCompareInput; any other input type
		// fails here with a ClassCastException.
		this.newName = ((ICDCompareInput)input).getNewFile();
		this.oldName = ((ICDCompareInput)input).getOldFile();
		setPartName(input.getName());
	}

	@Override
	public void createPartControl(Composite parent) {
		parent.setBackground(UIConstants.Content_BG);
		// Elements 1 to 4 of the returned array are the result container, the message label, the
		// tree table and the export button, and the casts depend on that order.
		Object[] objects = ICDComparePage.createICDComparePane(parent);
		cmpDiff = (Composite)objects[1];
		lb = (Label)objects[2];
		table = (TreeTable)objects[3];
		
		Button button = (Button)objects[4];
		button.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Export does nothing until the comparison has produced at least one difference.
				if(diffs == null || diffs.size() == 0) {
					return;
				}
				
				Shell shell = Display.getDefault().getActiveShell();
				final String fileName = FileDialogHelper.selectExcelFile(shell);
				// A null path means the file dialog was closed without choosing a file.
				if(fileName == null) {
					return;
				}
				// The export runs as a background Job so that writing the workbook does not block
				// the UI.
				TaskManager.addTask(new Job("正在导出.....") {
					@Override
					protected IStatus run(IProgressMonitor monitor) {
						// The list is registered under the name "diffs" for the Excel template to
						// read. The template is then loaded from the classpath next to
						// ICDComparePage and written to the chosen file.
						ExcelUtils.addValue("diffs", diffs);
						ExcelFileManager.saveExcelFile(ICDComparePage.class,
								"/com/norrezo/sct/iec61850/util/ICDCompare.xls", fileName);
						return Status.OK_STATUS;
					}
				});
			}
		});
		
		setContent();
	}

	private void setContent() {
		boolean failed = false;
		try {
			IRunnableWithProgress op = new IRunnableWithProgress() {

				@Override
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					diffs = getCompareResult(oldName, newName);
					ModalContext.checkCanceled(monitor);
				}
			};

			// With fork set to true, the runnable runs in a separate thread while ModalContext
			// keeps processing display events. The call returns only after the runnable ends, and
			// an exception thrown inside it arrives wrapped in InvocationTargetException.
			ModalContext.run(op, true, new NullProgressMonitor(), Display.getCurrent());
		} catch (InvocationTargetException e) {
			// Setting failed lets the finally block choose the failure message over the
			// no-difference message.
			failed = true;
			SCTLogger.error("", e);
		} catch (InterruptedException e) {
			failed = true;
			SCTLogger.error("", e);
		} finally {
			// This runs after success or after a logged failure. A null or empty result keeps the
			// table hidden and shows the no-difference message, or a failure message if the
			// comparison did not complete.
			boolean hasDiffs = diffs != null && diffs.size() > 0;
			if(hasDiffs) {
				SwtUtil.setVisible(lb, false);
				SwtUtil.setVisible(cmpDiff, true);
				table.setInput(diffs.toArray());
				table.getTreeViewer().expandAll();
			} else if(failed) {
				lb.setText("比较失败，请查看日志！");
			} else {
				lb.setText("经比较未发现任何差异！");
			}
		}
	}
	
	private List<Difference> getCompareResult(String newName, String oldName, IProgressMonitor monitor) {
		Element newRoot = XMLFileManager.loadXMLFile(oldName).getRootElement();
		Element oldRoot = XMLFileManager.loadXMLFile(newName).getRootElement();
		
		//获取ld信息
		List<Element> lstNewLDevice = ICDCompareDao.getLDInfo(newRoot);
		List<Element> lstOldLDevice= ICDCompareDao.getLDInfo(oldRoot);
		
        Element newDTT = newRoot.element("DataTypeTemplates");      
        Element oldDTT =oldRoot.element("DataTypeTemplates"); 
		
		List<Difference> diffs = ICDCompareDao.check(lstNewLDevice,lstOldLDevice, newDTT,oldDTT, monitor);
		return diffs;
	}
	
	/**
	 * @param oldName
	 * @param newName
	 * @return
	 */
	private List<Difference> getCompareResult(String oldName, String newName) {
		Element oldRoot = XMLFileManager.loadXMLFile(oldName).getRootElement();
		// name() compares the element's name, so an IED child in the file's default namespace
		// matches without a namespace binding. Only the first IED under the root is compared.
		Element ied0 = (Element) oldRoot.selectSingleNode("./*[name()='IED']");
		Element newRoot = XMLFileManager.loadXMLFile(newName).getRootElement();
		Element ied1 = (Element) newRoot.selectSingleNode("./*[name()='IED']");
		
		IEDCompare iedCompare = new IEDCompare(ied0, ied1);
		
		// compare builds one difference tree for the two IEDs. simplify reduces that tree, and
		// classify splits it into the list of top-level groups that the table shows.
		Difference diff = iedCompare.compare();
		diff.simplify(); //简化结果
		
		List<Difference> result = diff.classify(); //分类整理结果
		
		return result;
	}
	
}
