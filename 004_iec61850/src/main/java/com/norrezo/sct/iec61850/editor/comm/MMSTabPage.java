/*
 * Lists the ConnectedAP entries of one SCL subnetwork in a sortable table and edits the XML
 * database behind them through XPath calls. The constructor loads the DAO's rows into a
 * CoMMSModel. Adding and deleting both write to the database and then call handleRefresh, which
 * commits and reloads the model, so the table shows the stored state rather than in-memory edits.
 * Adding first runs a search under a progress dialog and opens AddMMSDialog only when
 * dao.getMmsList() is non-empty afterwards. The IP of the last non-S2 entry added is used to store
 * the next suggested IP in SCTProperties.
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
import com.norrezo.sct.iec61850.dialog.AddMMSDialog;
import com.norrezo.sct.iec61850.dialog.ListDialog;
import com.norrezo.sct.iec61850.model.CoMMSModel;
import com.norrezo.sct.iec61850.progress.SearchProgressDialog;

import de.kupzog.ktable.KTableCellSelectionAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class MMSTabPage extends CommunicationTabPage {

	/**
	 * Row source for ktable; its items are replaced from dao.reload() on every refresh.
	 */
	private CoMMSModel mmsModel;

	public MMSTabPage(Composite parent, CommunicationDAO dao) {
		super(parent, dao);
		String name = dao.getSubNetworkName();
		mmsModel = new CoMMSModel(name);
		mmsModel.setItems(dao.getItems());
		ktable = new DefaultKTable(this, mmsModel);
		ktable.redraw();
		ktable.addCellSelectionListener(new KTableCellSelectionAdapter() {
			@Override
			public void fixedCellSelected(int col, int row, int statemask) {
				String property = mmsModel.getFields()[col].getProperty();
				// Clicking the header row (row 0) of the IP or iedName column sorts the model by
				// that column; any other fixed cell gets the default handling.
				if (row == 0 && (property.equals("IP") || property.equals("iedName"))) {
					mmsModel.sortByAttr(col);
					ktable.refresh();
				} else {
					super.fixedCellSelected(col, row, statemask);
				}
			}
		});
		if (!Constants.IS_VIEWER) {
			createMenu("MMS");
		}
	}
	
	@Override
	public void handleRefresh() {
		// Commits before reloading, so the rows read back include the writes made by delete and
		// addNewMSS2Table, which both call this afterwards.
		XMLDBHelper.forceCommit();
		mmsModel.setItems(dao.reload());
		ktable.redraw();
	}
	
	public CoMMSModel getMmsModel() {
		return mmsModel;
	}

	@Override
	public void handleDelete() {
		delete();
	}

