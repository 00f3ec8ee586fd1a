/*
 * Builds a dialog for editing permissions of user groups and users: a checkbox tree of groups and
 * their users on the left, and on the right one tab of function permissions and one tab of
 * per-substation interval permissions. Checking a tree entry loads its stored permissions from
 * PermissionDAO into both tables. Save, and any change of substation in the combo, write the
 * tables back for the checked entry. intervalLists and the combo items are filled in the same
 * order, so index i in one belongs to the substation at index i in the other. Context-menu actions
 * add or delete groups and users, then rebuild the tree and reset the tables.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.check.FunctionPermission;
import com.norrezo.business.scl.check.IntervalPermission;
import com.norrezo.business.scl.check.User;
import com.norrezo.business.scl.check.UserGroup;
import com.norrezo.business.scl.das.PermissionDAO;
import com.norrezo.business.scl.das.UserGroupNode;
import com.norrezo.business.scl.das.navg.IntervalTableDataFactory;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.table.RKTable;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.sct.iec61850.navg.TreeViewerLableProvider;
import com.norrezo.business.scl.model.navgtree.TreeNodeContentProvider;
import com.norrezo.sct.iec61850.table.TableFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class FunctionDialog extends WrappedDialog {
	
	private String title;
	private String message;
	private Text nameText;
	private Text passText;
	private Button button;
	private Button importButton;
	private Button exportButton;
	/**
	 * Labels for the function-permission rows. Per-group and per-user boolean lists from
	 * PermissionDAO are read by position against this array, so a stored list must have at least
	 * one entry per label or get(i) throws.
	 */
	private String[] perssiom = new String[]{"保护配置权限","自动化配置权限","控制配置权限","通信配置权限","虚端子配置权限","IID权限控制","SED权限控制","浏览权限控制"};
	private List<FunctionPermission> perssiomList = new ArrayList<FunctionPermission>();
	/**
	 * Holds one interval-permission list per substation, in combo item order; the check listener
	 * replaces entries in place by index.
	 */
	private List<List<IntervalPermission>> intervalLists = new ArrayList<List<IntervalPermission>>();
	private List<RKTable> table2List = new ArrayList<RKTable>();
	private RKTable table;
	private RKTable intervalTable;
	private Tree tree;
	private Tree tree2;
	private Label subLable;
	private Combo combo;
	/**
	 * Set in createDialogArea before init() runs, and read by initData to choose where each
	 * substation's interval rows come from.
	 */
	private boolean hasSCD;
	/**
	 * Root entries of the checkbox tree: group nodes with index 1, each holding user nodes with
	 * index 2.
	 */
	private List<UserGroupNode> nodes = new ArrayList<UserGroupNode>();
	private CheckboxTreeViewer checkboxTreeViewer;
	private TreeViewer treeViewer;
	private List<INaviTreeEntry> data;
	private TabFolder tab;
	private TabItem intervalItem;
	
	public FunctionDialog(Shell parentShell, String title, String message) {
		super(parentShell);
		this.title = title;
		this.message = message;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(title);		
	}
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		// Five columns hold the label, the path field and the three buttons on one row; the sash
		// below spans all five.
		container.setLayout(new GridLayout(5, false));
		Label nameLabel = new Label(container, SWT.NONE);
		nameLabel.setText("导入配置文件：");
		nameText = new Text(container, SWT.BORDER);
		nameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		
		button = new Button(container, SWT.NONE);
		button.setText("浏览");
		importButton = new Button(container, SWT.NONE);
		importButton.setText("导入");
		exportButton = new Button(container, SWT.NONE);
		exportButton.setText("权限导出");
		SashForm svSf = new SashForm(container, SWT.HORIZONTAL);
		GridData svSfData = new GridData(GridData.FILL_BOTH);
		svSfData.horizontalSpan = 5;
		svSf.setLayoutData(svSfData);
		GridData fillData = new GridData(GridData.FILL_BOTH);
		
		Group gpUser = SwtUtil.createGroup(svSf, fillData, 1, "请选择需要配置的单位或用户");

		checkboxTreeViewer = new CheckboxTreeViewer(gpUser,SWT.BORDER);
		tree = checkboxTreeViewer.getTree();
		tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		tree.setLinesVisible(true);
		tree.setHeaderVisible(true);
		checkboxTreeViewer.setLabelProvider(new TreeViewerLableProvider());
		checkboxTreeViewer.setContentProvider(new TreeNodeContentProvider());
		Group Perssiom = SwtUtil.createGroup(svSf, fillData, 1, "请勾选权限");
		tab = new TabFolder(Perssiom, SWT.NONE);
		tab.setLayoutData(new GridData(GridData.FILL_BOTH));
		TabItem functionItem = new TabItem(tab, SWT.NONE);
		functionItem.setText("功能权限");
		Composite functionComposite = new Composite(tab,SWT.NONE);
		functionItem.setControl(functionComposite);
		functionComposite.setLayout(new GridLayout(1,false));
		table = TableFactory.getFunctionPermissionTable(functionComposite);
		table.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// hasSCD must be set before init() below, because initData reads it; when an SCD exists
		// but the substation XML does not, the XML is created first.
		hasSCD = PermissionDAO.hasSCD();
		if(hasSCD && !PermissionDAO.exit()){
			PermissionDAO.createSubstationXml();
		}
		intervalItem = new TabItem(tab, SWT.NONE);
		Composite intervalComposite = new Composite(tab,SWT.NONE);
		intervalItem.setControl(intervalComposite);
		intervalComposite.setLayout(new GridLayout(2,false));
		subLable = new Label(intervalComposite,SWT.FILL);
		subLable.setText("变电站:");
		// Filled by initData; its selection index picks which list of intervalLists the interval
		// table shows.
		combo = new Combo(intervalComposite,SWT.DROP_DOWN);
		combo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
	
		intervalTable = TableFactory.getIntervalPermissionTable(intervalComposite);
		GridData gridData=new GridData(SWT.FILL, SWT.FILL, true, true);
		gridData.horizontalSpan=2;
		intervalTable.getTable().setLayoutData(gridData);
		intervalItem.setText("间隔权限");
		// Gives the user tree 30 and the permission tabs 70 parts of the width.
		svSf.setWeights(new int[]{30,70});
		// init fills the widgets created above and addListener wires them, so both calls must come
		// after every widget exists.
		init();
		addListener();
		return container;
	}
	

	/**
	 * Rebuilds the tree and the substation data, then fills the function table with one fresh row
	 * per label, with only the label set. Called again after an import to reload everything.
	 */
	protected void init(){
		initTree();
		initData();
			perssiomList.clear();
			for(int i=0; i<perssiom.length; i++){
				FunctionPermission functionPermission = new FunctionPermission();
				functionPermission.setPermission(perssiom[i]);
				perssiomList.add(functionPermission);
			}
			table.setInput(perssiomList);
	}
	
	protected void initTree(){
		// Builds a group node (index 1) for every group PermissionDAO returns, each with child
		// user nodes (index 2) labelled name/number; e.g. a user named A with number 7 shows as
		// A/7. The index decides the context menu and the branch taken in the check listener.
		List<UserGroup> UserGroupList = PermissionDAO.getALLGroup();
		nodes.clear();
		for(UserGroup userGroup : UserGroupList){
			UserGroupNode userGroupNode = new UserGroupNode();
			userGroupNode.setDaName(userGroup.getName());
			userGroupNode.setIndex(1);
			List<User> user = new ArrayList<User>();
			user = userGroup.getUserList();
			for(User u : user){
				UserGroupNode userNode = new UserGroupNode();
				userNode.setDaName(u.getName()+"/"+u.getNum());
				userNode.setIndex(2);
				userGroupNode.addChild(userNode);
			}
			nodes.add(userGroupNode);
		}
		checkboxTreeViewer.setInput(nodes);
		checkboxTreeViewer.expandAll();
	}
	
	protected void initData(){
		// Combo items come straight from the substation list, so combo index n and intervalLists
		// index n refer to the same substation.
		List<String> subNameList  = PermissionDAO.getsubList();
		String[] comboItems = new String[subNameList.size()];
		for(int n=0; n<subNameList.size(); n++){
			comboItems[n] = subNameList.get(n);
		}
		combo.setItems(comboItems);
		intervalLists.clear();
		for(String subName : subNameList){
			// With an SCD, the substation whose name equals PermissionDAO.getSubName() is
			// re-initialised and its rows built by createPrimaryData; every other substation, and
			// every substation when no SCD exists, is built from its XML by name.
			if(hasSCD){
				String name = PermissionDAO.getSubName();
				if(name.equals(subName)){
					PermissionDAO.initSubstationXml();
					PermissionDAO.initSubstationXmlBay();
					List<IntervalPermission> intervalList = new ArrayList<IntervalPermission>();
					intervalList = IntervalTableDataFactory.getInstance().createPrimaryData();
					intervalLists.add(intervalList);
				}else {
					List<IntervalPermission> intervalList = new ArrayList<IntervalPermission>();
					intervalList = IntervalTableDataFactory.getInstance().createPrimaryDataByXML(subName);
					intervalLists.add(intervalList);
				}
			}else {
				List<IntervalPermission> intervalList = new ArrayList<IntervalPermission>();
				intervalList = IntervalTableDataFactory.getInstance().createPrimaryDataByXML(subName);
				intervalLists.add(intervalList);
			}
		}
	}
	
	protected void addListener(){
		/**
		 * 选择变电站后的监听
		 */
		combo.addSelectionListener(new SelectionListener(){

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Saves the tables for the checked entry first, so edits made for the previous
				// substation are written before the interval table switches.
				save();
				String subText = combo.getText();
				int subindx = combo.getSelectionIndex();
				// The selection index maps directly into intervalLists because initData filled
				// both in the same order.
				intervalTable.setInput(intervalLists.get(subindx));
			}
		});
		/**
		 * 点击浏览按钮之后事件
		 */
		button.addSelectionListener(new SelectionListener(){
			@Override
			public void widgetDefaultSelected(SelectionEvent e){
			}
			@Override
			public void widgetSelected(SelectionEvent e) {
				Shell shell = Display.getDefault().getActiveShell();
				// A save-style dialog lets the user type a new file name; the .xml suffix is
				// appended when missing, and cancelling returns null, leaving the path field
				// unchanged.
				String fileName = DialogHelper.selectFile(shell, SWT.SAVE,new String[] { "*.xml" });
				if (fileName != null && !fileName.endsWith(".xml")) {
					fileName += ".xml";
				}
				if (fileName == null )
					return;
				nameText.setText(fileName);
			}
		});
		/**
		 * 点击导入按钮之后事件
		 */
		importButton.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e){
			}
			@Override
			public void widgetSelected(SelectionEvent e) {
				Shell shell = Display.getDefault().getActiveShell();
				String file = nameText.getText();
				// An empty path only shows a warning; otherwise the file is imported and init()
				// rebuilds the tree, the substation lists and the function table from the new
				// data.
				if("".equals(file)){
					MessageDialog.openWarning(shell,"提示","请先选择路径！！");
					return;
				}else {
					PermissionDAO.importXML(file);
					init();
				}
			}
		});
		
		/**
		 * 点击导出按钮的之后事件
		 */
		exportButton.addSelectionListener(new SelectionListener(){

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				Shell shell = Display.getDefault().getActiveShell();
				// Same file choice as the browse button, then the permissions are exported to the
				// chosen path.
				String fileName = DialogHelper.selectFile(shell, SWT.SAVE,new String[] { "*.xml" });
				if (fileName != null && !fileName.endsWith(".xml")) {
					fileName += ".xml";
				}
				if (fileName == null )
					return;
				PermissionDAO.exportXML(fileName);
			}
			
		});
		
		/**
		 * 添加监听器
		 */
		checkboxTreeViewer.getTree().addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Rebuilds the tree's context menu on each selection to match the selected node's
				// level: a group gets add group, add user and, except for the one fixed group
				// name, delete group; a user gets delete user except for the one fixed user label.
				TreeItem item = (TreeItem) e.item;
				if (item == null)
					return;
				Object obj = item.getData();
				MenuManager menuManager = new MenuManager();			
				if(!(obj instanceof UserGroupNode))
					return;
				UserGroupNode treeObj = (UserGroupNode) obj;
				if(1 == treeObj.getIndex()){
					menuManager.add(new AddGroupAction("添加组"));
					menuManager.add(new AddUserAction("添加用户"));
					if(!"管理员".equals(treeObj.getName())){
						menuManager.add(new DeleteGroupAction("删除组"));
					}
				}else if(2 == treeObj.getIndex()){
					if(!"管理员/10000".equals(treeObj.getDaName())){
						menuManager.add(new DeleteUserAction("删除用户"));
					}
				}else{
					return;
				}
				// The new menu is attached before the previous one is disposed, so the control
				// never holds a disposed menu and older menus do not pile up.
				Menu oldMenu = checkboxTreeViewer.getControl().getMenu();
				Menu menu = menuManager.createContextMenu(checkboxTreeViewer.getControl());
				checkboxTreeViewer.getControl().setMenu(menu);
				if (oldMenu != null && !oldMenu.isDisposed()) {
					oldMenu.dispose();
				}
			}
			
		});
		checkboxTreeViewer.addCheckStateListener(new ICheckStateListener() {
			@Override
			public void checkStateChanged(CheckStateChangedEvent event) {
				Object obj = event.getElement();			
				if(!(obj instanceof UserGroupNode))
					return;
				UserGroupNode element = (UserGroupNode)obj;
				boolean check = checkboxTreeViewer.getChecked(obj);
				// Checking an entry unchecks all others and re-checks it, keeping at most one
				// entry checked; that entry is the one save() writes.
				if(check){
					Object[] checkedElements = checkboxTreeViewer.getCheckedElements();
					for(int i =0; i<checkedElements.length;i++){
						UserGroupNode userGroupNode = (UserGroupNode)checkedElements[i];
						checkboxTreeViewer.setChecked(userGroupNode, false);
					}
					checkboxTreeViewer.setChecked(element, true);
				}
				if(check){
					Object[] checkedElements = checkboxTreeViewer.getCheckedElements();
					// After the loop above, the only checked element is the one just checked, so
					// index 0 is that entry.
					UserGroupNode userGroupNode = (UserGroupNode)checkedElements[0];
					if(userGroupNode.getIndex() == 1){
						// Function rows are rebuilt from the group's stored booleans, matched by
						// position to perssiom.
						List<Boolean> isCheckedList = PermissionDAO.getGroupPermission(userGroupNode.getName());
						perssiomList.clear();
						
							for(int i=0; i<perssiom.length; i++){
								FunctionPermission functionPermission = new FunctionPermission();
								functionPermission.setPermission(perssiom[i]);
								functionPermission.setSelect(isCheckedList.get(i));
								perssiomList.add(functionPermission);
							}
						table.setInput(perssiomList);
						table.refresh();
						try {
							// Each substation's list is replaced by the group's stored interval
							// rows for the combo item at the same index. If a call throws, the
							// table is only refreshed: lists already processed keep their new
							// rows, and the one being replaced may be left cleared.
							for(int i=0; i<intervalLists.size(); i++){
								List<IntervalPermission> intervalList = intervalLists.get(i);
								// The combo item at the same index supplies the substation name.
								String subName = combo.getItem(i);
								intervalList.clear();
								intervalList = PermissionDAO.getGroupIntervalPermission(subName,userGroupNode.getName());
								intervalLists.set(i, intervalList);
							}
							// With no substation selected the interval table is emptied.
							int idx = combo.getSelectionIndex();
							// A negative selection index means no substation is chosen, which
							// shows an empty list.
							intervalTable.setInput(idx < 0 ? new ArrayList<IntervalPermission>() : intervalLists.get(idx));
							intervalTable.refresh();
						} catch (Exception e) {
							intervalTable.refresh();
						}
					}else if(userGroupNode.getIndex() == 2){
						// A user's permissions are looked up by its parent group's name and its
						// own name; the rest follows the group branch.
						List<Boolean> isCheckedList = PermissionDAO.getUserPermission(userGroupNode.getParent().getName(),userGroupNode.getName());
						perssiomList.clear();

							for(int i=0; i<perssiom.length; i++){
								FunctionPermission functionPermission = new FunctionPermission();
								functionPermission.setPermission(perssiom[i]);
								functionPermission.setSelect(isCheckedList.get(i));
								perssiomList.add(functionPermission);
							}

						table.setInput(perssiomList);
						table.refresh();
						try {
							for(int i=0; i<intervalLists.size(); i++){
								List<IntervalPermission> intervalList = intervalLists.get(i);
								String subName = combo.getItem(i);
								intervalList.clear();
								intervalList = PermissionDAO.getUserIntervalPermission(subName,userGroupNode.getParent().getName(), userGroupNode.getName());
								intervalLists.set(i, intervalList);
							}
							int idx = combo.getSelectionIndex();
							intervalTable.setInput(idx < 0 ? new ArrayList<IntervalPermission>() : intervalLists.get(idx));
							intervalTable.refresh();
						} catch (Exception e) {
							intervalTable.refresh();
						}
					}
				}else {
					// Unchecking the entry resets both tables to unselected.
					tableClear();
				}
			}
		});

	}
	
	/**
	 * Replaces the function rows with fresh ones carrying only labels, and clears both check flags
	 * on the rows currently shown in the interval table; lists in intervalLists for other
	 * substations are left as they are.
	 */
	protected void tableClear(){
		perssiomList.clear();
		for(int i=0; i<perssiom.length; i++){
			FunctionPermission functionPermission = new FunctionPermission();
			functionPermission.setPermission(perssiom[i]);
			perssiomList.add(functionPermission);
		}
		table.setInput(perssiomList);
		table.refresh();
		
		List<IntervalPermission> inputValues = intervalTable.getInput();
		for (IntervalPermission inputValue : inputValues) {
			inputValue.setCheck1(false);
			inputValue.setCheck2(false);
		}
		intervalTable.setInput(inputValues);
		intervalTable.refresh();
	
	}
	
	@Override
	protected Point getInitialSize() {
		return new Point(800, 600);
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, "保存", true);
		createButton(parent, IDialogConstants.CANCEL_ID, "退出", false);
	}
	@Override
	protected void buttonPressed(int buttonId) {
		// Save writes the tables without closing the dialog, because super.buttonPressed is not
		// called for OK; any other button goes to the inherited handling.
		if (buttonId == IDialogConstants.OK_ID) {
			save();
			intervalTable.refresh();
		} else {
			super.buttonPressed(buttonId);
		}
	}
	
	/**
	 * Writes the current table contents for each checked entry and returns at once when nothing is
	 * checked. A group is saved under its own label, a user under its parent group's label and its
	 * own.
	 */
	public void save(){
		Object[] elements = checkboxTreeViewer.getCheckedElements();
		if(elements.length == 0)
			return;
		List<FunctionPermission> selections = table.getInput();
		List<IntervalPermission> intervalPermissions = intervalTable.getInput();
		
		String userGroup = "";
		String user = "";
		for(int j = 0; j<elements.length; j++){
			UserGroupNode element = (UserGroupNode)elements[j];
			if(element.getIndex() == 1){
				userGroup = element.getDaName();
				PermissionDAO.saveGroup(userGroup,selections,intervalPermissions);
			}else if(element.getIndex() == 2){
				userGroup = ((UserGroupNode)element.getParent()).getDaName();
				user = element.getDaName();
				List<Boolean> isCheckedList = PermissionDAO.getGroupPermission(userGroup);
				int t = 0;
				// Before a user is saved, every function row the group already grants is unchecked
				// in the table's own input list, so saveUser gets only the rows beyond the
				// group's; e.g. if the group holds row 0 and the user ticked rows 0 and 3, only
				// row 3 stays selected, and the table shows this too.
				for ( t = 0; t<selections.size();t++) {
					if(isCheckedList.get(t).equals(true)){
						selections.get(t).setSelect(false);
					}
				}
				PermissionDAO.saveUser(userGroup, user, selections,intervalPermissions);	
			}
		}	
	}

	/**
	 * Opens the add-group dialog; on OK (return code 0) the tree is rebuilt, the substation XML
	 * re-initialised and the tables cleared, otherwise only the tree is rebuilt.
	 */
	class AddGroupAction extends MenuAction{

		public AddGroupAction(String text) {
			super(text);
		}

		@Override
		public void run() {
			AddUserGroupDialog addUserGroupDialog = new AddUserGroupDialog(
					getParentShell(), "新增用户组", "");
			int k = addUserGroupDialog.open();
			if(k == 0){
				initTree();
				PermissionDAO.initSubstationXml();
				tableClear();
			}else {
				initTree();
			}
		}
	}
	
	class DeleteGroupAction extends MenuAction{

		public DeleteGroupAction(String text) {
			super(text);
		}

		@Override
		public void run() {
			// Acts on the first selected tree item, which the selection listener offered this
			// action for as a group node; deletion happens only after confirmation and is followed
			// by a tree rebuild and table reset.
			TreeItem[] elements = checkboxTreeViewer.getTree().getSelection();
			UserGroupNode element = (UserGroupNode)elements[0].getData();
			String message = "是否删除用户组 "+element.getDaName();
			boolean delete = MessageDialog.openConfirm(getParentShell(),"删除用户组", message);
			if (delete) {
				PermissionDAO.deleteGroup(element.getDaName());
				initTree();
				tableClear();
			}
		}
	}
	
	class AddUserAction extends MenuAction {
		
		public AddUserAction(String text) {
			super(text);
		}
		
		@Override
		public void run(){
			// The selected group node is handed to the add-user dialog; OK triggers the same
			// refresh as adding a group.
			TreeItem[] elements = checkboxTreeViewer.getTree().getSelection();
			UserGroupNode element = (UserGroupNode)elements[0].getData();
			AddUserDialog addUserDialog = new AddUserDialog(
					getParentShell(), element, "");
			int k = addUserDialog.open();
			if(k == 0){
				initTree();
				PermissionDAO.initSubstationXml();
				tableClear();
			}else{
				initTree();
			}
		}
	}
	
	class DeleteUserAction extends MenuAction{
		
		public DeleteUserAction (String text) {
			super(text);
		}
		
		@Override
		public void run() {
			TreeItem[] elements = checkboxTreeViewer.getTree().getSelection();
			UserGroupNode element = (UserGroupNode)elements[0].getData();
			// The user's group label is taken from its parent node, since deleteUser needs both
			// names.
			String groupName = ((UserGroupNode)element.getParent()).getDaName();
			String message = "是否删除用户 "+element.getDaName();
			boolean delete = MessageDialog.openConfirm(getParentShell(),"删除用户", message);
			if (delete) {
				PermissionDAO.deleteUser(groupName,element.getDaName());
				initTree();
				tableClear();
			}
		}
	}
}
