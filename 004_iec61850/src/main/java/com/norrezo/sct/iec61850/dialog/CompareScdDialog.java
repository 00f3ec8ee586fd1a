/*
 * Dialog that compares the current project with an SCD file and shows the differences in five
 * tabbed tables, one per category in tabTitle. The start button clears the tables, sets the shared
 * column headings and runs a CompareScdChecker on a background thread, with this dialog registered
 * as its observer. Each progress notification reaches update on the checker's thread and is moved
 * to the UI thread. There it advances the progress bar and, once progress equals the checker's
 * count, loads the checker's five error lists into the models, adds row counts to the tab titles
 * and shows a completion message. Double-clicking a row opens a side-by-side view of that row's
 * two difference strings.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.sct.iec61850.checker.CheckVersionInfo;
import com.norrezo.sct.iec61850.checker.CompareScdChecker;
import com.norrezo.sct.iec61850.model.CompareModel;
import com.norrezo.sct.iec61850.model.CompareScdModel;

import de.kupzog.ktable.KTableCellDoubleClickAdapter;

import java.util.Observable;
import java.util.Observer;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * 比较Scd对话框
 */
public class CompareScdDialog extends WrappedDialog implements Observer {
	protected Object result;
	protected Shell shell;
	private ProgressBar progressBar;
	private TabItem tbtm3;
	private TabItem tbtm2;
	private TabItem tbtm1;
	private DefaultKTable table1;
	private CompareScdModel model1;
	private DefaultKTable table2;
	private CompareScdModel model2;
	private DefaultKTable table3;
	private CompareScdModel model3;
	private DefaultKTable table4;
	private CompareScdModel model4;
	private DefaultKTable table5;
	private CompareScdModel model5;
	/**
	 * Checker of the most recent run. update compares the notifying Observable with this field so
	 * that notifications from older runs are dropped.
	 */
	private CompareScdChecker checker;
	private TabItem tbtm4;
	private TabItem tbtm5;
	/**
	 * Base tab titles, where index i belongs to table i+1. update appends the row count, so a tab
	 * with 3 differences shows its title followed by (3).
	 */
	private String[] tabTitle = new String[] { "通讯子网", "装置属性", "装置控制块",
			"装置数据集", "装置回路" };
	private String scdFile;
	private Label lblscd;

	public CompareScdDialog(Shell parent, int style,String scdFile) {
		super(parent);

		this.shell = parent;
		this.scdFile= scdFile;
	}
	
	@Override
	protected void configureShell(Shell newShell) {
		newShell.setText("SCD比较");
		super.configureShell(newShell);
	}
	
