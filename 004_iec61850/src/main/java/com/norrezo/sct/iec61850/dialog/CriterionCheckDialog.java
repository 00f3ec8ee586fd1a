/*
 * Dialog that asks for a device type and a voltage level, each chosen from a fixed read-only list,
 * and holds the chosen texts for the caller after it closes. createDialogArea builds the two
 * combos with their defaults; pressing OK copies their texts into fields read through the getters,
 * while Cancel leaves those fields null.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.util.SwtUtil;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class CriterionCheckDialog extends WrappedDialog {

	/**
	 * The order matters: createDialogArea preselects index 2 of this list and index 0 of voltages.
	 */
	private String [] iedTypes = {"线路保护", "断路器保护", "变压器保护", 
			"母线保护", "电抗器保护", "电容器保护"};
	private String [] voltages = {"220KV","500KV"};
	
	private Combo cbIedType;
	private Combo cbVoltage;
	private String iedType;
	private String voltage;
	
	public CriterionCheckDialog(Shell parentShell) {
		super(parentShell);
	}

	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, Messages.getString("CriterionCheckDialog.ok"), true);
		createButton(parent, IDialogConstants.CANCEL_ID, Messages.getString("CriterionCheckDialog.cancel"), false);
	}

	protected Control createDialogArea(Composite parent) {
		GridLayout gl_composite = new GridLayout(2, false);
		gl_composite.marginTop = 25;
		gl_composite.marginLeft = 10;
		gl_composite.marginRight = 20;
		gl_composite.verticalSpacing = 15;
		// The combos are placed in a two-column grid set on parent itself, before
		// super.createDialogArea adds its own area.
		parent.setLayout(gl_composite);
		
		cbIedType = SwtUtil.createLabelCombo(parent, "装置类型：", iedTypes);
		cbVoltage = SwtUtil.createLabelCombo(parent, "电压等级：", voltages);
		cbIedType.select(2);
		cbVoltage.select(0);
		return super.createDialogArea(parent);
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.getString("CriterionCheckDialog.check.cfg"));
	}

	protected Point getInitialSize() {
		return new Point(315, 200);
	}

	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.OK_ID) {
			// The combo texts are copied here because the widgets are disposed once the dialog
			// closes, and the getters are read after that.
			setIedType(cbIedType.getText());
			setVoltage(cbVoltage.getText());
		}
		super.buttonPressed(buttonId);
	}
	
	public String getIedType() {
		return iedType;
	}

	public String getVoltage() {
		return voltage;
	}

	public void setIedType(String iedType) {
		this.iedType = iedType;
	}

	public void setVoltage(String voltage) {
		this.voltage = voltage;
	}

}
