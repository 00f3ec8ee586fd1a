/*
 * Shows the members of one data set in a table. Outside viewer mode, the user can add members by
 * dropping inner signals or move one member to a chosen row from the context menu. Members are
 * fetched from the page's dao by datName, so setDatName must keep that name in step when the set
 * is renamed. Added members are re-read through refresh. Both additions and moves are recorded in
 * the change history under iedName+ldInst+"/LLN0$DataSet$"+name.
 */
package com.norrezo.sct.iec61850.datset;

import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.business.scl.history.MarkInfo;
import com.norrezo.business.scl.model.FCDAEntry;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.sct.iec61850.dnd.DNDConstant;
import com.norrezo.sct.iec61850.dnd.InnerTreeTransfer;
import com.norrezo.sct.iec61850.model.DataSetModel;
import com.norrezo.sct.iec61850.table.DataSetTable;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * 一个数据集页签的内容：数据集成员表。可从内部信号视图拖入信号（加入FCDA），右键可移动成员到指定行。
 */
public class DataSetTabComposite extends Composite {

	private DataSetTabPage tabPage;
	private DataSetModel model;
	private DataSetTable table;
	private String datName;

	public DataSetTabComposite(Composite parent, DataSetTabPage tabPage, String datName) {
		super(parent, SWT.NONE);
		this.tabPage = tabPage;
		this.datName = datName;
		setLayout(new FillLayout());
		// The model is bound to the IED of the dao that is current when this tab is built.
		model = new DataSetModel(tabPage.getDataSetDao().getIedName());
		table = new DataSetTable(this, model);
		refresh();
		// In viewer mode the table stays read-only, with no drop target and no context menu.
		if (!Constants.IS_VIEWER) {
			addDropSupport();
			createMenu();
		}
	}

	/** 重新读取数据集成员 */
	public void refresh() {
		// The model's rows are replaced from the XML database, then the table is repainted.
		model.setItems(tabPage.getDataSetDao().getFCDAEntries(datName));
		table.redraw();
	}

	private void createMenu() {
		MenuManager menuMgr = new MenuManager();
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				int[] rows = table.getRowSelection();
				// The entry appears only when exactly one row other than row 0 is selected;
				// otherwise the rebuilt menu stays empty.
				if (rows.length != 1 || rows[0] < 1)
					return;
				manager.add(new Action("移动到...") {
					public void run() {
						moveTo();
					}
				});
			}
		});
		table.setMenu(menuMgr.createContextMenu(table));
	}

	private void moveTo() {
		// The size is captured once, so the validator accepts 1..size as shown when the dialog
		// opened. With 5 members, "6" is rejected and " 3 " is accepted after trimming.
		final int size = model.getItems().size();
		InputDialog dlg = new InputDialog(getShell(), "移动到", "请输入目标行号(1-" + size + ")：", "", new IInputValidator() {
			public String isValid(String newText) {
				try {
					int row = Integer.parseInt(newText.trim());
					return (row >= 1 && row <= size) ? null : "行号超出范围！";
				} catch (NumberFormatException e) {
					return "请输入数字！";
				}
			}
		});
		if (dlg.open() == IDialogConstants.OK_ID) {
			// The validator already ensured the text is an integer in range, so it is parsed again
			// here without a check.
			new MoveToFCDA(tabPage, Integer.parseInt(dlg.getValue().trim())).execute();
			HistoryManager.getInstance().markIedCfgChanged(MarkInfo.IedCfg.DataSet, MarkInfo.OperType.UPDATE,
					tabPage.getDataSetDao().getIedName() + tabPage.getDataSetDao().getLdInst() + "/LLN0$DataSet$" + datName);
		}
	}

	private void addDropSupport() {
		DropTarget target = new DropTarget(table, DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_DEFAULT);
		target.setTransfer(new Transfer[] { InnerTreeTransfer.getInstance() });
		target.addDropListener(new DropTargetAdapter() {
			public void drop(DropTargetEvent event) {
				if (event.data instanceof String[])
					addSignals((String[]) event.data);
			}
		});
	}

	/**
	 * 加入内部信号：地址为 ld>prefix>lnClass>inst>doName>daName>desc>doPath>fc；
	 * DO级拖入时daName为DA名列表（含“,”），此时只到DO。第0项为拖拽标记。
	 */
	public int addSignals(String[] addres) {
		// Drops that do not start with the inner-drag marker in element 0 are ignored and return
		// 0.
		if (addres.length == 0 || !DNDConstant.INNER_DRAG.equals(addres[0]))
			return 0;
		DataSetDao dao = tabPage.getDataSetDao();
		int count = 0;
		for (int i = 1; i < addres.length; i++) {
			// The -1 limit keeps trailing empty fields, so blank last fields do not shorten the
			// array. Records too short to hold the fc field are skipped.
			String[] f = addres[i].split(DNDConstant.SIGNAL_SEP, -1);
			if (f.length <= DNDConstant.INNER_DO_FC)
				continue;
			FCDAEntry entry = new FCDAEntry();
			entry.setLdInst(f[DNDConstant.INNER_LD]);
			entry.setPrefix(f[DNDConstant.INNER_LN_PREFIX]);
			entry.setLnClass(f[DNDConstant.INNER_LN_CLASS]);
			entry.setLnInst(f[DNDConstant.INNER_LN_INST]);
			entry.setDoName(f[DNDConstant.INNER_DO_NAME]);
			String daName = f[DNDConstant.INNER_DA_NAME];
			// A DO-level drop carries a list of DA names. The separator test keeps a single DA
			// name but leaves daName unset for a list, so the member stops at the DO.
			if (daName.length() > 0 && daName.indexOf(DNDConstant.DA_SEP) < 0)
				entry.setDaName(daName);
			entry.setFc(f[DNDConstant.INNER_DO_FC]);
			// Members already present are not counted, so dropping the same signal twice adds it
			// only once.
			if (dao.addFCDA(datName, entry))
				count++;
		}
		// Refresh, history and the tool-refresh notification happen only when at least one member
		// was added.
		if (count > 0) {
			refresh();
			HistoryManager.getInstance().markIedCfgChanged(MarkInfo.IedCfg.DataSet, MarkInfo.OperType.ADD,
					dao.getIedName() + dao.getLdInst() + "/LLN0$DataSet$" + datName);
			EventManager.getDefault().notify("tool refresh", dao.getIedName());
		}
		return count;
	}

	public DataSetTable getTable() {
		return table;
	}

	public DataSetModel getModel() {
		return model;
	}

	public String getDatName() {
		return datName;
	}

	public void setDatName(String datName) {
		this.datName = datName;
	}
}
