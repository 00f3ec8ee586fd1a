/*
 * Collects, in a modal dialog, a set of IED entries and an Excel file path for an export run by
 * the caller. createDialogArea fills a multi-select list from IEDDAO name/description strings and
 * adds an "export all" check box, a read-only path field and a browse button. OK starts disabled
 * and is enabled once the browse button returns a file. On OK, buttonPressed copies either the
 * picked list items or every item into selection before the dialog closes, so callers read
 * getFileName and getSelection after open returns.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.das.IEDDAO;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.util.FileDialogHelper;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ExportGooseRelationDialog extends WrappedDialog {
    private Text text;
    private List list;
    private String fileName;
    /**
     * Set only when OK is pressed; stays null if the dialog is cancelled.
     */
    private String[] selection;
    private Button okbtn;
    private Button buttonExportAll;

    public ExportGooseRelationDialog(Shell parentShell) {
		super(parentShell);
	}
    
	@Override
    protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new FormLayout());
		
		Label lblIedList = new Label(container, SWT.NONE);
		FormData fd_label = new FormData();
		// FormAttachment(0, n) means 0% of the parent plus n pixels, so most widgets sit at fixed
		// pixel positions sized for the 500x375 initial size.
		fd_label.bottom = new FormAttachment(0, 35);
		fd_label.right = new FormAttachment(0, 50);
		fd_label.top = new FormAttachment(0, 15);
		fd_label.left = new FormAttachment(0, 5);
		lblIedList.setLayoutData(fd_label);
		lblIedList.setText(Messages.getString("ExportGooseRelationDialog.ied.list")); //$NON-NLS-1$
		
		list = new List(container, SWT.V_SCROLL | SWT.MULTI | SWT.BORDER);
		FormData fd_list = new FormData();
		fd_list.bottom = new FormAttachment(0, 190);
		fd_list.right = new FormAttachment(100, -5);
		fd_list.top = new FormAttachment(0, 45);
		fd_list.left = new FormAttachment(lblIedList, 0, SWT.LEFT);
		list.setLayoutData(fd_list);
		IEDDAO iedDAO = new IEDDAO();
		// Each returned string becomes one list item in DAO order; an empty result leaves the list
		// empty, and export-all then yields an empty array.
		java.util.List<String> listIedName = iedDAO.getAllNameDescs();
		for (String iedName : listIedName) {
		    list.add(iedName);
		}
		
		buttonExportAll = new Button(container, SWT.CHECK);
		FormData fd_button = new FormData();
		fd_button.bottom = new FormAttachment(0, 230);
		fd_button.right = new FormAttachment(0, 130);
		fd_button.top = new FormAttachment(0, 205);
		fd_button.left = new FormAttachment(list, 0, SWT.LEFT);
		buttonExportAll.setLayoutData(fd_button);
		buttonExportAll.setText(Messages.getString("ExportGooseRelationDialog.export.all")); //$NON-NLS-1$
		// Checked by default, so pressing OK without touching the list exports every item.
		buttonExportAll.setSelection(true);
		
		Label label_1 = new Label(container, SWT.NONE);
		FormData fd_label_1 = new FormData();
		fd_label_1.right = new FormAttachment(0, 85);
		fd_label_1.bottom = new FormAttachment(0, 265);
		fd_label_1.top = new FormAttachment(0, 245);
		fd_label_1.left = new FormAttachment(buttonExportAll, 0, SWT.LEFT);
		label_1.setLayoutData(fd_label_1);
		label_1.setText(Messages.getString("ExportGooseRelationDialog.save.directory")); //$NON-NLS-1$
		
		text = new Text(container, SWT.BORDER);
		// Not editable, so the path can only come from the browse button, keeping the field and
		// fileName in step.
		text.setEditable(false);
		FormData fd_text = new FormData();
		fd_text.bottom = new FormAttachment(label_1, 0, SWT.BOTTOM);
		fd_text.right = new FormAttachment(0, 420);
		fd_text.top = new FormAttachment(label_1, 0, SWT.TOP);
		fd_text.left = new FormAttachment(label_1, 5, SWT.RIGHT);
		text.setLayoutData(fd_text);
		
		Button buttonSelect = new Button(container, SWT.NONE);
		FormData fd_button_1 = new FormData();
		fd_button_1.bottom = new FormAttachment(text, 0, SWT.BOTTOM);
		fd_button_1.right = new FormAttachment(0, 470);
		fd_button_1.top = new FormAttachment(text, 0, SWT.TOP);
		fd_button_1.left = new FormAttachment(0, 435);
		buttonSelect.setLayoutData(fd_button_1);
		buttonSelect.setText("..."); //$NON-NLS-1$
		buttonSelect.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// A null result (dialog cancelled) returns early and leaves the path field and OK
				// button as they were.
				fileName = FileDialogHelper.selectExcelFile(getShell());
				if (fileName == null) {
					return;
				}
				text.setText(fileName);
				// okbtn is non-null here because JFace builds the button bar right after
				// createDialogArea, before any user click.
				okbtn.setEnabled(true);
			}
		});
		
		list.addSelectionListener(new SelectionAdapter() {
		    @Override
		    public void widgetSelected(SelectionEvent e) {
		        // Any click in the list unchecks export-all so the explicit selection wins;
		        // re-checking the box overrides it again.
		        buttonExportAll.setSelection(false);
		    }
		});
		return container;
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		okbtn = createButton(parent, IDialogConstants.OK_ID,
                Messages.getString("ExportGooseRelationDialog.ok"), true); //$NON-NLS-1$
		createButton(parent, IDialogConstants.CANCEL_ID,
                Messages.getString("ExportGooseRelationDialog.cancel"), false); //$NON-NLS-1$
		// Kept disabled until a file has been chosen.
		okbtn.setEnabled(false);
	}
	
	@Override
	protected void buttonPressed(int buttonId) {
		// Widgets are read before super.buttonPressed, which closes the dialog and disposes them;
		// reading them afterwards would fail.
		if (buttonId == OK) {
		    boolean exportAll = buttonExportAll.getSelection();
		    if(!exportAll) {
		        selection = list.getSelection();
		    } else {
		        selection = list.getItems();
		    }
		}
		super.buttonPressed(buttonId);
	}
	
	@Override
	protected Point getInitialSize() {
		return new Point(500, 375);
	}
	
	/**
	 * May be null if no file was chosen.
	 */
	public String getFileName() {
		return fileName;
	}

	
	public String[] getSelection() {
        return selection;
    }

	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.getString("ExportGooseRelationDialog.export.relation")); //$NON-NLS-1$
	}
}
