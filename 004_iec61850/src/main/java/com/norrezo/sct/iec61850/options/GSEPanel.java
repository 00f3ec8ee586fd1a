/*
 * Options page for GSE communication defaults: a MAC address whose fixed prefix is shown apart
 * from its editable tail, plus a minimum and a maximum time. Each field is validated when it loses
 * focus. A valid entry is written into the inherited propert object; an invalid one raises a
 * warning and restores the text from the value still held in propert. The time fields share
 * checkTime for emptiness, integer format and range, and checkOrder to keep the minimum from
 * exceeding the maximum.
 */
package com.norrezo.sct.iec61850.options;

import com.norrezo.business.scl.PropertConstants;
import com.norrezo.business.scl.util.CommunicationUtil;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.common.valid.DataTypeChecker;
import com.norrezo.found.common.valid.IPValidator;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.util.SwtUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class GSEPanel extends OptionPanel {
	
	private Text txtFixMAC;
	private Text txtMinTime;
	private Text txtMaxTime;
	/**
	 * Fixed prefix that the user cannot edit; the text field holds only what follows it, and
	 * focusLost joins the two again before validating.
	 */
	public static String gseMAC = "01-0C-CD-01-";

	public GSEPanel(Composite parent) {
		super(parent);
	}

	@Override
	protected void createContent() {
		setLayout(new GridLayout(3, false));
		// The same GridData instance is passed to the MAC editor and to both time fields, so they
		// share a 150-pixel width hint.
		GridData gridData = new GridData(150, -1);
		
		SwtUtil.createLabel(this, Messages.getString("DefaultEntry.default_mac_lable"), null); //$NON-NLS-1$
		Composite parent = new Composite(this, SWT.NONE);
		GridLayout textLayout = new GridLayout();
		textLayout.marginWidth = 0;
		textLayout.marginHeight = 0;
		parent.setLayout(textLayout);
		parent.setLayoutData(gridData);
		Control[] outDesc = SwtUtil.createHalfEditor(parent, gseMAC, StringUtil.getFixMAC(propert.getGseMac()));
		// Of the controls returned by createHalfEditor, the element at index 1 is used as the
		// editable text for the MAC tail.
		txtFixMAC = (Text)outDesc[1];
		
		SwtUtil.createLabel(this, PropertConstants.LABLE_GSEMAC, null);
		
		SwtUtil.createLabel(this, "最小时间：", null);
		txtMinTime = SwtUtil.createText(this, gridData, propert.getGseMinTime());  
		// An empty label fills the third column, so each time row takes one full row of the
		// three-column layout.
		new Label(this, SWT.NONE);

		SwtUtil.createLabel(this, "最大时间：", null);
		txtMaxTime = SwtUtil.createText(this, gridData, propert.getGseMaxTime());  
		new Label(this, SWT.NONE);
		
		layout();
	}

	@Override
	protected void addListeners() {
		txtFixMAC.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String oldMac = propert.getGseMac();
				String mac = gseMAC + txtFixMAC.getText();
				// Uppercasing lets lower-case hex pass the same validation and be stored in one
				// form.
				mac = mac.toUpperCase();
				boolean flag = IPValidator.checkMacValid(mac);
				if (flag) {
					// Reject a MAC address above 01-0C-CD-01-FF-FF
					String[] b = mac.split("-");
					// For a MAC of the form 01-0C-CD-01-xx-yy, indices 4 and 5 of the split are
					// the two octets typed by the user.
					int value = CommunicationUtil.getValue(b[4], b[5]);
					if (value == 0x10000) {
						txtFixMAC.setText(StringUtil.getFixMAC(oldMac));
						MessageDialog.openWarning(txtFixMAC.getShell(), Messages.getString("GSEEntry.warn"),  //$NON-NLS-1$
								Messages.getString("GSEEntry.gt.max") + "01-0C-CD-01-FF-FF" + "\""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						return;
					}
					propert.setGseMac(mac);
					// The field is rewritten from the accepted MAC, so the display matches what
					// was stored.
					txtFixMAC.setText(StringUtil.getFixMAC(mac));
				}
				else {
					MessageDialog.openWarning(txtFixMAC.getShell(), Messages.getString("GSEEntry.warn"),  //$NON-NLS-1$
							Messages.getString("GSEEntry.illegal"));  //$NON-NLS-1$
					txtFixMAC.setText(StringUtil.getFixMAC(oldMac));
				}
			}
		});
		
		txtMinTime.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String value = txtMinTime.getText().trim();
				// The minimum accepts 1 to 5000; for example, "6000" yields the warning
				// "最小时间必须在区间[1,5000]之内！" and the field reverts to the stored minimum.
				String msg = checkTime("最小时间", value, 1 , 5000);
				boolean valid = true;
				if (msg != null) {
					DialogHelper.showWarning(msg);
					valid = false;
				}
				else if (!checkOrder(value, propert.getGseMaxTime())) {
					valid = false;
				}
				if (!valid) {
					txtMinTime.setText(propert.getGseMinTime());
				}
				else {
					propert.setGseMinTime(value);
				}
			}
		});

		txtMaxTime.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String value = txtMaxTime.getText().trim();
				// The maximum accepts 1000 to 30000. For example, with a stored minimum of 2000,
				// typing 1500 passes the range check but fails checkOrder, so the stored maximum
				// is restored.
				String msg = checkTime("最大时间", value, 1000, 30000);
				boolean valid = true;
				if (msg != null) {
					DialogHelper.showWarning(msg);
					valid = false;
				}
				else if (!checkOrder(propert.getGseMinTime(), value)) {
					valid = false;
				}
				if (!valid) {
					txtMaxTime.setText(propert.getGseMaxTime());
				}
				else {
					propert.setGseMaxTime(value);
				}
			}
		});
	}

	/**
	 * Both strings go through Integer.parseInt, so callers pair a value that checkTime accepted
	 * with a stored one; equal values pass.
	 */
	private boolean checkOrder(String min, String max) {
		int minT = Integer.parseInt(min);
		int maxT = Integer.parseInt(max);
		if (minT > maxT) {
			DialogHelper.showWarning("最小时间不能大于最大时间！");
			return false;
		}
		return true;
	}
	
	/**
	 * Returns null when the value is a non-empty integer within [min, max] inclusive, and
	 * otherwise a warning text that starts with the title. The checks run in that order, so
	 * parseInt only sees strings that passed checkInteger.
	 */
	private String checkTime(String title, String value, int min, int max) {
		if (StringUtil.isEmpty(value)) {
			return title + "不能为空！";
		}
		if (!DataTypeChecker.checkInteger(value)) {
			return title + "必须为整数！";
		}
		int v = Integer.parseInt(value);
		if (v >= min && v <= max) {
			return null;
		}
		return title + "必须在区间[" + min + "," + max + "]之内！";
	}
}
