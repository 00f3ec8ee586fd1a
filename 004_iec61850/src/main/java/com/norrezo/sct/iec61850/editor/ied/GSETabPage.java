/*
 * Shows an IED's GSE control blocks in a table tab whose content is built on first activation.
 * initPage creates a GSEDAO for the editor's current IED and LD, wraps it in a GSEModel shown by a
 * GSETable, and registers the page for events until dispose. Toolbar actions and "dataset rename"
 * events go through the model and table.
 */
package com.norrezo.sct.iec61850.editor.ied;

import com.norrezo.business.scl.das.GSEDAO;
import com.norrezo.business.scl.das.ISCLDAOFactory;
import com.norrezo.business.scl.das.SCLDAOFactory;
import com.norrezo.found.common.event.Context;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.event.IEventHandler;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.sct.iec61850.editor.IEDConfigureEditor;
import com.norrezo.sct.iec61850.model.GSEModel;
import com.norrezo.sct.iec61850.table.GSETable;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

public class GSETabPage extends IEDTabPage implements IEventHandler {

	private GSEModel gseModel;
	private GSETable table;
	private GSEDAO gseDao;
	private ISCLDAOFactory factory = SCLDAOFactory.getInstance();

	public GSETabPage(Composite parent, int style, IEDConfigureEditor editor) {
		super(parent, style, editor);
	}

	/**
	 * rowCount - 1 is the index of the last row, for example 4 once the model holds five rows.
	 */
	public void handleNew() {
		table.addNewRow(editor);
		table.setSelection(1, gseModel.getRowCount() - 1, true);
	}

	/**
	 * gseDao stays null until initPage runs, so refreshes before first activation are dropped.
	 * After that, the same DAO is pointed at the current IED and LD rather than replaced.
	 */
	public void handleRefresh() {
		if (gseDao == null)
			return;
		gseDao.setIedName(editor.getCurrIEDName());
		gseDao.setLdInst(editor.getCurrLDInst());
		gseModel.setBlockDao(gseDao);
		table.redTable();
	}

	/**
	 * The selection is read before the dialog opens, and cancelling leaves the model untouched.
	 */
	public void handleDelete() {
		int[] rows = table.getRowSelection();
		boolean openConfirm = MessageDialog.openConfirm(null, Messages.getString("GSETabPage.ensure.del"), Messages.getString("GSETabPage.confirm.delete.gsecontrol"));
		if (!openConfirm)
			return;
		gseModel.deleteGSERow(rows);
		table.refresh();
	}

	/**
	 * table is null before first activation, so redraw runs only on an active page, where
	 * super.activate then returns at once.
	 */
	public void activate() {
		if (isActived()) {
			table.redraw();
		}
		super.activate();
	}

	@Override
	protected void initPage() {
		setLayout(new FillLayout());
		gseDao = factory.createGSEDAO(editor.getCurrIEDName(), editor.getCurrLDInst());
		gseModel = new GSEModel(gseDao);
		table = new GSETable(this, gseModel);
		EventManager.getDefault().registEventHandler(this);
	}
	
	@Override
	public void dispose() {
		EventManager.getDefault().removeEventHandler(this);
		super.dispose();
	}

	@Override
	public void execute(Context context) {
		// Only this event name triggers a refresh; all other events are ignored.
		if("dataset rename".equals(context.getEventName())) {
			handleRefresh();
		}
	}
	
}
