/*
 * Base SWT page for one kind of communication setting shown in a table. A subclass builds the
 * table and model, and this class supplies the shared duplicate checks, the clear menu and the DAO
 * round trips. Edits follow a set order: getDBCom loads the subnetwork, updateCom applies rows
 * through the subclass's update, and updateDBCom writes the subnetwork back to the XML database.
 * The empty handlers are defaults that subclasses override.
 */
package com.norrezo.sct.iec61850.editor.comm;

import com.norrezo.business.scl.beans.PhysConn;
import com.norrezo.business.scl.das.CommunicationDAO;
import com.norrezo.business.scl.das.Goose;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.table.DefaultKTableModel;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.dialog.PhysConnDialog;
import com.norrezo.sct.iec61850.model.AbstractCommunicationModel;

import de.kupzog.ktable.KTableModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public abstract class CommunicationTabPage extends Composite implements
		CommToolEventHandler {
	/**
	 * Model column indices that handlePhysConn reads from the selected row.
	 */
	protected static final int Col_iedName = 1;
	protected static final int Col_apName = 2;
	protected CommunicationDAO dao;
	/**
	 * Set by the subclass constructor. handlePhysConn, createMenu and the sort methods assume it
	 * exists.
	 */
	protected DefaultKTable ktable;
	public CommunicationTabPage(Composite parent, CommunicationDAO dao) {
		super(parent, SWT.NONE);
		setLayout(new FillLayout());
		this.dao = dao;
	}

	/**
	 * Builds one report with two framed sections: duplicate MAC addresses from column 5, then
	 * duplicate APPIDs from column 8.
	 */
	public String checkMAC(DefaultKTableModel model) {
        String content = Messages.getString("CommunicationTabPage.mac.check.begin");
        content += "\n";
        content += checkMac(model, 5);
        content += "\n";
        content += Messages.getString("CommunicationTabPage.mac.check.end");
        content += "\n\n\n";
        content += Messages.getString("CommunicationTabPage.appid.check.begin");
        content += "\n";
        content += checkMac(model, 8);
        content += "\n";
        content += Messages.getString("CommunicationTabPage.appid.check.end");
        return content;
    }

    /**
     * Row 0 is the header, so the scan starts at row 1. lstIp holds each value at the row where it
     * first appears, so indexOf returns the earliest row with the same value. Example: rows 1, 3
     * and 4 all hold A. Row 1 is stored. Row 3 finds pos 1 and opens the list [1, 3]. Row 4 finds
     * pos 1 again and appends, giving one line for rows [1, 3, 4]. The result is an empty string
     * when no value repeats.
     */
    private String findDuplicates(DefaultKTableModel model, int column) {
        int rowCount = model.getRowCount();
        ArrayList<String> lstIp = new ArrayList<String>();
        // Filling the list with rowCount nulls lets set(row, ...) store values by row index.
        List<String> lst = Collections.nCopies(rowCount, null);
        lstIp.addAll(lst);
        Map<String, List<Integer>> duplicates = new HashMap<String, List<Integer>>();
        StringBuilder content = new StringBuilder();
        int row;
        String check;
        for (row = 1; row < rowCount; row++) {
        	check = (String)model.getContentAt(column, row);
            int pos = lstIp.indexOf(check);
            if (pos > -1) {                
                List<Integer> lstDupRowNo = null;
                if(duplicates.get(check) == null) {
                    lstDupRowNo = new ArrayList<Integer>();
                    lstDupRowNo.add(pos);
                    lstDupRowNo.add(row);
                }
                else {
                    lstDupRowNo = duplicates.get(check);
                    lstDupRowNo.add(row);
                }
                duplicates.put(check, lstDupRowNo);            
            }
            else
                lstIp.set(row, check);
        }      
        
        String key;
        // HashMap iteration leaves the order of lines for different values unspecified.
        Iterator<String> iter = duplicates.keySet().iterator();
        List<Integer> rows = null;
        while(iter.hasNext()) {
            key = iter.next();
            rows = duplicates.get(key);
            content.append("\n" + "第" + rows);
            content.append("行, 均为[" + key + "].");
        }
        return content.toString();
    }

	/**
	 * The column decides which no-conflict message is added when nothing repeats: 5 adds the MAC
	 * message and 8 the APPID message. Any other column adds none.
	 */
	private String checkMac(DefaultKTableModel model, int column) {
		StringBuilder content = new StringBuilder();
		String duplicates = findDuplicates(model, column);        
        content.append(duplicates);
        if(column == 5 && duplicates.length() == 0) {        	
            content.append("\n" + Messages.getString("CommunicationTabPage.mac.no.conflict"));
        }
        if(column == 8 && duplicates.length() == 0) {
            content.append("\n" + Messages.getString("CommunicationTabPage.appid.no.conflict"));
        }
		return content.toString();
	}

	/**
	 * Like checkMAC, but checks IP addresses in column 3 in a single section.
	 */
	public String checkIP(DefaultKTableModel model) {
		String content = Messages.getString("CommunicationTabPage.ip.addr.check.begin");
        content += "\n";
        String duplicates = findDuplicates(model, 3);
        content += duplicates;
        if(duplicates.length() == 0) {
			content += "\n" + Messages.getString("CommunicationTabPage.ip.addr.no.conflict");
		}
		content += "\n";
		content += Messages.getString("CommunicationTabPage.ip.addr.check.end");
		return content;
	}
	
	/**
	 * Calls are serialized on this page. A failure is printed and not passed to the caller.
	 */
	public synchronized void deleteDB(String deletePath){
		try {
			XMLDBHelper.removeNodes(deletePath);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	public void handleDelete() {
	}

	public void handleIP() {
	}

	public void handleMac() {
	}

	public void handleNew() {
	}

	public void handleShow() {
	}
	
	public void handleRefresh() {
	}
	
	public void handleCheck(){
	}
	
	/**
	 * Needs exactly one selected row. No selection, or more than one, shows a warning and returns.
	 */
	public void handlePhysConn() {
		KTableModel model = ktable.getModel();
		int[] selections = ktable.getRowSelection();
		if (selections == null || selections.length < 1) {
			DialogHelper.showWarning("请先选择待配置行！");
			return;
		} else if (selections.length > 1) {
			DialogHelper.showWarning("每次最多只能选择一行！");
			return;
		}
		int selection = selections[0];
		String iedName = (String) model.getContentAt(Col_iedName, selection);
		String apName = (String) model.getContentAt(Col_apName, selection);
		// Points the DAO at the selected row's IED and access point before its physical
		// connections are read and saved.
		dao.refreshIEDAp(iedName, apName);
		
		List<PhysConn> physConnList = dao.getPhysConn();
		PhysConnDialog pcDialog = new PhysConnDialog(getShell(), physConnList);
		// Only a dialog return code of 0 saves the edited list.
		if (pcDialog.open() == 0) {
			dao.savePhysConn(pcDialog.getPhysConnList());
		}
	}
	
	public void addCBAddrs(){
	}
	
	/**
	 * Adds a context menu with one item that, after confirmation, deletes every attributeName
	 * entry through the DAO and then calls handleRefresh.
	 */
	protected void createMenu(final String attributeName) {
		Menu menu = new Menu(ktable);
		ktable.setMenu(menu);
		final MenuItem item = new MenuItem(menu, SWT.NONE);
		item.setText("清空(&C)");
		// The image holds native resources, so it is disposed together with the menu item.
		final Image deleteImage = (ImgDescManager.getImageDesc(ImageConstants.EDIT_DELETE)).createImage();
		item.setImage(deleteImage);
		item.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				deleteImage.dispose();
			}
		});
		item.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				// A row count of 1 or less means only the header row exists.
				if(ktable.getModel().getRowCount() <= 1){
					MessageDialog.openInformation(null, "提示", "不存在通信配置");
					return;
				}
				boolean deleteCoCfg = MessageDialog.openConfirm(null, "提示", "删除后无法恢复，确定执行吗？");
				if (!deleteCoCfg)
					return;
				dao.delAll(attributeName);
				handleRefresh();
			}
		});
	}
	/**
	 * values is one dialog row: 0 IED, 2 access point, 3 control block, 4 ldInst, 5 MAC, 6 VLAN
	 * id, 7 VLAN priority, 8 APPID, and for GSE 9 and 10 are the min and max times. Index 1 is not
	 * read.
	 */
	protected void updateCom(String attributeName, String[] values) {
		String iedName = values[0];
		String apName = values[2];
		Goose goose = new Goose();
		goose.setCbName(values[3]);
		goose.setLdInst(values[4]);
		goose.setMac(values[5]);
		goose.setVlanId(values[6]);
		goose.setVlanP(values[7]);
		goose.setAppId(values[8]);
		// Must run before update so the subclass adds the entry under this row's IED and access
		// point.
		dao.refreshIEDAp(iedName, apName);
		if("GSE".equalsIgnoreCase(attributeName)) {
			goose.setMin(values[9]);
			goose.setMax(values[10]);
		}
		update(dao, attributeName, goose);
	}
	
	/**
	 * 根据具体业务执行相应的操作。
	 * 
	 * @param commDao
	 * @param attributeName
	 * @param goose
	 */
	protected abstract void update(CommunicationDAO commDao, String attributeName, Goose goose);

	protected void saveData(String[] values){
	}
	
	protected void getDBCom() {
		this.dao.getDBSubNet();
	}

	protected void updateDBCom() {
		String xpath = new StringBuilder("/scl:SCL/scl:Communication/scl:SubNetwork[@name='").append(dao.getSubNetworkName()).append("']").toString();
		XMLDBHelper.replaceNode(xpath, dao.getSubNetWork());
	}

	/**
	 * Flips the sort flag. The cast requires the table model to be an AbstractCommunicationModel.
	 */
	public void setSort() {
		AbstractCommunicationModel model = (AbstractCommunicationModel) ktable.getModel();
		boolean sort = model.isSort();
		model.setSort(!sort);
	}

	public boolean isSort() {
		AbstractCommunicationModel model = (AbstractCommunicationModel) ktable.getModel();
		return model.isSort();
	}
}
