/*
 * A Swing-free SWT dialog that lets the user pick two stored versions of a configuration file,
 * compares them on a background thread, and fills five tabbed tables with the differences it
 * finds. createDialogArea builds the widgets and then calls init to fill both version combos from
 * the version file. Pressing the compare button validates the choices, clears the tables and calls
 * check, which starts a CompareVersionChecker on a new thread with this dialog as its observer.
 * The checker's progress then reaches update, which moves the work onto the UI thread. When the
 * final count arrives, update loads each checker result list into its table model.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.util.SCLFileManipulate;
import com.norrezo.found.common.Constants;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.sct.iec61850.checker.CheckVersionInfo;
import com.norrezo.sct.iec61850.checker.CompareVersionChecker;
import com.norrezo.sct.iec61850.model.CompareModel;

import de.kupzog.ktable.KTableCellDoubleClickAdapter;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.dom4j.Element;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public class CompareVersionDialog extends WrappedDialog implements Observer{

	protected Object result;
	protected Shell shell;
	private ProgressBar progressBar;
	private TabItem tbtm3;
	private TabItem tbtm2;
	private TabItem tbtm1;
	private DefaultKTable table1;
	private CompareModel model1;
	private DefaultKTable table2;
	private CompareModel model2;
	private DefaultKTable table3;
	private CompareModel model3;
	private DefaultKTable table4;
	private CompareModel model4;
	private DefaultKTable table5;
	private CompareModel model5;
	private Combo combo_ver1;
	private Combo combo_ver2;
	/**
	 * The checker of the latest comparison; update compares each notifier against it so that only
	 * the current run touches the widgets.
	 */
	private CompareVersionChecker checker;
	/**
	 * Preset combo indexes from the caller; 0 selects the blank first entry and leaves that combo
	 * editable, while any other value also locks it (see init).
	 */
	private int ver1;
	private int ver2;
	private TabItem tbtm4;
	private TabItem tbtm5;
	/**
	 * One title per tab, in the same order as model1..model5 and the checker's
	 * getErrors1..getErrors5; update appends the row count to each title.
	 */
	private String[] tabTitle = {"通讯子网", "装置属性", "装置控制块", "装置数据集", "装置回路"};

	public CompareVersionDialog(Shell parent, int style, int ver1, int ver2) {
		super(parent);
		this.shell = parent;
		this.ver1 = ver1;
		this.ver2 = ver2;
	}
	
	@Override
	protected void configureShell(Shell newShell) {
		newShell.setText("版本比较");
		super.configureShell(newShell);
	}
	
	protected Point getInitialSize() {
		return new Point(1024, 600);
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// YES_ID is handled in buttonPressed and starts a comparison without closing the dialog.
		createButton(parent, IDialogConstants.YES_ID, "开始比较", false);
		createButton(parent, IDialogConstants.CANCEL_ID, "退出", false);
	}
	
	@Override
	protected void buttonPressed(int buttonId) {
		if(buttonId == IDialogConstants.YES_ID) {
			btnCheckAction();
		}else {
			// Every other button, including CANCEL_ID, gets the default handling.
			super.buttonPressed(buttonId);
		}
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new GridLayout(1, false));
		
		Composite composite_2 = new Composite(container, SWT.NONE);
		// With a null layout the labels and combos below are placed by their absolute setBounds
		// values.
		composite_2.setLayout(null);
		GridData gd_composite_2 = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);
		gd_composite_2.widthHint = 316;
		gd_composite_2.heightHint = 31;
		composite_2.setLayoutData(gd_composite_2);
		
		Label lblNewLabel_2 = new Label(composite_2, SWT.NONE);
		lblNewLabel_2.setBounds(5, 6, 70, 18);
		lblNewLabel_2.setText("比较版本1：");
		
		// READ_ONLY combos only ever show one of the entries that init supplies, so the text
		// checks in btnCheckAction cover every possible choice.
		combo_ver1 = new Combo(composite_2, SWT.READ_ONLY);
		combo_ver1.setBounds(81, 3, 147, 20);
		
		Label lblNewLabel_3 = new Label(composite_2, SWT.NONE);
		lblNewLabel_3.setBounds(444, 6, 64, 12);
		lblNewLabel_3.setText("比较版本2：");
		
		combo_ver2 = new Combo(composite_2, SWT.READ_ONLY);
		combo_ver2.setBounds(513, 3, 147, 20);
		
		Label lbl = new Label(container, SWT.NONE);
		GridData gd_lbl = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
		gd_lbl.widthHint = 334;
		lbl.setLayoutData(gd_lbl);
		lbl.setText("比较结果：（双击表格中某行，可以查看详细差异）");
		
		Composite composite_1 = new Composite(container, SWT.NONE);
		composite_1.setLayout(new GridLayout(1, false));
		composite_1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		
		TabFolder tabFolder = new TabFolder(composite_1, SWT.NONE);
		tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		
		tbtm1 = new TabItem(tabFolder, SWT.NONE);
		tbtm1.setText(tabTitle[0]);
		
		Composite composite_3 = new Composite(tabFolder, SWT.NONE);
		tbtm1.setControl(composite_3);
		composite_3.setLayout(new GridLayout(1, false));
		model1 = new CompareModel();
		table1 = new DefaultKTable(composite_3, model1);
		// Each of the five tabs repeats this pattern: a fresh CompareModel, a table bound to it,
		// and a double-click handler that passes that same model to tableDoubleClick.
		table1.addCellDoubleClickListener(new KTableCellDoubleClickAdapter() {
			public void cellDoubleClicked(int col, int row, int statemask) {
				tableDoubleClick(model1, row);
			}
		});
		table1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		table1.setModel(model1);
		
		tbtm2 = new TabItem(tabFolder, SWT.NONE);
		tbtm2.setText(tabTitle[1]);
		
		Composite composite_4 = new Composite(tabFolder, SWT.NONE);
		tbtm2.setControl(composite_4);
		composite_4.setLayout(new GridLayout(1, false));
		model2 = new CompareModel();
		table2 = new DefaultKTable(composite_4, model2);
		table2.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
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
		model3 = new CompareModel();
		table3 = new DefaultKTable(composite_5, model3);
		table3.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		table3.setModel(model3);
		table3.addCellDoubleClickListener(new KTableCellDoubleClickAdapter() {
			public void cellDoubleClicked(int col, int row, int statemask) {
				tableDoubleClick(model3, row);
			}
		});
		
		tbtm4 = new TabItem(tabFolder, SWT.NONE);
		tbtm4.setText(tabTitle[3]);
		
		Composite composite_6 = new Composite(tabFolder, SWT.NONE);
		tbtm4.setControl(composite_6);
		model4 = new CompareModel();
		composite_6.setLayout(new GridLayout(1, false));
		table4 = new DefaultKTable(composite_6, model4);
		table4.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		table4.setModel(model4);
		table4.addCellDoubleClickListener(new KTableCellDoubleClickAdapter() {
			public void cellDoubleClicked(int col, int row, int statemask) {
				tableDoubleClick(model4, row);
			}
		});
		
		tbtm5 = new TabItem(tabFolder, SWT.NONE);
		tbtm5.setText(tabTitle[4]);
		
		Composite composite_7 = new Composite(tabFolder, SWT.NONE);
		tbtm5.setControl(composite_7);
		model5 = new CompareModel();
		composite_7.setLayout(new GridLayout(1, false));
		table5 = new DefaultKTable(composite_7, model5);
		table5.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		table5.setModel(model5);
		table5.addCellDoubleClickListener(new KTableCellDoubleClickAdapter() {
			public void cellDoubleClicked(int col, int row, int statemask) {
				tableDoubleClick(model5, row);
			}
		});
		
		Composite composite = new Composite(container, SWT.NONE);
		composite.setLayout(new GridLayout(4, false));
		GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);
		gd_composite.widthHint = 667;
		composite.setLayoutData(gd_composite);
		composite.setBounds(0, 0, 64, 64);
		
		progressBar = new ProgressBar(composite, SWT.NONE);
		GridData gd_progressBar = new GridData(SWT.FILL, SWT.FILL, false, false, 4, 1);
		gd_progressBar.widthHint = 1000;
		progressBar.setLayoutData(gd_progressBar);
		
		// init must run last because it fills combo_ver1 and combo_ver2, which exist only after
		// the code above has created them.
		init();
		return container;
	}

	protected void tableDoubleClick(CompareModel model, int row) {
		// row 0 is the table header
		CheckVersionInfo item = (CheckVersionInfo) model.items.get(row - 1);
		// The combo texts serve as the captions for the two sides of the diff view, next to the
		// row's stored strings for each version.
		DialogHelper.showCompare(combo_ver1.getText(), 
				item.getDiffStr1(), combo_ver2.getText(), item.getDiffStr2());
	}

	protected void btnCheckAction() {
		// The blank entry at index 0 is the "nothing selected" state, so an empty text means no
		// version was chosen.
		if(combo_ver1.getText().equals("")) {
			MessageDialog.openInformation(getShell(), "提示", "请选择比较版本1");
			return;
		}
		if(combo_ver2.getText().equals("")) {
			MessageDialog.openInformation(getShell(), "提示", "请选择比较版本2");
			return;
		}
		if(combo_ver2.getText().equals(combo_ver1.getText())) {
			MessageDialog.openInformation(getShell(), "提示", "比较版本1和比较版本2不能相同");
			return;
		}
		clear();
		// head is static, so these two column captions change the header of all five tables at
		// once, and of any other CompareModel.
		CompareModel.head[2] = combo_ver1.getText();
		CompareModel.head[3] = combo_ver2.getText();
		check();
	}
	
	private void init() {
		String fileName = Constants.oldFile;
		// When HisVer is set, the version list comes from mainFile instead of oldFile.
		if (Constants.HisVer) {
			fileName = Constants.mainFile;
		} 
		String temp = Constants.getVerFile(fileName);
		List<Element>  verItems = SCLFileManipulate.readVerItems(temp);
		// If no versions are read, the combos get no items and keep empty text, so every later
		// compare attempt stops at the first emptiness check.
		if(verItems.isEmpty()) {
			MessageDialog.openInformation(getShell(), "提示", "打开版本文件失败，无法比较");
			combo_ver1.setText("");
			combo_ver2.setText("");
			return;
		}
		// One slot more than the version count, so that index 0 can stay blank. With 3 versions
		// the entries are "", verName+"0", verName+"1" and verName+"2", which lets combo index k
		// stand for version k-1.
		String[] items = new String[verItems.size() + 1];
		items[0] = "";
		for (int i = 0; i < verItems.size(); i++) {
			items[i + 1] = Constants.verName + String.valueOf(i);
		}
		combo_ver1.setItems(items);
		combo_ver2.setItems(items);
		combo_ver1.select(ver1);
		combo_ver2.select(ver2);
		// A preset version is fixed for this dialog and cannot be changed.
		if(ver1 != 0) {
			combo_ver1.setEnabled(false);
		}
		if(ver2 != 0) {
			combo_ver2.setEnabled(false);
		}
	}
	
	public void check() {
		checker = new CompareVersionChecker(combo_ver1.getText(), combo_ver2.getText());
		// The observer must be registered before the thread starts, or the earliest progress
		// notifications would be lost.
		checker.addObserver(this);
		// The maximum is the checker's own count; update treats reaching exactly this value as
		// completion.
		progressBar.setMaximum(checker.getCount());
		final CompareVersionChecker current = checker;
		// The comparison runs off the UI thread so the dialog keeps repainting while progress
		// arrives.
		Thread t = new Thread() {
			public void run() {
				current.check();
			}
		};
		t.start();
	}
	
	/**
	 * Only the row lists are emptied here; the results of the next run replace the list objects
	 * themselves in update.
	 */
	public void clear() {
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

	@Override
	public void update(Observable o, Object arg) {
		// The argument is expected to be the number of steps done so far, as an Integer; any other
		// type fails this cast.
		final int cur = (Integer) arg;
		// Notifications can come from the worker thread, and SWT widgets may only be touched on
		// the UI thread, hence asyncExec.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				// The dialog may have been closed while the worker was still running.
				if (progressBar.isDisposed()) return;
				// Updates from a checker that a newer comparison has replaced are ignored.
				if (o != checker) return;
				// Results are loaded only when the reported value equals the maximum exactly. A
				// run that never reports its full count leaves the tables empty.
				if (cur == progressBar.getMaximum()) {
					System.out.println(cur + "/" + progressBar.getMaximum());
					model1.setItems(checker.getErrors1());
					model2.setItems(checker.getErrors2());
					model3.setItems(checker.getErrors3());
					model4.setItems(checker.getErrors4());
					model5.setItems(checker.getErrors5());
					// Each tab title shows its row count, for example a title followed by "(3)"
					// when three differences were found.
					tbtm1.setText(tabTitle[0] + "(" + model1.items.size() +")");
					tbtm2.setText(tabTitle[1] + "(" + model2.items.size() +")");
					tbtm3.setText(tabTitle[2] + "(" + model3.items.size() +")");
					tbtm4.setText(tabTitle[3] + "(" + model4.items.size() +")");
					tbtm5.setText(tabTitle[4] + "(" + model5.items.size() +")");
					table1.redraw();
					table2.redraw();
					table3.redraw();
					table4.redraw();
					table5.redraw();
					MessageDialog.openInformation(getShell(), "提示", "比较完成。");
				}
				// This runs for every notification, including the final one, so the bar ends up
				// full once the results are shown.
				progressBar.setSelection(cur);
			}
		});
	}
}
