/*
 * Shows the GOOSE or sampled-value signals for the IED open in the active IEDConfigureEditor as a
 * tree, narrowed by comma-separable device, access point, logical device and data set fields.
 * createPartControl builds the filter panels and tree, loads data for the active editor, and then
 * registers listeners. The unfiltered list is held in data: refreshOutSingalView rebuilds it from
 * OutTreeDataFactory for an IED and signal type, while refreshFilters only re-filters the held
 * list. EventManager events reach execute, which reloads on editor changes, marks dragged entries
 * as referenced, or refreshes tree nodes, and sendRelation publishes drag data as an event.
 */
package com.norrezo.sct.iec61850.view;

import com.norrezo.business.scl.enums.EnumCtrlBlock;
import com.norrezo.business.scl.model.GOOSEInput;
import com.norrezo.business.scl.model.navgtree.TreeNodeContentProvider;
import com.norrezo.business.scl.model.outtree.FCDAEntry;
import com.norrezo.business.scl.model.outtree.IOutTreeEntry;
import com.norrezo.business.scl.model.outtree.OutTreeDataFactory;
import com.norrezo.business.scl.model.outtree.OutTreeEntry;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.event.Context;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.ui.util.ExpandTreeListener;
import com.norrezo.found.ui.util.IconsManager;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.sct.iec61850.dnd.OuterDragUtil;
import com.norrezo.sct.iec61850.dnd.OuterTreeTragListener;
import com.norrezo.sct.iec61850.dnd.OuterTreeTransfer;
import com.norrezo.sct.iec61850.editor.IEDConfigureEditor;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.actions.ActionGroup;

/**
 * 虚端子视图
 * 
 */
public class OuterSingalView extends SingalView {

	public static final String ID = OuterSingalView.class.getName();

	private static final Image imgExpand = IconsManager.getInstance().getImage(ImageConstants.PULL_DOWN);
	private static final Image imgCollapse = IconsManager.getInstance().getImage(ImageConstants.PULL_UP);
	private static final Cursor csHand = new Cursor(null, SWT.CURSOR_HAND);
	
	private Composite container, compFilter;
	private Text txtLD, txtDS, txtAP, txtIED;
	private Button btGSE, btSMV;
	private TreeViewer treeViewer;
	private Label lbExpand;

	private ActionGroup actionGroup;
	private List<IOutTreeEntry> data; // 虚端子数据
	/**
	 * Starts as GSEControl to match the GOOSE radio button, which is selected when the filter
	 * panel is built; the radio listeners keep this and OuterDragUtil in step.
	 */
	private EnumCtrlBlock signalType = EnumCtrlBlock.GSEControl;
	private OutTreeDataFactory treeFactory = OutTreeDataFactory.getInstance();
	/**
	 * Name of the IED whose signals are loaded, or null after clearing; execute compares against
	 * it to skip reloading the same IED.
	 */
	private String currEditorIEDName;
	
	private EventManager listenerManager = EventManager.getDefault(); 
	
	/**
	 * The panels must exist before refreshViewByCurrIED, because loading reads the text fields and
	 * the lbExpand image; listeners are attached only after the first load.
	 */
	public void createPartControl(Composite parent) {
		container = new Composite(parent, SWT.BORDER);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		container.setLayout(gridLayout);
		createFilterPanel(container);
		createAdvancedFilterPanel(container);
		createSignalPanel(container);
		container.layout();
		
		refreshViewByCurrIED();
		
		registListeners();
		initializeToolBar();
	}
	
