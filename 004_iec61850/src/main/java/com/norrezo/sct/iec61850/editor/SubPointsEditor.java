/*
 * Builds an editor listing subscription points for one IED picked from a combo, with a toolbar, a
 * table and a popup delete menu. Choosing an IED stores its name in iedName, enables the import
 * tool and broadcasts a "show relations" event for the RelationsView, which is shown while this
 * editor is open and hidden on dispose. Toolbar clicks reach handle as event strings and dispatch
 * to import, clear, move, and save actions. Import lets the user pick data sets in a dialog,
 * queries their points in a background Job, and appends them to the table model on the UI thread.
 * Save fills an Excel template with the table items and the IED record.
 */
package com.norrezo.sct.iec61850.editor;

import com.norrezo.business.scl.beans.SubPointBean;
import com.norrezo.business.scl.das.IEDDAO;
import com.norrezo.business.scl.das.SubPointsDao;
import com.norrezo.business.scl.enums.EnumPointType;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.file.excel.ExcelFileManager;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.editor.BasicEditPart;
import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.util.FileDialogHelper;
import com.norrezo.found.ui.util.TaskManager;
import com.norrezo.found.ui.util.ToolFactory;
import com.norrezo.found.ui.util.ToolHandler;
import com.norrezo.found.ui.view.ViewManager;
import com.norrezo.sct.iec61850.subpt.SubPointsDataSetDialog;
import com.norrezo.sct.iec61850.subpt.SubPointsTable;
import com.norrezo.sct.iec61850.subpt.SubPointsTableModel;
import com.norrezo.sct.iec61850.view.RelationsView;

import java.util.ArrayList;
import java.util.List;

