/*
 * Runs the naming check over the given IED names and lists the errors found in a table above a
 * progress bar. The start button clears the table, creates a NameChecker, registers this dialog as
 * its observer and runs the check on a separate thread. Each notification carries the progress
 * count as an Integer. update moves the work to the UI thread, ignores notifications from
 * superseded checkers, advances the bar, and loads the checker's errors into the table once when
 * the count reaches the maximum.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.sct.iec61850.checker.NameChecker;
import com.norrezo.sct.iec61850.model.NameCheckModel;

import java.util.List;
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
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

public class NameCheckDialog extends WrappedDialog implements Observer {

	protected Object result;
	protected Shell shell;
	private ProgressBar progressBar; 
	private DefaultKTable table1;
	private NameCheckModel model1;
	private NameChecker checker;
	private List<String> ieds;
	/**
	 * Reset for each run and set once that run's results are loaded, so repeated notifications at
	 * the maximum do not reload the table.
	 */
	private boolean flag = false;

	public NameCheckDialog(Shell parentShell, List<String> ieds) {
		super(parentShell);
		this.ieds = ieds;
	}

	protected void configureShell(Shell newShell) {
		newShell.setText("命名规范性检查");
		super.configureShell(newShell);
	}

	protected Point getInitialSize() {
		return new Point(1024, 600);
	}

	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.YES_ID, "开始检查", false);
		createButton(parent, IDialogConstants.CANCEL_ID, "退出", false);
	}
	
	protected void buttonPressed(int buttonId) {
		// The start button keeps the dialog open; only the other buttons go to the default
		// handling.
		if (buttonId == IDialogConstants.YES_ID) {
			btnCheckAction();
			return;
		}
		super.buttonPressed(buttonId);
	}
	
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new GridLayout(1, false));
		table1 = new DefaultKTable(container, model1);
		table1.setLayoutData(new GridData(GridData.FILL_BOTH));
		model1 = new NameCheckModel();
		table1.setModel(model1);		
		progressBar = new ProgressBar(container, SWT.NONE);
		progressBar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		container.forceFocus();
		return container;
	}

	protected void btnCheckAction() {
		clear();
		check();
	}

	public void check() {
		checker = new NameChecker(ieds);
		checker.addObserver(this);
		
		// The bar's maximum is the checker's count; with a count of 5, results load when the
		// notification carrying 5 arrives.
		progressBar.setMaximum(checker.getCount());
		progressBar.setSelection(0);
		flag = false;
		// The thread keeps its own reference, so starting a new run does not switch a running
		// thread to another checker.
		final NameChecker current = checker;
		Thread t = new Thread() {
			public void run() {
				current.check();
			}
		};
		t.start();
	}
	
	public void clear() {
		model1.getItems().clear();
		table1.redraw();
	}
	
	@Override
	public void update(Observable o, Object arg) {
		// arg must be an Integer; any other type throws here, on the thread that notified.
		final int cur = (Integer) arg;
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				// Notifications can still arrive after the dialog has closed, so disposed widgets
				// are skipped.
				if (progressBar.isDisposed()) {
					return;
				}
				// Progress from an earlier run is ignored.
				if (o != checker) {
					return;
				}
				// 进度到达最大值时只刷新一次检查结果
				if (cur == progressBar.getMaximum() && !flag) {
					model1.setItems(checker.getErrors());
					table1.redraw();
					flag = true;
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				progressBar.setSelection(cur);
			}
		});
	}
}