	private void createFilterPanel(Composite parent) {
		Composite top = new Composite(parent, SWT.NONE);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.FILL;
		top.setLayoutData(gridData);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 3;
		top.setLayout(gridLayout);
				
		Label lbIED = new Label(top, SWT.NONE);
		lbIED.setText("装置：");
		txtIED = new Text(top, SWT.BORDER);
        txtIED.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        
        btGSE = new Button(top, SWT.RADIO);
        btGSE.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 2, 1));
        btGSE.setText(Messages.getString("OuterSingalView.goose.signal"));
        btGSE.setSelection(true);
        
        btSMV = new Button(top, SWT.RADIO);
        btSMV.setText(Messages.getString("OuterSingalView.sample.signal"));
    
	}

	private void createAdvancedFilterPanel(Composite parent) {
		Composite expandForm = new Composite(parent, SWT.NONE);
		expandForm.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.marginTop = -10;
		expandForm.setLayout(gridLayout);

		Label lbSep = new Label(expandForm, SWT.SEPARATOR | SWT.HORIZONTAL);
		lbSep.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		lbExpand = new Label(expandForm, SWT.NONE);
		lbExpand.setImage(imgExpand);
		lbExpand.setCursor(csHand);
		lbExpand.setToolTipText("高级筛选");

		compFilter = new Composite(parent, SWT.NONE);
		compFilter.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		GridLayout filterLayout = new GridLayout(2, false);
		filterLayout.marginTop = -5;
		compFilter.setLayout(filterLayout);

		txtAP = SwtUtil.createLabelText(compFilter, "访问点：");
		txtLD = SwtUtil.createLabelText(compFilter, "逻辑设备：");
		txtDS = SwtUtil.createLabelText(compFilter, "数据集：");
		// The advanced panel starts hidden with imgExpand shown; that image is the only record of
		// whether the advanced filters are open.
		SwtUtil.setVisible(compFilter, false);
	}
	
	private void createSignalPanel(Composite parent) {
		Composite bottom = new Composite(parent, SWT.NONE);
		bottom.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		bottom.setLayout(new FillLayout());
		treeViewer = new TreeViewer(bottom, SWT.BORDER | SWT.MULTI | SWT.VIRTUAL);
		treeViewer.setContentProvider(new TreeNodeContentProvider());
		treeViewer.setLabelProvider(new OutTreeLableProvider());
		TreeSortHandler.setOutSignalSorter(treeViewer, TreeSortHandler.sortWay);
		actionGroup = new OuterSingalTreeActionGroup(treeViewer);
		
		// An empty list gives the tree an input before any IED is loaded.
		this.data = new ArrayList<IOutTreeEntry>();
		treeViewer.setInput(data);
	}

	private void registListeners() {
		listenerManager.registEventHandler(this);
		// 拖拽支持
		if(!Constants.IS_VIEWER) {
			treeViewer.addDragSupport(DND.DROP_COPY | DND.DROP_MOVE,
					new Transfer[] { OuterTreeTransfer.getInstance() }, new OuterTreeTragListener(treeViewer));
		}
		treeViewer.getTree().addMouseListener(new ExpandTreeListener(treeViewer));
		if(!Constants.IS_VIEWER) {
			treeViewer.getTree().addMouseListener(new RelationListener(this));
		}
		
		btGSE.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				signalType = EnumCtrlBlock.GSEControl;
				OuterDragUtil.setSignalType(signalType);
				// The tree data depends on signalType, so switching type reloads from the factory
				// for the IED already loaded.
				refreshOutSingalView(currEditorIEDName);
			}
		});
		
		btSMV.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				signalType = EnumCtrlBlock.SampledValueControl;
				OuterDragUtil.setSignalType(signalType);
				refreshOutSingalView(currEditorIEDName);
			}
		});
		
		// One shared listener re-filters the held data on every key release in any of the four
		// fields, without calling the factory again.
		KeyListener keyListener = new TextKeyAdapter();
		txtIED.addKeyListener(keyListener);
		txtAP.addKeyListener(keyListener);
		txtDS.addKeyListener(keyListener);
		txtLD.addKeyListener(keyListener);
		String enterTip = "多个值可用逗号分开";
		txtIED.setToolTipText(enterTip);
		txtAP.setToolTipText(enterTip);
		txtDS.setToolTipText(enterTip);
		txtLD.setToolTipText(enterTip);
		
		lbExpand.addMouseListener(new MouseAdapter() {
			
			public void mouseUp(MouseEvent e) {
				// Image identity acts as the expanded flag: imgExpand means hidden, imgCollapse
				// means shown.
				if (lbExpand.getImage() == imgExpand) {
					SwtUtil.setVisible(compFilter, true);
					lbExpand.setImage(imgCollapse);
				} else {
					SwtUtil.setVisible(compFilter, false);
					lbExpand.setImage(imgExpand);
				}
				container.layout();
				// The filt flag passed to getFiltTreeData follows this image, so the tree is
				// re-filtered after each toggle.
				refreshFilters();
			}
			
		});

		if (actionGroup != null) {
			MenuManager menuManager = new MenuManager();
			actionGroup.fillContextMenu(menuManager);
			Menu menu = menuManager.createContextMenu(treeViewer.getTree());
			treeViewer.getTree().setMenu(menu);
			// The menu is cleared and refilled from actionGroup every time it opens, so its
			// contents are rebuilt on each opening rather than fixed at creation.
			menuManager.addMenuListener(new IMenuListener() {
	            public void menuAboutToShow(IMenuManager manager) {
	            	MenuManager menuMgr = (MenuManager) manager;
	            	menuMgr.removeAll();
	                actionGroup.fillContextMenu(menuMgr );
	            }
	        });
		}
	}
	
	public void dispose() {
		// Unregistering before super.dispose stops EventManager from calling execute on a disposed
		// view.
		listenerManager.removeEventHandler(this);
		super.dispose();
	}
	
	/**
	 * 清空信号显示
	 */
	private void clearTreeViewer() {
		this.data = new ArrayList<IOutTreeEntry>();
		treeViewer.setInput(data);
		treeViewer.refresh();
		currEditorIEDName = null;
	}

	public void setFocus() {
		
	}
	
	/**
	 * 根据当前活动编辑器中的装置更新视图
	 */
	private void refreshViewByCurrIED() {
		// Only an IEDConfigureEditor supplies an IED name; any other editor, or none, empties the
		// tree and resets currEditorIEDName.
		IEditorPart editor = getSite().getPage().getActiveEditor();
		if (editor != null && editor instanceof IEDConfigureEditor) {
			IEDConfigureEditor iedEditor = (IEDConfigureEditor) editor;
			currEditorIEDName = null;
			refreshOutSingalView(iedEditor.getCurrIEDName());
		} else {
			clearTreeViewer();
		}
	}
	
	/**
	 * 更新虚端子视图
	 * @param editorIEDName    编辑器正在修改的IED名称
	 */
	private void refreshOutSingalView(String editorIEDName) {
		String ieds = txtIED.getText();
		String aps = txtAP.getText();
		String lds = txtLD.getText();
		String dss = txtDS.getText();
		// filt is true only while the advanced panel is open, that is, while imgCollapse is
		// displayed.
		boolean filt = lbExpand.getImage() == imgCollapse;
		
		// 更新信号数据
		currEditorIEDName = editorIEDName;
		// data keeps the unfiltered result so refreshFilters can re-filter later without
		// rebuilding it.
		data = treeFactory.createOutTreeData(editorIEDName, signalType);
		
		List<IOutTreeEntry> filtedData = OutTreeDataFactory.getFiltTreeData(data,
				ieds, aps, lds, dss, filt);
		treeViewer.setInput(filtedData);
	}
	
	/**
	 * 应用当前的过滤条件
	 */
	private void refreshFilters() {
		String ieds = txtIED.getText();
		String aps = txtAP.getText();
		String lds = txtLD.getText();
		String dss = txtDS.getText();
		boolean filt = lbExpand.getImage() == imgCollapse;
		// Filters the data from the last load; the signal type and IED are not re-read here.
		treeViewer.setInput(OutTreeDataFactory.getFiltTreeData(data, ieds, aps, lds, dss, filt));		
	}
	
	/**
	 * 事件处理
	 * @param context    事件上下文
	 */
	@SuppressWarnings("unchecked")
	public void execute(Context context) {
		String property = context.getEventName();
		Object newValue = context.getData();
		
		if (property.equals("refresh IED editor")) {
			// The event data is a String array whose first element is the editor's IED name; the
			// view reloads only when that name differs from the one already loaded.
			String editorIEDName = ((String[])newValue)[0];
			if (!editorIEDName.equals(currEditorIEDName)) {
				refreshOutSingalView(editorIEDName);
			}
		} else if (property.equals("close IED editor")) {
			// Closing an editor or changing descriptions both reload from whichever editor is
			// active now, clearing the tree when none is an IEDConfigureEditor.
			refreshViewByCurrIED();
		} else if (property.equals("refresh out desc")) {
			refreshViewByCurrIED();
		} else if (property.equals("sglview refresh")) {
			// Only drags tagged "outer signal drag" are handled; other drag types leave the tree
			// unchanged.
			String dragType = (String)newValue;
			if (!"outer signal drag".equals(dragType)) {
				return;
			}
			
            IStructuredSelection selection = (IStructuredSelection)treeViewer.getSelection();
            List<?> list = selection.toList();
            // Each selected entry is cast to FCDAEntry; temp collects the getLAdder values seen so
            // far, and setHaveSglRef is called only for the first entry with a given value. With
            // three selections whose values are A, A and B, the first and third are marked, but
            // all three are refreshed.
            Object[] entries = list.toArray(new ITreeEntry[selection.size()]);
			if (entries.length > 0) {
				List<String> temp = new ArrayList<String>();
				for(Object entry : entries) {
					boolean boo = false;
					FCDAEntry fcdaEntry  = (FCDAEntry)entry;	
					if (temp != null) {
						for(String str : temp) {
							if (str.equals(OuterDragUtil.getLAdder(fcdaEntry))) {
								boo = true;
							}
						}
					}
					if (boo == false) {
						fcdaEntry.setHaveSglRef(true);
						temp.add(OuterDragUtil.getLAdder(fcdaEntry));
					}
					treeViewer.refresh(fcdaEntry);
				}				
			}
		} else if (property.equals("refresh treeview")) {
			// 只刷新关联的树节点
			Object source = context.getSource();
			if (source != null){
				List<String> iedNames = new ArrayList<String>();
				for (Object entry : (List<Object>)source) {
					GOOSEInput gseInput = (GOOSEInput)entry;
					Element gseData = gseInput.getData();
					iedNames.add(StringUtil.nullToEmpty(gseData.attributeValue("iedName")));
				}
				// Only the first top-level entry whose name matches one of the collected names is
				// refreshed, and the method then returns; if none matches, nothing is refreshed.
				for (Object obj : (List< ? >)treeViewer.getInput()) {
					OutTreeEntry input = (OutTreeEntry)obj;
					String name = input.getName();
					if (iedNames.contains(name)){
						treeViewer.refresh(input);
						return;
					}
				}
				return;
			}
			// 无关联节点信息时刷新整棵树
			treeViewer.refresh();
		}
	}
	
	class TextKeyAdapter extends KeyAdapter {

		public void keyReleased(KeyEvent e) {
			refreshFilters();
		}
		
	}

	private void initializeToolBar() {
			
	}
	
	public void sendRelation() {

		// The "add sglrefevent" event is sent with the drag data only when
		// OuterDragUtil.ableToDrag accepts the current tree selection.
		if (OuterDragUtil.ableToDrag(treeViewer)){
			EventManager.getDefault().notify("add sglrefevent", OuterDragUtil.getDragData(treeViewer));
		}

	}
}
