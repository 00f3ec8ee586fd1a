/*
 * Builds and fills the DOI instance dialog for one logical node: a navigation tree of the node's
 * data objects, a list of DA not yet instantiated, an arrow button and a tree table of
 * instantiated DA. The constructor loads the LN element through DOIXpath and loads the type
 * templates. createDialogArea then calls getData, which fills listUnInstance, before
 * setUnInstanceRed reads that list to colour those entries. getDataTemplatesDA walks DOType and
 * SDO templates into mapTemplatesDA, which getTemplatesCfDcTypeDANoStruct later flattens through
 * DAType/BDA into dotted DA names. getLNDAI flattens an existing DOI's SDI/DAI tree into the same
 * dotted form.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.das.DataTypeTemplateDao;
import com.norrezo.business.scl.model.navgtree.DOEntry;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.model.navgtree.LNEntry;
import com.norrezo.business.scl.model.navgtree.LNInfo;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.action.DOIInstanceActionGroup;
import com.norrezo.sct.iec61850.editor.IEDConfigureEditor;
import com.norrezo.business.scl.model.navgtree.TreeNodeContentProvider;
import com.norrezo.sct.iec61850.navg.TreeViewerLableProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Element;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * DOI实例配置对话框。
 */
public class DOIConfigDialog extends WrappedDialog {
	protected Object result;
	protected Shell shell;
	private IEDConfigureEditor editor;
	private LNInfo lnInfo;
	/**
	 * Loaded in the constructor and replaced through setCurrLN after each DA value is written, so
	 * getData and other readers see the stored state.
	 */
	private Element currLN; //当前逻辑节点
	private TreeViewer treeViewer; //左侧树形节点导航器
	private Tree tree; //树
	/**
	 * Filled by addUnInstanceDOI with the exact labels given to unmatched template DOs;
	 * setUnInstanceRed compares tree item text against these strings.
	 */
	private List<String> listUnInstance = new ArrayList<String>(); // 未被实例化的DOI
	private Element currDataTypeTemplates; //当前DataTypeTemplates
	private TreeViewer treeTableViewer;  //右侧表体的控件
	private DOITableTreeViewer doiTableTreeViewer;  //右侧表体的类实体
	private List<Element> listTemplatesElement;  //当前DOI在模板中对应的DO，即左侧树的数据来源
	private List<Element> listLNElement;  //当前DOI在当前LN下实例化的DO，即左侧树的数据来源
	/**
	 * Written by getDataTemplatesDA: the DA map of the last queried DO, or null when that DO's
	 * DOType was not found.
	 */
	private Map<Element, String> mapTemplatesDA = new HashMap<Element, String>();  //当前DOI下所有类型的DA
	/**
	 * Holds only what setListSelectLNDA was last given; nothing in this class fills it.
	 */
	private List<Element> listSelectLNDA ;  //当前DOI下基本类型的DA集合
	private org.eclipse.swt.widgets.List list;
	
	public List<Element> getListSelectLNDA() {
		return listSelectLNDA;
	}

	public TreeViewer getTreeViewer() {
		return treeViewer;
	}

	public DOITableTreeViewer getDoiTableTreeViewer() {
		return doiTableTreeViewer;
	}

	public void setListSelectLNDA(List<Element> listSelectLNDA) {
		this.listSelectLNDA = listSelectLNDA;
	}
	
	/**
	 * Create the dialog
	 * 
	 * @param parent
	 */
	public DOIConfigDialog(Shell parent, IEDConfigureEditor editor, LNInfo lnInfo){
		super(parent);
		shell = parent;
		this.editor = editor;
		this.lnInfo = lnInfo;
		// Both lookups run before createDialogArea, which needs currLN for getData and the
		// template root for later DA queries.
		currLN = queryCurrLN(editor, lnInfo);
		currDataTypeTemplates = DataTypeTemplateDao.getDataTypeTemplates();
	}
	
