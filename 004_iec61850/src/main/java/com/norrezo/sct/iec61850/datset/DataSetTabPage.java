/*
 * Builds one tab per data set of the editor's current logical node and routes the IED editor's
 * new, delete, rename, up and down commands to the selected tab. loadDataSets disposes every tab
 * and replaces dataSetDao, so tabs and commands address the node that was current at the last
 * reload. New and delete edit the database through the dao, adjust the tabs in place, record
 * history and broadcast "dataset rename". Member moves and renaming are delegated to handler
 * objects built from this page.
 */
package com.norrezo.sct.iec61850.datset;

import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.business.scl.history.MarkInfo;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.sct.iec61850.editor.IEDConfigureEditor;
import com.norrezo.sct.iec61850.editor.ied.IEDTabPage;

import org.dom4j.Element;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * 数据集页（IED编辑器第2页）：当前逻辑节点下每个数据集一个页签（标题为“名称:描述”），
 * 可新建、删除、重命名数据集，上移、下移、移动数据集成员。
 */
public class DataSetTabPage extends IEDTabPage {

	private CTabFolder tabFolder;
	private DataSetDao dataSetDao;

	public DataSetTabPage(Composite parent, int style, IEDConfigureEditor editor) {
		super(parent, style, editor);
	}

	@Override
	protected void initPage() {
		setLayout(new FillLayout());
		tabFolder = new CTabFolder(this, SWT.TOP | SWT.BORDER);
		tabFolder.setSelectionBackground(UIConstants.TAB_BACK);
		loadDataSets(null);
	}

	/**
	 * 按编辑器当前的逻辑设备、逻辑节点重建页签，selName所在页签（没有时为第一个）被选中。
	 */
	private void loadDataSets(String selName) {
		// Each control is disposed together with its item, so no composite of the previously shown
		// node stays in the folder.
		for (CTabItem item : tabFolder.getItems()) {
			if (item.getControl() != null)
				item.getControl().dispose();
			item.dispose();
		}
		Element ln = editor.getCurrLN();
		String lnXpath = new SCLNodeBuilder(ln).buildLNInfo(editor.getCurrIEDName(), editor.getCurrLDInst()).lnXpath;
		dataSetDao = new DataSetDao(editor.getCurrIEDName(), editor.getCurrLDInst(), lnXpath);
		// sel stays 0 when selName is null or no longer exists, so the first tab is selected.
		int sel = 0;
		for (Element ds : dataSetDao.getDataSets()) {
			String name = ds.attributeValue("name");
			if (name.equals(selName))
				sel = tabFolder.getItemCount();
			addTab(name, ds.attributeValue("desc"));
		}
		if (tabFolder.getItemCount() > 0)
			tabFolder.setSelection(sel);
	}

	private CTabItem addTab(String name, String desc) {
		CTabItem item = new CTabItem(tabFolder, SWT.NONE);
		// The title is "name:desc", or just the name when the description is null or empty.
		item.setText(desc == null || desc.length() == 0 ? name : name + ":" + desc);
		item.setControl(new DataSetTabComposite(tabFolder, this, name));
		return item;
	}

	public CTabItem getSelectedTabItem() {
		return tabFolder == null ? null : tabFolder.getSelection();
	}

	public DataSetTabComposite getSelectedTab() {
		CTabItem item = getSelectedTabItem();
		// The cast relies on addTab giving every item a DataSetTabComposite as its control.
		return item == null ? null : (DataSetTabComposite) item.getControl();
	}

	public DataSetDao getDataSetDao() {
		return dataSetDao;
	}

	public void handleRefresh() {
		if (tabFolder == null)
			return;
		DataSetTabComposite tab = getSelectedTab();
		// Reloading by name keeps the same data set selected if it still exists under the current
		// node.
		loadDataSets(tab == null ? null : tab.getDatName());
	}

	@Override
	public void handleNew() {
		if (tabFolder == null || Constants.IS_VIEWER)
			return;
		DSNameDialog dlg = new DSNameDialog(getShell(), this, "", "");
		if (dlg.open() != WrappedDialog.OK)
			return;
		DSNameDescEntry input = dlg.getInput();
		// The XML node is written first, then a single tab is appended and selected instead of
		// rebuilding every tab.
		dataSetDao.addDataSet(input.getName(), input.getDesc());
		tabFolder.setSelection(addTab(input.getName(), input.getDesc()));
		HistoryManager.getInstance().markIedCfgChanged(MarkInfo.IedCfg.DataSet, MarkInfo.OperType.ADD, getDataSetRef(input.getName()));
		EventManager.getDefault().notify("dataset rename", null);
	}

	@Override
	public void handleDelete() {
		CTabItem item = getSelectedTabItem();
		if (item == null || Constants.IS_VIEWER)
			return;
		String name = getSelectedTab().getDatName();
		if (!DialogHelper.showConfirm("确定删除数据集" + name + "吗？引用它的控制块将不再引用数据集。"))
			return;
		// The name was read from the selected tab before the confirmation, because the tab is
		// disposed right after the database change.
		dataSetDao.deleteDataSet(name);
		item.getControl().dispose();
		item.dispose();
		HistoryManager.getInstance().markIedCfgChanged(MarkInfo.IedCfg.DataSet, MarkInfo.OperType.DELETE, getDataSetRef(name));
		EventManager.getDefault().notify("dataset rename", null);
	}

	@Override
	public void handleUp() {
		if (hasSelectedFCDA())
			new MoveUpFCDA(this).execute();
	}

	@Override
	public void handleDown() {
		if (hasSelectedFCDA())
			new MoveDownFCDA(this).execute();
	}

	@Override
	public void handleRename() {
		if (getSelectedTabItem() != null && !Constants.IS_VIEWER)
			new ModifyDataSetName(this).execute();
	}

	private boolean hasSelectedFCDA() {
		DataSetTabComposite tab = getSelectedTab();
		if (tab == null || Constants.IS_VIEWER)
			return false;
		int[] rows = tab.getTable().getRowSelection();
		// Row 0 is the header, so a selection that starts at row 0 does not count. Having no open
		// tab, or being in viewer mode, also yields false.
		return rows.length > 0 && rows[0] > 0;
	}

	private String getDataSetRef(String name) {
		// For IED "P1", LD "PROT" and name "ds1" this gives "P1PROT/LLN0$DataSet$ds1"; the
		// logical-node part is always LLN0.
		return dataSetDao.getIedName() + dataSetDao.getLdInst() + "/LLN0$DataSet$" + name;
	}
}
