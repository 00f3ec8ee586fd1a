/*
 * Builds an SWT editor for one IED from an SCL document: a top bar with logical-device and
 * logical-node combos and a toolbar, and a bottom tab folder of eight configuration pages. Widget
 * selections, toolbar actions and refresh requests are not handled directly; they are published
 * through the shared EventManager tagged with this IED's name. They come back into execute, which
 * drops events for other IEDs and routes the rest. init must run before createPartControl, because
 * the panels read the IED name it stores. The selected tab decides which toolbar tools exist,
 * whether the node combo is enabled, and which signal views are shown.
 */
package com.norrezo.sct.iec61850.editor;

import com.norrezo.business.scl.das.IEDDAO;
import com.norrezo.business.scl.das.IEDInfo;
import com.norrezo.business.scl.das.ISCLDAOFactory;
import com.norrezo.business.scl.das.LNDAO;
import com.norrezo.business.scl.das.SCLDAOFactory;
import com.norrezo.business.scl.ui.SCTEditorInput;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.event.Context;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.event.IEventHandler;
import com.norrezo.found.common.util.ObjectUtil;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.found.ui.util.ToolFactory;
import com.norrezo.found.ui.util.ToolHandler;
import com.norrezo.found.ui.view.ViewManager;
import com.norrezo.sct.iec61850.action.PermissionCheckAction;
import com.norrezo.sct.iec61850.datset.DataSetTabPage;
import com.norrezo.sct.iec61850.editor.ied.ControlTabPage;
import com.norrezo.sct.iec61850.editor.ied.GOOSEInputTabPage;
import com.norrezo.sct.iec61850.editor.ied.GSETabPage;
import com.norrezo.sct.iec61850.editor.ied.IEDTabPage;
import com.norrezo.sct.iec61850.editor.ied.LogControlPage;
import com.norrezo.sct.iec61850.editor.ied.ReportControlPage;
import com.norrezo.sct.iec61850.ln.LNTabPage;
import com.norrezo.sct.iec61850.navg.NavigationViewPart;
import com.norrezo.sct.iec61850.smv.SampLingTabPage;
import com.norrezo.sct.iec61850.view.DOInstanceView;
import com.norrezo.sct.iec61850.view.InnerSingalView;
import com.norrezo.sct.iec61850.view.OuterSingalView;

import org.dom4j.Element;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

/**
 * Registered as an event handler and passed to ToolFactory as the tool handler, so both
 * event-manager notifications and toolbar clicks reach this instance.
 */
public class IEDConfigureEditor extends IecEditorPart implements IEventHandler, ToolHandler {
	public static final String ID = "com.norrezo.sct.iec61850.editor.IEDConfigureEditor";
	private ToolFactory toolFactory = ToolFactory.getInstance();
	/**
	 * Tool keys passed to ToolFactory.createTool to pick which tool to build.
	 */
	private static final String NEW = "NEW";
	private static final String DEL = "DEL";
	private static final String UP = "UP";
	private static final String DOWN = "DOWN";
	private static final String RENAME = "RENAME";
	private static final String REFRESH = "REFRESH";
	private static final String SORT = "SORT";
	private static final String IMPORT = "IMPORT";
	private static final String EXPORT = "EXPORT";
	private static final String CHECKSGLREF = "CHECKSGLREF";
	//有效tab页索引
	private static final int TAB_DS = 1;
	/**
	 * These indexes must match positions in tabClasses below: 1 is DataSetTabPage and 7 is
	 * GOOSEInputTabPage.
	 */
	private static final int TAB_INPUT = 7;
	//当前打开的SCD的IED对应的xpath路径
	private String currIEDXpath = null;
	//当前打开的SCD的IED名称
	private String currIEDName = null;
	//当前打开的SCD的IED描述
	private String currIEDDesc = null;
	//当前编辑的逻辑设备
	private String currLDInst = null;
	//当前编辑的逻辑节点
	private String currLNName = null;
	//当前IED的DAO
	private ISCLDAOFactory factory = SCLDAOFactory.getInstance();
	/**
	 * Created once in createConditionPanel and then retargeted by doLDChanged instead of being
	 * replaced.
	 */
	private LNDAO lnDao = null;
	//逻辑设备选择下拉框的条目数据
	private String[] ldItems = null;
	//逻辑节点选择下拉框的条目数据
	private String[] lnItems = null;
	//IED编辑顶部面板
	private Combo cmbLD;
	private Label lbLN;
	private Combo cmbLN;
	private ToolBar toolBar;
	//IED编辑面板
	private CTabFolder tabFolder;
	//导航视图的引用，用于与导航视图进行通信
	private NavigationViewPart view;
	//事件管理器
	private EventManager listenerManager = EventManager.getDefault();
	//权限检测
	private PermissionCheckAction checkAction = new PermissionCheckAction();
	
