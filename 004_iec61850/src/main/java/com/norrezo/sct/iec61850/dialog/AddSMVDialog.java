/*
 * Lets the user pick SMV entries from a table. createDialogArea builds an AddComSMVModel from
 * dao.getSmvList and shows it in an AddCommTable, and getSelectedData returns the model's
 * selection. The subnetwork and attribute names are only held here for callers to read and change.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.das.CommunicationDAO;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.sct.iec61850.model.AddComSMVModel;
import com.norrezo.sct.iec61850.table.AddCommTable;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class AddSMVDialog extends WrappedDialog {
	
	private String subNetworkName;

	private String attributeName;

	private static final String SURE_BUTTON = Messages.getString("AddSMVDialog.ok");
	
	private static final String CANCLE_BUTTON = Messages.getString("AddSMVDialog.cancel");

	private AddComSMVModel addSMVmodel;

	private AddCommTable addSMVTable;

	private CommunicationDAO dao;

	
	public AddSMVDialog(Shell parentShell,CommunicationDAO dao,String attrname) {
		super(parentShell);
		this.dao = dao;
		this.attributeName = attrname;
		// Taken from the DAO once, at construction; setDao does not update it.
		this.subNetworkName = dao.getSubNetworkName();
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new FillLayout());
		
		Composite composite = new Composite(container,SWT.NONE);
		composite.setLayout(new FillLayout());
		// A fresh model is built each time the area is built, so a selection does not carry over
		// between openings.
		addSMVmodel = new AddComSMVModel();

		List<String> items = dao.getSmvList();
		addSMVmodel.setItems(items);
		
		addSMVTable = new AddCommTable(composite, addSMVmodel);
		addSMVTable.redraw();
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
		newShell.setText(Messages.getString("AddSMVDialog.add.comm"));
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


	public CommunicationDAO getDao() {
		return dao;
	}

	public void setDao(CommunicationDAO dao) {
		// dao is read in createDialogArea, so a replacement takes effect only if it is set before
		// the dialog area is built.
		this.dao = dao;
	}
	
	/**
	 * @return 模型中选中的数据
	 */
	public List<String[]> getSelectedData(){
		// addSMVmodel is null until createDialogArea runs, so call this only after the dialog has
		// been opened.
		return addSMVmodel.getSelectedData();
	}
}