import net.sf.excelutils.ExcelUtils;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class SubPointsEditor extends BasicEditPart implements ToolHandler {

	public static final String ID = SubPointsEditor.class.getName();
	
	private Combo cmbIED;
	private ToolItem toolImp;
	private SubPointsTableModel pointsModel;
	private DefaultKTable pointsTable;
	private ToolFactory toolFactory = ToolFactory.getInstance();
	
	/**
	 * Event names compared in handle; a toolbar event matching none of them is ignored.
	 */
	private static final String EVENT_IMP = "tool import";
	private static final String EVENT_CLS = "tool clear";
	private static final String EVENT_UP = "tool up";
	private static final String EVENT_DOWN = "tool down";
	private static final String EVENT_SAVE = "tool save";
	
	/**
	 * Plain IED name resolved from the combo text; shared by the import and save actions and empty
	 * until an IED is chosen.
	 */
	private String iedName;
	
	public void createPartControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(1, false));
		container.setBackground(UIConstants.Content_BG);
		
		Composite cmpBar = createImportBar(container);
		cmpBar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		pointsModel = new SubPointsTableModel();
		pointsTable = new SubPointsTable(container, pointsModel);
		pointsTable.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// init must run after createImportBar, since it fills cmbIED and disables toolImp, both
		// created there.
		init();
		registListeners();
		addPopupMenu();
		ViewManager.showView(RelationsView.ID);
	}
	
	@Override
	public void dispose() {
		ViewManager.hideView(RelationsView.ID);
		super.dispose();
	}

	private Composite createImportBar(Composite container) {
		Composite cmpBar = new Composite(container, SWT.NONE);
		int colNum = 3;
		cmpBar.setLayout(new GridLayout(colNum, false));
		Label label = new Label(cmpBar, SWT.NONE);
		label.setText("装置：");
		cmbIED = new Combo(cmpBar, SWT.READ_ONLY);
		GridData gdIED = new GridData(280 - 20, SWT.DEFAULT);
		cmbIED.setLayoutData(gdIED);
		cmbIED.setVisibleItemCount(15);
		ToolBar toolBar = toolFactory.createToolBar(cmpBar, "SubPoinsts_Tools", this);
		toolBar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// The import tool is taken as the first toolbar item; it is enabled or disabled depending
		// on whether an IED is chosen.
		toolImp = toolBar.getItem(0);
		return cmpBar;
	}
	
	private void addPopupMenu() {
		Menu menu = new Menu(pointsTable);
		pointsTable.setMenu(menu);
		MenuItem mDel = new MenuItem(menu, SWT.NONE);
		mDel.setText("删除(&D)");
		mDel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				int[] rows = pointsTable.getRowSelection();
				// No selected rows means nothing to delete, so no confirmation is shown.
				if(rows == null || rows.length < 1) {
					return;
				}
				if(DialogHelper.showConfirm("确定删除吗？")) {
					pointsTable.deleteItems(rows);
				}
			}
		});
	}

	private void init() {
		List<String> ieds = IEDDAO.getAllIEDNameDesc();
		cmbIED.setItems(ieds.toArray(new String[ieds.size()]));
		// Import stays disabled until the combo listener resolves a non-empty IED name.
		toolImp.setEnabled(false);
	}
	
	private void refreshTable() {
		// asyncExec queues the redraw on the UI thread without blocking the caller.
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				pointsTable.redraw();
			}
		});
	}
	
	private void registListeners() {
		cmbIED.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Combo items hold name plus description, so the text is mapped back to the bare
				// IED name before it is stored and broadcast.
				iedName = IEDDAO.getName(cmbIED.getText().trim());
				toolImp.setEnabled(!StringUtil.isEmpty(iedName));
				EventManager.getDefault().notify("show relations", iedName);
			}
		});
	}
	
	public void doSaveAs() {
		Shell shell = Display.getDefault().getActiveShell();
		final String fileName = FileDialogHelper.selectExcelFile(shell);
		// A null file name means the file dialog was cancelled.
		if(fileName == null) {
			return;
		}
		TaskManager.addTask(new Job(getTitle()) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				// "points" and "ied" are the values the SubPoints.xls template is filled from
				// before it is written to the chosen file.
				ExcelUtils.addValue("points", pointsModel.getItems());
				ExcelUtils.addValue("ied", IEDDAO.queryIED(iedName));
				ExcelFileManager.saveExcelFile(getClass(), 
						"/com/norrezo/sct/iec61850/util/SubPoints.xls", fileName);
				return Status.OK_STATUS;
			}
		});
	}
	
	@Override
	public void handle(String event) {
		if(EVENT_IMP.equals(event)) {
			doImport();
		} else if(EVENT_CLS.equals(event)) {
			doClear();
		} else if(EVENT_UP.equals(event)) {
			doMoveUp();
		} else if(EVENT_DOWN.equals(event)) {
			doMoveDown();
		} else if(EVENT_SAVE.equals(event)) {
			doSaveAs();
		}
	}
	
	private void doMoveDown() {
		pointsTable.moveDown();
	}

	private void doMoveUp() {
		pointsTable.moveUp();
	}

	private void doClear() {
		// Confirmation is asked only when the table has items; an empty table is cleared without a
		// prompt.
		if(pointsModel.getItems().size() > 0 && !DialogHelper.showConfirm("确定要清空吗？")) {
			return;
		}
		pointsTable.deleteAll();
	}

	private void doImport() {
		// The import tool is disabled while no IED is chosen, but this guard also covers a direct
		// call through handle.
		if(StringUtil.isEmpty(iedName)) {
			return;
		}
		SubPointsDataSetDialog dialog = new SubPointsDataSetDialog(getSite().getShell(), iedName);
		if(dialog.open() == IDialogConstants.OK_ID) {
			final List<String[]> datasets = dialog.getSelectedDataSets();
			final List<String[]> datasetsSorted = new ArrayList<String[]>();
			// Reorders the chosen data sets by EnumPointType declaration order, matching each
			// set's third field to the type description; with types A then B, sets [B1, A1, B2]
			// become [A1, B1, B2], and a set whose type matches none is dropped.
			for(EnumPointType pointType : EnumPointType.values()) {
				for(String[] dataset : datasets) {
					if(pointType.getDesc().equals(dataset[2])) {
						datasetsSorted.add(dataset);
					}
				}
			}
			TaskManager.addTask(new Job("查询关联信号") {
				@Override
				protected IStatus run(IProgressMonitor monitor) {
					final List<SubPointBean> pointsData = new ArrayList<SubPointBean>();
					for(String[] dataset : datasetsSorted) {
						// First two fields plus the type description identify the data set; its
						// points are appended in the sorted order.
						pointsData.addAll(SubPointsDao.queryPoints(iedName, dataset[0], dataset[1], dataset[2]));
					}
					// Query results are collected in the Job, then added to the model list on the
					// UI thread so the table is not changed while it draws.
					Display.getDefault().asyncExec(new Runnable() {
						@Override
						public void run() {
							List<SubPointBean> items = pointsModel.getItems();
							if(items == null) {
								items = new ArrayList<SubPointBean>();
							}
							// New points are appended after any existing rows, so importing twice
							// adds the same points twice.
							items.addAll(pointsData);
							refreshTable();
						}
					});
					return Status.OK_STATUS;
				}
			});
		}
	}

}