	/**
	 * 根据数据库xpath语句查询当前LN
	 * @param editor
	 * @param lnInfo
	 * @return
	 */
	public Element queryCurrLN(IEDConfigureEditor editor, LNInfo lnInfo){
		DOIXpath doiXpath = new DOIXpath(editor, lnInfo);
		String strLN = doiXpath.getStrLN();
		// DOICellModifier calls this again after a value write to reload the node from the
		// database.
		return XMLDBHelper.selectSingleNode(strLN);
	}
	
	/**
	 * @return 当前逻辑节点
	 */
	public Element getCurrLN() {
		return currLN;
	}
	
	public void setCurrLN(Element ln){
		this.currLN = ln;
	}
	
	public org.eclipse.swt.widgets.List getList() {
		return list;
	}

	/**
	 * Configure the shell
	 * @param newShell
	 */
	protected void configureShell(Shell newShell){
		super.configureShell(newShell);
		newShell.setText(Messages.getString("DOIConfigDialog.doi.instance")); //$NON-NLS-1$
	}
	
	/**
	 * Return the initial size of the dialog.
	 */
	protected Point getInitialSize(){
		return new Point(687, 516);
	}
	
	/**
	 * @return 弹出框的面板
	 * @param parent
	 */
	protected Control createDialogArea(Composite parent){
		Composite container = (Composite) super.createDialogArea(parent);
		// The four columns hold, left to right, the navigation tree, the uninstantiated DA list,
		// the arrow button and the instantiated DA table.
		GridLayout gridLayout = new GridLayout(4, false);
		container.setLayout(gridLayout);
		
		// 实例的可选择导航窗格
		Composite compNavigation = new Composite(container, SWT.NONE);
		GridData gd_compNavigation = new GridData(SWT.LEFT, SWT.FILL, false, true);
		gd_compNavigation.widthHint = 220;
		compNavigation.setLayoutData(gd_compNavigation);
		GridLayout gridLayout_1 = new GridLayout();
		compNavigation.setLayout(gridLayout_1);

		Label label = new Label(compNavigation, SWT.NONE);
		label.setText(Messages.getString("DOIConfigDialog.instance.prompt")); //$NON-NLS-1$
		treeViewer = new TreeViewer(compNavigation, SWT.BORDER);
		tree = treeViewer.getTree();
		tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		treeViewer.setContentProvider(new TreeNodeContentProvider());
		treeViewer.setLabelProvider(new TreeViewerLableProvider());
		
		// get data
		List<INaviTreeEntry> input = getData();
		treeViewer.setInput(input);
		// Expanding makes the viewer create the child tree items that setUnInstanceRed reads under
		// the root item.
		treeViewer.expandAll();

		// 未被实例化的数据属性DA选择窗格
		Composite compUnHaveInstanceDA = new Composite(container, SWT.NONE);
		GridData gd_compUnHaveInstanceDA = new GridData(SWT.LEFT, SWT.FILL, false, true);
		gd_compUnHaveInstanceDA.widthHint = 150;
		compUnHaveInstanceDA.setLayoutData(gd_compUnHaveInstanceDA);
		compUnHaveInstanceDA.setLayout(new GridLayout());

		Label label_2 = new Label(compUnHaveInstanceDA, SWT.NONE);
		label_2.setText(Messages.getString("DOIConfigDialog.not.instance.da")); //$NON-NLS-1$
		list = new org.eclipse.swt.widgets.List(compUnHaveInstanceDA, SWT.BORDER | SWT.MULTI
				| SWT.V_SCROLL);
		list.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		Button button = new Button(container, SWT.NONE);
		button.setLayoutData(new GridData());
		button.setText("--->"); //$NON-NLS-1$

		// 已经被实例化的DA Table(Tree Table)
		Composite compHaveInstanceDA = new Composite(container, SWT.NONE);
		GridData gd_compHaveInstanceDA = new GridData(SWT.LEFT, SWT.FILL, false, true);
		gd_compHaveInstanceDA.widthHint = 247;
		compHaveInstanceDA.setLayoutData(gd_compHaveInstanceDA);
		GridLayout gridLayout_2 = new GridLayout();
		compHaveInstanceDA.setLayout(gridLayout_2);

		Label label_1 = new Label(compHaveInstanceDA, SWT.NONE);
		label_1.setText(Messages.getString("DOIConfigDialog.doi.instance.table")); //$NON-NLS-1$
		treeTableViewer = new TreeViewer(compHaveInstanceDA, SWT.BORDER | SWT.FULL_SELECTION);
		doiTableTreeViewer = new DOITableTreeViewer(treeTableViewer, this);
		treeTableViewer.getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		doiTableTreeViewer.setTableColumn();
		
		// 事件监听
		button.addSelectionListener(new DOIButtonSelectionListener(this));
		treeViewer.addSelectionChangedListener(new DOIInstanceListener(this));
		
		//右键菜单
		DOIInstanceActionGroup actionGroup = new DOIInstanceActionGroup(treeViewer, this);
		actionGroup.fillContextMenu(new MenuManager());
		
		// 未被实例的DO在列选择器中用红色标出
		setUnInstanceRed();
		
		return container;
	}

