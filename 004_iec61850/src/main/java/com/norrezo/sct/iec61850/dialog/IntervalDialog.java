/*
 * Builds a dialog for importing a user-permission XML file and managing user groups. The top row
 * has a file field with browse and import buttons. Below it is a split pane with a checkbox tree
 * of groups and their users on the left and a second tree on the right. initTree reads every group
 * through PermissionDAO, wraps each as a level-1 UserGroupNode with its users as level-2 children,
 * and feeds that list to the checkbox viewer. Selecting a node rebuilds the tree's context menu
 * from that level, and each menu action calls a dialog or PermissionDAO and then initTree to
 * reload the tree.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.check.FunctionPermission;
import com.norrezo.business.scl.check.User;
import com.norrezo.business.scl.check.UserGroup;
import com.norrezo.business.scl.das.PermissionDAO;
import com.norrezo.business.scl.das.UserGroupNode;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.table.RKTable;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.sct.iec61850.navg.TreeViewerLableProvider;
import com.norrezo.business.scl.model.navgtree.TreeNodeContentProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.TreeNode;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class IntervalDialog extends WrappedDialog {
	private String title;
	private String message;
	private Text nameText;
	private Text passText;
	private Button button;
	private Button importButton;
	private List<FunctionPermission> perssiomList = new ArrayList<FunctionPermission>();
	private RKTable table;
	private Tree tree;
	private Tree intervalTree;
	/**
	 * Holds the group nodes shown on the left. The same list instance is refilled by every
	 * initTree call and passed again as the viewer input.
	 */
	private List<UserGroupNode> nodes = new ArrayList<UserGroupNode>();
	private CheckboxTreeViewer checkboxTreeViewer;
	private TreeViewer treeViewer;

	public IntervalDialog(Shell parentShell, String title, String message) {
		super(parentShell);
		this.title = title;
		this.message = message;
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(title);
	}

	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		// Four columns fit the first row (label, path field, browse, import), and the sash below
		// spans all four.
		container.setLayout(new GridLayout(4, false));
		Label nameLabel = new Label(container, SWT.NONE);
		nameLabel.setText("导入配置文件：");
		nameText = new Text(container, SWT.BORDER);
		nameText.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
 		
 		button=new Button(container, SWT.NONE);  
 		button.setText("浏览");  
		importButton=new Button(container, SWT.NONE);  
 		importButton.setText("导入");

 		SashForm svSf = new SashForm(container, SWT.HORIZONTAL);
 		GridData svSfData = new GridData(GridData.FILL_BOTH);
 		svSfData.horizontalSpan = 4;
 		svSf.setLayoutData(svSfData);
 		GridData fillData = new GridData(GridData.FILL_BOTH);
 		
 		Group gpUser = SwtUtil.createGroup(svSf, fillData, 1, "请选择需要配置的单位或用户");
		checkboxTreeViewer = new CheckboxTreeViewer(gpUser,SWT.BORDER);
 		tree = checkboxTreeViewer.getTree();
 		tree.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));
 		tree.setLinesVisible(true); // 显示水平线
		tree.setHeaderVisible(true); 
		checkboxTreeViewer.setLabelProvider(new TreeViewerLableProvider());
		checkboxTreeViewer.setContentProvider(new TreeNodeContentProvider());
 		Group gpPerssiom = SwtUtil.createGroup(svSf, fillData, 1, "请勾选权限");
 		treeViewer = new TreeViewer(gpPerssiom,SWT.BORDER);
 		intervalTree = treeViewer.getTree();
 		// The right-hand viewer's input is this single TreeNode. Nothing else in the dialog sets
 		// or changes it.
 		TreeNode t=new TreeNode("q");
 		treeViewer.setLabelProvider(new TreeViewerLableProvider());
 		treeViewer.setContentProvider(new TreeNodeContentProvider());
 		treeViewer.setInput(t);	
 		// Gives the two trees equal halves of the sash width.
 		svSf.setWeights(new int[] { 50, 50 });
 		// Both calls need the widgets created above: initTree sets input on checkboxTreeViewer,
 		// and addListener attaches to both buttons and the left tree.
 		init();
 		addListener();
 		return container;
	}
	
	private void intervalDialogtree(Group gpPerssiom) {
		gpPerssiom.setLayout(new FillLayout());
		Tree tree = new Tree(gpPerssiom, SWT.BORDER|SWT.SINGLE|SWT.RADIO|SWT.V_SCROLL|SWT.H_SCROLL);
		TreeItem root = new TreeItem(tree, SWT.NULL);
		root.setText("根节点");
		TreeItem child1 = new TreeItem(root, SWT.RADIO);
		child1.setText("子孙1");
		TreeItem child2 = new TreeItem(root, SWT.NULL);
		child2.setText("子孙2");
		TreeItem child3 = new TreeItem(root, SWT.NULL);
		child3.setText("子孙3");

	}

	protected void init(){
		initTree();
	}
	
	protected void initTree(){
		List<UserGroup> UserGroupList = PermissionDAO.getALLGroup();
		// Without clearing, each reload after an import, add or delete would append the groups a
		// second time.
		nodes.clear();
		for (UserGroup userGroup : UserGroupList) {
			UserGroupNode userGroupNode = new UserGroupNode();
			userGroupNode.setDaName(userGroup.getName());
			// Index 1 marks a group and 2 marks a user. The tree's selection listener picks the
			// context-menu items from this value.
			userGroupNode.setIndex(1);
			List<User> user=new ArrayList<User>();
			user = userGroup.getUserList();
			for(User u:user){
				UserGroupNode userNode = new UserGroupNode();
				// The label joins name and number with a slash, so name "A" with number 7 shows as
				// "A/7". DeleteUserAction passes this same label to PermissionDAO.deleteUser.
				userNode.setDaName(u.getName()+"/"+u.getNum());
				userNode.setIndex(2);
				userGroupNode.addChild(userNode);
			}
			nodes.add(userGroupNode);
		}
		// Resetting the input redraws the tree from the rebuilt list, and expandAll makes the
		// users under each group visible.
		checkboxTreeViewer.setInput(nodes);
		checkboxTreeViewer.expandAll();
		
	}
	
	protected void addListener(){
		button.addSelectionListener(new SelectionListener() {  
	           
	        @Override  
	        public void widgetSelected(SelectionEvent e) {  
	        	Shell shell = Display.getDefault().getActiveShell();
	        	int style = SWT.OPEN;
	        	String fileName = DialogHelper.selectFile(shell, style,
	        			new String[] { "*.xml" });
	        	// A chosen name without the extension gets it appended, so "perm" becomes
	        	// "perm.xml". A null result returns on the next check and leaves the field
	        	// unchanged.
	        	if (fileName != null && !fileName.endsWith(".xml")) {
	        		fileName = fileName + ".xml";
	        	}
	        	if (fileName == null)
	        		return;
	            nameText.setText(fileName);  
	        }  
	        @Override  
	        public void widgetDefaultSelected(SelectionEvent e) {  
	              
	        }  
	    });
		importButton.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Imports whatever the field holds, whether typed or browsed. The following
				// initTree reloads the tree so groups from the file appear.
				String file = nameText.getText();
				PermissionDAO.importXML(file);
				initTree();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}
		});
		checkboxTreeViewer.getTree().addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				TreeItem item = (TreeItem)e.item;
				if(item == null) {
					return;
				}
				Object obj = item.getData();  
				MenuManager menuManager = new MenuManager();
				if(!(obj instanceof UserGroupNode)) {
					return;
				}
				UserGroupNode treeObj = (UserGroupNode)obj;
				// Any index other than 1 or 2 returns before the menu swap, leaving the previous
				// context menu attached.
				if( 1 == treeObj.getIndex()) {
					//添加添加组、删除组、添加用户按钮
					menuManager.add(new AddGroupAction("添加组"));
					menuManager.add(new DeleteGroupAction("删除组"));
					menuManager.add(new AddUserAction("添加用户"));
				}else if( 2 == treeObj.getIndex()) {
					//增加删除用户按钮
					menuManager.add(new DeleteUserAction("删除用户"));
				}else {
					return;
				}
				//显示菜单
				Menu oldMenu = checkboxTreeViewer.getControl().getMenu();
				Menu menu = menuManager.createContextMenu(checkboxTreeViewer.getControl());
				checkboxTreeViewer.getControl().setMenu(menu);
				if (oldMenu != null && !oldMenu.isDisposed()) {
					oldMenu.dispose();
				}
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}
		});
		// 只允许同时勾选一个节点
		checkboxTreeViewer.addCheckStateListener(new ICheckStateListener(){     
	         @Override  
	         public void checkStateChanged(CheckStateChangedEvent event) {  
	             Object obj = event.getElement();
	             if(!(obj instanceof UserGroupNode)) {
	            	 return;
	             }
	             UserGroupNode element = (UserGroupNode)obj;
	             // The check state has already changed when this runs. On a check, every checked
	             // node is cleared, including this one, and then this node alone is re-checked. An
	             // uncheck needs no action. The casts hold because every node built by initTree is
	             // a UserGroupNode.
	             boolean check = checkboxTreeViewer.getChecked(obj);     
	             if(check){     			 		 
	     			 Object[] checkedElements=checkboxTreeViewer.getCheckedElements();
	     			 for( int i=0;i<checkedElements.length;i++) {
	     				 UserGroupNode userGroupNode =(UserGroupNode)checkedElements[i];
	     				 checkboxTreeViewer.setChecked(userGroupNode, false);
	     			 }
	     			 checkboxTreeViewer.setChecked(element, true);
	             }
	         }     
	     } );

	}

	/**
	 * Opens the dialog at 800 by 600 pixels.
	 */
	protected Point getInitialSize() {
		return new Point(800, 600);
	}

	protected void createButtonsForButtonBar(Composite parent) {
		// The OK button is labelled as save, next to Cancel.
		createButton(parent, IDialogConstants.OK_ID, "保存", true);
		createButton(parent, IDialogConstants.CANCEL_ID, "取消", false);
	}

	protected void buttonPressed(int buttonId) {

	}
	
	/**
	 * Menu entry shown on group nodes that opens AddUserGroupDialog. initTree runs once open
	 * returns, reloading the groups from PermissionDAO.
	 */
	class AddGroupAction extends MenuAction {

		public AddGroupAction(String text) {
			super(text);
		}

		@Override
		public void run() {
			//弹出添加用户组对话框
			AddUserGroupDialog addUserGroupDialog = new AddUserGroupDialog(getParentShell(),"新增用户组", "");
			addUserGroupDialog.open();
			initTree();
		}
		
	}
	
	class DeleteGroupAction extends MenuAction {

		public DeleteGroupAction(String text) {
			super(text);
		}

		@Override
		public void run() {
			// The tree was created without SWT.MULTI, so the selection holds at most one item, the
			// node whose selection built this menu.
			TreeItem[] elements = checkboxTreeViewer.getTree().getSelection();
			UserGroupNode element = (UserGroupNode)elements[0].getData();
			String message = "是否删除用户组 "+element.getDaName();
			boolean delete = MessageDialog.openConfirm(getParentShell(), "删除用户组", message);
			if(delete){
				// The group is deleted by its displayed name, and the tree is reloaded only when
				// the user confirms.
				PermissionDAO.deleteGroup(element.getDaName());
				initTree();
			}
		}
		
	}
	
	class AddUserAction extends MenuAction {

		public AddUserAction(String text) {
			super(text);
		}

		@Override
		public void run() {
			TreeItem[] elements = checkboxTreeViewer.getTree().getSelection();
			UserGroupNode element = (UserGroupNode)elements[0].getData();
			// The selected group node is handed to AddUserDialog, and the tree is reloaded after
			// the dialog returns.
			AddUserDialog addUserDialog = new AddUserDialog(getParentShell(),element,"");
			addUserDialog.open();
			initTree();
		}
		
	}
	class DeleteUserAction extends MenuAction {

		public DeleteUserAction(String text) {
			super(text);
		}

		@Override
		public void run() {
			TreeItem[] elements = checkboxTreeViewer.getTree().getSelection();
			UserGroupNode element = (UserGroupNode)elements[0].getData();
			// A user node's parent is its group node, so the group name comes from there while the
			// user is identified by its "name/number" label.
			String groupName = ((UserGroupNode)element.getParent()).getDaName();
			String message = "是否删除用户 "+element.getDaName();
			boolean delete = MessageDialog.openConfirm(getParentShell(), "删除用户", message);
			if(delete){
				PermissionDAO.deleteUser(groupName, element.getDaName());
				initTree();
			}
		}
		
	}

}
