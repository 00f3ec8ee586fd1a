/*
 * Collects an IED export request: which IEDs, a target path, and, in directory mode only, a choice
 * between CID and CCD output. The `fileType` passed to the constructor decides both which picker
 * the "..." button opens and whether the CID/CCD radio group is shown. Pressing OK checks that a
 * path and at least one IED were given, and keeps the dialog open with a warning if either is
 * missing. Once validation passes, the values are copied into fields that the caller reads through
 * the getters after the dialog returns.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.ui.IEDSelector;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.util.DialogHelper;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class IEDExportDialog extends WrappedDialog {

	/**
	 * Mode constants for the constructor's `fileType`: `FILE` opens a file picker using
	 * `extensions` and hides the CID/CCD choice, while `DIRECTORY` opens a folder picker and shows
	 * the choice.
	 */
	public static final int FILE = 0;
	public static final int DIRECTORY = 1;

	private IEDSelector iedSelector;
	private Text txtFile;

	/**
	 * The constructor always overwrites this, so the `FILE` default only holds before construction
	 * finishes.
	 */
	private int fileType = FILE;
	private String[] extensions;
	private String title;
	private String fileName;
	private List<String> selectedIeds;
	private Button exportCid;
	private Button exportCcd;
	/**
	 * Snapshots of the two radio buttons, taken when OK is pressed; both stay false until then.
	 */
	private boolean isCidSelect;
	private boolean isCcdSelect;

	public IEDExportDialog(Shell parentShell, int fileType, String title,
			String[] extensions) {
		super(parentShell);
		this.fileType = fileType;
		this.title = title;
		this.extensions = extensions;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		// Three columns fit the label, path text and "..." button on one row; the two groups span
		// all three columns.
		container.setLayout(new GridLayout(3, false));

		Group group = new Group(container, SWT.NONE);
		group.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 3, 1));
		group.setText("请选择要导出的IED：");
		group.setLayout(new FillLayout());
		iedSelector = new IEDSelector(group);

		Group groupBox = new Group(container, SWT.NONE);
		GridData typeData = new GridData(GridData.FILL, SWT.CENTER, true, false, 3, 1);
		groupBox.setLayoutData(typeData);
		groupBox.setLayout(new GridLayout(2, false));
		exportCid = new Button(groupBox, SWT.RADIO);
		exportCid.setText("导出CID");
		// CID starts selected, so in `FILE` mode, where the group is hidden, `getCidSelect`
		// returns true after OK.
		exportCid.setSelection(true);
		exportCcd = new Button(groupBox, SWT.RADIO);
		exportCcd.setText("导出CCD");
		// Setting `exclude` removes the hidden group's space from the grid layout, and
		// `setVisible(false)` hides it; without `exclude` an empty gap would remain.
		if(fileType == FILE) {
			typeData.exclude = true;
			groupBox.setVisible(false);
		}

		Label label = new Label(container, SWT.NONE);
		label.setText(Messages.getString("ExportCIDDialog.filepath")); //$NON-NLS-1$
		txtFile = new Text(container, SWT.BORDER);
		txtFile.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false));

		Button button = new Button(container, SWT.NONE);
		button.setText("..."); //$NON-NLS-1$
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// This local variable shadows the field; the field is only set in `buttonPressed`.
				String fileName = null;
				if(fileType == DIRECTORY) {
					fileName = DialogHelper.selectDirectory(IEDExportDialog.this
							.getShell(), SWT.SAVE, "文件夹选择", "请选择目标文件夹。");
				}else if(fileType == FILE) {
					fileName = DialogHelper.selectFile(IEDExportDialog.this
							.getShell(), SWT.SAVE, extensions);
				}
				// A null result (the picker was cancelled) leaves whatever path is already typed.
				if(fileName != null) {
					txtFile.setText(fileName);
				}
			}

		});
		return container;
	}

	/**
	 * Create contents of the button bar.
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, OK, Messages.getString("ExportCIDDialog.ok"), //$NON-NLS-1$
				true);
		createButton(parent, CANCEL, Messages.getString("ExportCIDDialog.cancel"), //$NON-NLS-1$
				false);
	}

	/**
	 * Return the initial size of the dialog.
	 */
	@Override
	protected Point getInitialSize() {
		return new Point(700, 600);
	}

	@Override
	protected void buttonPressed(int buttonId) {
		// Each failed check returns without calling `super`, so the dialog stays open for
		// correction; Cancel skips validation entirely.
		if(buttonId == OK) {
			isCidSelect = exportCid.getSelection();
			isCcdSelect = exportCcd.getSelection();
			fileName = txtFile.getText();
			if(StringUtil.isEmpty(fileName)){
				DialogHelper.showWarning("文件路径不能为空！");
				return;
			}
			selectedIeds = iedSelector.getSelectedIEDs();
			if(selectedIeds.size() < 1) {
				DialogHelper.showWarning("您还未选择任何要导出的装置！");
				return;
			}
		}
		super.buttonPressed(buttonId);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(title);
	}

	/**
	 * Returns null until OK has been pressed with a non-empty path, because that is the only place
	 * the field is assigned.
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * Null until OK passes the path check; after a successful OK the list is never empty.
	 */
	public List<String> getSelectedIeds() {
		return selectedIeds;
	}

	public boolean getCidSelect() {
		return isCidSelect;
	}

	public boolean getCcdSelect() {
		return isCcdSelect;
	}
}
