/*
 * Lets the user pick MMS entries from a table and returns the chosen rows. The model is built from
 * the caller's allitems plus dao.getMmsList and shown in an AddCommTable. getSelectedData reads
 * the selection back, and falls back to an empty list if the area was never built.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.das.CommunicationDAO;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.sct.iec61850.model.AddComMMSModel;
import com.norrezo.sct.iec61850.table.AddCommTable;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class AddMMSDialog extends WrappedDialog {

	private static final String SURE_BUTTON = Messages.getString("AddMMSDialog.ok");
	
	private static final String CANCLE_BUTTON = Messages.getString("AddMMSDialog.cancel");

	private AddComMMSModel addMMSmodel;

	private AddCommTable addMMSTable;

	private CommunicationDAO dao;
	
	/**
	 * Returned as it is when no model exists, so callers get an empty list rather than null.
	 */
	private List<String[]> lstSelected=new ArrayList<String[]>();
	private List<String[]> allitems = new ArrayList<String[]>();

	public AddMMSDialog(Shell parentShell,CommunicationDAO dao,List<String[]> allitems) {
		super(parentShell);
		this.dao = dao;
		// Replaces the empty default list; the caller's list goes straight to AddComMMSModel when
		// the dialog area is built.
		this.allitems = allitems;
	}

	@Override
    protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new FillLayout());
		
		Composite composite = new Composite(container,SWT.NONE);
		composite.setLayout(new FillLayout());
		addMMSmodel = new AddComMMSModel(allitems);
		List<String> items = dao.getMmsList();
		addMMSmodel.setItems(items);
		
		addMMSTable = new AddCommTable(composite, addMMSmodel);
		addMMSTable.redraw();
		return container;
	}

	@Override
    protected Point getInitialSize() {
		return new Point(630, 560);
	}



	/**
	 * @return 模型中选中的数据
	 */
	public List<String[]> getSelectedData(){
		if(addMMSmodel!=null){
			// Each call re-reads the model, replacing the previous result.
			lstSelected = addMMSmodel.getSelectedData();
		}
		return lstSelected;
	}

	@Override
    protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, SURE_BUTTON,true);
		createButton(parent, IDialogConstants.CANCEL_ID, CANCLE_BUTTON,
		        false);
	}
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.getString("AddMMSDialog.add.comm"));
	}

}
