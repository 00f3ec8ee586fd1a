/*
 * Builds the two-root tree shown in the property view from a substation, voltage-level or bay
 * selection. createData picks a getDevFun method by the selection's type. That method clones each
 * direct equipment or function child, strips every child of the copy except sub-equipment and
 * sub-functions, and hangs the copy under the device-level or function-level root. A root joins
 * the returned list only if it received at least one child. init creates the list and both roots
 * and the constructor calls it; the getters append to this state, so a fresh build needs init
 * first.
 */
package com.norrezo.sct.iec61850.property;

import com.norrezo.business.scl.model.navgtree.BayEntry;
import com.norrezo.business.scl.model.navgtree.ConductingEquipmentEntry;
import com.norrezo.business.scl.model.navgtree.DeviceLevelEntry;
import com.norrezo.business.scl.model.navgtree.EquipmentEntry;
import com.norrezo.business.scl.model.navgtree.FunctionEntry;
import com.norrezo.business.scl.model.navgtree.FunctionLevelEntry;
import com.norrezo.business.scl.model.navgtree.GeneralEquipmentEntry;
import com.norrezo.business.scl.model.navgtree.PowerTransformerEntry;
import com.norrezo.business.scl.model.navgtree.SubEquipmentEntry;
import com.norrezo.business.scl.model.navgtree.SubFunctionEntry;
import com.norrezo.business.scl.model.navgtree.SubstationEntry;
import com.norrezo.business.scl.model.navgtree.VoltageLevelEntry;
import com.norrezo.found.ui.model.ITreeEntry;

import java.util.ArrayList;
import java.util.List;

public class PropertyData {
	/**
	 * Only the direct children of this node are scanned.
	 */
	private ITreeEntry selection;	// 选中节点数据
	/**
	 * List the getters return; it holds at most the two level roots.
	 */
	private List<ITreeEntry> listTree;
	private DeviceLevelEntry dvLevel;	// 设备根节点数据
	private FunctionLevelEntry fcLevel;	// 功能层根节点数据
	public PropertyData(ITreeEntry selection) {
		this.selection = selection;
		init();
	}

	/**
	 * 初始化
	 */
	public void init() {
		listTree =  new ArrayList<ITreeEntry>();
		dvLevel = new DeviceLevelEntry(Messages.getString("PropertyData.eqp"), "", "", 0);
		fcLevel = new FunctionLevelEntry(Messages.getString("PropertyData.fun"), "", "", 0);
	}

	/**
	 * 创建数据
	 * @return
	 */
	public List<ITreeEntry> createData() {
		ITreeEntry sel=selection;
		if(sel instanceof SubstationEntry) {
			SubstationEntry substationEntry = (SubstationEntry)sel;
			return getDevFunFromStation(substationEntry);
		}
		if(sel instanceof VoltageLevelEntry) {
			VoltageLevelEntry volLevel = (VoltageLevelEntry)sel;
			return getDevFunFromVolLevel(volLevel);
		}
		if(sel instanceof BayEntry) {
			BayEntry bay = (BayEntry)sel;
			return getDevFunFromBay(bay);
		}
		// Any other selection type yields null, not an empty list.
		return null;
	}
	
	
	/**
	 * 移除除子设备和子功能以外的子节点
	 * @param entry
	 */
	private void removeChildren(ITreeEntry entry) {
		// Matches are collected first and removed after the loop, because removing inside the
		// for-each could throw ConcurrentModificationException.
		List<ITreeEntry> listChild = entry.getChildren();
		// An empty child list is left as it is.
		if (listChild.size() > 0) {
			List<ITreeEntry> temp =new ArrayList<ITreeEntry>();
			for (ITreeEntry  station : listChild) {
				if(!(station instanceof SubEquipmentEntry) &&
				   !(station instanceof SubFunctionEntry)
				) {
					temp.add(station);
				}
			}
			listChild.removeAll(temp);
		}
	}
	
	

	/**
	 *获取变电站数据
	 *  
	 */
	public List<ITreeEntry> getDevFunFromStation(SubstationEntry substationEntry) {
		List<ITreeEntry> listITree = substationEntry.getChildren();
		for (ITreeEntry it : listITree) {
			// At substation level, general equipment and power transformers go under the device
			// root and functions under the function root; other children are ignored.
			if(it instanceof GeneralEquipmentEntry || it instanceof PowerTransformerEntry) {
				//设备
				addEquipment(it);
			}
			else if(it instanceof FunctionEntry) {
				//功能
				addFunction(it);				 
			}
		}
		// For example, a substation with two transformers and no functions returns a list holding
		// only the device root, with two copies under it.
		if(dvLevel.getChildren().size() > 0)
			listTree.add(dvLevel);
		if(fcLevel.getChildren().size() > 0)
			listTree.add(fcLevel);
		return listTree;
	}

	/**
	 *获取电压等级数据
	 */
	public List<ITreeEntry> getDevFunFromVolLevel(VoltageLevelEntry volLevel) {
		// Voltage levels contribute equipment only, so the function root is never added here.
		List<ITreeEntry> listITree = volLevel.getChildren();
		for (ITreeEntry it : listITree) {
			if(it instanceof GeneralEquipmentEntry || it instanceof PowerTransformerEntry) {
				//设备
				addEquipment(it);
			}
		}
		if(dvLevel.getChildren().size() > 0)
			listTree.add(dvLevel);
		return listTree;
	}

	/**
	 *获取间隔数据
	 *@return 
	 */
	public List<ITreeEntry> getDevFunFromBay(BayEntry bay) {
		List<ITreeEntry> listITree = bay.getChildren();
		for (ITreeEntry it : listITree) {
			// Unlike the other levels, a bay also takes conducting equipment.
			if(it instanceof GeneralEquipmentEntry || it instanceof ConductingEquipmentEntry ||
			   it instanceof PowerTransformerEntry ) {
				//设备
				addEquipment(it);
			}
			else if(it instanceof FunctionEntry) {
				//功能
				addFunction(it);
			}
		}
		if(dvLevel.getChildren().size() > 0)
			listTree.add(dvLevel);
		if(fcLevel.getChildren().size() > 0)
			listTree.add(fcLevel);
		
		return listTree;
	}

	private void addFunction(ITreeEntry it) {
		FunctionEntry fcEntry = (FunctionEntry)it;	
		// The copy, not the selected node's own child, is trimmed and attached to the function
		// root.
		FunctionEntry fc = (FunctionEntry)fcEntry.clone();
		removeChildren(fc);
		fcLevel.addChild(fc);
	}

	private void addEquipment(ITreeEntry it) {
		EquipmentEntry eEntry = (EquipmentEntry)it;
		// As with functions, the clone is trimmed and attached, here to the device root.
		EquipmentEntry ce = (EquipmentEntry)eEntry.clone();
		removeChildren(ce);
		dvLevel.addChild(ce);
	}
}
