/*
 * Creates several copies of one IED in a single step: the user picks a count and a base name, and
 * the remaining names get numbered suffixes. The constructor gathers all existing IED names, which
 * the name listener uses to keep OK disabled for duplicates. buttonPressed builds the full name
 * array and closes the dialog. A progress task then fetches the source IED once and copies it for
 * every name, syncing control IDs and recording history for each copy, and finally requests one
 * navigator refresh.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.das.IEDManager;
import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.business.scl.history.MarkInfo;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.business.scl.model.navgtree.TreeEntryImpl;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.util.TimeCounter;
import com.norrezo.found.common.valid.NewNameValidator;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.util.ProgressManager;
import com.norrezo.found.xmldb.XMLDBHelper;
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
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

public class CopyIEDsDialog extends WrappedDialog {

    private Label lbInfo;
    private Spinner spIedNum;
    private Text txtIEDName;
    private TreeEntryImpl entry;
    private Button button;

    /**
     * Default count; it is overwritten from the spinner when OK is pressed.
     */
    private int num = 2;
    private String newName;

    /**
     * Source IED name, used both to locate the original in the XML and to prefill the field.
     */
    private String name;

    private List<String> iedNames;

    public CopyIEDsDialog(Shell parentShell, TreeEntryImpl entry) {
        super(parentShell);
        this.entry = entry;
        iedNames = SctUtil.getAllIEDNames(entry);
    }

    @Override
    public Control createDialogArea(Composite parent) {
        Composite container = (Composite) super.createDialogArea(parent);
        Composite composite= new Composite(container, SWT.NONE);
        composite.setLayout(new GridLayout(2, false));
        composite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
        Label lbNum = new Label(composite, SWT.CENTER);
        lbNum.setText("新装置个数：");
        spIedNum = new Spinner(composite, SWT.BORDER);
        spIedNum.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        // At least two copies are made; the count is capped at 1000.
        spIedNum.setMinimum(2);
        spIedNum.setMaximum(1000);
        spIedNum.setIncrement(1);
        Label label = new Label(composite, SWT.CENTER);
        label.setText("新装置名称：");
        txtIEDName = new Text(composite, SWT.BORDER);
        txtIEDName.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        // Only the part before the first colon is kept, so any description in the label is dropped
        // and copies get no new description.
        String cnName = entry.getName();
        if (!cnName.contains(":")) {
            name = cnName;
		} else {
            name = cnName.substring(0, cnName.indexOf(":"));
		}
		// The text is prefilled before the listener is attached, so OK remains disabled until the
		// name is edited.
		txtIEDName.setText(name);
		txtIEDName.selectAll();
		new Label(composite, SWT.NONE);
        lbInfo = new Label(composite, SWT.NONE);
        lbInfo.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        lbInfo.setForeground(UIConstants.RED);
        lbInfo.setText("该装置名称已被使用，请修改！");
        txtIEDName.addModifyListener(new ModifyListener() {
        
			@Override
			public void modifyText(ModifyEvent e) {
				// Same ladder as the single-copy dialog: blank, invalid, warning unless taken,
				// duplicate. Only the typed base name is checked.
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
        return container;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        button = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        button.setEnabled(false);
        createButton(parent, IDialogConstants.CANCEL_ID,
                IDialogConstants.CANCEL_LABEL, false);
    }

    protected Point getInitialSize() {
        return new Point(393, 210);
    }

    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("复制IED");
    }

    protected void buttonPressed(int buttonId) {
        if (buttonId == IDialogConstants.OK_ID) {
        	newName = txtIEDName.getText();
            // The first copy takes the typed name and the rest get numbered suffixes: a count of 3
            // with "P1" gives P1, P1_copy1 and P1_copy2.
            num = spIedNum.getSelection();
            final String[] newIEDNames = new String[num];
            newIEDNames[0] = newName;
            for (int i = 1; i < num; i++) {
                newIEDNames[i] = newName + "_copy" + String.valueOf(i);
            }
            // All values are read into locals above before closing, so the task needs no widgets.
            close();
            IRunnableWithProgress prog = new IRunnableWithProgress() {
                public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                	// One unit per copy plus one, and the loop reports one unit per copy, so the
                	// last unit is covered only by done().
                	monitor.beginTask(Messages.getString("CopyIEDDialog.copy.ied"),  newIEDNames.length + 1);
                    TimeCounter.begin();
                    // The source element and its subnet map are fetched once and reused for every
                    // copy.
                    Element oldIED = XMLDBHelper
                            .selectSingleNode(SCL.getIEDXPath(name));
                    Map<String, List<?>> map = IEDManager.getSubNetMap(name);
                    for (int i = 0; i < newIEDNames.length; i++) {
                        // Copies are made without Inputs information, so no inputs map is passed.
                        IEDManager.copyIED2SCD(oldIED, map, name, newIEDNames[i], false, null);
                        // Control IDs are synced for each copy before it is recorded in history.
                        IEDManager.synControlsID(name, newIEDNames[i]);
                        HistoryManager.getInstance().markDevChanged(MarkInfo.DevType.IED, MarkInfo.OperType.ADD, newIEDNames[i], null);
                        if(monitor != null) {
							monitor.worked(1);
						}    
                    }
                    // A single refresh is sent after the loop, passing null instead of a
                    // particular IED name.
                    EventManager.getDefault().notify("refresh secondary navigator", null);
                    monitor.done();
                }
            };
            ProgressManager.execute(prog);
        }
        // Also runs for Cancel, which only gets the default handling.
        super.buttonPressed(buttonId);
    }

}
