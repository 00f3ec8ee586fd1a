/*
 * Edits the physical-port part of a GOOSE input's intAddr, which has the form "ports:address" with
 * ports separated by "/". getInputs splits the ports into PhyPort rows, and the add and delete
 * buttons change those rows. On OK, getNewIntAddr joins the rows back onto the address part and
 * refuses to close if two rows give the same port string. The caller reads the result through
 * getIntAddr.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.model.GOOSEInput;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.table.KTableEditorDialog;
import com.norrezo.found.ui.table.RKTable;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.sct.iec61850.model.PhyPort;
import com.norrezo.sct.iec61850.table.TableFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class EditPortDialog extends KTableEditorDialog {

	private RKTable table;
	private Button addBtn;
	private Button delBtn;
	private String intAddr;
	
	/**
	 * Filled in by getNewIntAddr and reset to empty by okPressed when a duplicate is found, so a
	 * later attempt starts again from nothing.
	 */
	private String allPort = "";
	
	public EditPortDialog(Shell parentShell, GOOSEInput gseInput) {
		super(parentShell, gseInput);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new GridLayout(3, false));
		GridData btnGD = new GridData(40, 25);
		addBtn = SwtUtil.createPushButton(container, "添加", btnGD);
		delBtn = SwtUtil.createPushButton(container, "删除", btnGD);
		SwtUtil.createLabel(container, "  ", btnGD);
		table = TableFactory.getEditPortTable(container);
		GridData tabGridData = new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1);
		table.getTable().setLayoutData(tabGridData);
		table.setInput(getInputs());
		addBtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// A new row starts with the values "1" and "A".
				table.addRow(new PhyPort("1", "A"));
				table.refresh();
			}
		});
		delBtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				table.removeSelected();
				table.refresh();
			}
		});
		return container;
	}
	
	private List<PhyPort> getInputs() {
		List<PhyPort> list = new ArrayList<PhyPort>();
		String addr = getGSEInput().getIntAddr();
		if(addr != null) {
			String[] temp = addr.split(":");
			// Port rows are built only when there is a non-empty part before a colon, or when the
			// string ends with a colon. "1/2:x" gives ports 1 and 2. "1:" gives port 1, because
			// split drops the trailing empty part. ":x" and "x" give no rows.
			if(temp.length > 1 && temp[0].length() > 0 || addr.endsWith(":")) {
				String[] temp1 = temp[0].split("/");
				for(String port : temp1) {
					list.add(new PhyPort(port));
				}
				return list;
			}
		}
		return list;
	}
	
	@Override
	protected void okPressed() {
		intAddr = getNewIntAddr();
		// Null means a duplicate port. allPort is cleared because getNewIntAddr had already
		// appended to it, and the dialog stays open.
		if(intAddr == null) {
			allPort = "";
			DialogHelper.showError("请删除重复配置的物理端口信息！");
			return;
		}
		super.okPressed();
	}
	
	public String getNewIntAddr() {
		List<String> list = new ArrayList<String>();
		for(Iterator<?> iter = table.getInput().iterator(); iter.hasNext();) {
			PhyPort port = (PhyPort) iter.next();
			if(allPort.length() > 1) allPort += "/";
			String currPort = port.getAllPort();
			// Duplicates are found by exact match of getAllPort strings; the first repeat returns
			// null at once.
			if(list.contains(currPort)) {
				return null;
			}
			allPort += currPort;
			list.add(currPort);
		}
		String addr = getAddr();
		if(!StringUtil.isEmpty(addr) || !addr.contains(":")) {
			// A colon separates the port list from the address part.
			if(allPort.length() > 1) allPort += ":";
		}
		return allPort + addr;
	}
	
	/**
	 * Returns the address part of intAddr. ":x" gives "x", "1/2:" gives "", "1/2:x" gives "x", a
	 * string without a colon is returned whole, and a null intAddr gives "".
	 */
	private String getAddr() {
		if(getGSEInput() == null) return null;
		String addr = getGSEInput().getIntAddr();
		if(addr == null) return "";
		if(addr.contains(":")) {
			if(addr.startsWith(":")) {
				return addr.substring(1);
			} else {
				return addr.endsWith(":")? "" : addr.split(":")[1];
			}
		}
		return addr;
	}
	
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("物理端口配置");
	}

	protected Point getInitialSize() {
		return new Point(400, 300);
	}

	public GOOSEInput getGSEInput() {
		// The item passed to the constructor is cast back to a GOOSEInput.
		return (GOOSEInput)getItem();
	}

	public String getIntAddr() {
		return intAddr;
	}

	public String getAllPort() {
		return allPort;
	}
}
