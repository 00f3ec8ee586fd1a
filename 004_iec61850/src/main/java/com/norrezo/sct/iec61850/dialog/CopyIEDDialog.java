/*
 * Collects a new name and description for duplicating one IED, then runs the copy as a progress
 * task once the dialog has closed. The constructor gathers every existing IED name. The name
 * listener uses that list to block duplicates, and the Inputs table model is built from it.
 * createDialogArea splits the tree entry's label into the source name and description and builds
 * the widgets, and the check box toggles both includeInputs and the table. buttonPressed copies
 * the field values into newName and newDesc before closing, and the copy task then reads only
 * those fields plus name, desc, includeInputs and model.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.das.IEDManager;
import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.business.scl.history.MarkInfo;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.business.scl.model.navgtree.TreeEntryImpl;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.valid.NewNameValidator;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.util.ProgressManager;
import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.model.CopyIEDModel;
import com.norrezo.sct.iec61850.util.SctUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class CopyIEDDialog extends WrappedDialog {

    private Label lbInfo;
    private Text txtIEDName;
    private Text txtIEDDesc;
    private TreeEntryImpl entry;
    private Button button;
    /**
     * Hold the user's input, captured before close() so the background copy never reads the text
     * widgets.
     */
    private String newName;
	private String newDesc;
    /**
     * Parsed from the tree entry: name locates the source IED in the XML, and desc decides whether
     * a description must be written after the copy.
     */
    private String name;
    private String desc;

    private Button btninputs;
    private CopyIEDModel model;
    private DefaultKTable table;

    /**
     * Mirrors the check box and is passed to the copy; false unless the box is ticked.
     */
    private boolean includeInputs = false;

    /**
     * Every IED name known when the dialog was built; it is not refreshed while the dialog is
     * open.
     */
    private List<String> iedNames;

    public CopyIEDDialog(Shell parentShell, TreeEntryImpl entry) {
        super(parentShell);
        this.entry = entry;
        iedNames = SctUtil.getAllIEDNames(entry);
    }

    @Override
    public Control createDialogArea(Composite parent) {
        Composite container = (Composite) super.createDialogArea(parent);
        Composite composite = new Composite(container, SWT.NONE);
        composite.setLayout(new GridLayout(2, false));
        composite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
        txtIEDName = SwtUtil.createLabelText(composite, "新装置名称：");
        txtIEDDesc = SwtUtil.createLabelText(composite, "新装置描述：");
        // A label of the form name:desc splits at the first colon only, so "P1:main:A" gives name
        // "P1" and desc "main:A"; a label without a colon gives an empty desc.
        String cnName = entry.getName();
        if (!cnName.contains(":")) {
            name = cnName;
            desc = "";
		} else {
			int p = cnName.indexOf(":");
			name = cnName.substring(0, p);
			desc = cnName.substring(p + 1);
		}
		// The text is set before the modify listener is attached, so prefilling does not run
		// validation and OK stays disabled until the user edits the name.
		txtIEDName.setText(name);
		txtIEDName.selectAll();
		txtIEDDesc.setText(desc);
        new Label(composite, SWT.NONE);
        lbInfo = new Label(composite, SWT.NONE);
        lbInfo.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        lbInfo.setForeground(UIConstants.RED);
        // The red message is shown from the start because the prefilled name is the source IED's
        // own.
        lbInfo.setText("该装置名称已被使用，请修改！");

        txtIEDName.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                // Checks run in this order: blank, invalid, warning, duplicate. A warning enables
                // OK only for an unused name; a name that triggers a warning and is also taken
                // falls through to the duplicate branch and stays disabled.
                if (txtIEDName.getText().equals("") || txtIEDName.getText().trim().equals("")) {
                    lbInfo.setText(Messages.getString("CopyIEDDialog.name.notnull"));
                    button.setEnabled(false);
                } else {
                    if (NewNameValidator.checkIEDNameValid(txtIEDName.getText()) != null) {
                        lbInfo.setText(NewNameValidator.checkIEDNameValid(txtIEDName.getText()));
                        button.setEnabled(false);
                    } else {
                        if (NewNameValidator.checkIEDNameWarn(txtIEDName.getText()) != null
                                && !iedNames.contains(txtIEDName.getText())) {
                            lbInfo.setText(NewNameValidator.checkIEDNameWarn(txtIEDName.getText()));
                            button.setEnabled(true);
                        } else {
                            if (iedNames.contains(txtIEDName.getText())) {
                                lbInfo.setText(Messages.getString("CopyIEDDialog.duplicate.name"));
                                button.setEnabled(false);
                            } else {
                                lbInfo.setText("");
                                button.setEnabled(true);
                            }
                        }
                    }
                }
            }
        });

        btninputs = new Button(composite, SWT.CHECK);
        btninputs.setText("是否复制Inputs信息");
        btninputs.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 1));
        model = new CopyIEDModel(iedNames);
        table = new DefaultKTable(composite, model);
        table.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 2, 1));
        table.setVisible(false);
        // Inputs candidates are loaded once for the source name; editing the new name does not
        // reload them.
        model.setItems(IEDManager.getInputsIEDNames(name));
        addListeners();
        return container;
    }

    private void addListeners() {
        btninputs.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Height grows by 150 when the table is shown and shrinks by 150 when it is
                // hidden, with the width pinned at 400, so from the initial 400x220 it goes to 370
                // and back to 220.
                int h = getShell().getSize().y;
                if(btninputs.getSelection()) {
                    includeInputs = true ;
                    table.setVisible(true);
                    getShell().setSize(400, h+150);
                } else {
                    includeInputs = false;
                    table.setVisible(false);
                    getShell().setSize(400, h-150);

                }
            }
        });
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // OK starts disabled and is enabled only by the name listener.
        button = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        button.setEnabled(false);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    }

    protected boolean isResizable() {
        return true;
    }

    protected Point getInitialSize() {
        return new Point(400, 220);
    }

    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("复制IED");
    }

    protected void buttonPressed(int buttonId) {
        if(buttonId == IDialogConstants.OK_ID) {
        	newName = txtIEDName.getText();
            newDesc = txtIEDDesc.getText();
            close();
            IRunnableWithProgress prog = new IRunnableWithProgress() {
                public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                    // Four units are declared. The copy, the control-ID sync with the description
                    // update, and the history mark each report one.
                    monitor.beginTask(Messages.getString("CopyIEDDialog.copy.ied"), 4);
                    Element oldIED = XMLDBHelper.selectSingleNode(SCL.getIEDXPath(name));
                    Map<String, List<?>> map = IEDManager.getSubNetMap(name);
                    // Both names are passed along with includeInputs and the table model's new-IED
                    // map; the source element and subnet map are read just before the copy.
                    IEDManager.copyIED2SCD(oldIED, map, name, newName, includeInputs, model.getNewIedMap());
                    if(monitor != null) {
						monitor.worked(1);
					}  
                    IEDManager.synControlsID(name, newName); // 同步控制块ID
                    // The description is written only when it differs from the parsed original. It
                    // addresses the IED by newName, so it must run after the copy has created it.
                    if (!newDesc.equals(desc)) {
						XMLDBHelper.saveAttribute("/scl:SCL/scl:IED[@name='" + newName + "']", "desc", newDesc);
					}
                    if(monitor != null) {
						monitor.worked(1);
					}    
                    HistoryManager.getInstance().markDevChanged(MarkInfo.DevType.IED, MarkInfo.OperType.ADD, newName, null);
                    if(monitor != null) {
						monitor.worked(1);
					}
                    // The navigator refresh is given the new IED's name.
                    EventManager.getDefault().notify("refresh secondary navigator", newName);
                    monitor.done();
                }
            };
            ProgressManager.execute(prog);
        }
        // Runs for both buttons, so Cancel gets only the default handling.
        super.buttonPressed(buttonId);
    }
}
