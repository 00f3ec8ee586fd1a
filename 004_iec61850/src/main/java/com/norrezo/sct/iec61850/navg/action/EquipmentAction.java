/*
 * Adds one equipment entry of a configured type under the selected container entry. The
 * constructor reads the category, description, model type, logical nodes and terminal count for
 * the type id from EquipmentConfig, and that description serves both as the action label and as
 * the base name. run inserts through the factory according to the category, builds the new
 * element's XPath and, for tree-originated inserts of types that have a graph, fires an insert
 * event before refreshing and selecting the new entry.
 */
package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.business.scl.enums.EnumEqpCategory;
import com.norrezo.business.scl.model.EquipmentConfig;
import com.norrezo.business.scl.model.navgtree.BayEntry;
import com.norrezo.business.scl.model.navgtree.EntryUtil;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;
import com.norrezo.sct.iec61850.util.SctUtil;

import java.util.List;

/**
 * 支持三种等效的图元添加 <br>
 * 元件配置:EquipmentConfig.getInstance();
 * 
 */
public class EquipmentAction extends TreeAction {

	private EnumEqpCategory category;
	private String type;
	private String name;
	private String mtype;
	private String[] lnodes;
	private int termNum;
	private EquipmentConfig eqpCfg = EquipmentConfig.getInstance();

	public EquipmentAction(NavigationTreeViewer treeViewer, String category, String id) {
		super(treeViewer, id);
		type = id;
		// valueOf throws IllegalArgumentException when the category string matches no
		// EnumEqpCategory constant.
		this.category = EnumEqpCategory.valueOf(category);
		initEnabled();
		configAction();
	}

	public EquipmentAction(NavigationTreeViewer treeViewer, String id) {
		this(treeViewer, EquipmentConfig.getInstance().getCategory(id), id);
	}

	public void run() {
		INaviTreeEntry entry = getSelTreeEntry();
		if (entry == null) {
			return;
		}
		if (!isContainer(entry))
			return;
		if (!SctUtil.openSingleLineEditor())
			return;
		
		INaviTreeEntry selectEntry = saveToDB(entry);
		// The numeric suffix is read from the factory after saveToDB has run; graphic events
		// supply their own name instead.
		String eqpName = isGraphicEvent() ? getEqpName() : (name + factory.getMaxNum());
		String xpath = getEqpXpath(entry, eqpName);
		if (!isGraphicEvent() && eqpCfg.hasGraph(type)) {
			fireTreeEvent("insert a node", new String[]{eqpName, getId(), xpath});
		}
		treeViewer.refresh(entry);
		treeViewer.expandToLevel(entry, 1);
		selectEntry(selectEntry);
	}

	/**
	 * 按设备类别（导电设备、变压器、通用设备）在当前节点下添加设备
	 */
	private INaviTreeEntry saveToDB(INaviTreeEntry entry) {
		List<INaviTreeEntry> treeList = EntryUtil.getNaviChildren(entry
				.getChildren());
		int subPrior = category.getPriority();
		INaviTreeEntry markerEty = factory.getlastEntry(treeList, subPrior,
				name);
		INaviTreeEntry selectEntry = null;
		if (EnumEqpCategory.ConductingEquipment == category) {
			selectEntry = factory.insertConduct(entry, markerEty, treeList, name, mtype, lnodes, termNum);
		} else if (EnumEqpCategory.PowerTransformer == category) {
			// Only ids PTR2 and PTR3 set a value; any other transformer id passes -1.
			int tWCount = -1;// 绕组数
			if (getId().equals("PTR2")) {
				tWCount = 2;
			} else if (getId().equals("PTR3")) {
				tWCount = 3;
			}
			// 创建PowerTransformer节点
			selectEntry = factory.insertPowerNode(tWCount, name, entry, markerEty, treeList);
		} else if (EnumEqpCategory.GeneralEquipment == category) {
			selectEntry = factory.insertGeneral(entry, markerEty, treeList, name, mtype, lnodes);
		}
		// A category other than the three handled above leaves the result null.
		return selectEntry;
	}

	private String getEqpXpath(INaviTreeEntry entry, String eqpName) {
		return entry.getXPath() + "/" + category.name() + "[@name='"
				+ eqpName + "']";
	}

	private void configAction() {
		name = eqpCfg.getDesc(type);
		setText(name);
		setToolTipText(name);
		mtype = eqpCfg.getMType(type);
		lnodes = eqpCfg.getLNodes(type);
		termNum = eqpCfg.getTerminal(type);
	}

	private void initEnabled() {
		INaviTreeEntry entry = getSelTreeEntry();
		// Disabled with no selection, with several selected entries, or for a bay whose type is
		// set.
		if (entry == null || getSelTreeEntries().size() > 1) {
			setEnabled(false);
			return;
		}
		if (entry instanceof BayEntry && !StringUtil.isEmpty(entry.getType()))
			setEnabled(false);
	}

}
