/*
 * Builds the tab that configures SMV control blocks. The upper SMVTable lists the blocks through
 * an SMVModel backed by an SMVControlDao. Clicking a data row stores it in currentRow, shows the
 * option pane with its controls disabled, and runs SampLoadHandler, which fills the checkboxes and
 * the IED-name SampTable for that block. The edit checkbox switches those controls on and off. The
 * handlers read and write this page's package-level fields directly, so the DAO must exist before
 * they are built, and createPanel must run before setEnable or any listener touches the widgets.
 * The page registers with EventManager so a "dataset rename" event reloads it, and dispose
 * unregisters it.
 */
package com.norrezo.sct.iec61850.smv;

import com.norrezo.business.scl.das.SMVControlDao;
import com.norrezo.found.common.event.Context;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.event.IEventHandler;
import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.sct.iec61850.editor.IEDConfigureEditor;
import com.norrezo.sct.iec61850.editor.ied.IEDTabPage;
import com.norrezo.sct.iec61850.model.SMVModel;
import com.norrezo.sct.iec61850.table.SMVTable;

import de.kupzog.ktable.KTableCellSelectionAdapter;

import org.dom4j.Element;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * 网采采样值控制块配置页面。
 */
public class SampLingTabPage extends IEDTabPage implements IEventHandler{
	
	//checkbox
	Button checkRfreshTime;
	Button checkSynchronize;
	Button checkSampleRate;
	Button checkDataSet;
	Button checkSecurity;
	
	//table
	Group groupTable;
	Composite compTable;
	SampTable sampTable;
	
	private Button addButton;
	private Button delButton;
		
	Element lDEle;
	
	SMVControlDao smvDao ;
	
	SampLoadHandler loadHandler;
	SMVRemoveHandler removeHandler;
	SMVNewHandler newHandler;
	
	Composite optionPane;
	private Group gpOptions;
	
	SMVModel smvModel;
	
	private SMVTable smvTable;
	private int currentRow;
	private Button btEditor;

	public SampLingTabPage(Composite parent, int style, IEDConfigureEditor editor) {
		super(parent, style, editor);
	}