	//键盘监听器
	private Listener keyListener;
	
	/**
	 * The order matters: registListeners needs the combos and tab folder to exist, and
	 * initWidgetStatus clears the toolbar before initTabFolder fills it for tab 0.
	 */
	public void createPartControl(Composite parent) {
		parent.setLayout(new FillLayout());
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(1, false));
		container.setBackground(UIConstants.Content_BG);
		createTopPanel(container);
		createContentPanel(container);
		registListeners();
		initWidgetStatus();
		initTabFolder();
	}

	/**
	 * If building the combos throws, they are replaced by an error label and no toolbar is made,
	 * so toolBar stays null and every toolbar step later is skipped. In viewer mode the toolbar is
	 * also left out.
	 */
	private void createTopPanel(Composite container) {
		Composite topPanel = new Composite(container, SWT.BORDER);
		topPanel.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		topPanel.setLayout(SwtUtil.getGridLayout(2, 0));
		IEDInfo iedInfo = IEDDAO.getIedInfo(currIEDName);
		currIEDDesc = iedInfo.getDesc();
		Composite comboPanel = new Composite(topPanel, SWT.NONE);
		comboPanel.setLayoutData(new GridData(500,-1));
		comboPanel.setLayout(new GridLayout(4, false));
		try {
			createConditionPanel(comboPanel);
		} catch (Exception e) {
			comboPanel.dispose();
			Label info = new Label(topPanel, SWT.NONE);
			info.setText("错误：IED配置文件缺失！！！");
			return;
		}

		if (!Constants.IS_VIEWER) {
			createToolPanel(topPanel);
		}
	}
	
	/**
	 * Both combos start on their first entry. An empty node list makes lnItems[0] throw, and the
	 * catch in createTopPanel then shows the error label. If the IED has no logical devices,
	 * currLDInst stays null when the DAO is created.
	 */
	private void createConditionPanel(Composite container) {
		Label lbLD = new Label(container, SWT.NONE);
		lbLD.setFont(UIConstants.IED_INFO);
		lbLD.setText(Messages.getString("IEDConfigureEditor.ld"));
		int visCount = 20;
		cmbLD = new Combo(container, SWT.READ_ONLY);
		cmbLD.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		cmbLD.setVisibleItemCount(visCount);
		lbLN = new Label(container, SWT.NONE);
		lbLN.setFont(UIConstants.IED_INFO);
		lbLN.setText(Messages.getString("IEDConfigureEditor.ln"));
		cmbLN = new Combo(container, SWT.READ_ONLY);
		cmbLN.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		cmbLN.setVisibleItemCount(visCount);
		initAPnLDCmbs();
        // 初始化逻辑节点数据
		lnDao = factory.createLNDAO(currIEDName, currLDInst);
		lnItems = lnDao.getLNNames();
		cmbLN.setItems(lnItems);
		cmbLN.select(0);
		currLNName = lnItems[0];
		// The node combo is only enabled for the tabs chosen in createTool.
		setLNVisible(false);
	}
	
	private void createToolPanel(Composite container) {
		toolBar = new ToolBar(container, SWT.NONE);
		toolBar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}
	
	/**
	 * Already-disposed or null items are ignored, so this can run again on a partly cleared
	 * toolbar.
	 */
	private void removeTool(ToolItem tool) {
		if(tool != null && !tool.isDisposed()) {
			tool.dispose();
			tool = null;
		}
	}
	
	/**
	 * 删除工具条上的所有工具
	 * */
	private void disposeAllToolItem() {
		if (toolBar != null) {
			ToolItem[] toolItems = toolBar.getItems();
			for (int i = 0; i < toolItems.length; i++) {
				removeTool(toolItems[i]);
			}
		}
	}
	
	/**
	 * Pages are built by reflection through a constructor taking (Composite, int,
	 * IEDConfigureEditor), so each class in tabClasses must declare one. tabNames is a parallel
	 * array of message keys.
	 */
	private void createContentPanel(Composite container) {
		tabFolder = new CTabFolder(container, SWT.BOTTOM);
		tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		tabFolder.setSelectionBackground(UIConstants.TAB_BACK);
		
		Class<?>[] tabClasses = {
				LNTabPage.class, 
				DataSetTabPage.class,
				ControlTabPage.class,
				ReportControlPage.class,
				GSETabPage.class, 
				SampLingTabPage.class, 
				LogControlPage.class,
				GOOSEInputTabPage.class};
		String[] tabNames = {
				"IEDConfigureEditor.TAB_LOGIC_NODE",
				"IEDConfigureEditor.TAB_DATASET",
				"IEDConfigureEditor.TAB_CONTROL",
				"IEDConfigureEditor.TAB_REPORT_CONTROL",
				"IEDConfigureEditor.TAB_GSE_CONTROL",
				"IEDConfigureEditor.TAB_SMV",
				"IEDConfigureEditor.TAB_LOG_CONTROL",
				"IEDConfigureEditor.TAB_SIGNAL"};
		
		for (int i = 0; i < tabClasses.length; i++) {
			Class<?> tabClass = tabClasses[i];
			String tabName = Messages.getString(tabNames[i]);
			// With permissions on, a failed link check on the last entry stops the loop, so the
			// folder then has only seven tabs and index 7 (TAB_INPUT) does not exist.
			if(Constants.PERMISSION && (tabClasses.length-1) == i){
				if(!this.checkAction.linkCheck()){
					return;
				}
			}
			IEDTabPage page = (IEDTabPage) ObjectUtil.newInstance(tabClass, 
					new Class[]{Composite.class, int.class, IEDConfigureEditor.class}, 
					new Object[]{tabFolder, SWT.NONE, this});
			CTabItem tabItem = new CTabItem(tabFolder, SWT.NONE);
			// The tooltip shows the shortcut read by keyListener: index 0 gives "Alt + 1", and so
			// on.
			tabItem.setToolTipText(new StringBuilder().append("Alt + ").append(i+1).toString());
			tabItem.setText(tabName);
			tabItem.setControl(page);
		}
	}
	
	private void initAPnLDCmbs() {
		ldItems = IEDDAO.getLDInsts(currIEDName);//逻辑设备数据
		if(ldItems.length > 0) {
			// 初始化逻辑设备数据
			cmbLD.setItems(ldItems);
			cmbLD.select(0);
			currLDInst = ldItems[0];
		}
	}
	
	/**
	 * Activates the chosen page so that "tool refresh" will include it. Index 7 shows both signal
	 * views, index 1 shows only the inner view, and every other index hides both.
	 */
	private void showTab(int idx) {//显示选择的TabItem内容
		// 控件已释放，不处理
		if(tabFolder == null || tabFolder.isDisposed()) return;
		tabFolder.setSelection(idx);
		CTabItem tab = tabFolder.getItem(idx);
		IEDTabPage tabPage = (IEDTabPage) tab.getControl();
		tabPage.activate();
		if (idx == TAB_INPUT) {
			ViewManager.showView(InnerSingalView.ID);
			ViewManager.showView(OuterSingalView.ID);
		}else if (idx == TAB_DS){
			ViewManager.showView(InnerSingalView.ID);
			ViewManager.hideView(OuterSingalView.ID);
		}else {
			ViewManager.hideView(InnerSingalView.ID);
			ViewManager.hideView(OuterSingalView.ID);
		}
	}
	
	// 初始化面板
	private void initTabFolder() {
		// Builds the same tools as createTool case 0 plus refresh, but refresh comes first here.
		showTab(0);//初始选择TabItem为0
		// 初始化逻辑节点时的刷新和上下移动按钮
		if (toolBar != null) {
			toolFactory.createTool(toolBar, REFRESH, this);
			toolFactory.createTool(toolBar, UP, this);
			toolFactory.createTool(toolBar, DOWN, this);
		}
	}
	
	/** 注册事件监听 */
	private void registListeners() {
		// When the condition panel failed, disposing it also disposed the combos, so no selection
		// listener is added to them.
		if (!cmbLD.isDisposed()) {
			cmbLD.addSelectionListener(new EditorEventListener("select ld"));
			cmbLN.addSelectionListener(new EditorEventListener("select ln"));
		}
		tabFolder.addSelectionListener(new EditorEventListener("select tab"));
		listenerManager.registEventHandler(this);
		// The key filter is added to the whole Display, so it must be removed here or it would
		// keep firing after the editor closes. Page controls are disposed as well.
		tabFolder.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				e.display.removeFilter(SWT.KeyDown, keyListener);
				for (CTabItem tabItem : tabFolder.getItems()) {
					Control con = tabItem.getControl();
					if (con != null) {
						con.dispose();
					}
				}
			}
		});
		keyListener = new Listener() {
			@Override
			public void handleEvent(Event event) {
				// Only a bare Alt counts, since stateMask must equal SWT.ALT exactly. For example
				// Alt+3 gives '3' - '1' = 2 and selects the third tab. Digits past the tab count
				// are ignored.
				if (event.stateMask == SWT.ALT) {
					int idx = event.keyCode - '1';
					if (idx >= 0 && idx < tabFolder.getItemCount()) {
						tabFolder.setSelection(idx);
						doTabPageChanged();
					}
				}
			}
		};
		tabFolder.getDisplay().addFilter(SWT.KeyDown, keyListener);
	}

	/**
	 * Turns a widget selection into a named event carrying currIEDName, which the event manager
	 * then delivers back to execute.
	 */
	class EditorEventListener extends SelectionAdapter {
		private String event;
		
		public EditorEventListener(String event) {
			this.event = event;
		}
		
		public void widgetSelected(SelectionEvent e) {
			listenerManager.notify(event, currIEDName);
		}
	}
	
	/** 设置逻辑节点选择相关控件状态 */
	private void setLNVisible(boolean visible) {
		if (!cmbLN.isDisposed()) {
			cmbLN.setEnabled(visible);
		}
	}
	
	/** 初始化相关控制工具条和按钮 */
	private void initWidgetStatus() {
		setLNVisible(false);
		disposeAllToolItem();//先删除所有Item
		
		
		// The event carries null data, so execute lets it through for every IED but has no branch
		// for this name.
		listenerManager.notify("IED tabfolder change", null);
	}
	
	private void doTabPageChanged() {
		initWidgetStatus();
		int selIdx = tabFolder.getSelectionIndex();
		if (toolBar != null) {
			createTool(selIdx);
		}
		showTab(selIdx);
	}

	/**
	 * The case numbers follow the order of tabClasses. Only cases 1, 3 and 7 enable the node
	 * combo, and refresh is always added last.
	 */
	private void createTool(int selIdx) {
		switch (selIdx) {
		case 0: //逻辑节点配置
			toolFactory.createTool(toolBar, UP, this);
			toolFactory.createTool(toolBar, DOWN, this);
			break;
		case 1: //数据集配置
			setLNVisible(true);
			toolFactory.createTool(toolBar, NEW, this).setToolTipText("新建数据集");
			toolFactory.createTool(toolBar, DEL, this).setToolTipText("删除数据集");
			toolFactory.createTool(toolBar, UP, this);
			toolFactory.createTool(toolBar, DOWN, this);
			toolFactory.createTool(toolBar, RENAME, this).setToolTipText("数据集重命名");
			break;
		case 2: //报告入口
			break;
		case 3: //报告控制块
			setLNVisible(true);
			break;
		case 4: //GSE控制块
			toolFactory.createTool(toolBar, NEW, this).setToolTipText("新建GSE");
			toolFactory.createTool(toolBar, DEL, this).setToolTipText("删除GSE");
			break;
		case 5: //采样值控制块
			toolFactory.createTool(toolBar, NEW, this).setToolTipText("新建SMV");
			toolFactory.createTool(toolBar, DEL, this).setToolTipText("删除SMV");
			break;
		case 6: //日志控制块
			toolFactory.createTool(toolBar, NEW, this).setToolTipText("新建LOG");
			toolFactory.createTool(toolBar, DEL, this).setToolTipText("删除LOG");
			break;
		case 7: //GOOSE端子
			setLNVisible(true);
			toolFactory.createTool(toolBar, DEL, this).setToolTipText("删除关联");
			toolFactory.createTool(toolBar, UP, this);
			toolFactory.createTool(toolBar, DOWN, this);
			toolFactory.createTool(toolBar, RENAME, this).setToolTipText("修改描述");
			toolFactory.createTool(toolBar, SORT, this).setToolTipText("IED名称排序");
			toolFactory.createTool(toolBar, EXPORT, this).setToolTipText("导出");
			toolFactory.createTool(toolBar, IMPORT, this).setToolTipText("导入");
			// Export, import and the reference check are only created here, which is why execute
			// can cast the selected page to GOOSEInputTabPage for them.
			toolFactory.createTool(toolBar, CHECKSGLREF, this).setToolTipText("信号关联检查");
			break;
		default:
			break;
		}
		toolFactory.createTool(toolBar, REFRESH, this);
	}

	private void doLDChanged() {
		// The existing lnDao is retargeted to the new device and reloaded rather than recreated. A
		// device with no logical nodes leaves currLNName null.
		currLDInst = cmbLD.getItem(cmbLD.getSelectionIndex());
		lnDao.setLdInst(currLDInst);
		lnDao.reLoad();
		lnItems = lnDao.getLNNames();
		cmbLN.setItems(lnItems);
		cmbLN.select(0);
		currLNName = lnItems.length > 0 ? lnItems[0] : null;
		// Both notifications come back into execute: one refreshes every activated page, and the
		// other re-shows the current tab.
		listenerManager.notify("tool refresh", currIEDName);
		listenerManager.notify("refresh IED editor", new String[]{currIEDName, currLDInst});
	}
	
	private void doLNChanged() {
		// Only the stored node name changes; the pages pick it up through getCurrLNName or
		// getCurrLN when refreshed.
		currLNName = cmbLN.getItem(cmbLN.getSelectionIndex());
		listenerManager.notify("tool refresh", currIEDName);
	}
	
	public void init(IEditorSite site, IEditorInput input)
			throws PartInitException {
		super.init(site, input);
		// The input must be an SCTEditorInput; its xpath and name identify the IED for the rest of
		// the editor's life.
		SCTEditorInput in = (SCTEditorInput)input;
		currIEDXpath = in.getXpath();
		currIEDName = in.getName();
	}

	public void dispose() {
		// The shared signal and DO views are hidden only when no other editor of this class
		// remains open, since they may still be in use.
		if (!ViewManager.existsEditor(this.getClass())) {
			ViewManager.hideView(InnerSingalView.ID);
			ViewManager.hideView(OuterSingalView.ID);
			ViewManager.hideView(DOInstanceView.ID);
		}
		listenerManager.removeEventHandler(this);
		super.dispose();
	}
	
	public String getCurrIEDXpath() {
		return currIEDXpath;
	}

	public String getCurrLDInst() {
		return currLDInst;
	}
	
	public String getCurrLNName() {
		return currLNName;
	}
	
	/**
	 * @return 当前IED 下选中的lN
	 * */
	public Element getCurrLN(){
		// After switching to a device with no nodes, currLNName is null and this lookup is made
		// with null.
		return lnDao.getLNByName(currLNName);
	}

	public String getCurrIEDName() {
		return currIEDName;
	}
	
	public LNDAO getLNDao() {
		return lnDao;
	}

	public Combo getCmbLD() {
		return cmbLD;
	}

	public void setCmbLD(Combo cmbLD) {
		this.cmbLD = cmbLD;
	}
	
	public NavigationViewPart getView() {
		return view;
	}

	public void setView(NavigationViewPart view) {
		this.view = view;
	}
	
	/**
	 * Returns the page of the currently selected tab; toolbar actions always act on that page.
	 */
	private IEDTabPage getTabPage() {
		CTabItem item = tabFolder.getItem(tabFolder.getSelectionIndex());
		return (IEDTabPage) item.getControl();
	}
	
	public String getCurrIEDDesc() {
		return this.currIEDDesc;
	}

	// 事件处理
	public void handle(String event) {
		// Toolbar callback: the tool's event name is re-published with this IED's name so it goes
		// through the same filter in execute as the combo events.
		listenerManager.notify(event, currIEDName);
	}
	
	public void execute(Context context) {
		String property = context.getEventName();
		String iedName = null;
		//事件数据可以为IED的name，也可以为IED名字集合
		Object newValue = context.getData();
		// Only "refresh IED editor" carries a String[] {iedName, ldInst}. Other events with data
		// that is not a String (e.g. "doi details", "append problems") are not for this editor.
		if ("refresh IED editor".equals(property)) {
			iedName = ((String[]) newValue)[0];
		} else if (newValue == null || newValue instanceof String) {
			iedName = (String) newValue;
		} else {
			return;
		}
		
		// Null data counts as a broadcast and reaches every open editor; a name for another IED
		// stops here.
		if (iedName != null && !iedName.equals(currIEDName)) {
			return;
		}
		
		if ("refresh IED editor".equals(property)) {
			// Run later on the UI thread, after the notifying code has finished, so the page
			// reloads from the current device.
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					showTab(tabFolder.getSelectionIndex());
				}
			});
		} else if ("select ld".equals(property)) {
			doLDChanged();
		} else if ("select ln".equals(property)) {
			doLNChanged();
		} else if ("select tab".equals(property)) {
			doTabPageChanged();
		} else if ("tool new".equals(property)) {
			getTabPage().handleNew();
		} else if ("tool delete".equals(property)) {
			getTabPage().handleDelete();
		} else if ("tool refresh".equals(property)) {
			// Every page that showTab has activated is refreshed, not just the selected one, so
			// pages visited earlier stay current.
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					// 刷新所有已激活的页面
					for (CTabItem item : tabFolder.getItems()) {
						IEDTabPage tabPage = (IEDTabPage)item.getControl();
						if (tabPage.isActived()) {
							tabPage.handleRefresh();
						}
					}
				}
			});
		} else if ("tool up".equals(property)) {
			getTabPage().handleUp();
		} else if ("tool down".equals(property)) {
			getTabPage().handleDown();
		} else if ("tool rename".equals(property)) {
			getTabPage().handleRename();
		} else if ("tool sort".equals(property)) {
			getTabPage().handleSort();
		} else if ("tool export".equals(property)) {
			GOOSEInputTabPage sglPage = (GOOSEInputTabPage) getTabPage();
			sglPage.exportSglRel();
		} else if ("tool import".equals(property)) {
			GOOSEInputTabPage sglPage = (GOOSEInputTabPage) getTabPage();
			sglPage.importSglRel();
		} else if ("tool checkSglRef".equals(property)) {
			GOOSEInputTabPage sglPage = (GOOSEInputTabPage) getTabPage();
			sglPage.checkSglRef();
		}
	}
}
