package com.norrezo.sct.iec61850.editor.ied;

import com.norrezo.business.scl.das.ControlDAO;
import com.norrezo.business.scl.das.ISCLDAOFactory;
import com.norrezo.business.scl.das.SCLDAOFactory;
import com.norrezo.sct.iec61850.editor.IEDConfigureEditor;
import com.norrezo.sct.iec61850.model.ControlModel;
import com.norrezo.sct.iec61850.table.ControlTable;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

public class ControlTabPage extends IEDTabPage {

	private ControlModel controlModel;
	private ControlTable table;
	private ControlDAO controlDao;
	private ISCLDAOFactory factory = SCLDAOFactory.getInstance();

	public ControlTabPage(Composite parent, int style, IEDConfigureEditor editor) {
		super(parent, style, editor);
	}

	/**
	 * Does nothing until initPage has built the DAO on first activation. Both the IED name and the
	 * LD instance are re-read here.
	 */
	public void handleRefresh() {
		if (controlDao == null)
			return;
		controlDao = factory.createControlDAO(editor.getCurrIEDName(), editor.getCurrLDInst());
		controlModel.setCtrDAO(controlDao);
		table.redTable();
	}

	@Override
	protected void initPage() {
		setLayout(new FillLayout());
		// The DAO is bound to the IED and LD current at first activation; handleRefresh later
		// rebuilds it for the current IED and LD.
		controlDao = factory.createControlDAO(editor.getCurrIEDName(), editor.getCurrLDInst());
		controlModel = new ControlModel(controlDao);
		table = new ControlTable(this, controlModel);
	}
}
