/*
 * Abstract dialog that lists history entries from a subclass and returns the one the user picks.
 * getHistoryItems fills a single-selection list once, when the dialog area is built. deleteFromDB
 * is called for an entry the user confirms to delete, and the entry is then removed from the list.
 * Both a double-click and the open button go through okPressed, which stores the selected text for
 * getValue.
 */
package com.norrezo.found.ui.dialog;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.util.DialogHelper;

/**
 * 历史记录列表对话框：选择一项（双击或确定）返回，可删除选中项。
 */
public abstract class HistoryListDialog extends WrappedDialog {

	private String message;
	private List list;
	private Button btDelete;
	/**
	 * Set only by okPressed, so it stays null when the dialog is cancelled or closed.
	 */
	private String value;

	public HistoryListDialog(Shell parentShell, String message) {
		super(parentShell);
		this.message = message;
	}

	/** 列表中的历史项 */
	protected abstract String[] getHistoryItems();

	/** 删除一项历史记录 */
	protected abstract void deleteFromDB(String item);

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new GridLayout(2, false));
		Label label = new Label(container, SWT.NONE);
		label.setText(message == null ? "" : message);
		label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		list = new List(container, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.widthHint = 320;
		gd.heightHint = 240;
		list.setLayoutData(gd);
		// The items are fetched only once here, so the list does not show entries added while the
		// dialog is open.
		list.setItems(getHistoryItems());
		btDelete = new Button(container, SWT.PUSH);
		btDelete.setText("删除");
		btDelete.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		btDelete.setEnabled(false);
		list.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Keeps Delete enabled only while a row is selected.
				btDelete.setEnabled(list.getSelectionIndex() >= 0);
			}
		});
		list.addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent e) {
				// A double-click reuses okPressed, so the chosen value is recorded exactly as with
				// the button.
				if (list.getSelectionIndex() >= 0)
					okPressed();
			}
		});
		btDelete.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				int idx = list.getSelectionIndex();
				if (idx < 0)
					return;
				String item = list.getItem(idx);
				if (!DialogHelper.showConfirm("确定要删除“" + item + "”吗？"))
					return;
				// The store is updated before the list. idx is still valid because the list has
				// not changed since it was read. Delete is disabled again because the selected row
				// is gone.
				deleteFromDB(item);
				list.remove(idx);
				btDelete.setEnabled(false);
			}
		});
		return container;
	}

	@Override
	protected void okPressed() {
		int idx = list.getSelectionIndex();
		// With nothing selected, a warning is shown and the dialog stays open, so value is never
		// set to anything other than a listed item.
		if (idx < 0) {
			DialogHelper.showWarning("请选择一项！");
			return;
		}
		value = list.getItem(idx);
		super.okPressed();
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// The OK button is labelled as open, but OK_ID still routes the press to okPressed.
		createButton(parent, IDialogConstants.OK_ID, "打开", true);
		createButton(parent, IDialogConstants.CANCEL_ID, "取消", false);
	}

	/** 选中的项，取消时为null */
	public String getValue() {
		return value;
	}
}
