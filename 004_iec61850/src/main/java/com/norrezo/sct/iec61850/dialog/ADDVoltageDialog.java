/*
 * Collects a name, description and voltage level for a new voltage level entry, and enables the OK
 * button only while the inputs fit together. The constructor loads the names already used under
 * the target node. createDialogArea builds the form, fills in a default name and description from
 * the selected level, and only then attaches the listeners. createButtonsForButtonBar runs the
 * first check once okBtn exists. Edits to the name or description re-run refreshOkButton, while a
 * level change rewrites both texts through setDefault, which in turn fires the text listeners. On
 * OK the three values are copied into fields that the caller reads after the dialog closes.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.graph.util.CreationToolUtil;
import com.norrezo.business.scl.das.navg.PrimaryNodeFactory;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ADDVoltageDialog extends WrappedDialog {

	private Text text;
	private Text descTxt;
    private Combo combo;
    private Label lbInfo;
    private Button okBtn;
    /**
     * These three values are filled only when OK is pressed, so they stay null after Cancel or if
     * the dialog never opened.
     */
    private String voltageName;
    private String voltageDesc;
    private String voltage;
    // 存放已经存在的电压等级名称，防止重名
    private List<String> existVoltages;

	public ADDVoltageDialog(Shell parentShell) {
		super(parentShell);
		// Selects the name attribute of every child element of the node that PrimaryNodeFactory
		// points at, so existVoltages holds the names already taken at that level.
		String xpath = PrimaryNodeFactory.getInstance().getTargetXPath() + "/*/@name";
		existVoltages = XMLDBHelper.getAttributeValues(xpath);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		// Three columns hold a label, an input and a trailing cell; the level row puts its unit
		// label in that cell, and the name and description rows pad it with empty labels.
		GridLayout gridLayout = new GridLayout(3, false);
		gridLayout.marginTop = 10;
		gridLayout.marginLeft = 15;
		gridLayout.marginRight = 15;
		container.setLayout(gridLayout);
		
		Label label = new Label(container, SWT.NONE);
        label.setText("名称：");

        text = new Text(container, SWT.BORDER);
        text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        new Label(container, SWT.NONE);
        
        Label descLabel = new Label(container, SWT.NONE);
        descLabel.setText("描述：");
        descTxt = new Text(container, SWT.BORDER);
        descTxt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        new Label(container, SWT.NONE);
        
        Label kvLabel = new Label(container, SWT.NONE);
        kvLabel.setText("电压等级：");
		combo = new Combo(container, SWT.READ_ONLY);
		combo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		combo.setVisibleItemCount(10);
		combo.setItems(SCL.VOLTAGES);
		// Preselects the tenth entry of SCL.VOLTAGES, so the default name is built from that
		// level.
		combo.select(9);
		Label kvLabel2 = new Label(container, SWT.NONE);
        kvLabel2.setText(Messages.getString("ADDVoltageDialog.unit"));
        
        // Spans all three columns below the form; refreshOkButton writes its messages here and
        // clears it when the input is accepted.
        lbInfo = SwtUtil.createWarnLabel(container, "", new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
		// setDefault runs before addListeners so these initial texts do not trigger
		// refreshOkButton while okBtn is still null; okBtn is only assigned once the button bar is
		// built.
		setDefault();
		addListeners();
		return container;
	}

    private void setDefault() {
    	// An empty level gives an empty name; otherwise the level text plus "kV-" is passed as a
    	// prefix to CreationToolUtil.getDefaultName, so a level of "110" gives the prefix
    	// "110kV-".
    	text.setText(combo.getText().equals("") ? "" : CreationToolUtil.getDefaultName(combo.getText() + "kV-"));
        // The description starts as a copy of the generated name, so a level change overwrites
        // both fields along with any edits the user made to them.
        descTxt.setText(text.getText());
    }
    
    private void refreshOkButton() {
    	// The name clash is checked first, against the exact text without trimming, so "A " does
    	// not match an existing "A".
    	if (existVoltages.contains(text.getText())) {
    		lbInfo.setText("该名称已使用，请重新输入！");
    		okBtn.setEnabled(false);
    		return;
    	}
    	
        // Two combinations pass: no level with both name and description blank, or a level with
        // both filled. For example, level "110" with a name but a blank description fails the
        // second branch, and an empty level with only a name fails the first.
        if ((combo.getText().equals("") && !(text.getText().trim().equals("")&&descTxt.getText().trim().equals("")))
            || (!combo.getText().equals("") && (text.getText().trim().equals("")||descTxt.getText().trim().equals("")))) {
            lbInfo.setText("全站级间隔，电压等级、名称、描述均为空！");
            okBtn.setEnabled(false);
        } else {
            lbInfo.setText("");
            okBtn.setEnabled(true);
        }
    }
    
    private void addListeners() {
        text.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                refreshOkButton();
            }
        });

        descTxt.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                refreshOkButton();
            }
        });

        combo.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                // Only regenerates the texts; the modify events this raises on text and descTxt
                // are what re-run refreshOkButton.
                setDefault();
            }
        });
    }
    
    @Override
	protected void createButtonsForButtonBar(Composite parent) {
        okBtn = createButton(parent, IDialogConstants.OK_ID, Messages.getString("ADDVoltageDialog.ok"), true);
        createButton(parent, IDialogConstants.CANCEL_ID, Messages.getString("ADDVoltageDialog.cancel"), false);
        // Runs the first check as soon as okBtn exists, so the default values are validated before
        // the user types anything.
        refreshOkButton();
	}

	protected Point getInitialSize() {
		return new Point(327, 210);
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.getString("ADDVoltageDialog.vol.level"));
	}
	
	@Override
	protected void buttonPressed(int buttonId) {
	    if (buttonId == OK) {
	        // The values are read before super.buttonPressed, which closes the dialog and disposes
	        // the widgets.
	        voltageName = text.getText();
	        voltageDesc = descTxt.getText();
	        voltage = combo.getText();
	    }
        super.buttonPressed(buttonId);
	}

    public String getVoltage() {
        return voltage;
    }

    public String getVoltageName() {
        return voltageName;
    }

    public String getVoltageDesc() {
        return voltageDesc;
    }

}
