/*
 * Shows the user configuration tree: substations with voltage levels, bays and IEDs, plus device
 * entries with IEDs. UserCfgTreeDataFactory fills the data list and returns an expansion depth,
 * stored in expLevel. That depth is reused when filtering and decides how IED rename events are
 * applied. Context events select an IED item, rename matching IED entries, or copy a name and
 * XPath changed in the property view onto the matching substation, voltage level, bay or IED
 * entry. All lookups walk the full data list, not the filtered input.
 */
package com.norrezo.sct.iec61850.navg;

import com.norrezo.business.scl.das.IEDDAO;
import com.norrezo.business.scl.das.navg.UserCfgTreeDataFactory;
import com.norrezo.business.scl.model.navgtree.BayEntry;
import com.norrezo.business.scl.model.navgtree.DeviceEntry;
import com.norrezo.business.scl.model.navgtree.IEDEntry;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.model.navgtree.SubstationEntry;
import com.norrezo.business.scl.model.navgtree.VoltageLevelEntry;
import com.norrezo.business.scl.ui.SCTEditorInput;
import com.norrezo.business.scl.util.SclViewManager;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.event.Context;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.ui.util.ProgressManager;
import com.norrezo.found.xmldb.LoadWaitingProgress;
import com.norrezo.sct.iec61850.util.SctUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TreeItem;

public class UserCfgTreeViewer extends NavigationTreeViewer {
	/**
	 * Stays 4 until initTreeData replaces it. Below 4, "ied desc edited" events are handled; above
	 * 2, IED renames go through renameUserCfgIEDTreeEntry instead of renameIEDTreeEntry.
	 */
	private int expLevel = 4;
	
	public UserCfgTreeViewer(Composite parent) {
		super(parent);
	}

