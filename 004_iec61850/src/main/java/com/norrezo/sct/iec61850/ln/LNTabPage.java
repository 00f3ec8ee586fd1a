/*
 * Shows the logical nodes of the editor's current logical device in a table and edits them in
 * place. initPage builds the DAO-backed model, the table and its listeners. Selecting a row
 * broadcasts a "doi details" event, and double-clicking or the context menu opens the DOI dialog.
 * New, delete and move change the XML through the model, CreateNewLN or XMLDBHelper, then redraw
 * the table and mark the editor changed. Row 0 never counts as a node, row 1 is LN0, and each row
 * from 2 on is an LN element. In viewer mode no context menu is built, and DOI configuration and
 * moves are refused.
 */
package com.norrezo.sct.iec61850.ln;

import com.norrezo.business.scl.das.LNDAO;
import com.norrezo.business.scl.model.navgtree.LNInfo;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.view.ViewManager;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.dialog.DOIConfigDialog;
import com.norrezo.sct.iec61850.editor.IEDConfigureEditor;
import com.norrezo.sct.iec61850.editor.ied.IEDTabPage;
import com.norrezo.sct.iec61850.view.DOInstanceView;

import de.kupzog.ktable.KTableCellDoubleClickAdapter;
import de.kupzog.ktable.KTableCellSelectionAdapter;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * 逻辑节点页（IED编辑器第1页）：当前逻辑设备的逻辑节点列表，可改描述/前缀、上下移动、
 * 新建（复制同类型最大实例号的LN）、删除、配置DOI实例；选中行时在DOI视图中显示其DOI。
 */
public class LNTabPage extends IEDTabPage {

	private LNDAO lnDao;
	private LNListModel lnModel;
	private LNListTable table;

	public LNTabPage(Composite parent, int style, IEDConfigureEditor editor) {
		super(parent, style, editor);
	}

	@Override
	protected void initPage() {
		setLayout(new FillLayout());
		lnDao = editor.getLNDao();
		// Order matters here: the table takes the model in its constructor, and data is loaded
		// only once both objects exist.
		lnModel = new LNListModel(lnDao);
		table = new LNListTable(this, lnModel);
		lnModel.reloadData();
		table.addCellSelectionListener(new KTableCellSelectionAdapter() {
			public void cellSelected(int col, int row, int statemask) {
				showDoiDetails(row);
			}
		});
		table.addCellDoubleClickListener(new KTableCellDoubleClickAdapter() {
			public void cellDoubleClicked(int col, int row, int statemask) {
				// 描述、前缀列双击为编辑
				if (col != LNListModel.COL_DESC && col != LNListModel.COL_PREFIX)
					openDOIConfig();
			}
		});
		if (!Constants.IS_VIEWER)
			createMenu();
	}