	/**
	 * 查询当前LN在类型模板中对应的DO节点
	 */
	public List<Element> getDataTypeTemplatesDOI(){
		return DataTypeTemplateDao.getDataTypeTemplatesDOI(currLN);
	}

	/**
	 * @param doName  DO标签的name属性值
	 * @param listTemplatesDO
	 * @return DO所属的DOType的ID
	 */
	public String getLNodeTypeDOType(String doName, List<Element> listTemplatesDO){
		// Returns the type of the first template DO whose name matches, or null when none does.
		for (Element e : listTemplatesDO) {
			if (doName.equals(e.attributeValue("name"))) {
				return e.attributeValue("type");
			}
		}
		return null;
	}
	
	/**
	 * 获得当前DOI中的所有类型(fc)的DA
	 * @param doName  DO标签的name属性值
	 * @param listTemplatesDO
	 * @return DA与其fc的映射
	 */
	public Map<Element, String> getDataTemplatesDA(String doName, List<Element> listTemplatesDO){
		String doType = getLNodeTypeDOType(doName, listTemplatesDO);

		Map<Element, String> mapDA = new HashMap<Element, String>(); // Map<DA
																		// name,
																		// fc>
		
		String xpath = "./*[name()='DOType'][@id='" + doType + "']";

		//DO下所有的DA
		Element templateDO = DOM4JNodeHelper.selectSingleNode(currDataTypeTemplates, xpath);
		
		// Besides returning an empty map, this nulls mapTemplatesDA, so
		// getTemplatesCfDcTypeDANoStruct then reports no DA.
		if (templateDO == null){
			mapTemplatesDA = null;  //没有取到数据时，置空
			return mapDA;
		}
		List<?> listDA = templateDO.elements("DA");
		for (Object obj : listDA) {
			Element e = (Element) obj;
			// Direct DA are stored as the template elements themselves, under their plain name and
			// with their fc as value.
			mapDA.put(e, e.attributeValue("fc"));
		}
		
		// 需要递归查询SDO下面的DA,对于SDO，直接替换类型
		List<?> listSdo = templateDO.elements("SDO");
		// SDO contents are added with dotted names; e.g. DA "cVal" under SDO "phsA" is stored as
		// "phsA.cVal".
		getDAOfSDO(listSdo, mapDA);
		mapTemplatesDA = mapDA;
		return mapDA;
	}

