/*
 * Asks for a new virtual bay's name, description and typical bay type, chosen from the
 * DICT_VIRTUALBAY dictionary. Existing names are the name attributes of the children under
 * PrimaryNodeFactory's target XPath, read once in the constructor. Choosing a type fills in a
 * default name from the type's ID plus a dash, and a description from the type name. Each change
 * to the name or description checks that the name starts with the chosen type ID and is unused; OK
 * is enabled only when both hold. Pressing OK stores the name, description and type ID for the
 * getters.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.graph.util.CreationToolUtil;
import com.norrezo.business.scl.das.navg.PrimaryNodeFactory;
import com.norrezo.found.common.dict.DictManager;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.util.List;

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

public class ADDVirBayDialog extends WrappedDialog {
    private Text          text;
    private Text          descTxt;
    private Combo         combo;
    private Label         lbInfo;
    private Button        okBtn;
    private String        name;
    private String        desc;
    private String        type;
    /**
     * Bay names present when the dialog was built; names added later are not seen by the
     * uniqueness check.
     */
    private List<String>  existBays;

    /**
     * Create the dialog.
     * 
     * @param parentShell
     */
    public ADDVirBayDialog(Shell parentShell) {
    	super(parentShell);
    	String xpath = PrimaryNodeFactory.getInstance().getTargetXPath() + "/*/@name";
    	existBays = XMLDBHelper.getAttributeValues(xpath);
    }

    /**
     * Create contents of the dialog.
     * 
     * @param parent
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        Composite container = (Composite) super.createDialogArea(parent);
        GridLayout gridLayout = new GridLayout(2, false);
        gridLayout.marginTop = 10;
        gridLayout.marginLeft = 15;
        gridLayout.marginRight = 15;
        container.setLayout(gridLayout);

        new Label(container, SWT.NONE).setText("\u540d\u79f0\uff1a");
        text = new Text(container, SWT.BORDER);
        text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        new Label(container, SWT.NONE).setText("\u63cf\u8ff0\uff1a");
        descTxt = new Text(container, SWT.BORDER);
        descTxt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        Label label = new Label(container, SWT.NONE);
        label.setText("\u5178\u578b\u95f4\u9694\uff1a");

        combo = new Combo(container, SWT.READ_ONLY);
        combo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        combo.setVisibleItemCount(10);
        combo.setItems(DictManager.getInstance().getDictNames("DICT_VIRTUALBAY"));
        // The first dictionary entry is preselected; setDefault reads the ID array at this index,
        // so the dictionary must not be empty.
        combo.select(0);

        lbInfo = SwtUtil.createWarnLabel(container, "", new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        
        // Defaults are set before listeners are attached, because a listener would call
        // refreshOkButton while okBtn is still null.
        setDefault();
        addListeners();
        return container;
    }

    private void setDefault() {
        String[] dictIds = getDictManager().getDictIds("DICT_VIRTUALBAY");
        // Names and IDs come from the same dictionary key and are assumed to line up by index; ID
        // B selected gives the prefix "B-" for getDefaultName.
        text.setText(CreationToolUtil.getDefaultName(dictIds[combo.getSelectionIndex()] + "-"));
        // The description becomes the chosen type name followed by a fixed suffix.
        descTxt.setText(combo.getText() + "\u95f4\u9694");
    }
    
    /**
     * Returns the shared DictManager singleton on each call.
     */
    private DictManager getDictManager() {
    	DictManager instance = DictManager.getInstance();
        return instance;
    }

    private void refreshOkButton() {
        // A name without the chosen type ID as a prefix is rejected before the uniqueness check
        // runs.
        if (!text.getText().startsWith(getTypeId())) {
            lbInfo.setText("\u8be5\u540d\u79f0\u672a\u5305\u542b\u5178\u578b\u6807\u8bc6\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01");
            okBtn.setEnabled(false);
        } else if (existBays.contains(text.getText())) {
        	lbInfo.setText("\u8be5\u540d\u79f0\u5df2\u4f7f\u7528\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01");
            okBtn.setEnabled(false);
        } else {
            // Both checks passed, so the warning is cleared and OK is enabled.
            lbInfo.setText("");
            okBtn.setEnabled(true);
        }
    }
    
    private String getTypeId() {
        return getDictManager().getIdByName("DICT_VIRTUALBAY", combo.getText());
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
        // A new type selection resets both fields; setting the name text fires its listener, so
        // the new default is checked at once.
        combo.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                setDefault();
            }
        });
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // The button labels reuse the ADDVoltageDialog message keys.
        okBtn = createButton(parent, OK, Messages.getString("ADDVoltageDialog.ok"), true);
        createButton(parent, CANCEL, Messages.getString("ADDVoltageDialog.cancel"), false);
        // The first check, made here once okBtn exists, sets OK's initial state for the default
        // name.
        refreshOkButton();
    }
    

    /**
     * Return the initial size of the dialog.
     */
    @Override
    protected Point getInitialSize() {
        return new Point(327, 210);
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("\u65b0\u5efa\u865a\u62df\u95f4\u9694");
    }

    @Override
    protected void buttonPressed(int buttonId) {
        // Read before super.buttonPressed closes the dialog and disposes the widgets; Cancel
        // leaves the fields null.
        if (buttonId == OK) {
            name = text.getText();
            desc = descTxt.getText();
            type = getTypeId();
        }
        super.buttonPressed(buttonId);
    }

	/**
	 * The type ID captured on OK, or null if the dialog was cancelled.
	 */
	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}
}