	private void createMenu() {
		MenuManager menuMgr = new MenuManager();
		// Because all items are removed on each showing, the menu is rebuilt every time it opens.
		// The actions are added only while a row from 1 up is selected; otherwise the menu opens
		// empty.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				if (getSelectedRow() < 1)
					return;
				manager.add(new Action("新建逻辑节点") {
					public void run() {
						handleNew();
					}
				});
				manager.add(new Action("删除逻辑节点") {
					public void run() {
						handleDelete();
					}
				});
				manager.add(new Action("DOI实例配置") {
					public void run() {
						openDOIConfig();
					}
				});
			}
		});
		table.setMenu(menuMgr.createContextMenu(table));
	}

	private int getSelectedRow() {
		int[] rows = table.getRowSelection();
		// Only the first selected row counts. The value -1 means nothing is selected, which every
		// caller rejects with its row < 1 check.
		return rows.length == 0 ? -1 : rows[0];
	}

	private LNInfo getLNInfo(int row) {
		// Rebuilds the node's identity from the row's prefix, class and instance cells; other
		// LNInfo fields stay unset.
		LNInfo lnInfo = new LNInfo();
		lnInfo.setPrefix((String) lnModel.doGetContentAt(LNListModel.COL_PREFIX, row));
		lnInfo.setLnClass((String) lnModel.doGetContentAt(LNListModel.COL_LNCLASS, row));
		lnInfo.setInst((String) lnModel.doGetContentAt(LNListModel.COL_INST, row));
		return lnInfo;
	}

	/** 在DOI视图中显示选中逻辑节点的DOI */
	private void showDoiDetails(int row) {
		// Rejects row 0 and any row at or past getRowCount, for example a click below the last
		// node.
		if (row < 1 || row >= lnModel.getRowCount())
			return;
		LNInfo ln = getLNInfo(row);
		// 视图未打开时才打开，避免每次选择都把焦点移出编辑器
		if (ViewManager.findView(DOInstanceView.ID) == null)
			ViewManager.showView(DOInstanceView.ID);
		// Listeners receive five strings in this order: IED name, LD instance, prefix, lnClass and
		// lnInst.
		EventManager.getDefault().notify("doi details", new String[] { editor.getCurrIEDName(),
				editor.getCurrLDInst(), ln.getPrefix(), ln.getLnClass(), ln.getInst() });
	}

	private void openDOIConfig() {
		int row = getSelectedRow();
		if (row < 1 || Constants.IS_VIEWER)
			return;
		new DOIConfigDialog(getShell(), editor, getLNInfo(row)).open();
		// The DOI view is refreshed for the same row after the dialog's open call returns.
		showDoiDetails(row);
	}

	public void handleRefresh() {
		// Guards calls that arrive before initPage has created the table.
		if (table == null)
			return;
		table.redTable();
	}

	@Override
	public void handleNew() {
		if (getSelectedRow() < 1)
			return;
		// On ErrorLNException only the warning is shown: the editor is not marked changed and no
		// refresh event is sent.
		try {
			new CreateNewLN(table, lnDao, editor, lnModel).createLN();
			markChanged();
			EventManager.getDefault().notify("tool refresh", editor.getCurrIEDName());
		} catch (CreateNewLN.ErrorLNException e) {
			DialogHelper.showWarning(e.getMessage());
		}
	}

	@Override
	public void handleDelete() {
		int[] rows = table.getRowSelection();
		// Every selected row is passed to the model at once, and nothing changes unless the user
		// confirms.
		if (rows.length == 0 || !DialogHelper.showConfirm("确定删除选中的逻辑节点吗？"))
			return;
		lnModel.deleteLnRow(rows);
		table.redTable();
		markChanged();
		// Deleting nodes also refreshes the primary navigator, which handleNew does not do.
		EventManager.getDefault().notify("refresh primary navigator", null);
		EventManager.getDefault().notify("tool refresh", editor.getCurrIEDName());
	}

	@Override
	public void handleUp() {
		moveLN(-1);
	}

	@Override
	public void handleDown() {
		moveLN(1);
	}

	/**
	 * LN0固定在第1行；LN在第2行及以后，第row行为第(row-1)个LN元素。
	 */
	private void moveLN(int step) {
		int row = getSelectedRow();
		int newRow = row + step;
		// Example with rows 0 to 5: selecting row 3 and moving up gives newRow 2, which moves LN
		// index 2 to index 1. Moving row 2 up gives newRow 1, and moving row 5 down gives newRow 6
		// > 5, so both are ignored. LN0 at row 1 never moves.
		if (table == null || Constants.IS_VIEWER || row < 2 || newRow < 2 || newRow > lnModel.getRowCount() - 1)
			return;
		XMLDBHelper.moveTo(lnDao.getLdXpath() + "/scl:LN", row - 1, newRow - 1);
		table.redTable();
		// Reselects the moved node at its new row, so repeated up or down presses keep moving the
		// same node.
		table.setSelection(1, newRow, true);
		markChanged();
	}
}
