/*
 * Shows history records from a HistoryDAO in a HistoryTable and, unless Constants.IS_VIEWER is
 * set, adds a toolbar above the table with new, delete and refresh buttons. The editor registers
 * itself with the EventManager when its controls are built and unregisters in dispose. Between
 * those two calls, a "refresh history" event reloads the table on the UI thread. The toolbar
 * listeners share the table, the model and the DAO: they change stored records through static
 * HistoryDAO calls, then update the model and the table.
 */
package com.norrezo.sct.iec61850.editor;

import com.norrezo.business.scl.das.HistoryDAO;
import com.norrezo.business.scl.das.ISCLDAOFactory;
import com.norrezo.business.scl.das.SCLDAOFactory;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.event.Context;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.event.IEventHandler;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.sct.iec61850.model.HistoryModel;
import com.norrezo.sct.iec61850.table.HistoryTable;

import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

public class HistoryEditor extends IecEditorPart implements IEventHandler {
    public static final String ID = HistoryEditor.class.getName(); //$NON-NLS-1$
	/**
	 * The factory is a singleton, and the DAO it creates here is the one handed to the
	 * HistoryModel in createPartControl.
	 */
	ISCLDAOFactory factory = SCLDAOFactory.getInstance();
	private HistoryDAO hDao = factory.createHistoryDAO();
	
	boolean headerflag=false;
	boolean historyflag=false;

	public HistoryEditor(){
	}
	private HistoryTable table;

	@Override
	public void dispose() {
		EventManager.getDefault().removeEventHandler(this);
		super.dispose();
	}

	@Override
	public void createPartControl(Composite parent) {
		// Registration here is paired with removeEventHandler in dispose, so events reach the
		// editor only while its table exists.
		EventManager.getDefault().registEventHandler(this);
		
		Composite container = new Composite(parent, SWT.BORDER);
		container.setLayout(new FormLayout());
		container.setBackground(UIConstants.Content_BG);
		
		final Composite composite = new Composite(container, SWT.BORDER);
		composite.setLayout(new FillLayout());
		
		FormData fd_composite = new FormData();
		if(!Constants.IS_VIEWER){
			fd_composite.left = new FormAttachment(0, 5);
			fd_composite.right = new FormAttachment(100, -5);
			fd_composite.bottom = new FormAttachment(100, -5);
			composite.setLayoutData(fd_composite);			
		}else{
			fd_composite.left = new FormAttachment(0, 5);
			fd_composite.right = new FormAttachment(100, -5);
			fd_composite.bottom = new FormAttachment(100, -5);
			fd_composite.top = new FormAttachment(5,-10);
			composite.setLayoutData(fd_composite);
		}

		// The model reads from the DAO, and the table renders the model; the listeners below rely
		// on both staying in step.
		final HistoryModel model = new HistoryModel(hDao);
		table = new HistoryTable(composite, model);
		model.getRowCount();
		
		if (!Constants.IS_VIEWER) {
			Composite compBar = new Composite(container, SWT.BORDER);
			FillLayout fillLayout = new FillLayout();
			fillLayout.spacing = 4;
			fillLayout.marginWidth = 8;
			fillLayout.marginHeight = 1;
			compBar.setLayout(fillLayout);
			// The table starts 5 px below the toolbar, which is pinned between 5 and 35 px from
			// the top and shares the table's left and right edges.
			fd_composite.top = new FormAttachment(compBar, 5, SWT.BOTTOM);
			FormData fd_compBar = new FormData();
			fd_compBar.bottom = new FormAttachment(0, 35);
			fd_compBar.right = new FormAttachment(composite, 0, SWT.RIGHT);
			fd_compBar.left = new FormAttachment(composite, 0, SWT.LEFT);
			fd_compBar.top = new FormAttachment(0, 5);
			compBar.setLayoutData(fd_compBar);

			ToolBar toolBar = new ToolBar(compBar, SWT.FLAT);
			// Each item's image is made with createImage and is not owned by the toolbar, so it is
			// freed here when the toolbar goes away.
			toolBar.addDisposeListener(new DisposeListener() {
				@Override
				public void widgetDisposed(DisposeEvent e) {
					for (ToolItem item : ((ToolBar) e.widget).getItems()) {
						item.getImage().dispose();
					}
				}
			});

			// 新建工具项
			ToolItem toolNew = new ToolItem(toolBar, SWT.PUSH);
			toolNew.setWidth(50);
			toolNew.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// The row count is read before the add, so it is the index just past the old
					// last row: with 4 rows, row 4 is selected.
					int noRow = model.doGetRowCount();
					table.addItem(HistoryDAO.addHitem(false));
					table.setSelection(1, noRow, true);
				}
			});
			toolNew.setImage(ImgDescManager.getImageDesc(ImageConstants.EDIT_NEW).createImage());
			toolNew.setToolTipText(Messages.getString("HistoryEditor.new")); //$NON-NLS-1$
			
			// 删除工具项
			ToolItem toolDelete = new ToolItem(toolBar, SWT.PUSH);
			toolDelete.setWidth(50);
			toolDelete.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					int[] rowSelection = table.getRowSelection();
					if (rowSelection == null || rowSelection.length < 1)
						return;
					// Sorting ascending puts the smallest index first for rowMin and lets the loop
					// below delete from the highest index down. Deleting in that order keeps lower
					// indices valid: {5,2,3} becomes {2,3,5}, and rows 5, 3 and 2 are removed in
					// that order.
					Arrays.sort(rowSelection);
					HistoryDAO.removeHitem(rowSelection);
					int rowMin = rowSelection[0];
					for (int i = rowSelection.length; i > 0; i--) {
						int row = rowSelection[i - 1];
						model.deleteItem(row);
					}
					table.refresh();
					int rowCount = model.doGetRowCount();
					// The selection stays near the deleted rows. After deleting rows 2 and 3 from
					// 4 rows, rowMin 2 equals the new count 2, so the last row (index 1) is
					// selected.
					if(rowMin >= rowCount){
						table.setSelection(1 , rowCount - 1, true);
					} else {
						table.setSelection(1, rowMin, true);
					}
				}
			});
			toolDelete.setImage(ImgDescManager.getImageDesc(ImageConstants.EDIT_DELETE).createImage());
			toolDelete.setToolTipText(Messages.getString("HistoryEditor.delete")); //$NON-NLS-1$
			
			// 刷新工具项
			ToolItem toolRefresh = new ToolItem(toolBar, SWT.PUSH);
			toolRefresh.setWidth(50);
			toolRefresh.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					table.refresh();
				}
			});
			toolRefresh.setImage(ImgDescManager.getImageDesc(ImageConstants.REFRESH).createImage());
			toolRefresh.setToolTipText(Messages.getString("HistoryEditor.refresh")); //$NON-NLS-1$
		}
	}

	@Override
	public void init(IEditorSite site, IEditorInput input)
			throws PartInitException {

		super.init(site, input);
	}

	@Override
	public void execute(Context context) {
		String event = context.getEventName();
		if("refresh history".equals(event)){
			// The handler may be called from any thread, while SWT widgets may only be touched on
			// the display thread, so the refresh is queued there.
			Display.getDefault().asyncExec(new Runnable() {
				
				@Override
				public void run() {
					table.refresh();
					
				}
			});
		}

	}
}