	@Override
	public void addListeners() {
		this.getTree().addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent evt) {
				treeMouseDoubleClick2(evt);
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public void addPopupMenus() {
		// The context menu and Delete key handling come from UserCfgTreeActionGroup.
		actionGroup = new UserCfgTreeActionGroup(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initTreeData() {
		if(Constants.DEFAULT_PRJECT_NAME==null)
			return;
		UserCfgTreeDataFactory factory = UserCfgTreeDataFactory.getInstance();
		// A fresh list is created on each call, so the factory fills an empty list and the
		// previous data is dropped.
		data = new ArrayList<INaviTreeEntry>();
		// For example, a returned depth of 2 makes the tree expand two levels, and IED edits later
		// use renameIEDTreeEntry with the description.
		expLevel = factory.createUserCfgData(data);
		this.setInput(data);
		expandToLevel(expLevel);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void execute(Context context) {
		String property = context.getEventName();
		Object oldValue=context.getSource();
		Object newValue=context.getData();
		if (property.equals("select a IED")) {
			String iedName = (String) context.getData();
			doSelectIED(iedName);
		} else if (property.equals("ied name edited") || 
				(property.equals("ied desc edited") && expLevel<4)) {
			String[] objs = (String[]) context.getData();
			String iedName = objs[0];
			String newName = objs[1];
			String desc = objs[2];
			List<IEDEntry> iedEntry = getIEDEntry(iedName);
			// The list is null only when data is null. An empty list renames nothing, and unlike
			// the secondary tree no doOnIEDUpdate call follows.
			if (iedEntry != null) {
				for (IEDEntry entry : iedEntry) {
					if (expLevel > 2) {
						SctUtil.renameUserCfgIEDTreeEntry(this, entry, newName);
					}else{
						SctUtil.renameIEDTreeEntry(this, entry, newName, desc);
					}
				}
			}
		} else if (property.equals("rename by property view") && newValue instanceof INaviTreeEntry) {
			String[] oldNameXPath=(String[])oldValue;
			INaviTreeEntry entry=(INaviTreeEntry)newValue;
			// The old name is matched at the tree level given by the edited entry's type.
			INaviTreeEntry treeEntry=this.getTreeEntry(oldNameXPath[0],entry);
			if(treeEntry!=null){
				treeEntry.setName(entry.getName());
				treeEntry.setXpath(entry.getXPath());
				// Only the updated entry is refreshed, not the whole tree.
				this.refresh(treeEntry);
			}
		}
	}
	
	/**
	 * Only the direct children of top-level items are compared, each by IEDDAO.getName of its
	 * trimmed label. The first match is selected and the method returns; with no match the
	 * selection is unchanged.
	 */
	public void doSelectIED(String iedName) {
		// The IED items are searched among the children of every top-level item.
		String text;
		for (TreeItem iedItem : getTree().getItems()) {
			TreeItem[] items = iedItem.getItems();
			for (int i = 0; i < items.length; i++) {
				text = items[i].getText().trim();
				if (IEDDAO.getName(text).equals(iedName)) {
					getTree().setSelection(items[i]);
					return;
				}
			}
		}
	}
	
	@Override
	public void performFilter(String name) {
		if (!needsFilter(name)) return;
		setInput(UserCfgTreeDataFactory.getFiltTreeData(data, name));
		// The filtered tree expands to the same depth as the initial one.
		expandToLevel(expLevel);
		filterName = name;
	}
	
	@SuppressWarnings("unchecked")
	private List<IEDEntry> getIEDEntry(String iedName){
		if(data==null)
			return null;
		List<IEDEntry> list=new ArrayList<IEDEntry>();
		for (ITreeEntry entry : data) {
			if(entry instanceof SubstationEntry){
				for (ITreeEntry volEntry : entry.getChildren()) {
					if(!(volEntry instanceof VoltageLevelEntry))
							continue;
					for (ITreeEntry bayEntry : volEntry.getChildren()) {
						if(!(bayEntry instanceof BayEntry) || bayEntry.getChildren()==null)
							continue;
						for(ITreeEntry treeEntry :bayEntry.getChildren()){
							IEDEntry iedEntry=getIEDEntry(iedName, treeEntry);
							if(iedEntry!=null)
								list.add(iedEntry);
						}
					}
				}
			}else if(entry instanceof DeviceEntry){
				for (ITreeEntry treeEntry : entry.getChildren()) {
					IEDEntry iedEntry=getIEDEntry(iedName, treeEntry);
					if(iedEntry!=null){
						list.add(iedEntry);
						break;
					}
				}
			}
		}
		return list;
	}
	
	@SuppressWarnings("unchecked")
	private INaviTreeEntry getTreeEntry(String oldName,INaviTreeEntry selEntry){
		if(data==null)
			return null;
		for (ITreeEntry entry : data) {
			if (!(entry instanceof SubstationEntry))
				continue;
			if (selEntry instanceof SubstationEntry) {
				if (entry.getName().equals(oldName))
					return (SubstationEntry) entry;
				continue;
			}
			for (ITreeEntry volEntry : entry.getChildren()) {
				if (!(volEntry instanceof VoltageLevelEntry))
					continue;
				if (selEntry instanceof VoltageLevelEntry) {
					if (volEntry.getName().equals(oldName))
						return (VoltageLevelEntry) volEntry;
					continue;
				}
				INaviTreeEntry naviEntry=searchBayEntry(oldName, selEntry, entry,
						volEntry);
				if(naviEntry!=null)
					return naviEntry;
			}
		}
		return null;
	}

	/**
	 * Bays with null children are skipped even when a bay itself is sought. IED children match
	 * only when selEntry is also an IEDEntry, comparing display names with oldName.
	 */
	private INaviTreeEntry searchBayEntry(String oldName,
			INaviTreeEntry selEntry, ITreeEntry entry,
			ITreeEntry volEntry) {
		for (ITreeEntry bayEntry : volEntry.getChildren()) {
			if(!(bayEntry instanceof BayEntry) || bayEntry.getChildren()==null)
				continue;
			if (selEntry instanceof BayEntry) {
				if (bayEntry.getName().equals(oldName))
					return (BayEntry) bayEntry;
				continue;
			}
			for (ITreeEntry treeEntry : bayEntry.getChildren()) {
				if (treeEntry instanceof IEDEntry && selEntry instanceof IEDEntry) {
					if (treeEntry.getName().equals(oldName))
						return (IEDEntry) treeEntry;
				}
			}
		}
		return null;
	}
	
	/**
	 * Compares iedName with the full editor input name, whereas the secondary tree first applies
	 * StringUtil.getName.
	 */
	private IEDEntry getIEDEntry(String iedName, ITreeEntry treeEntry){
		if (treeEntry instanceof IEDEntry
				&& ((IEDEntry) treeEntry).getEditorInput().getName()
						.equals(iedName)) {
			return (IEDEntry) treeEntry;
		}
		return null;
	}

	/**
	 * When Constants.FINISH_FLAG is false, a LoadWaitingProgress runs before the editor opens for
	 * IED and bay entries. An empty selection or an entry without an editor input does nothing.
	 */
	private void treeMouseDoubleClick2(MouseEvent evt) {
		INaviTreeEntry entity = getSelTreeEntry();
		if(entity == null) return;
		if (!Constants.FINISH_FLAG && (entity instanceof IEDEntry || entity instanceof BayEntry)) {
			ProgressManager.execute(new LoadWaitingProgress("正在初始化"), false);
		}
		SCTEditorInput editorInput = entity.getEditorInput();
		if (editorInput != null) {
			SclViewManager.openEditor(editorInput);
		}
	}
}
