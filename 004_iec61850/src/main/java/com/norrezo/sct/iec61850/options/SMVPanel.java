/*
 * Edits the SMV MAC default and the SMV AppID start value held in propert. The MAC is shown as the
 * fixed prefix in smvMAC followed by an editable tail from SwtUtil.createHalfEditor. On focus
 * loss, the prefix and tail are joined, upper-cased, validated and range-checked; only an address
 * passing both checks is saved, and otherwise the tail is reset from the stored MAC. The AppID is
 * upper-cased and checked by CheckUtil.checkAPPID. A null status saves it, while any other status
 * shows its title and message and restores the stored value.
 */
package com.norrezo.sct.iec61850.options;

import com.norrezo.business.scl.PropertConstants;
import com.norrezo.business.scl.util.CheckUtil;
import com.norrezo.business.scl.util.CommunicationUtil;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.common.valid.IPValidator;
import com.norrezo.found.common.valid.ValidatorStatus;
import com.norrezo.found.ui.dialog.MessageDialog;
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

/**
 * 功能描述: 本类功能描述SMV的MAC地址信息配置属性面板的实现。
 * 
 */
public class SMVPanel extends OptionPanel {

	// MAC地址
	private Text txtFixMAC;
	private Label label;
	private Label sclLabel;
	private Text textAPPID;

	// MAC地址默认的前半部分
	public static String smvMAC = "01-0C-CD-04-";

	public SMVPanel(Composite parent) {
		super(parent);
	}

	@Override
	protected void createContent() {
		setLayout(new GridLayout(3, false));
		setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		sclLabel = new Label(this, SWT.NONE);
		sclLabel.setText(Messages.getString("DefaultEntry.default_mac_lable")); //$NON-NLS-1$
		Composite parent = new Composite(this, SWT.NONE);
		parent.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		parent.setLayout(gridLayout);
		// The code relies on element 1 of the returned controls being the editable Text for the
		// tail.
		Control[] outDesc = SwtUtil.createHalfEditor(parent, smvMAC, StringUtil.getFixMAC(propert.getSmvMac()));
		txtFixMAC = (Text) outDesc[1];
		label = new Label(this, SWT.NONE);
		label.setText(PropertConstants.LABLE_SMVMAC);
		Label appIdLabel = new Label(this, SWT.NONE);
		appIdLabel.setText("AppID起始值：");
		textAPPID = new Text(this, SWT.BORDER);
		textAPPID.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		String smvAPPID = propert.getSmvAPPID();
		// An empty stored AppID is only displayed as "0000"; propert is not updated until the
		// field loses focus.
		if(smvAPPID.equals("")){
			smvAPPID = "0000";
		}
		textAPPID.setText(smvAPPID);
		Label appIdHintLabel = new Label(this, SWT.NONE);
		appIdHintLabel.setText(PropertConstants.LABLE_SMVAPPID);
	}

	
	/***********************************************************
	 *  下面的方法是后台逻辑
	 **********************************************************/
	
	protected void addListeners() {
		txtFixMAC.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				String oldMac = propert.getSmvMac();
				// For example, a tail of "0a-01" becomes "01-0C-CD-04-0A-01" after upper-casing.
				String mac = smvMAC + txtFixMAC.getText();
				mac = mac.toUpperCase();
				if (IPValidator.checkMacValid(mac)) {
					// After checkMacValid passes, parts 4 and 5 of the split are the two groups
					// typed in the tail, and they are combined by CommunicationUtil.getValue.
					String[] b = mac.split("-");
					int value = CommunicationUtil.getValue(b[4], b[5]);
					// A combined value of 0x10000 is rejected: the tail is reset from the old MAC
					// and the warning names FF-FF as the upper bound.
					if (value == 0x10000) {
						txtFixMAC.setText(StringUtil.getFixMAC(oldMac));
						MessageDialog.openWarning(txtFixMAC.getShell(), Messages.getString("SMVEntry.warn"),
								Messages.getString("SMVEntry.greatethan.max.mac") + "01-0C-CD-04-" + "FF-FF"
										+ "\"");
						return;
					}
					propert.setSmvMac(mac);
					// Rewrites the tail in its normalised, upper-cased form.
					txtFixMAC.setText(StringUtil.getFixMAC(mac));

				} else {
					MessageDialog.openWarning(null, Messages.getString("SMVEntry.warn"),
							Messages.getString("SMVEntry.mac.addr.illegal"));
					txtFixMAC.setText(StringUtil.getFixMAC(oldMac));
				}
			}
		});
		textAPPID.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				String smvAPPID = textAPPID.getText().toUpperCase();
				ValidatorStatus status = CheckUtil.checkAPPID(smvAPPID,
						"SMV", null);
				if (status == null) {
					propert.setSmvAPPID(smvAPPID);
					textAPPID.setText(smvAPPID);
				} else {
					MessageDialog.openWarning(null, status
							.getTitle(), status.getMessage());
					textAPPID.setText(propert.getSmvAPPID());
				}
			}
		});
	}
}