	protected Point getInitialSize() {
		return new Point(1024, 600);
	}
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.YES_ID, "开始比较", false);
		createButton(parent, IDialogConstants.CANCEL_ID, "退出", false);
	}
	@Override
	protected void buttonPressed(int buttonId) {
		// Start does not close the dialog: it returns before super.buttonPressed, so the user can
		// rerun or inspect the results. Only Cancel reaches the default handling.
		if (buttonId == IDialogConstants.YES_ID) {
			btnCheckAction();
			return;
		}
		super.buttonPressed(buttonId);
	}
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new GridLayout(1, false));
		lblscd = new Label(container, SWT.NONE);
		GridData gd_lblscd = new GridData(SWT.FILL, SWT.CENTER, false,
				false, 1, 1);
		gd_lblscd.heightHint = 21;
		lblscd.setLayoutData(gd_lblscd);
		lblscd.setText("比较SCD:" + scdFile);

		Label lbl = new Label(container, SWT.NONE);
		GridData gd_lbl = new GridData(SWT.LEFT, SWT.CENTER, true,
				false, 1, 1);
		gd_lbl.widthHint = 334;
		lbl.setLayoutData(gd_lbl);
		lbl.setText("比较结果：（双击表格中某行，可以查看详细差异）");

		Composite composite_1 = new Composite(container, SWT.NONE);
		composite_1.setLayout(new GridLayout(1, false));
		composite_1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
				true, 1, 1));

		TabFolder tabFolder = new TabFolder(composite_1, SWT.NONE);
		tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
				true, 1, 1));

		tbtm1 = new TabItem(tabFolder, SWT.NONE);
		tbtm1.setText(tabTitle[0]);

		Composite composite_3 = new Composite(tabFolder, SWT.NONE);
		tbtm1.setControl(composite_3);
		composite_3.setLayout(new GridLayout(1, false));

		model1 = new CompareScdModel();
		table1 = new DefaultKTable(composite_3, this.model1);
		// Each table's listener passes its own model, so tableDoubleClick reads the row from the
		// tab that was clicked.
		table1.addCellDoubleClickListener(new KTableCellDoubleClickAdapter() {

			public void cellDoubleClicked(int col, int row, int statemask) {
				tableDoubleClick(model1, row);
			}
		});
		table1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
				true, 1, 1));
		table1.setModel(model1);

		tbtm2 = new TabItem(tabFolder, SWT.NONE);
		tbtm2.setText(tabTitle[1]);

		Composite composite_4 = new Composite(tabFolder, SWT.NONE);
		tbtm2.setControl(composite_4);
		composite_4.setLayout(new GridLayout(1, false));
		model2 = new CompareScdModel();
		table2 = new DefaultKTable(composite_4, model2);
		table2
				.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
						true, 1, 1));
		table2.setModel(model2);
		table2.addCellDoubleClickListener(new KTableCellDoubleClickAdapter() {
			public void cellDoubleClicked(int col, int row, int statemask) {
				tableDoubleClick(model2, row);
			}
		});

		tbtm3 = new TabItem(tabFolder, SWT.NONE);
		tbtm3.setText(tabTitle[2]);

		Composite composite_5 = new Composite(tabFolder, SWT.NONE);
		tbtm3.setControl(composite_5);
		composite_5.setLayout(new GridLayout(1, false));

		model3 = new CompareScdModel();
		table3 = new DefaultKTable(composite_5, model3);
		table3
				.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
						true, 1, 1));
		table3.setModel(model3);
		table3.addCellDoubleClickListener(new KTableCellDoubleClickAdapter() {
			@Override
			public void cellDoubleClicked(int col, int row, int statemask) {
				tableDoubleClick(model3, row);
			}
		});

		tbtm4 = new TabItem(tabFolder, SWT.NONE);
		tbtm4.setText(tabTitle[3]);

		Composite composite_6 = new Composite(tabFolder, SWT.NONE);
		tbtm4.setControl(composite_6);
		model4 = new CompareScdModel();
		composite_6.setLayout(new GridLayout(1, false));
		table4 = new DefaultKTable(composite_6, model4);
		table4.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
				true, 1, 1));
		table4.setModel(model4);
		table4.addCellDoubleClickListener(new KTableCellDoubleClickAdapter() {
			@Override
			public void cellDoubleClicked(int col, int row, int statemask) {
				tableDoubleClick(model4, row);
			}
		});

		tbtm5 = new TabItem(tabFolder, SWT.NONE);
		tbtm5.setText(tabTitle[4]);

		Composite composite_7 = new Composite(tabFolder, SWT.NONE);
		tbtm5.setControl(composite_7);
		model5 = new CompareScdModel();
		composite_7.setLayout(new GridLayout(1, false));
		table5 = new DefaultKTable(composite_7, model5);
		table5.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
				true, 1, 1));
		table5.setModel(model5);
		table5.addCellDoubleClickListener(new KTableCellDoubleClickAdapter() {
			@Override
			public void cellDoubleClicked(int col, int row, int statemask) {
				tableDoubleClick(model5, row);
			}
		});

		Composite composite = new Composite(container, SWT.NONE);
		composite.setLayout(new GridLayout(4, false));
		GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true,
				false, 1, 1);
		gd_composite.widthHint = 667;
		composite.setLayoutData(gd_composite);
		composite.setBounds(0, 0, 64, 64);

		progressBar = new ProgressBar(composite, SWT.NONE);
		GridData gd_progressBar = new GridData(SWT.FILL, SWT.FILL,
				false, false, 4, 1);
		gd_progressBar.widthHint = 1000;
		progressBar.setLayoutData(gd_progressBar);
		init();
		return container;
	}
	
	protected void tableDoubleClick(CompareScdModel model, int row) {
		// Row 0 is treated as the header, so row 1 maps to items index 0. The first diff string is
		// shown under the current-project caption and the second under the SCD file path.
		CheckVersionInfo item = (CheckVersionInfo) model.items.get(row - 1);
		DialogHelper.showCompare("当前工程", item.getDiffStr1(), scdFile, item.getDiffStr2());
		
	}

	protected void btnCheckAction() {
		// Empties the previous results before the new run. Tab titles keep their old counts until
		// this run completes.
		clear();
		// head is a static array on CompareModel, so these column titles apply to every table
		// built on that class, not just this dialog's.
		CompareModel.head[2] = "当前工程";
		CompareModel.head[3] = "比较SCD";
		check();
	}

	private void init() {
		
	}
	public void check() {
		checker = new CompareScdChecker(this.scdFile);
		checker.addObserver(this);
		// The maximum is set before the thread starts because update detects completion by cur
		// equal to this maximum.
		progressBar.setMaximum(checker.getCount());
		// The thread captures this local, so it keeps running the checker it started with even if
		// a later run replaces the checker field.
		final CompareScdChecker current = checker;
		Thread t = new Thread() {
			public void run() {
				current.check();
			}
		};
		t.start();
	}

	public void clear() {
		// Lists are emptied in place and the tables redrawn, so stale rows disappear immediately
		// rather than on the next paint.
		model1.getItems().clear();
		model2.getItems().clear();
		model3.getItems().clear();
		model4.getItems().clear();
		model5.getItems().clear();
		table1.redraw();
		table2.redraw();
		table3.redraw();
		table4.redraw();
		table5.redraw();
	}

	public void update(Observable o, Object arg) {
		// arg must be an Integer progress count. update runs on the checker's thread, so all
		// widget work is posted to the UI thread through asyncExec.
		final int cur = (Integer) arg;
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				// If the dialog was closed while the checker was still running, the bar is
				// disposed and the notification is discarded.
				if (progressBar.isDisposed())
					return;
				// Notifications from an earlier run's checker are ignored once a newer run has started.
				if (o != checker)
					return;
				// Only the final notification loads results. For example, with a count of 40,
				// notifications 1 to 39 just move the bar and the 40th fills all five tables and
				// opens the completion message.
				if (cur == progressBar.getMaximum()) {
					model1.setItems(checker.getErrors1());
					model2.setItems(checker.getErrors2());
					model3.setItems(checker.getErrors3());
					model4.setItems(checker.getErrors4());
					model5.setItems(checker.getErrors5());
					tbtm1.setText(tabTitle[0] + "(" + model1.items.size()
							+ ")");
					tbtm2.setText(tabTitle[1] + "(" + model2.items.size()
							+ ")");
					tbtm3.setText(tabTitle[2] + "(" + model3.items.size()
							+ ")");
					tbtm4.setText(tabTitle[3] + "(" + model4.items.size()
							+ ")");
					tbtm5.setText(tabTitle[4] + "(" + model5.items.size()
							+ ")");
					table1.redraw();
					table2.redraw();
					table3.redraw();
					table4.redraw();
					table5.redraw();
					MessageDialog.openInformation(getShell(), "提示",
							"比较完成。");
				}
				// Runs for every accepted notification, including the final one, so the bar ends
				// full.
				progressBar.setSelection(cur);
			}
		});
	}
}