	/**
	 * 针对当前DOI节点的无限层次递归遍历
	 * @param listSdo 当前层次的SDO集合
	 * @param mapDA 当前DOI的所有DA
	 */
	public void getDAOfSDO(List<?> listSdo, Map<Element, String> mapDA){
		// Works level by level: DA found in this level's SDO types go into mapDA, and nested SDO
		// are collected into listNewSdo and handled by one recursive call.
		List<Element> listNewSdo = new ArrayList<Element>();

		for (Object objSdo : listSdo) {
			Element eSdo = (Element) objSdo;
			
			if (eSdo.getName().equals("SDO")) {
				// 获得SDO属性type
				String type = eSdo.attributeValue("type");
				
				// 根据SDO属性type到模板中取SDO的所有子节点elements()
				String xpath = "/*[name()='DataTypeTemplates']/*[name()='DOType'][@id='" + type + "']";
				Element templateDO = DOM4JNodeHelper.selectSingleNode(currDataTypeTemplates, xpath);

				List<?> listChild = templateDO.elements();
				for (Object obj : listChild) {
					Element child = (Element) obj;
					
					if (child.getName().equals("DA")) {
						//把child DA添加到mapDA中，并给name附前缀
						Element childCopy = (Element) child.createCopy();
						childCopy.addAttribute("name", eSdo.attributeValue("name") + "." + child.attributeValue("name"));
						mapDA.put(childCopy, childCopy.attributeValue("fc"));
					}
					else if (child.getName().equals("SDO")) {
						//把SDO下是SDO的节点放到listNewSdo
						Element childCopy = (Element) child.createCopy();
						// The prefixed copy carries the accumulated path into the next level,
						// where its type is looked up again.
						childCopy.addAttribute("name", eSdo.attributeValue("name") + "." + child.attributeValue("name"));
						listNewSdo.add(childCopy);
					}
				}
			}
		}
		
		// Recursion stops once a level contains no nested SDO.
		if (listNewSdo.size() > 0) {
			getDAOfSDO(listNewSdo, mapDA);  //递归listNewSdo
		}
	}

	/**
	 * 获得所有数据类型(CF/DC)为非Struct的属性name
	 */
	public List<String> getTemplatesCfDcTypeDANoStruct(){
		List<String> listDA = new ArrayList<String>(); //未被实例化的数据属性DA
		Element dataTypeTemplates = (Element) currDataTypeTemplates.createCopy();
		if (mapTemplatesDA == null) {  //DOI未被实例化时返回空列表
			return listDA;
		}
		Set<Element> setDA = mapTemplatesDA.keySet();
		for (Element e : setDA) {
			String fc = mapTemplatesDA.get(e);
			// Only CF and DC attributes are listed; a Struct is replaced by the paths of its
			// non-Struct BDA instead of being listed itself.
			if (fc.equals("CF") || fc.equals("DC")) {
				if (!e.attributeValue("bType").equals("Struct")) {
					listDA.add(e.attributeValue("name"));
				}
				else {
					// 若bType为Struct，需要去DAType中遍历
					// type-->DAType下id--->BDA--> 若为Struct---根据type去更新 若非，加入到数组 --->不为Struct，添加到listDA 
					// 若为Struct，拼接de.name 加入到map,type 递归
					// 把当前bType为Struct放入
					Map<String, String> mapDAName = new HashMap<String, String>();
					mapDAName.put(e.attributeValue("name"), e.attributeValue("type"));
					// Each Struct DA starts its own expansion from a one-entry map of name to
					// DAType id.
					recursionTemplateDA(dataTypeTemplates, listDA, mapDAName);
				}
			}
		}
		
		return listDA;
	}

	/**
	 * 根据模板中DA--> bType --> Struct 进行递归查询,最终查出所有的类型不为Struct的DA
	 * @param dataTypeTemplates
	 * @param listDA (添加未被实例化的DA的全路径)
	 * @param mapDAName (存放所有bType为Struct的de.name, de.type属性)
	 */
	public void recursionTemplateDA(Element dataTypeTemplates, List<String> listDA, Map<String, String> mapDAName){
		// Example: key "st" with type T, where DAType T has BDA "a" (non-Struct) and "b" (Struct
		// of type U). "st.a" goes into listDA, and "st.b"→U goes into mapTypeName for the next
		// level. A type with no matching DAType adds nothing.
		Map<String, String> mapTypeName = new HashMap<String, String>();
		for (String key : mapDAName.keySet()) {
			String type = mapDAName.get(key);
			List<?> listDAType = dataTypeTemplates.elements("DAType");
			List<?> listBDA = null;
			for (Object obj1 : listDAType) {
				Element it = (Element) obj1;
				if (it.attributeValue("id").equals(type)) {
					listBDA = it.elements("BDA");
					for (Object obj : listBDA) {
						Element el = (Element) obj;
						String newName = key + "." + el.attributeValue("name");
						if (el.attributeValue("bType").equals("Struct")) {
							mapTypeName.put(newName, el.attributeValue("type"));
						}
						else {
							listDA.add(newName);
						}
					}
				}
			}
		}
		
		// This empties the caller's map. The next level runs on the newly collected Struct BDA,
		// and recursion ends when a level finds none.
		mapDAName.clear(); 
		mapDAName = mapTypeName;
		
		if (mapDAName.size() > 0) {
			// 继续递归下一层，查询为非Struct的DA节点
			recursionTemplateDA(dataTypeTemplates, listDA, mapDAName);
		}
	}

