/*
 * Lists the SMV control block entries of one subnetwork in a sortable table and edits them through
 * the DAO. Deleting turns each selected row's eight fields into a Goose object and passes it to
 * delGooseOrSMV. Adding runs a search under a progress dialog, opens AddSMVDialog when
 * dao.getIedNameSMVMap() is non-empty, and applies each nine-field selection via updateCom between
 * getDBCom and updateDBCom. Each edit ends with handleRefresh, which commits and reloads the
 * model, and after adding, the last selection seeds the next MAC and APPID in SCTProperties.
 */
package com.norrezo.sct.iec61850.editor.comm;

import com.norrezo.business.scl.SCTProperties;
import com.norrezo.business.scl.das.CommunicationDAO;
import com.norrezo.business.scl.das.Goose;
import com.norrezo.business.scl.util.CommunicationUtil;
import com.norrezo.found.common.Constants;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.util.ProgressManager;
import com.norrezo.found.ui.view.ConsoleManager;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.dialog.AddSMVDialog;
import com.norrezo.sct.iec61850.model.CoSMVModel;
import com.norrezo.sct.iec61850.progress.SearchProgressDialog;

import de.kupzog.ktable.KTableCellSelectionAdapter;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Composite;

public class SMVTabPage extends CommunicationTabPage {

	private CoSMVModel smvModel;
	/**
	 * Tag passed to the model, the menu, the DAO calls and the add dialog so that they all work on
	 * SMV entries.
	 */
	private String attributeName = "SMV";

	public SMVTabPage(Composite parent, CommunicationDAO dao) {
		super(parent, dao);
		smvModel = new CoSMVModel(dao.getSubNetworkName(), attributeName);
		ktable = new DefaultKTable(this, smvModel);
		smvModel.setItems(dao.getItems());
		// The model also needs the table, so setTable runs after the table is built.
		smvModel.setTable(ktable);
		ktable.addCellSelectionListener(new KTableCellSelectionAdapter() {
			@Override
			public void fixedCellSelected(int col, int row, int statemask) {
				String property = smvModel.getFields()[col].getProperty();
				// Header clicks on the MAC-Address or iedName column sort the model; any other
				// fixed cell gets the default handling.
				if (row == 0 && (property.equals("MAC-Address") || property.equals("iedName"))) {
					smvModel.sortByAttr(col);
					ktable.refresh();
				} else {
					super.fixedCellSelected(col, row, statemask);
				}
			}
		});
		if (!Constants.IS_VIEWER) {
			createMenu(attributeName);
		}
	}

	@Override
	public void handleRefresh() {
		XMLDBHelper.forceCommit();
		smvModel.setItems(dao.reload());
		ktable.redraw();
	}

	@Override
	public void handleDelete() {
		delete();
	}

	private void delete() {
		int[] cellSelection = ktable.getRowSelection();
		if (cellSelection.length < 1) {
			DialogHelper.showWarning("请先选择要删除的配置项！");
		} else {
			boolean isdel = MessageDialog.openConfirm(getShell(), Messages.getString("SMVTabPage.notice"), Messages.getString("SMVTabPage.ensure.delete.smv.config"));
			if (isdel == false){
				return;
			}
			List<Integer> list = new LinkedList<Integer>();
			int[] selection = cellSelection;
			int length = cellSelection.length;
			// Removes duplicate row numbers before the reverse walk below.
			for (int i = 0; i < length; i++) {
				int row = selection[i];
				if (!list.contains(row)) {
					list.add(row);
				}
			}
			Collections.sort(list);
			// Items are zero-based while table rows start at 1 below the header, so table row r
			// maps to item r - 1.
			List<?> lstData = smvModel.getItems();
			for (int index = list.size() - 1; index >= 0; index--) {
				int row = list.get(index);
				String[] data = (String[]) lstData.get(row - 1);
				// Only eight-field rows are deleted, read as IED, AP, cbName, ldInst, MAC, VLAN
				// ID, VLAN priority and APPID; rows of any other length are skipped without
				// notice.
				if (data.length == 8) {
					String iedName = data[0];
					String appName = data[1];
					Goose goose = new Goose();
					goose.setCbName(data[2]);
					goose.setLdInst(data[3]);
					goose.setMac(data[4]);
					goose.setVlanId(data[5]);
					goose.setVlanP(data[6]);
					goose.setAppId(data[7]);
					// Sets the DAO's current IED and AP, which delGooseOrSMV receives no other
					// way.
					dao.refreshIEDAp(iedName, appName);
					dao.delGooseOrSMV(attributeName, goose);
					ktable.clearSelection();
					ktable.redraw();
					ktable.setSelection(1, row, true);
				}
			}
			handleRefresh();
		}

	}

	@Override
	public void handleMac() {
		String content = checkMAC(smvModel);
		ConsoleManager.getInstance().output(content);
	}

	@Override
	public void handleNew() {
		IRunnableWithProgress runnable = new SearchProgressDialog(dao, "SMV");
		ProgressManager.execute(runnable);
		if (dao.getIedNameSMVMap().size() > 0) {
			AddSMVDialog dialog = new AddSMVDialog(getShell(), dao, attributeName);
			if (dialog.open() == IDialogConstants.OK_ID) {
				getDBCom();
				List<String[]> lstSelected = dialog.getSelectedData();
				String[] last = null;
				if (lstSelected == null) return;
				for (String[] selected : lstSelected) {
					// Only nine-field selections are applied; the last one applied is kept to seed
					// the next MAC and APPID.
					if (selected == null || selected.length != 9) {
						continue;
					}
					last = selected;
					updateCom(attributeName, selected);
				}
				updateDBCom();
				handleRefresh();
				ktable.setSelection(1, smvModel.getRowCount() - 1, true);
				if (last != null && last.length == 9) {
					saveData(last);
				}
			}
		} else {
			DialogHelper.showInformation("已配置完毕，无任何" + attributeName + "项需要配置！");
		}
	}

	public CoSMVModel getSMVModel() {
		return smvModel;
	}

	@Override
	public void handleCheck() {
		handleMac();
	}

	@Override
	protected void update(CommunicationDAO commDao, String attributeName, Goose goose) {
		// Entries with an empty control block name are not added.
		if (!"".equals(goose.getCbName())) {
			commDao.addGooseOrSVM(attributeName, goose);
		}
	}

	@Override
	protected void saveData(String[] values) {
		SCTProperties propert = SCTProperties.getInstance();
		// When fields 5 and 8 are both non-empty, getNextMACCfg derives from them the next MAC
		// (element 0) and APPID (element 1); a null result leaves the stored values unchanged.
		if (!"".equalsIgnoreCase(values[5]) && !"".equalsIgnoreCase(values[8])) {
			String[] nextMACCfg = CommunicationUtil.getNextMACCfg(values[5], values[8]);
			if (nextMACCfg != null) {
				propert.setSmvMac(nextMACCfg[0]);
				propert.setSmvAPPID(nextMACCfg[1]);
			}
		}
	}
}
