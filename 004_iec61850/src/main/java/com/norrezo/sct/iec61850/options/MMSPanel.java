/*
 * Builds the MMS defaults form: IP address, dual-network IP index, subnet mask, OSI-PSEL and
 * OSI-TSEL, each pre-filled from the inherited propert object. On focus loss, each field writes
 * its value back to propert. A rejected IP or subnet mask is reset to the stored value and a
 * warning is shown. A rejected index only shows a warning. PSEL and TSEL are stored without
 * checks. addListeners uses the Text fields that createContent creates, so createContent must run
 * first.
 */
package com.norrezo.sct.iec61850.options;

import com.norrezo.business.scl.PropertConstants;
import com.norrezo.found.common.valid.DataTypeChecker;
import com.norrezo.found.common.valid.IPValidator;
import com.norrezo.found.common.valid.ValidatorStatus;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.util.DialogHelper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * 功能描述: 本文件描述MMS选项配置属性面板的实现。
 * 
 */
public class MMSPanel extends OptionPanel {

	// IP
	private Text txtIP;
	// 双网IP区别位
	private Text txtIPIdx;
	// 子网掩码
	private Text txtSubnetMask;
	// OSI-PSEL
	private Text txtPSel;
	// OSI-TSEL
	private Text txtTSel;

	public MMSPanel(Composite parent) {
		super(parent);
	}

	@Override
	protected void createContent() {
		// Each row has three cells: caption, input and an optional hint; rows without a hint add
		// an empty Label so the next caption starts again in column one.
		int column = 3;
		GridLayout gridLayout = new GridLayout(column, false);
		gridLayout.marginTop = 20;
		setLayout(gridLayout);
		// ip
		Label ipLabel = new Label(this, SWT.NONE);
		ipLabel.setText(Messages.getString("MMSEntry.ip.default"));
		txtIP = new Text(this, SWT.BORDER);
		txtIP.setText(propert.getMmsIP());
		txtIP.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		// Third cell of the IP row, showing the fixed hint text from PropertConstants.
		Label label = new Label(this, SWT.NONE);
		label.setText(PropertConstants.LABLE_MMSIP);
		// 双网IP区别位
		Label idxLabel = new Label(this, SWT.NONE);
		idxLabel.setText("双网IP区别位：");
		txtIPIdx = new Text(this, SWT.BORDER);
		txtIPIdx.setText(propert.getMmsIPDblIdx());
		txtIPIdx.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		// Empty filler for the third cell, keeping the grid aligned.
		new Label(this, SWT.NONE);
		// 子网掩码
		Label subNetMaskLabel = new Label(this, SWT.NONE);
		subNetMaskLabel.setText("子网掩码默认值: ");
		txtSubnetMask = new Text(this, SWT.BORDER);
		txtSubnetMask.setText(propert.getSubnetMask());
		txtSubnetMask.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		new Label(this, SWT.NONE);
		// OSI-TSEL、OSI-PSEL
		txtPSel = createInput("OSI-PSEL默认值：");
		txtTSel = createInput("OSI-TSEL默认值：");
		txtPSel.setText(propert.getMmsPSel());
		txtTSel.setText(propert.getMmsTSel());
	}

	/**
	 * Adds a caption label and a bordered text spanning the remaining two columns, so one call
	 * fills exactly one grid row; the caller fills in the text.
	 */
	private Text createInput(String label) {
		Label sclLabel = new Label(this, SWT.NONE);
		sclLabel.setText(label);
		Text txtIP = new Text(this, SWT.BORDER);
		txtIP.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 1));
		return txtIP;
	}
	
	/***********************************************************
	 *  下面的方法是后台逻辑
	 **********************************************************/

	protected void addListeners() {
		txtIP.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				String ip = txtIP.getText();
				// Only an address accepted by IPValidator reaches propert; otherwise the field is
				// reverted, so propert keeps the last valid IP.
				boolean flag = IPValidator.checkValue(ip);
				if (flag) {
					propert.setMmsIP(ip);
				} else {
					txtIP.setText(propert.getMmsIP());
					MessageDialog.openWarning(txtIP.getShell(), Messages.getString("MMSEntry.warn"),
							Messages.getString("MMSEntry.ip.illegal"));
				}
			}
		});
		txtIPIdx.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				String idx = txtIPIdx.getText();
				// 非整数时按0处理，由下面的范围检查给出提示
				int i = DataTypeChecker.checkInteger(idx) ? Integer.parseInt(idx) : 0;
				String msg = null;
				// Accepted range is 1 to 4 inclusive. For example, "3" is stored as the string
				// "3", while "7" or "abc" (parsed as 0) shows the warning and returns before
				// propert is touched.
				if (!DataTypeChecker.checkInteger(idx) || i < 1 || i > 4) {
					msg = "IP位必须为 1 到 4 之间的整数！";
				}
				if (msg != null) {
					DialogHelper.showWarning(msg);
					return;
				}
				propert.setMmsIPDblIdx(idx);
			}
		});
		txtSubnetMask.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				String subnetMask = txtSubnetMask.getText();
				// A null status is taken as success; any non-null status counts as an invalid
				// mask.
				ValidatorStatus valid = IPValidator.checkSubMask(subnetMask);
				if (valid == null) {
					propert.setSubnetMask(subnetMask);
				} else {
					txtSubnetMask.setText(propert.getSubnetMask());
					MessageDialog.openWarning(txtSubnetMask.getShell(), Messages.getString("MMSEntry.warn"),
							"子网掩码不合法");
				}
			}
		});
		txtPSel.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// PSEL and TSEL are stored exactly as typed, with no format check.
				String psel = txtPSel.getText();
				propert.setMmsPSel(psel);
			}
		});
		txtTSel.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				String tsel = txtTSel.getText();
				propert.setMmsTSel(tsel);
			}
		});
	}
}