	/**
	 * 查询当前DOI下所有DAI
	 * @return 当前DOI下所有DAI, Null--没有DAI
	 */
	public List<Element> getLNDAI(Element doi){
		if (doi == null) {
			return null;
		}
		// Works on a copy because recursion rewrites DAI and SDI name attributes, and the element
		// passed in must keep its names.
		Element doiCopy =  (Element) doi.createCopy();  //doi的副本
		List<?> listLNChildren = doiCopy.elements();
		// Returns null for a missing or childless DOI, while a DOI with children but no DAI gives
		// an empty list, so callers must handle both.
		if (listLNChildren.size() <= 0) 
			return null;
		List<String> listDAIName = new ArrayList<String>();
		List<Element> listDAIElement = new ArrayList<Element>();
		for (Object obj1 : listLNChildren) {
			Element e = (Element) obj1;
			// Direct DAI keep their own name, and SDI subtrees are flattened into dotted DAI
			// names.
			if (e.getName().equals("DAI")) {
				listDAIName.add(e.attributeValue("name"));
				listDAIElement.add(e);
			}
			else if (e.getName().equals("SDI")) {
				String path = "";
				recursion(e, listDAIName, listDAIElement, path);
			}
		}
		return listDAIElement;
	}
	
	/**
	 * 遍历给DAI属性name附值
	 * @param e
	 *            SDI节点
	 * @param listDAIName
	 *            此DOI下所有DAI的名称的集合
	 * @param listDAIElement
	 *            此DOI下的所有实例化的DAI查询到的Element集合
	 * @param path
	 *            递归过程中的路径
	 */
	public void recursion(Element e, List<String> listDAIName, List<Element> listDAIElement, String path){
		// Each SDI's name is rewritten with its parent's path before descending, so names
		// accumulate; e.g. SDI "a" > SDI "b" > DAI "c" yields a DAI named "a.b.c".
		if (e.getName().equals("SDI")) {
			List<?> children = e.elements();
			if (children.size() > 0) {
				for (Object obj : children) {
					Element eSub = (Element) obj;
					if (eSub.getName().equals("DAI")) {
						eSub.addAttribute("name", e.attributeValue("name") + "." + eSub.attributeValue("name"));
						//整合名称+属性
						listDAIName.add(eSub.attributeValue("name"));
						listDAIElement.add(eSub);
					}
					else if (eSub.getName().equals("SDI")) {
						 eSub.addAttribute("name", e.attributeValue("name") + "." + eSub.attributeValue("name"));
						recursion(eSub, listDAIName, listDAIElement, path);
					}
				}
			}
		}
	}

