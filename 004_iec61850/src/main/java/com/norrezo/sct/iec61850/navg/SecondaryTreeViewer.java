/*
 * Shows a navigation tree of devices and their IEDs, built by SecondaryTreeDataFactory once a
 * default project name is set. Entries can be dragged as text, a double-click opens the selected
 * entry's editor, and filtering rebuilds the shown input from the inherited data list. Named
 * events that arrive in a Context select an IED item, start single or batch ICD import, or rename
 * an IED entry and propagate the change through SctUtil. The data list keeps the unfiltered model,
 * so the IED lookup walks every entry even while a filter is active.
 */
package com.norrezo.sct.iec61850.navg;

import com.norrezo.business.scl.das.IEDDAO;
import com.norrezo.business.scl.das.navg.SecondaryTreeDataFactory;
import com.norrezo.business.scl.model.navgtree.DeviceEntry;
import com.norrezo.business.scl.model.navgtree.IEDEntry;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.ui.SCTEditorInput;
import com.norrezo.business.scl.util.SclViewManager;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.event.Context;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.ui.util.ExpandTreeListener;
import com.norrezo.found.ui.util.ProgressManager;
import com.norrezo.found.ui.view.ConsoleManager;
import com.norrezo.found.xmldb.LoadWaitingProgress;
import com.norrezo.sct.iec61850.dialog.ImportICDsDialog;
import com.norrezo.sct.iec61850.dnd.IEDTreeDragListener;
import com.norrezo.sct.iec61850.util.ImportICDHandler;
import com.norrezo.sct.iec61850.util.SctUtil;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TreeItem;

public class SecondaryTreeViewer extends NavigationTreeViewer {

	public SecondaryTreeViewer(Composite parent) {
		super(parent);
	}
	
	@Override
	public void addListeners() {
		// Dragging offers default, move and copy operations over a text transfer;
		// IEDTreeDragListener handles the drag events.
		this.addDragSupport(DND.DROP_DEFAULT | DND.DROP_MOVE | DND.DROP_COPY,
				new Transfer[] {TextTransfer.getInstance()},
				new IEDTreeDragListener(this));
		
		getTree().addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent evt) {
				treeMouseDoubleClick2(evt);
			}
		});
		// ExpandTreeListener is a second, separate mouse listener on the same tree, next to the
		// double-click handler.
		getTree().addMouseListener(new ExpandTreeListener(this));
	}

	/**
	 * Does nothing when there is no selection. When Constants.FINISH_FLAG is false and the entry
	 * is an IEDEntry, a LoadWaitingProgress runs through ProgressManager before the editor opens;
	 * entries without an editor input open nothing.
	 */
	private void treeMouseDoubleClick2(MouseEvent evt) {
		INaviTreeEntry entity = getSelTreeEntry();
		if(entity == null) return;
		if (!Constants.FINISH_FLAG && entity instanceof IEDEntry) {
			ProgressManager.execute(new LoadWaitingProgress("正在初始化"), false);
		}
		SCTEditorInput editorInput = entity.getEditorInput();
		if (editorInput != null) {
			SclViewManager.openEditor(editorInput);
		}
	}

	@Override
	public void addPopupMenus() {
		actionGroup = new SecondaryTreeActionGroup(this);
	}
	
	@Override
	public void initTreeData() {
		// Without a default project name no data is built, so data keeps its previous value,
		// possibly null, which getIEDEntry allows for.
		if (Constants.DEFAULT_PRJECT_NAME == null) return;
		SecondaryTreeDataFactory factory = SecondaryTreeDataFactory.getInstance();
		data = factory.createSecondaryData();
		setInput(data);
		expandToLevel(2);
	}

	@Override
	public void execute(Context context) {
		String property = context.getEventName();
		if (property.equals("select a IED")) {
			String iedName = (String)context.getData();
			doSelectIED(iedName);
		} else if (property.equals("import icd")) {
			// The console is cleared first so it shows only this import's output.
			ConsoleManager.getInstance().clear();
			new ImportICDHandler(this).execute();
		} else if (property.equals("import icds")) {
			ConsoleManager.getInstance().clear();
			// The batch dialog receives the IED names that SctUtil collects from the current
			// selection.
			new ImportICDsDialog(getShell(), SctUtil.getAllIEDNames(getSelTreeEntry()))
					.open();
		} else if (property.equals("ied name edited") || property.equals("ied desc edited")) {
			String[] objs = (String[]) context.getData();
			String iedName = objs[0];
			String newName = objs[1];
			String desc = objs[2];
			// The entry is looked up by the old name. If nothing matches, both the tree rename and
			// the doOnIEDUpdate call are skipped.
			IEDEntry iedEntry = getIEDEntry(iedName);
			if (iedEntry != null) {
				SctUtil.renameIEDTreeEntry(this, iedEntry, newName, desc);
				SctUtil.doOnIEDUpdate(iedName, newName);
			}
		}

	}

	/**
	 * Searches only the children of the third top-level item, so the tree needs at least three
	 * top-level items. Each child's trimmed label is reduced with IEDDAO.getName and compared with
	 * iedName. The first match is selected and the loop stops; with no match the selection stays
	 * unchanged.
	 */
	public void doSelectIED(String iedName) {
		TreeItem iedItem = getTree().getItem(2);
		TreeItem[] items = iedItem.getItems();
		String text;
		for (int i = 0; i < items.length; i++) {
			text = items[i].getText().trim();
			if (IEDDAO.getName(text).equals(iedName)) {
				getTree().setSelection(items[i]);
				break;
			}
		}
	}
	
	@Override
	public void performFilter(String name) {
		// Each filter starts from the full data list, not from the previously filtered input.
		// filterName is recorded only after the new input is set.
		if (!needsFilter(name)) return;
		setInput(SecondaryTreeDataFactory.getFiltTreeData(data, name));
		expandToLevel(2);
		filterName = name;
	}
	
	/**
	 * Walks only top-level DeviceEntry items and their direct children. Each child is cast to
	 * INaviTreeEntry, and StringUtil.getName of its editor input name is compared with iedName.
	 * Returns the first match as an IEDEntry, or null when data is null or nothing matches.
	 */
	public IEDEntry getIEDEntry(String iedName){
		if(data==null)
			return null;
		for (ITreeEntry entry : data) {
			if(entry instanceof DeviceEntry){
				for (ITreeEntry te : entry.getChildren()) {
					INaviTreeEntry treeEntry = (INaviTreeEntry)te;
					if(iedName.equals(StringUtil.getName(treeEntry.getEditorInput().getName())))
						return (IEDEntry)treeEntry;
				}
			}
		}
		return null;
	}

}