private void delete() {
		
		// Table rows count the header as row 0, so data rows start at 1 and are read back with
		// getContentAt(col, row).
		int[] cellSelection = ktable.getRowSelection();
		if (cellSelection.length < 1) {
			DialogHelper.showWarning("请先选择要删除的配置项！");
		} else {
			Map<String, List<String>> iedMap = new HashMap<String, List<String>>();
			List<String> appList = null;
			boolean isdel = MessageDialog.openConfirm(getShell(), Messages.getString("MMSTabPage.notice"), Messages.getString("MMSTabPage.ensure.delete.mms.config"));
			if(isdel==false){
				return;
			}
			
			String iedXPath = "";
			// IED and AP names are concatenated straight into quoted XPath predicates, so a name
			// containing a quote would break the expression.
			String path = "/scl:SCL/scl:Communication/scl:SubNetwork[@name='"+dao.getSubNetworkName()+"']/scl:ConnectedAP";
			List<Integer> list=new LinkedList <Integer>();
			int[] selection = cellSelection;
			int length = cellSelection.length;
			// Removes duplicate row numbers; for example a selection {3, 1, 3} becomes [1, 3]
			// after the sort.
			for (int i = 0; i < length; i++) {
				int row = selection[i]; 	
					
				if (!list.contains(row)){
					list.add(row);	
				}
			}
			Collections.sort(list);
			// Walks rows from highest to lowest; because the model is reloaded only after the
			// loop, each row still reads the values it had when selected.
			for (int index = list.size() - 1; index >= 0; index--) {
				int row = list.get(index);
				// Column 2 holds the apName and column 1 the iedName.
				String appName = (String) mmsModel.getContentAt(2, row);
				String iedName = (String) mmsModel.getContentAt(1, row);
				
				if (!iedMap.containsKey(iedName)) {
					appList = new ArrayList<String>();
					iedMap.put(iedName, appList);
				}
				if (!appList.contains(appName)) {
					appList.add(appName);
				}
				iedXPath = path + "[@iedName='" + iedName + "'][@apName='" + appName + "']";
				String searchGSEPath = iedXPath + "/scl:GSE";
				String searchSMVPath = iedXPath + "/scl:SMV";
				boolean existsNode = XMLDBHelper.existsNode(searchGSEPath);
				boolean existsSMVNode = XMLDBHelper.existsNode(searchSMVPath);
				// with GSE or SMV children only the address is removed
				if (existsNode || existsSMVNode) {
					iedXPath = iedXPath + "/scl:Address";
				}
				deleteDB(iedXPath);	
				boolean deleteServerAt = false;
				// Deleting an S1 entry also deletes that IED's S2 ConnectedAP, and deleting S1 or
				// S2 removes the IED's S2 AccessPoint; for example row (IED1, S1) removes the S1
				// ConnectedAP (or only its Address), the whole S2 ConnectedAP, and
				// /scl:SCL/scl:IED[@name='IED1']/scl:AccessPoint[@name='S2'].
				if ("S1".equals(appName)) {
					iedXPath = path + "[@iedName='" + iedName + "'][@apName='" + "S2" + "']";
					deleteDB(iedXPath);
					deleteServerAt = true;
				}
				if ("S2".equals(appName)) {
					deleteServerAt = true;
				}
				if (deleteServerAt) {
					iedXPath = "/scl:SCL/scl:IED[@name='" + iedName + "']/scl:AccessPoint[@name='" + "S2" + "']";
					deleteDB(iedXPath);
				}
				ktable.clearSelection();
				ktable.redraw();
				ktable.setSelection(1, row, true);
			}
			handleRefresh();
		}
	}

	@Override
	public void handleIP() {
		// checkIP is inherited; its report is written to the console, not to a dialog.
		String content = checkIP(mmsModel);
		ConsoleManager.getInstance().output(content);
	}
	
	@Override
	public void handleNew() {
		// The search runs to completion first; the size check on dao.getMmsList() that follows
		// decides whether the add dialog opens at all.
		IRunnableWithProgress runnable = new SearchProgressDialog(dao, "MMS");
		ProgressManager.execute(runnable);
		if (dao.getMmsList().size() > 0) {
			List<String[]> allitems = new ArrayList<String[]>();
			// Items already present in the database are handed to the dialog together with the
			// DAO.
			getHaveItems(allitems);
			AddMMSDialog dialog = new AddMMSDialog(getShell(), dao, allitems);
			if (dialog.open() == IDialogConstants.OK_ID) {
				addNewMSS2Table(dialog.getSelectedData());
			}
		} else {
			DialogHelper.showInformation("已配置完毕，无任何MMS项需要配置！");
		}
	}

	/**
	 * Same flow as handleNew but searches with "MMS S2", and before adding rows it makes sure each
	 * selected IED has a ServerAt entry.
	 */
	public void handleAddDbNet() {
		IRunnableWithProgress runnable = new SearchProgressDialog(dao, "MMS S2");
		ProgressManager.execute(runnable);
		if (dao.getMmsList().size() > 0) {
			List<String[]> allitems = new ArrayList<String[]>();
			getHaveItems(allitems);
			AddMMSDialog dialog = new AddMMSDialog(getShell(), dao, allitems);
			if (dialog.open() == IDialogConstants.OK_ID) {
				List<String[]> lstSelected = dialog.getSelectedData();
				List<String> iedNames = new ArrayList<String>();
				for (String[] mmsInfos : lstSelected) {
					if (mmsInfos == null || mmsInfos.length == 0) {
						continue;
					}
					iedNames.add(mmsInfos[0]);
				}
				insertDbNetInfo(iedNames, dao);
				addNewMSS2Table(dialog.getSelectedData());
			}
		} else {
			DialogHelper.showInformation("已配置完毕，无任何MMS项需要配置！");
		}
	}

	/**
	 * For each IED whose S2 AccessPoint has no ServerAt child, insertServerAt is called with the
	 * path of that IED's S1 AccessPoint.
	 */
	private void insertDbNetInfo(List<String> iedNames, CommunicationDAO dao) {
		for (String iedName : iedNames) {
			String xpath = "/scl:SCL/scl:IED[@name='" + iedName + "']/scl:AccessPoint[@name='" + "S2" + "']/scl:ServerAt";
			boolean existServerAtNode = XMLDBHelper.existsNode(xpath);
			if (!existServerAtNode) {
				CommunicationDAO.insertServerAt("/scl:SCL/scl:IED[@name='" + iedName + "']/scl:AccessPoint[@name='" + "S1" + "']");
			}
		}
	}

	/**
	 * Collects {iedName, apName, ip} for every ConnectedAP in every subnetwork, not just this
	 * page's one; entries without an Address are skipped, and ip is the text of the last P element
	 * of type IP, or "" if there is none.
	 */
	private void getHaveItems(List<String[]> havaItems) {
		String apXPath = "/scl:SCL/scl:Communication/scl:SubNetwork/scl:ConnectedAP";
		List<Element> connectedAps = XMLDBHelper.selectNodes(apXPath);
		for (Element eleAps : connectedAps) {
			String iedName = eleAps.attributeValue("iedName");
			String haveapName = eleAps.attributeValue("apName");
			String haveIp = "";
			Element address = eleAps.element("Address");
			if (address == null) {
				continue;
			}
			List<?> peles = address.elements("P");
			for (Object obj : peles) {
				Element elep = (Element) obj;
				if ("IP".equals(elep.attributeValue("type"))) {
					haveIp = elep.getText();
				}
			}
			havaItems.add(new String[] { iedName, haveapName, haveIp });
		}
	}

	/**
	 * Each selected array is read as index 0 IED name, 2 AP name, 3 IP, and 4 the second argument
	 * to insertAddr; index 1 is not used here.
	 */
	private void addNewMSS2Table(List<String[]> lstSelected) {
		if (lstSelected == null || lstSelected.size() == 0) {
			return;
		}
		// getDBCom and updateDBCom bracket the DAO writes made in the loop.
		getDBCom();
		String ip = null;
		for (String[] mmsInfos : lstSelected) {
			if (mmsInfos == null || mmsInfos.length == 0) {
				continue;
			}
			String iedName = mmsInfos[0];
			String apName = mmsInfos[2];
			ip = mmsInfos[3];
			String sub = mmsInfos[4];
			// The existence checks and inserts that follow take no IED or AP arguments, so
			// refreshIEDAp has to set the current IED and AP first.
			dao.refreshIEDAp(iedName, apName);
			if (!dao.existConnectedAP()) {
				dao.insertConnectedAP();
			}
			if (!dao.existAddress()) {
				dao.insertAddr(ip, sub);
			}
			// An S2 entry clears ip, so when the last processed entry is S2 no next IP is stored.
			if ("S2".equals(apName)) {
				ip = "";
			}
		}
		updateDBCom();
		handleRefresh();
		// Selects the last row after the reload.
		ktable.setSelection(1, mmsModel.getRowCount() - 1, true);
		// The stored suggestion is derived by getNextIP from the IP of the last entry processed.
		if (!"".equals(ip)) {
			SCTProperties propert = SCTProperties.getInstance();
			propert.setMmsIP(CommunicationUtil.getNextIP(ip));
			// 保存配置项
			propert.saveData();
		}
	}
	
	@Override
	public void handleShow() {
		Shell shell = Display.getDefault().getActiveShell();
		ListDialog dialog = new ListDialog(shell, mmsModel.getFields());
		if (dialog.open() == IDialogConstants.OK_ID) {
			mmsModel.updateField();
			ktable.redraw();
			handleRefresh();
		}
	}

	@Override
	public void handleCheck() {
		handleIP();
	}

	@Override
	protected void update(CommunicationDAO commDao, String attributeName, Goose goose) {
		
	}

}