	/**
	 * @return tree data
	 */
	public List<INaviTreeEntry> getData(){
		// 对应的DOI集
		listTemplatesElement = getDataTypeTemplatesDOI();
		// 已定义的DOI集
		listLNElement = (List) currLN.selectNodes("./*[name()='DOI']");

		// 封装界面数据
		LNEntry lnEntry = null;
		// The root label is the getLNInfo string, with ":desc" appended when the LN has a desc.
		if (currLN.attributeValue("desc") != null) {
			lnEntry = new LNEntry(getLNInfo() + ":" + currLN.attributeValue("desc"));
		} 
		else {
			lnEntry = new LNEntry(getLNInfo());
		}

		// Instantiated DOI come first in document order, and template DOs without a matching DOI
		// are appended after them.
		for (Element e : listLNElement) {
			DOEntry doEntry = null;
			if (e.attributeValue("desc") != null) {
				doEntry = new DOEntry(e.attributeValue("name") + ":" + e.attributeValue("desc"));
			} 
			else {
				doEntry = new DOEntry(e.attributeValue("name"));
			}

			lnEntry.addChild(doEntry);
		}

		// 未被实例的DO
		addUnInstanceDOI(lnEntry, listTemplatesElement, listLNElement);

		// A single-element list, so the tree has one root LN entry whose children are the DO
		// entries.
		List<INaviTreeEntry> listEntry = new ArrayList<INaviTreeEntry>();
		((List) listEntry).add(lnEntry);
		return listEntry;
	}

	/**
	 * 未被实例的DO添加到已定义的DOI集合里
	 * @param lnEntry
	 * @param listTemplatesElement
	 * @param listLNElement
	 */
	public void addUnInstanceDOI(LNEntry lnEntry, List<Element> listTemplatesElement, List<Element> listLNElement){
		// 未被实例的DO加入LNEntry
		for (Element e : listTemplatesElement) {
			// Matching is by the name attribute only.
			boolean flag = false;
			for (Element lnDo : listLNElement) {
				if (e.attributeValue("name").equals(lnDo.attributeValue("name"))) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				String text = getText(e);
				DOEntry doEntry = new DOEntry(text);
				lnEntry.addChild(doEntry);
				// The label is stored exactly as getText built it, so setUnInstanceRed can find
				// the same text on the tree item.
				listUnInstance.add(text);
			}
		}
	}
	
	
	/**
	 * @return 当前选中逻辑节点的prefix+lnClass+lnInst生成标题
	 */
	public String getLNInfo(){
		// Parts are joined without separators, e.g. prefix "Q1", lnClass "XCBR", inst "1" give
		// "Q1XCBR1"; a missing attribute is skipped.
		String prefix = currLN.attributeValue("prefix");
		String lnClass = currLN.attributeValue("lnClass");
		String inst = currLN.attributeValue("inst");
		String info = "";
		if (prefix != null && prefix != "") {
			info += prefix;
		}
		if (lnClass != null && lnClass != "") {
			info += lnClass;
		}
		if (inst != null && inst != "") {
			info += inst;
		}
		return info;
	}

	/**
	 * @return Element中属性name和desc属性值拼一串字符串
	 * @param element
	 */
	public String getText(Element element){
		if (element.attributeValue("desc") != null) {
			return element.attributeValue("name") + ":" + element.attributeValue("desc");
		}
		return element.attributeValue("name");
	}

	/**
	 * 设置未被实例化的DO为红色
	 */
	public void setUnInstanceRed(){

		// 获得Tree，寻找没被实例化的DO
		TreeItem[] item = tree.getItem(0).getItems();

		// Reads the LN root (item 0) and its DO rows, so the input must already be set and
		// expanded. A row turns red when its text equals any recorded uninstantiated label.
		final Color color = new Color(Display.getDefault(), 0xFF, 0x00, 0x00);
		boolean flag = false;
		for (int i = 0; i < item.length; i++) {
			for (String str : listUnInstance) {
				if (item[i].getText().equals(str)) {
					flag = true;
					break;
				}
			}
			if (flag) {
				item[i].setForeground(color);
			}
			// Resetting the flag makes each row's colour depend only on its own match.
			flag = false;

		}
		// The colour is an operating-system resource created here, so it is released when the tree
		// is disposed.
		tree.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				color.dispose();
			}
		});
	}
	
	public IEDConfigureEditor getEditor(){
		return this.editor;
	}

	public LNInfo getLnInfo(){
		return this.lnInfo;
	}
	
	public Element getCurrDataTypeTemplates(){
		return this.currDataTypeTemplates;
	}

	public Map<Element, String> getMapTemplatesDA() {
		return mapTemplatesDA;
	}
}
