/*
 * Base for the navigation tree's context-menu actions. It keeps the viewer the action works on and
 * the shared PrimaryNodeFactory singleton, plus a flag and an equipment name that a caller sets
 * before run when an insert comes from a graphic event. Subclasses use its helpers to read the
 * selection, check whether an entry may hold children, select a newly inserted node and publish
 * changes through EventManager.
 */
package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.business.scl.das.navg.PrimaryNodeFactory;
import com.norrezo.business.scl.model.navgtree.BayEntry;
import com.norrezo.business.scl.model.navgtree.FunctionEntry;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.model.navgtree.SubstationEntry;
import com.norrezo.business.scl.model.navgtree.TreeEntryImpl;
import com.norrezo.business.scl.model.navgtree.VoltageLevelEntry;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;

public class TreeAction extends Action {

	protected NavigationTreeViewer treeViewer;

	protected PrimaryNodeFactory factory = PrimaryNodeFactory.getInstance();

	/**
	 * Set through setGraphicEvent before run; SubFunctionAction then takes the name from eqpName
	 * instead of asking for one.
	 */
	protected boolean isGraphicEvent = false;

	protected String eqpName;

	@SuppressWarnings("unchecked")
	public TreeAction(NavigationTreeViewer treeViewer, String id) {
		this.treeViewer = treeViewer;
		setId(id);
	}

	/**
	 * Returns the first selected element cast to TreeEntryImpl, or null when the selection is
	 * empty.
	 */
	public TreeEntryImpl getSelTreeEntry() {
		IStructuredSelection selection = (IStructuredSelection) treeViewer.getSelection();
		TreeEntryImpl selEntry = (TreeEntryImpl) selection.getFirstElement();
		return selEntry;
	}

	/**
	 * Substation, voltage level, function and non-busbar bay entries accept children; any other
	 * entry, including null, gives false.
	 */
	protected boolean isContainer(ITreeEntry insertTarget) {
		if (insertTarget instanceof SubstationEntry) {
			return true;
		} else if (insertTarget instanceof VoltageLevelEntry) {
			return true;
		} else if (insertTarget instanceof FunctionEntry) {
			return true;
		} else if (insertTarget instanceof BayEntry && !((BayEntry) insertTarget).isBusbar()) {
			// 母线间隔不作为容器
			return true;
		}
		return false;
	}

	protected void fireTreeEvent(String propertyName, Object data) {
		EventManager.getDefault().notify(propertyName, data);
	}

	protected void fireTreeEvent(String propertyName, Object oldObj, Object newObj) {
		EventManager.getDefault().notify(propertyName, oldObj, newObj);
	}

	public boolean isGraphicEvent() {
		return isGraphicEvent;
	}

	public void setGraphicEvent(boolean isGraphicEvent) {
		this.isGraphicEvent = isGraphicEvent;
	}

	/**
	 * Selects the entry, preceded by its parent when that parent is a bay. A bay entry also
	 * becomes the factory's target XPath.
	 */
	public void selectEntry(INaviTreeEntry entry) {
		List<ITreeEntry> selectList = new LinkedList<>();
		ITreeEntry parent = entry.getParent();
		if (parent instanceof BayEntry) {
			selectList.add(parent);
		}
		selectList.add(entry);
		if (entry instanceof BayEntry) {
			PrimaryNodeFactory.getInstance().setTargetXPath(entry.getXPath());
		}
		treeViewer.setSelection(new StructuredSelection(selectList));
	}

	public String getEqpName() {
		return eqpName;
	}

	public void setEqpName(String eqpName) {
		this.eqpName = eqpName;
	}

	public List<INaviTreeEntry> getSelTreeEntries() {
		return treeViewer.getSelTreeEntries();
	}
}
