/*
 * Shows the saved versions of the current configuration in a VersionTable and lets the user open
 * one or compare it with another through a right-click menu. createDialogArea builds the table and
 * the popup menu, and each menu item calls one of the action methods. Each action reads the
 * table's single selected row, then either opens a CompareVersionDialog with two row numbers or
 * loads the matching version file through OpenProjectAction. A cell selection listener turns the
 * previous/next comparison items on or off as rows are selected. Version file locations come from
 * static fields in Constants (oldFile, mainFile, HisVer, verName).
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.found.common.Constants;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.sct.iec61850.action.OpenProjectAction;
import com.norrezo.sct.iec61850.model.VersionModel;
import com.norrezo.sct.iec61850.table.VersionTable;

import de.kupzog.ktable.KTableCellSelectionListener;

import java.io.File;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

public class VersionManagerDialog extends WrappedDialog {
	
	/**
	 * Created in createDialogArea; every action method reads its row selection, so actions can
	 * only run after the dialog area exists.
	 */
	private VersionTable table;
	private Menu popumenu;
	
	public VersionManagerDialog(Shell parentShell) {
		super(parentShell);
	}
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("版本浏览");
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setBackground(UIConstants.Content_BG);
		container.setLayout(new GridLayout(1, false));
		
		Label label = new Label(container, SWT.NONE);
		label.setText("版本列表（选择某行，点击鼠标右键，可进行版本比较）");
		
		Composite composite = new Composite(container, SWT.BORDER);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		composite.setLayout(new GridLayout(1, false));
		// Final so the cell selection listener below can ask it for the row count.
		final VersionModel model = new VersionModel();
		table = new VersionTable(composite, model);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		model.getRowCount();
		FillLayout fillLayout = new FillLayout();
		fillLayout.spacing = 4;
		fillLayout.marginWidth = 8;
		fillLayout.marginHeight = 1;
		
		// The menu is attached to the table itself, so right-clicking anywhere on the table shows
		// these four items.
		popumenu = new Menu(table);
		table.setMenu(popumenu);
		final MenuItem mntmOpenVer = new MenuItem(popumenu, SWT.NONE);
		mntmOpenVer.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				openVerAction();
			}
		});
		mntmOpenVer.setText("在配置中打开");
		final MenuItem mntmPreVer = new MenuItem(popumenu, SWT.NONE);
		mntmPreVer.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				comparePreVerAction();
			}
		});
		mntmPreVer.setText("与前一版本比较");
		final MenuItem mntmNextVer = new MenuItem(popumenu, SWT.NONE);
		mntmNextVer.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				compareNextVerAction();
			}
		});
		mntmNextVer.setText("与后一版本比较");
		final MenuItem mntmOneVer = new MenuItem(popumenu, SWT.NONE);
		mntmOneVer.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				compareOneVerAction();
			}
		});
		mntmOneVer.setText("与指定版本比较");
		
		KTableCellSelectionListener listener = new KTableCellSelectionListener() {
			public void fixedCellSelected(int col, int row, int statemask){}
			// Row 1 disables "previous", and any row at or past doGetRowCount() - 1 disables
			// "next"; for example, with doGetRowCount() of 5, selecting row 4 disables the
			// next-version item. fixedCellSelected is left empty, so fixed cells do not change the
			// menu.
			public void cellSelected(int col, int row, int statemask){
				if(row >= model.doGetRowCount() - 1){
					mntmNextVer.setEnabled(false);
				}else{
					mntmNextVer.setEnabled(true);
				}
				if(row == 1){
					mntmPreVer.setEnabled(false);
				}else{
					mntmPreVer.setEnabled(true);
				}
			}
		};
		table.addCellSelectionListener(listener);
		return container;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// The only button uses the cancel id, so leaving the dialog with it reports CANCEL.
		createButton(parent, IDialogConstants.CANCEL_ID, "退出", false);
	}

	@Override
	protected Point getInitialSize() {
		return new Point(1024, 600);
	}
	
	
	/**
	 * Requires exactly one selected row; otherwise it shows a notice, redraws the table and
	 * returns. It compares the selected row with row 0.
	 */
	protected void compareOneVerAction(){
		int[] selectRow = table.getRowSelection();
		if (selectRow == null || selectRow.length != 1) {
			MessageDialog.openInformation(getShell(), "提示", "请选择一行记录");
			table.redraw();
			return;
		}
		
		CompareVersionDialog d = new CompareVersionDialog(getShell(), SWT.NONE, selectRow[0], 0);
		d.open();
	}
	
	/**
	 * Compares the selected row with the row after it; for example, row 3 is compared with row 4.
	 */
	protected void compareNextVerAction(){
		int[] selectRow = table.getRowSelection();
		if (selectRow == null || selectRow.length != 1) {
			MessageDialog.openInformation(getShell(), "提示", "请选择一行记录");
			table.redraw();
			return;
		}
		
		CompareVersionDialog d = new CompareVersionDialog(getShell(), SWT.NONE, selectRow[0], selectRow[0] + 1);
		d.open();
	}
	
	/**
	 * Compares the selected row with the row before it; for example, row 3 is compared with row 2.
	 */
	protected void comparePreVerAction(){
		int[] selectRow = table.getRowSelection();
		if (selectRow == null || selectRow.length != 1) {
			MessageDialog.openInformation(getShell(), "提示", "请选择一行记录");
			table.redraw();
			return;
		}
		
		CompareVersionDialog d = new CompareVersionDialog(getShell(), SWT.NONE, selectRow[0], selectRow[0] - 1);
		d.open();
	}
	
	protected void openVerAction(){
		int[] selectRow = table.getRowSelection();
		if (selectRow == null || selectRow.length != 1) {
			MessageDialog.openInformation(getShell(), "提示", "请选择一行记录");
			table.redraw();
			return;
		}
		
		String fileName = Constants.oldFile;
		int row = selectRow[0];
		
		// With HisVer set, the current mainFile is the base. Otherwise oldFile is copied into
		// mainFile, so code that later reads mainFile sees the same base file.
		if(Constants.HisVer){
			fileName = Constants.mainFile;
		}else{
			Constants.mainFile = Constants.oldFile;
		}
		
		File baseFile = new File(fileName);
		String path = Constants.getVerPath(fileName);
		// The name is the version directory, then the base file name, then verName and row - 1.
		// For example, row 3 of base file X gives a path ending in X + verName + "2".
		fileName = path + File.separator
				+ baseFile.getName() + Constants.verName
				+ String.valueOf(row - 1);
		File file = new File(fileName);
		
		// If the file is missing, a notice is shown and the dialog stays open.
		if (!file.exists()) {
			MessageDialog.openInformation(getShell(), "提示", "没有找到对应的版本文件，" + "无法打开");
			return;
		}else{
			// Opens the version file as the project, then closes this dialog.
			OpenProjectAction open = new OpenProjectAction("");
			open.setFileName(fileName);
			open.run();
			this.close();
		}
	}

}
