/*
 * Shows and edits the subnetwork's GSE entries in a sortable table. Entries are added from a
 * search dialog, regenerated from all GSE controls with computed MAC addresses, or deleted by
 * selected row. Each change goes through the DAO, the subnetwork is written back, and
 * handleRefresh reloads the table. The check action prints duplicate MAC addresses and APPIDs to
 * the console.
 */
package com.norrezo.sct.iec61850.editor.comm;

import com.norrezo.business.scl.SCTProperties;
import com.norrezo.business.scl.das.CommunicationDAO;
import com.norrezo.business.scl.das.Goose;
import com.norrezo.business.scl.util.CommunicationUtil;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.util.ProgressManager;
import com.norrezo.found.ui.view.ConsoleManager;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.dialog.AddGooseDialog;
import com.norrezo.sct.iec61850.model.CoGooseModel;
import com.norrezo.sct.iec61850.progress.SearchProgressDialog;
import com.norrezo.sct.iec61850.util.SctUtil;

import de.kupzog.ktable.KTableCellSelectionAdapter;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.dom4j.Element;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Composite;

public class GooseTabPage extends CommunicationTabPage {
	private CoGooseModel gooseModel;
	/**
	 * Passed to the DAO and base class to select GSE entries and the min and max fields.
	 */
	private String attributeName = "GSE";
	public GooseTabPage(Composite parent, CommunicationDAO dao) {
		super(parent, dao);
		gooseModel = new CoGooseModel(dao.getSubNetworkName(), attributeName);
		ktable = new DefaultKTable(this, gooseModel);
		gooseModel.setItems(dao.getItems());
		gooseModel.setTable(ktable);
		
		ktable.addCellSelectionListener(new KTableCellSelectionAdapter() {
			@Override
			public void fixedCellSelected(int col, int row, int statemask) {
				String property = gooseModel.getFields()[col].getProperty();
				// A click on header row 0 of the MAC-Address or iedName column sorts by that
				// column. Other fixed cells keep the default behaviour.
				if (row == 0 && (property.equals("MAC-Address") || property.equals("iedName"))) {
					gooseModel.sortByAttr(col);
					ktable.refresh();
				} else {
					super.fixedCellSelected(col, row, statemask);
				}
			}
		});
		if (!Constants.IS_VIEWER) 
			createMenu(attributeName);		
	}
	

	public void handleRefresh() {
		// Commits pending database changes first so the reload includes them.
		XMLDBHelper.forceCommit();
		gooseModel.setItems(dao.reload());
		ktable.redraw();
	}
	
	public void handleDelete(){
		delete();
	}
	
	/**
	 * Selected rows are de-duplicated and sorted, then handled from last to first. Table row r
	 * maps to item r-1 because row 0 is the header. Only items with exactly 10 fields are deleted;
	 * index 0 is the IED and 2 is the control block.
	 */
	private void delete(){
		int[] cellSelection = ktable.getRowSelection();
		if (cellSelection.length < 1) {
			DialogHelper.showWarning("请先选择要删除的配置项！");
			return;
		}
		boolean isdel = MessageDialog.openConfirm(getShell(), Messages.getString("GooseTabPage.notice"), Messages.getString("GooseTabPage.ensure.delete.goose.config"));
		if(!isdel) return;
		List<Integer> list = new LinkedList<Integer>();
		for(int row : cellSelection) {
			if(!list.contains(row))
				list.add(row);
		}
		Collections.sort(list);
		List<?> lstData = gooseModel.getItems();
		String iedName;
		String appName;
		for(int index = list.size()-1; index >= 0; index--){
			int row = list.get(index);
			String[] data = (String[])lstData.get(row-1);
			if(data.length == 10){
				iedName = data[0];
				appName = data[1];
				Goose goose = new Goose();
				goose.setCbName(data[2]);
				goose.setLdInst(data[3]);
				goose.setMac(data[4]);
				goose.setVlanId(data[5]);
				goose.setVlanP(data[6]);
				goose.setAppId(data[7]);
				goose.setMin(data[8]);
				goose.setMax(data[9]);
				// Targets this row's IED and access point before deleting the entry.
				dao.refreshIEDAp(iedName, appName);
				dao.delGooseOrSMV(attributeName,goose);
				
				ktable.clearSelection();
				ktable.redraw();
				ktable.setSelection(1, row, true);
			}					
		}
		handleRefresh();
	}
	
