/*
 * Builds the right-click menu of the primary-equipment navigation tree from an XML menu
 * description. Creating the singleton loads that document and indexes each entry element under
 * every entry-class name in its type attribute. addMenus picks the entry for the selected node, or
 * the fixed none, busbar and all entries found by XPath. addItems turns each item into a
 * reflectively built action, the shared separator, or an equipment category submenu. popDoc and
 * menuCfgs are static and are filled only when getInstance first creates the instance.
 */
package com.norrezo.sct.iec61850.navg;

import com.norrezo.business.scl.model.EquipmentConfig;
import com.norrezo.business.scl.model.navgtree.BayEntry;
import com.norrezo.found.common.util.ObjectUtil;
import com.norrezo.found.file.xml.XMLFileManager;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.sct.iec61850.TreeConstants;
import com.norrezo.sct.iec61850.navg.action.CollapseNodeAction;
import com.norrezo.sct.iec61850.navg.action.EquipmentAction;
import com.norrezo.sct.iec61850.navg.action.ExpandNodeAction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.Element;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;

/**
 * 一次设备树节点右键菜单定义工具
 */
public class PrimaryPopupFactory {
	private static final String cfgFile = "com/norrezo/sct/iec61850/navg/PrimaryPopup.xml";

	/**
	 * Class names compared with each item's class attribute, so expand and collapse items can be
	 * shown or hidden according to the node's state.
	 */
	private static final String expandAction = ExpandNodeAction.class.getName();
	private static final String collapseAction = CollapseNodeAction.class.getName();
	/**
	 * This one Separator instance is returned for every separator item.
	 */
	private static final Separator separator = new Separator();
	
	private static Document popDoc = null;
	/**
	 * Keyed by type token; when two entries share a token, the later one in the document wins.
	 */
	private static final Map<String, Element> menuCfgs = new HashMap<String, Element>();
	private static PrimaryPopupFactory instance = null;
	
	private PrimaryPopupFactory() {
		init();
	}
	
	public static PrimaryPopupFactory getInstance() {
		if(instance == null)
			instance = new PrimaryPopupFactory();
		return instance;
	}
	
	@SuppressWarnings("unchecked")
	private void init() {
		popDoc = XMLFileManager.loadXMLFile(getClass(), cfgFile);
		Element root = popDoc.getRootElement();
		List<Element> entries = root.elements();
		for(Element entry : entries) {
			String type = entry.attributeValue("type");
			// A type such as A|B is indexed under both A and B; a pipe at index 0 fails this
			// check, so such a value is stored whole.
			if(type.indexOf('|')>0) {
				for (String t : type.split("\\|"))
					menuCfgs.put(t, entry);
			} else {
				menuCfgs.put(type, entry);
			}
		}
	}
	
	public void addMenus(IMenuManager manager, NavigationTreeViewer treeViewer) {
		ITreeEntry entry = treeViewer.getSelTreeEntry();
		List<?> input = (List<?>)treeViewer.getInput();
		Element menuCfg = null;
		// With no tree input, only the first item of the none entry is added, and nothing else.
		if(input == null || input.size() == 0) {
			menuCfg = (Element)popDoc.selectSingleNode("/Primary_Popup/entry[@type='none']");
			String noneItem = menuCfg.element("item").attributeValue("class");
			manager.add(createItem(noneItem, treeViewer));
			return;
		}
		if (entry != null) {
			if (entry instanceof BayEntry) {
				BayEntry bayEntry = (BayEntry) entry;
				// Busbar bays use the busbar entry alone, with no insert submenu and no common
				// items.
				if (bayEntry.isBusbar()) {
					menuCfg = (Element) popDoc.selectSingleNode("/Primary_Popup/entry[@type='busbar']");
					addItems(manager, menuCfg, treeViewer);
					return;
				}
			}
			String entryClassName = entry.getClass().getName();
			// Lookup uses the exact runtime class name, so a subclass not listed in any type
			// attribute gets no menu at all.
			menuCfg = menuCfgs.get(entryClassName);
			if(menuCfg == null)
				return;
			
			// An insert child becomes an Insert submenu placed ahead of the entry's own items,
			// which in turn come before the common items.
			Element insert = menuCfg.element("insert");
			if (insert != null) {
				MenuManager insertMenu = new MenuManager(TreeConstants.INSERT);
				addItems(insertMenu, insert, treeViewer);
				manager.add(insertMenu);
			}
	
			addItems(manager, menuCfg, treeViewer);
	
			addCommonItems(manager, treeViewer);
		}
	}
	
	private void addCommonItems(IMenuManager manager, NavigationTreeViewer treeViewer) {
		// 添加所有的配置项
		Element menuCfg = (Element) popDoc.selectSingleNode("/Primary_Popup/entry[@type='all']");
		addItems(manager, menuCfg, treeViewer);
	}
	
	@SuppressWarnings("unchecked")
	private void addItems(IMenuManager manager, Element menuCfg, NavigationTreeViewer treeViewer) {
		ITreeEntry entry = treeViewer.getSelTreeEntry();
		boolean expanded = treeViewer.getExpandedState(entry);
		boolean hasChildren = entry.getChildren().size() > 0;
		List<Element> items = menuCfg.elements("item");
		for (Element item : items) {
			String className = item.attributeValue("class");
			if(className == null) {
				// 分类菜单
				String category = item.attributeValue("category");
				manager.add(createCategory(category, treeViewer));
			} else {
				boolean isExpandAction = expandAction.equals(className);
				boolean isClpsAction = collapseAction.equals(className);
				// Expand and collapse items are filtered against the node: with children and
				// collapsed only expand is added, with children and expanded only collapse, and
				// with no children neither; every other item is always added.
				if((!isExpandAction && !isClpsAction) ||
					(hasChildren && (!expanded && isExpandAction || (expanded && isClpsAction)))) {
					manager.add(createItem(className, treeViewer));
				}
			}
		}
	}
	
	/**
	 * Submenu labelled by the category description, holding one EquipmentAction per equipment in
	 * the category except GROUNDED and PTR.
	 */
	private MenuManager createCategory(String category, NavigationTreeViewer treeViewer) {
		EquipmentConfig eqpCfg = EquipmentConfig.getInstance();
		Set<String> eqps = eqpCfg.getEquipments(category);
		String cateLabel = eqpCfg.getDesc(category);
		MenuManager menu = new MenuManager(cateLabel);
		for(String eqp : eqps) {
			if("GROUNDED".equals(eqp) || "PTR".equals(eqp))
				continue;
			EquipmentAction action = new EquipmentAction(treeViewer, category, eqp);
			menu.add(action);
		}
		
		return menu;
	}
		
	/**
	 * Instantiates the class through its NavigationTreeViewer constructor; an object that is
	 * already a contribution item is used as is, and anything else is cast to IAction and wrapped.
	 */
	@SuppressWarnings("unchecked")
	private IContributionItem createItem(String className, NavigationTreeViewer treeViewer) {
		if("separator".equals(className))
			return separator;
		IContributionItem item = null;
		Object obj = ObjectUtil.newInstance(getClass(), className,
				new Class[] { NavigationTreeViewer.class },
				new Object[] { treeViewer });
		if (obj instanceof IContributionItem)
			item = (IContributionItem)obj;
		else
			item = new ActionContributionItem((IAction) obj);
		return item;
	}

}
