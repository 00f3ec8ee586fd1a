/*
 * Lets the user tick IED access point rows and choose an Excel file path for an export. The "..."
 * button fills the path box from a file chooser, and the box can also be typed into. On OK the
 * path must be non-empty. The path and the ticked rows are then stored in fields, for the caller
 * to read through the getters after the dialog closes.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.app.WrappedTitleAreaDialog;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.util.FileDialogHelper;
import com.norrezo.sct.iec61850.table.IEDAccessPointTable;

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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ExportDescDialog extends WrappedTitleAreaDialog {

	private String title;
	private IEDAccessPointTable table;
	private Text txtPath;
	private String exportPath;
	/**
	 * Stays null until OK is accepted, as does exportPath.
	 */
	private List<String[]> selectedItems;
	
	public ExportDescDialog(Shell parentShell, String title) {
		super(parentShell);
		this.title = title;
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent); 
		Composite container = new Composite(area, SWT.NONE);
		container.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 3;
		container.setLayout(gridLayout);
		setTitle(title);
		table = new IEDAccessPointTable(container);
		GridData tableGrid = new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1);
		tableGrid.heightHint = 370;
		table.setLayoutData(tableGrid);

		new Label(container, SWT.NONE).setText("导出文件路径："); 
		txtPath = new Text(container, SWT.BORDER);
		txtPath.setText("");
        GridData txtGrid = new GridData(SWT.FILL, SWT.CENTER, true, false);
        txtPath.setLayoutData(txtGrid);
        
        Button btSel = new Button(container, SWT.NONE);
        btSel.setText("...");
        btSel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// This local shadows the field; the field is set only on OK, from the text box, so
				// a typed path counts as well.
				String exportPath = FileDialogHelper.selectExcelFile(getShell());
				txtPath.setText(exportPath == null? "" : exportPath);
			}
		});
		return container;
	}

	@Override
	protected void buttonPressed(int buttonId) {
		if(buttonId == OK) {
			exportPath = txtPath.getText();
			if(StringUtil.isEmpty(exportPath)) {
				MessageDialog.openWarning(null, "警告", "文件路径不能为空！");
				// Returning before calling the superclass keeps the dialog open so the path can be
				// filled in.
				return;
			}			
			// The selection is read before the superclass closes the dialog and disposes the
			// table.
			selectedItems = table.getSelectedItems();
		}
		super.buttonPressed(buttonId);
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// The same title is used for the window and for the title area.
		newShell.setText(title);
	}
	
	@Override
	protected Point getInitialSize() {
		return new Point(700, 600);
	}

	public String getExportPath() {
		return exportPath;
	}

	public List<String[]> getSelectedItems() {
		return selectedItems;
	}
}