	protected void initPage() {
		// The DAO is created first because handler constructors copy it from this page;
		// SampLoadHandler, for example, reads smvDao when built, so building the handlers earlier
		// would capture null.
		smvDao = new SMVControlDao(editor.getCurrIEDName(), editor.getCurrLDInst());
		loadHandler = new SampLoadHandler(this);
		removeHandler = new SMVRemoveHandler(this);
		newHandler = new SMVNewHandler(this);
		
		smvModel = new SMVModel(smvDao);
		
		GridLayout gridLayout = new GridLayout(1, false);
		gridLayout.marginTop = -5;
		gridLayout.marginLeft = -5;
		gridLayout.marginRight = -5;
		gridLayout.marginBottom = 20;
		setLayout(gridLayout);

		smvTable = new SMVTable(this, smvModel);
		GridData tabGridData = new GridData(SWT.FILL, SWT.DEFAULT, true, false, 1, 1);
		tabGridData.heightHint = 180;
		smvTable.setLayoutData(tabGridData);

		// options panel
		createPanel(this);
		// The option pane stays hidden until a control-block row is selected.
		SwtUtil.setVisible(optionPane, false);
		
		// This has to come after createPanel, because that is where every control setEnable
		// touches gets assigned.
		setEnable(false);
		
		addButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				sampTable.addItem("");
			}
		});

		delButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				int[] row = sampTable.getRowSelection();
				// 未选中数据行时不删除
				if (row == null || row.length == 0 || row[0] < 1) return;
				// Row 0 is not a data row, so the item index is the table row minus one: selecting
				// row 3 removes item 2. The DAO receives the control-block row and the unshifted
				// table row.
				sampTable.removeItem(row[0] - 1);
				smvDao.deleteIedName(currentRow, row[0]);
			}
		});
		
		smvTable.addCellSelectionListener(new KTableCellSelectionAdapter() {
			public void cellSelected(int col, int row, int statemask) {
				// Row 0 is skipped. Clicking the row already shown while the pane is visible skips
				// doReportChanged, so edit mode and the values on screen are not reset.
				if (row < 1) return;
				if (currentRow == row && optionPane.isVisible()) return;
				currentRow = row;
				doReportChanged(row);
			}			
		});
		
		smvTable.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseDown(MouseEvent e) {
				// A single right click clears the selection, hides the pane and sets currentRow to
				// 0, so the next left click on any row, the same one included, reloads it.
				if(e.button == 3 && e.count == 1){
					smvTable.clearSelection();
					SwtUtil.setVisible(optionPane, false);
					currentRow = 0;
				}
			}
			
		});
		
		btEditor.addSelectionListener(new SelectionAdapter(){

			@Override
			public void widgetSelected(SelectionEvent e) {
				// The edit checkbox alone decides whether the option controls and the add and
				// delete buttons can be used.
				setEnable(btEditor.getSelection());
			}});
		
		//添加监听handler
		SampAddListenerHandler addListenerHandler = new SampAddListenerHandler(this);
		addListenerHandler.execute();
		
		// Registering lets execute(Context) receive events; dispose removes the registration
		// before the widget is disposed.
		EventManager.getDefault().registEventHandler(this);
	}
	
	private void doReportChanged(int row){
		// Each new selection leaves edit mode, shows the pane and disables the controls before
		// loadHandler reads currentRow and fills them.
		btEditor.setSelection(false);
		SwtUtil.setVisible(optionPane, true);
		setEnable(false);
		loadHandler.execute();
	}
	
	private void setEnable(boolean isEnable){
		addButton.setEnabled(isEnable);
		delButton.setEnabled(isEnable);
		gpOptions.setEnabled(isEnable);
		groupTable.setEnabled(isEnable);
		checkRfreshTime.setEnabled(isEnable);
		checkSynchronize.setEnabled(isEnable);
		checkSampleRate.setEnabled(isEnable);
		checkDataSet.setEnabled(isEnable);
		checkSecurity.setEnabled(isEnable);
	}
	
	/**
	 * 创建选项面板
	 */
	private void createPanel(Composite parent){
		// Two columns: the separator and the edit checkbox span both, then the option group sits
		// on the left and the IED-name group on the right.
		optionPane = new Composite(parent, SWT.NONE);
		GridData layoutData = new GridData(SWT.FILL, SWT.FILL, true, false);
		optionPane.setLayoutData(layoutData);
		GridLayout layout = new GridLayout(2, false);
		optionPane.setLayout(layout);
		
		//编辑按钮
		Label lbSep = new Label(optionPane, SWT.SEPARATOR | SWT.HORIZONTAL);
		lbSep.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));
		
		btEditor = new Button(optionPane, SWT.CHECK);
		btEditor.setText("编辑");
		btEditor.setLayoutData(new GridData(SWT.RIGHT, SWT.FILL, true, false, 2, 1));
				
		// 左侧属性编辑面板
		Composite detailPane = new Composite(optionPane, SWT.NONE);
		// The left pane gets fixed size hints of 400 by 200 pixels instead of filling the space.
		GridData detailData = new GridData(400, 200);
		detailPane.setLayoutData(detailData);
		GridLayout gridLayout = new GridLayout(1, false);
		detailPane.setLayout(gridLayout);
		gridLayout.marginLeft = -5;
		createOptionAtts(detailPane);


		// 右侧编辑控件面板
		Composite lnPane = new Composite(optionPane, SWT.NONE);
		GridData lnData = new GridData(SWT.FILL, SWT.FILL, true, false);
		lnPane.setLayoutData(lnData);
		GridLayout lnLayout = new GridLayout(1, false);
		lnPane.setLayout(lnLayout);
		createIEDConfig(lnPane);				
	}
	
	private void createIEDConfig(Composite parent) {
		groupTable = new Group(parent, SWT.NONE);
		groupTable.setLayoutData(new GridData(GridData.FILL_BOTH));
		groupTable.setText(Messages.getString("SampLingTabPage.ied.name")); //$NON-NLS-1$
		groupTable.setLayout(new GridLayout(2, false));

		compTable = new Composite(groupTable, SWT.NONE);
		// The table area spans two rows of the group's two-column grid, so the add and delete
		// buttons stack in the second column beside it.
		compTable.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 2));
		compTable.setLayout(new FillLayout());

		// SampTable creates its table widget inside compTable, so compTable must be assigned
		// first.
		sampTable = new SampTable(this);

		// 添加、删除按钮
		addButton = new Button(groupTable, SWT.NONE);
		addButton.setEnabled(false);
		addButton.setText(Messages.getString("SampLingTabPage.add")); //$NON-NLS-1$
		delButton = new Button(groupTable, SWT.NONE);
		delButton.setLayoutData(new GridData(SWT.DEFAULT, SWT.TOP, false, false));
		delButton.setEnabled(false);
		delButton.setText(Messages.getString("SampLingTabPage.delete")); //$NON-NLS-1$
	}	
	
	/**
	 * 
	 * @param parent
	 */
	private void createOptionAtts(Composite parent){
		gpOptions = new Group(parent, SWT.NONE);
		gpOptions.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		gpOptions.setText(Messages.getString("SampLingTabPage.sample.options")); //$NON-NLS-1$
		gpOptions.setLayout(new GridLayout(2, false));

		// 刷新时间
		checkRfreshTime = new Button(gpOptions, SWT.CHECK);
		checkRfreshTime.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		checkRfreshTime.setText(Messages.getString("SampLingTabPage.refresh.time")); // 刷新时间 //$NON-NLS-1$
		// Each setData key matches the smvOpts attribute name that SampLoadHandler reads into this
		// checkbox.
		checkRfreshTime.setData("refreshTime");
		// 采样同步
		checkSynchronize = new Button(gpOptions, SWT.CHECK);
		checkSynchronize.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		checkSynchronize.setText("采样同步");
		checkSynchronize.setData("sampleSynchronized");
		// 采样率
		checkSampleRate = new Button(gpOptions, SWT.CHECK);
		checkSampleRate.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		checkSampleRate.setText(Messages.getString("SampLingTabPage.sample.rate")); // 采样率 //$NON-NLS-1$
		checkSampleRate.setData("sampleRate");
		// 数据集
		checkDataSet = new Button(gpOptions, SWT.CHECK);
		checkDataSet.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		checkDataSet.setText("数据集");
		checkDataSet.setData("dataSet");
		// 安全
		checkSecurity = new Button(gpOptions, SWT.CHECK);
		checkSecurity.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		checkSecurity.setText(Messages.getString("SampLingTabPage.security")); // 安全 //$NON-NLS-1$
		checkSecurity.setData("security");
	}

	public void dispose() {
		EventManager.getDefault().removeEventHandler(this);
		super.dispose();
	}

	public void activate() {
		// If the page is already active, the control-block table is redrawn before the base class
		// activates the page.
		if(isActived()){
			smvTable.redraw();
		}
		super.activate();
	}

	public void handleRefresh() {
		loadData();
	}
	
	public void handleDelete() {
		removeHandler.execute();
	}
	
	public void handleNew() {
		newHandler.execute();
		smvTable.redTable();
		// Selects column 1 of row doGetRowCount() - 1, so a count of 4 selects row 3.
		smvTable.setSelection(1, smvModel.doGetRowCount() - 1, true);
	}

	public void loadData() {
		// smvDao is null until initPage has run, and then there is nothing to reload.
		if(smvDao == null) return;
		// The same DAO object is rebound to the editor's current IED and LD instance and reloaded,
		// so the handlers' references to it stay valid.
		smvDao.setIedName(editor.getCurrIEDName());
		smvDao.setLdInst(editor.getCurrLDInst());
		smvDao.reLoad();
		smvModel.setBlockDao(smvDao);	
		smvTable.redTable();
		// After a reload the old selection no longer applies, so it is cleared and the option pane
		// is hidden.
		smvTable.clearSelection();
		SwtUtil.setVisible(optionPane, false);
	}

	public int getCurrentRow() {
		return currentRow;
	}
	
	public void execute(Context context) {
		// Only a "dataset rename" event triggers a reload; every other event is ignored.
		if("dataset rename".equals(context.getEventName())){
			handleRefresh();
		}
	}
}