	public void handleMac() {
		String content = checkMAC(gooseModel);
		ConsoleManager.getInstance().output(content);
	}
	
	public void handleNew() {
		// The search fills the DAO's IED-to-GSE map. An empty map means nothing is left to
		// configure.
		IRunnableWithProgress runnable = new SearchProgressDialog(dao,
				"GOOSE");
		ProgressManager.execute(runnable);
		if (dao.getIedNameGSEMap().size() > 0) {
			AddGooseDialog dialog = new AddGooseDialog(getShell(), dao, attributeName);
				if (dialog.open() == 0) {
					// Loads the subnetwork first. Only rows with 11 fields are applied, and the
					// last of them is kept.
					getDBCom();
					List<String[]> lstSelected = dialog.getSelectedData();
					if(lstSelected == null) return;
					String[] last = (String[]) null;
					for(String[] selected : lstSelected){
						if (selected != null && selected.length == 11) {
							last = selected;
							updateCom(attributeName, selected);
						}
					}
					updateDBCom();
					handleRefresh();
					ktable.setSelection(1, gooseModel.getRowCount() - 1, true);
					// Stores the next MAC and APPID derived from the last added row.
					if (last != null && last.length == 11)
						saveData(last);
				}
		} else {
			DialogHelper.showInformation("已配置完毕，无任何GOOSE项需要配置！");
		}
	}

	public CoGooseModel getGooseModel() {
		return gooseModel;
	}

	public void handleCheck() {
		handleMac();
	}

	/**
	 * Clears all GSE entries, then adds one per GSE control with an APPID derived from its IED
	 * name.
	 */
	public void addCBAddrs() {
		getDBCom();
		//先清空数据，再增加
		dao.clearGooseOrSVM(attributeName);
		SCTProperties propert = SCTProperties.getInstance();
		List<Element> gseAlls = dao.getGSEControls();
		int errNum = 0;
		ConsoleManager console = ConsoleManager.getInstance();
		for(Element gse : gseAlls){
			String iedName = ((Element)gse).attributeValue("iedName");
			String apName = ((Element)gse).attributeValue("apName");
			String ldInst = ((Element)gse).attributeValue("ldInst");
			String gseName = ((Element)gse).attributeValue("name");
			String appId = SctUtil.getGOOSEAppID(iedName);
			// An empty APPID logs the control block reference, skips that control, and raises a
			// warning after the loop.
			if(StringUtil.isEmpty(appId)){
                String cbRef = new StringBuilder(String.valueOf(iedName)).append(ldInst)
                        .append("/LLN0$GO$").append(gseName).toString();
				console.append(new StringBuilder("装置 ").append(iedName).append(" 命名不规范，").append(cbRef).append(" 的MAC地址生成失败！").toString());
				errNum++;
				continue;
			}
            // The MAC is the prefix followed by the APPID's first two characters and then the
            // rest, so APPID 1A2B gives 01-0C-CD-01-1A-2B.
            String mac = new StringBuilder("01-0C-CD-01-").append(appId.substring(0, 2)).append("-")
                    .append(appId.substring(2)).toString();
			String vlanId = "000";
			String vlanPri = "4";
			Goose goose = new Goose();
			goose.setCbName(gseName);
			goose.setLdInst(ldInst);
			goose.setMac(mac);
			goose.setVlanId(vlanId);
			goose.setVlanP(vlanPri);
			goose.setAppId(appId);
			dao.refreshIEDAp(iedName, apName);
			goose.setMin(propert.getGseMinTime());
			goose.setMax(propert.getGseMaxTime());
			dao.addGooseOrSVM(attributeName,goose);
		}
		updateDBCom();
		handleRefresh();
		if(errNum > 0)
			DialogHelper.showWarning("部分装置命名不规范，未正确生成MAC地址，详见输出窗口！");
	}
	
	@Override
	protected void update(CommunicationDAO commDao, String attributeName, Goose goose) {
		commDao.addGooseOrSVM(attributeName, goose);
	}

	@Override
	protected void saveData(String[] values) {
		SCTProperties propert = SCTProperties.getInstance();
		if(!"".equalsIgnoreCase(values[5]) && !"".equalsIgnoreCase(values[8])) {
			String[] nextMACCfg = CommunicationUtil.getNextMACCfg(values[5], values[8]);
			if (nextMACCfg != null) {
				propert.setGseMac(nextMACCfg[0]);
				propert.setGseAPPID(nextMACCfg[1]);
			}
		}
		propert.saveData();
	}
}
