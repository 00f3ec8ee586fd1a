/*
 * Lets the user pick GSE entries from a table and returns the picked rows. The dialog area builds
 * an AddComGooseModel filled from dao.getGseList and shows it in an AddCommTable, and
 * getSelectedData reads the selection back from that model. On close, the GSE MAC held in
 * SCTProperties is written back and saved.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.SCTProperties;
import com.norrezo.business.scl.das.CommunicationDAO;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.sct.iec61850.model.AddComGooseModel;
import com.norrezo.sct.iec61850.table.AddCommTable;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * 
 * GOOSE 添加对话框
 *
 */
public class AddGooseDialog extends WrappedDialog {

	private String subNetworkName;

	private String attributeName;

	/**
	 * Shared properties instance; close reads the GSE MAC through it and saves it back.
	 */
	private SCTProperties propert = SCTProperties.getInstance();

	private static final String SURE_BUTTON = Messages.getString("AddGooseDialog.ok");
	
	private static final String CANCLE_BUTTON = Messages.getString("AddGooseDialog.cancel");

	private AddComGooseModel addGoosemodel;

	private AddCommTable addGooseTable;

	/**
	 * Stays empty until close, which fills it from the properties when it is still empty.
	 */
	private String lastMac = "";

	private CommunicationDAO dao;

	public AddGooseDialog(Shell parentShell,CommunicationDAO dao,String attributeName) {
		super(parentShell);
		this.dao = dao;
		this.attributeName = attributeName;
		// The subnetwork name is taken from the DAO once, at construction; later setSubNetworkName
		// calls change only this field.
		this.subNetworkName = dao.getSubNetworkName();
	}

	@Override
    protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new FillLayout());
		
		Composite composite = new Composite(container,SWT.NONE);
		composite.setLayout(new FillLayout());
		addGoosemodel = new AddComGooseModel();
		List<String> items = dao.getGseList();
		addGoosemodel.setItems(items);
		
		addGooseTable = new AddCommTable(composite, addGoosemodel);
		addGooseTable.redraw();
		return container;
	}

	@Override
    protected Point getInitialSize() {
		return new Point(830, 560);
	}

	@Override
    protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, SURE_BUTTON,true);
		createButton(parent, IDialogConstants.CANCEL_ID, CANCLE_BUTTON,
		        false);
	}
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.getString("AddGooseDialog.add.comm"));
	}

	/**
	 * @return 获取子网名
	 */
	public String getSubNetworkName() {
		return subNetworkName;
	}

	/**
	 * 设置子网名
	 * 
	 * @param subNetworkName
	 */
	public void setSubNetworkName(String subNetworkName) {
		this.subNetworkName = subNetworkName;
	}

	/**
	 * @return 获取对象属性名
	 */
	public String getAttributeName() {
		return attributeName;
	}

	/**
	 * 设置对象属性名
	 * 
	 * @param attributeName
	 */
	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	/**
	 * 保存GOOSE的MAC地址
	 */
	private void saveMacAndAPPID(String mac) {
		// An empty MAC is neither stored nor saved.
		if (!"".equals(mac)) {
			this.propert.setGseMac(mac);
			this.propert.saveData();
		}
	}

	@Override
    public boolean close() {
		// Falls back to the MAC already in the properties, so close saves that value again rather
		// than an empty one.
		if(lastMac.equals("")){
			lastMac = this.propert.getGseMac();
		}
		saveMacAndAPPID(lastMac);
		// This runs after both OK and Cancel, since both of them end in close.
		return super.close();
	}
	public List<String[]> getSelectedData(){
		// addGoosemodel is assigned in createDialogArea, so call this only after the dialog area
		// has been built.
		return addGoosemodel.getSelectedData();
	}
}
