/*
 * Shows an IED's log control blocks in a table tab that is built on first activation. initPage
 * creates a LogDAO for the current IED and LD, a LogModel that also holds LD instance names, and a
 * LogTable, then registers the page for events until dispose. Toolbar actions and "dataset rename"
 * events are routed through the model and table.
 */
package com.norrezo.sct.iec61850.editor.ied;

import com.norrezo.business.scl.das.IEDDAO;
import com.norrezo.business.scl.das.ISCLDAOFactory;
import com.norrezo.business.scl.das.LogDAO;
import com.norrezo.business.scl.das.SCLDAOFactory;
import com.norrezo.found.common.event.Context;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.event.IEventHandler;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.sct.iec61850.editor.IEDConfigureEditor;
import com.norrezo.sct.iec61850.model.LogModel;
import com.norrezo.sct.iec61850.table.LogTable;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

public class LogControlPage extends IEDTabPage implements IEventHandler {

	private LogModel logModel;
	private LogTable table;
	private LogDAO logDao;
	private ISCLDAOFactory factory = SCLDAOFactory.getInstance();

	public LogControlPage(Composite parent, int style, IEDConfigureEditor editor) {
		super(parent, style, editor);
	}

	public void handleNew() {
		table.addNewRow(editor);
		// After the row is added, rowCount - 1 indexes the last row, for example 2 for three rows.
		table.setSelection(1, logModel.getRowCount() - 1, true);
	}

	public void handleRefresh() {
		// A null logDao means initPage has not run yet. Otherwise the existing DAO is retargeted
		// in place, while the LD list the model got at creation stays as it was.
		if (logDao == null)
			return;
		logDao.setIedName(editor.getCurrIEDName());
		logDao.setLdInst(editor.getCurrLDInst());
		logModel.setBlockDao(logDao);
		table.redTable();
	}

	public void handleDelete() {
		int[] rows = table.getRowSelection();
		// The title and prompt here are literal strings rather than Messages lookups. The
		// selection is captured before the dialog, and cancelling deletes nothing.
		boolean openConfirm = MessageDialog.openConfirm(null, "警告", "确定要删除日志控制块吗？");
		if (!openConfirm)
			return;
		logModel.deleteLogRow(rows);
		table.refresh();
	}

	public void activate() {
		// Redraw only once the table exists; on first activation super.activate builds it.
		if (isActived()) {
			table.redraw();
		}
		super.activate();
	}

	@Override
	protected void initPage() {
		setLayout(new FillLayout());
		logDao = factory.createLogDAO(editor.getCurrIEDName(), editor.getCurrLDInst());
		// The model gets the LD combo's items as they are at first activation, or the IED's LDs
		// when the combo was disposed because the editor's condition panel failed.
		logModel = new LogModel(logDao, editor.getCmbLD().isDisposed()
				? IEDDAO.getLDInsts(editor.getCurrIEDName()) : editor.getCmbLD().getItems());
		table = new LogTable(this, logModel);
		// Registered only once the table exists, so an event can't reach handleRefresh before
		// initPage is done.
		EventManager.getDefault().registEventHandler(this);
	}

	@Override
	public void dispose() {
		EventManager.getDefault().removeEventHandler(this);
		super.dispose();
	}

	@Override
	public void execute(Context context) {
		if("dataset rename".equals(context.getEventName())) {
			handleRefresh();
		}
	}
}
