/*
 * Shows the primary-equipment tree of substations, voltage levels, bays, functions and
 * logical-node entries, and keeps it in step with the graph editor and the XML database.
 * initTreeData builds the entries from PrimaryTreeDataFactory and, when permissions are on, drops
 * bays the user may not scan. execute receives named events from EventManager and hands each one
 * to a handler; most handlers post their work to the UI thread with asyncExec. The shared
 * PrimaryNodeFactory singleton holds the insert-target XPath and the copy map, which selection,
 * copy, clone and paste all read or write. Drag-and-drop moves go through mergeBays and
 * changeParents, which update the entries and the database together.
 */
package com.norrezo.sct.iec61850.navg;

import com.norrezo.business.scl.das.PrimaryDAO;
import com.norrezo.business.scl.das.navg.PrimaryNodeFactory;
import com.norrezo.business.scl.das.navg.PrimaryTreeDataFactory;
import com.norrezo.business.scl.filter.impl.BayFilter;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.business.scl.model.navgtree.BayEntry;
import com.norrezo.business.scl.model.navgtree.EntryUtil;
import com.norrezo.business.scl.model.navgtree.FunctionEntry;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.model.navgtree.LNodeEntry;
import com.norrezo.business.scl.model.navgtree.PowerTransformerEntry;
import com.norrezo.business.scl.model.navgtree.SubstationEntry;
import com.norrezo.business.scl.model.navgtree.VoltageLevelEntry;
import com.norrezo.business.scl.util.PrimaryUtil;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.event.Context;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.log.SCTLogger;
import com.norrezo.found.common.util.ArrayUtil;
import com.norrezo.found.common.util.ObjectUtil;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.graph.util.ObjectTransfer;
import com.norrezo.sct.iec61850.action.PermissionCheckAction;
import com.norrezo.sct.iec61850.navg.action.BayAction;
import com.norrezo.sct.iec61850.navg.action.DeleteAction;
import com.norrezo.sct.iec61850.navg.action.EquipmentAction;
import com.norrezo.sct.iec61850.navg.action.FunctionAction;
import com.norrezo.sct.iec61850.navg.action.GraphViewAction;
import com.norrezo.sct.iec61850.navg.action.ImportBayAction;
import com.norrezo.sct.iec61850.navg.action.PasteAction;
import com.norrezo.sct.iec61850.navg.action.SubFunctionAction;
import com.norrezo.sct.iec61850.navg.action.TreeAction;
import com.norrezo.sct.iec61850.util.PopMenuCheckUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.dom4j.Element;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeItem;

/**
 * <p> 一次设备树的视图类。
 */
public class PrimaryTreeViewer extends NavigationTreeViewer {

	/**
	 * Shared factory state. The selection listener and selectTreeEntry set its target XPath, which
	 * is where new nodes are inserted. Copy, clone and paste fill and read its copy map.
	 */
	private PrimaryNodeFactory primFactory = PrimaryNodeFactory.getInstance();
	
	/**
	 * Used only in initTreeData to decide, bay by bay, whether the current user may see the bay.
	 */
	private PermissionCheckAction checkAction=new PermissionCheckAction();

	public PrimaryTreeViewer(Composite parent) {
		super(parent);
	}

	@Override
	public void addPopupMenus() {
		actionGroup = new PrimaryTreeActionGroup(this);
	}

	/**
	 * Substations, voltage levels, functions and bays other than busbars can take new children;
	 * any other entry, including a busbar bay, is not an insert target.
	 */
	private boolean isContainer(ITreeEntry insertTarget) {
		if (insertTarget instanceof SubstationEntry
				|| insertTarget instanceof VoltageLevelEntry
				|| insertTarget instanceof FunctionEntry
				|| (insertTarget instanceof BayEntry && !((BayEntry)insertTarget).isBusbar()))
			return true;
		return false;
	}
	
	@Override
	public void addListeners() {
		// Drag and drop both use ObjectTransfer, so only in-process objects are exchanged; the
		// listeners receive this viewer so they can call mergeBays and changeParents.
		addDragSupport(DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_DEFAULT, new Transfer[] {ObjectTransfer.getInstance()}, new PrimNodeDragListener(this));
		addDropSupport(DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_DEFAULT, new Transfer[] {ObjectTransfer.getInstance()}, new PrimNodeDropListener(this));
		// Picks the insert target from the selection. With several entries selected, it becomes
		// the target only if exactly one of them is a container: a bay plus two breakers gives the
		// bay, while two bays give null. An empty selection also gives null.
		getTree().addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				IStructuredSelection selection = (IStructuredSelection) getSelection();
				Object[] selEntries = selection.toArray();
				ITreeEntry insertTarget = null;
				if (selEntries.length != 1) {
					int containerCount = 0;
					ITreeEntry containerEntry = null;
					for (int i = 0; i < selEntries.length; i++) {
						ITreeEntry selEntry = (ITreeEntry)selEntries[i];
						if (isContainer(selEntry)) {
							containerEntry = selEntry;
							containerCount++;
						}
					}
					insertTarget = (containerCount == 1) ? containerEntry : null;
				} else {
					ITreeEntry selEntry = (ITreeEntry)selEntries[0];
					insertTarget = isContainer(selEntry) ? selEntry : null;
				}
				// A null target clears the factory's target XPath, so inserts have no destination
				// until a container is selected.
				primFactory.setTargetXPath(insertTarget != null ? ((INaviTreeEntry)insertTarget).getXPath() : null);
				EventManager.getDefault().notify("select a node", selEntries);
			}
		});
		getTree().addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent evt) {
				treeMouseDoubleClick1(evt);
			}
		});
		// Captured because inside the anonymous KeyAdapter, this would refer to the adapter and
		// not to the viewer.
		PrimaryTreeViewer treeViewer = this;
		getTree().addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// The Delete key runs the same DeleteAction as the menu, on whatever is currently
				// selected.
				if (e.character == SWT.DEL) {
					Action delete = new DeleteAction(treeViewer);
					delete.run();
				}
			}
		});
	}

	/**
	 * Double-clicking a substation opens its graph view, except in viewer-only mode. Any other
	 * entry toggles open or closed by one level.
	 */
	private void treeMouseDoubleClick1(MouseEvent evt) {
		ITreeEntry entry = getSelTreeEntry();
		if (entry instanceof SubstationEntry) {
			if (!Constants.IS_VIEWER) {
				new GraphViewAction(this).run();
			}
		} else {
			// Whether the entry is expanded is read from getExpandedElements and not from the
			// widget, so it matches the viewer's own state.
			boolean expanded = ArrayUtil.contains(getExpandedElements(), entry);
			if (expanded) collapseToLevel(entry, 1);
			else expandToLevel(entry, 1);
		}
	}

	@Override
	public void initTreeData() {
		// With no project open there is nothing to load, and the current input is kept.
		if (Constants.DEFAULT_PRJECT_NAME == null) {
			return;
		}
		data = PrimaryTreeDataFactory.getInstance().createPrimaryData();
		// Walks substation, then voltage level, then bay. It removes each bay that
		// FunctionScanCheck rejects for its substation, level and bay names from the list returned
		// by getChildren.
		if(Constants.PERMISSION)
		{
			for(INaviTreeEntry sub:data)
			{
				List<ITreeEntry> levellist=((ITreeEntry)sub).getChildren();
				for(ITreeEntry level:levellist)
				{
					List<ITreeEntry> baylist=((ITreeEntry) level).getChildren();
					// Iterates from the end so removing a bay does not shift the next unvisited
					// bay into the index just checked.
					for(int i=baylist.size()-1;i>=0;i--)
					{
						ITreeEntry bay=baylist.get(i);
						String bayName=bay.getName();
						String levelName=level.getName();
						String subName=sub.getName();
						if(!checkAction.FunctionScanCheck(subName, levelName, bayName))
						{
							baylist.remove(bay);
						}
					}
				}
			}
		}
		setInput(data);
		// Expands four levels down from the root.
		expandToLevel(4);
		// Selects the first root item and makes data's first entry the insert target, so inserts
		// have a destination before the user clicks. This assumes tree item 0 and data.get(0) are
		// the same substation.
		if (getTree().getItems().length > 0) {
			getTree().setSelection(getTree().getItem(0));
			primFactory.setTargetXPath(data.get(0).getXPath());
		}
	}

	/**
	 * The event data is the new value and the source is the old value. The branches are
	 * independent ifs, so each event name runs only its own handler, except that the two
	 * property-view events share an if/else.
	 */
	@Override
	public void execute(Context context) {
		Object newValue = context.getData();
		String property = context.getEventName();
		Object oldValue = context.getSource();
		if (property.equals("relation change")) {
			// Copies the logical-node fields from the event's entry onto the selected entry in
			// place. This assumes the selection is an LNodeEntry, since the cast fails otherwise.
			LNodeEntry newEntry = (LNodeEntry) newValue;
			LNodeEntry selection = (LNodeEntry) getSelTreeEntry();
			selection.setLdInst(newEntry.getLdInst());
			selection.setName(newEntry.getName());
			selection.setXpath(newEntry.getXPath());
			selection.setPrefix(newEntry.getPrefix());
			selection.setLnClass(newEntry.getLnClass());
			selection.setLnInst(newEntry.getLnInst());
			refresh(selection);
		}
		if (property.equals("select a graph")) {
			doSelected((List) newValue);
		}
		if (property.equals("insert a graph")) {
			String[] data = (String[]) newValue;
			doInserted(data);
		}
		if (property.equals("remove selected graph")) {
			doRemoved();
		}
		if (property.equals("insert a busbar")) {
			doBusbarCreated();
		}
		if (property.equals("rename by text field")) {
			String[] oldNameXPath = (String[]) oldValue;
			String[] newNameXPath = (String[]) newValue;
			doGraphRename(oldNameXPath, newNameXPath);
		}
		if (property.equals("import template bay graph")) {
			String fileName = (String) oldValue;
			String bayName = (String) newValue;
			doImport(fileName, bayName);
		}
		
		if (property.equals("add logic node") 
				|| property.equals("remove logic node") 
				|| property.equals("releate logic node")) {
			Object[] content = (Object[]) newValue;
			doPrimProperty(content, property);
		}

		if (property.equals("rename by property view")) {
			String[] oldNameXPath = (String[]) oldValue;
			String[] newNameXPath = (String[]) newValue;
			doPropRename(oldNameXPath, newNameXPath);
			// Refreshes the whole tree, because the rename also changes the XPaths of the entry's
			// descendants.
			refresh();
		}
		else if (property.equals("modify desc by property view")) {
			String[] newNameXPath = (String[]) newValue;
			String properties = (String) oldValue;
			doPropModify(newNameXPath, properties);
			refresh();
		}
		
		if (property.equals("clone figures")) {
			List<String> bayXpath = (List) newValue;
			cloneFigureNode(bayXpath);
		}
		
		if (property.equals("copy figures")) {
			List<String> xpaths = (List) newValue;
			copyFigures(xpaths);
		}
		 
		if (property.equals("paste figures")) {
			doPasteFigures();
		}
	}
	
	/**
	 * Runs later on the UI thread. If nothing is selected, it first selects the parents of the
	 * copied entries and pastes into the resulting selection. BayFilter then filters the copy map
	 * in place. PopMenuCheckUtil decides whether the copied entries may go under the target, and a
	 * failed check or a missing target only shows a warning.
	 */
	public void doPasteFigures() {
		final PrimaryTreeViewer treeViewr = this;
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				ITreeEntry entry = getSelTreeEntry();
				Map<INaviTreeEntry, Element> copyMap = primFactory.getCopyMap();
				if(entry == null) {
					doSelectParent(copyMap.keySet());
					entry = getSelTreeEntry();
				}
				BayFilter.newInstance().filter(copyMap);
				// Copies the entries into a map typed by ITreeEntry, which is the key type
				// PopMenuCheckUtil takes.
				Map<ITreeEntry, Element> map = new HashMap<ITreeEntry, Element>();
				for (INaviTreeEntry key : copyMap.keySet()) {
					map.put (key, copyMap.get(key));
				}
				boolean noShowWarning = false;
				noShowWarning = PopMenuCheckUtil.check(entry, map);
				if (entry != null && noShowWarning) {
					new PasteAction(treeViewr).run();
					EventManager.getDefault().notify("move figures", null);
				}else{
					MessageDialog.openWarning(treeViewr.getShell(), 
							Messages.getString("PrimaryTreeViewer.pasteFigure.tip.title"), Messages.getString("PrimaryTreeViewer.pasteFigure.tip.message"));
				}
			}
		});
	}

	/**
	 * Gathers each entry's parent XPath and selects all of them. Several copied children of one
	 * bay give the same XPath more than once.
	 */
	protected void doSelectParent(Set<INaviTreeEntry> setTreeEntry) {
		List<String> xpathes = new ArrayList<String>();
		if (setTreeEntry == null) return;
		Iterator<INaviTreeEntry> iter = setTreeEntry.iterator();
		while (iter.hasNext()) {
			INaviTreeEntry tmp = iter.next(); 
			xpathes.add(((INaviTreeEntry) tmp.getParent()).getXPath());
		}
		selectTreeEntry(xpathes);
	}

	/**
	 * Keeps the selected entries whose XPath is in xpaths. When SCL finds a function-list XPath
	 * among them, it also keeps every selected entry whose XPath contains "Function", since &&
	 * binds tighter than ||. The kept entries go into the factory copy map.
	 */
	protected void copyFigures(final List<String> xpaths) {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				List<INaviTreeEntry> list = getSelTreeEntries();
				List<INaviTreeEntry> copyList = new ArrayList<INaviTreeEntry>();
				String funListXPath = SCL.getFunListXPath(xpaths);
				for (INaviTreeEntry entry : list) {
					String childXPath = getTreeItemXPath(entry);
					if (xpaths.contains(childXPath) || funListXPath != null && childXPath.contains("Function")) 
						copyList.add(entry);
				}
				primFactory.copyElement(copyList);
			}
		});
	}

	/**
	 * Clones graph figures as tree entries. It copies the selection, finds the first entry with a
	 * type, rebuilds the copy map from that entry and its parent, and pastes each typed copy back
	 * into the parent. Each paste is announced with a "paste a graph" event.
	 */
	protected void cloneFigureNode(final List<String> bayXpath) {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				doSelected(bayXpath);
				List<INaviTreeEntry> lstITreeEntry = null;
				lstITreeEntry = new ArrayList<INaviTreeEntry>();
				List<INaviTreeEntry> lst = getSelTreeEntries();
				// Fills the copy map before the empty check, so an empty selection still calls
				// copyElement.
				primFactory.copyElement(lst,true);
				if (lst == null || lst.size() == 0) {
					return;
				}
				INaviTreeEntry entry = null;
				int e;
				// Stops at the first entry whose type is set. If none has a type, entry is left as
				// the last entry in the list.
				for (e = 0; e < lst.size(); e++) {
					entry = lst.get(e);
					if(entry.getType() != null) break;
				}
				lstITreeEntry.add(entry);
				if (entry == null) return;
				// Clears the map and copies the typed entry together with its parent. From here
				// on, entry is that parent, and the clones are pasted under it.
				if (entry.getType() != null) {
					List<INaviTreeEntry> lstTreeEntry = new ArrayList<INaviTreeEntry>();
					primFactory.clearCopyMap();
					lstTreeEntry.add(entry);
					entry = (INaviTreeEntry) entry.getParent();
					lstTreeEntry.add(entry);
					primFactory.copyElement(lstTreeEntry, true);
				}
				List<ITreeEntry> selection = new LinkedList<ITreeEntry>();
				selection.add(entry);
				final Map<INaviTreeEntry, Element> map = primFactory.getCopyMap();
				List<INaviTreeEntry> treeList = new ArrayList<INaviTreeEntry>();
				List<String> names = new ArrayList<String>();
				// The parent's current children and their names are passed to pasteTree so it can
				// place the clone and give it a name that does not clash.
				for (ITreeEntry ent : entry.getChildren()) {
					treeList.add((INaviTreeEntry) ent);
					names.add(ent.getName());
				}
				for (INaviTreeEntry selectEntry : map.keySet()) {
					if (selectEntry.getType() == null) continue;
					// Each pass clones the key and gives pasteTree its own copy of the element, so
					// the originals in the map are left unchanged.
					INaviTreeEntry treeEntry = (INaviTreeEntry) selectEntry.clone();
					// Finds the sibling that marks the clone's position from its priority and its
					// proposed name, which is the original name plus the localized copy suffix.
					INaviTreeEntry markerEty = primFactory.getlastEntry(treeList,
							treeEntry.getPriority(), treeEntry.getName()+ Messages.getString("PasteAction.copy"));
					primFactory.setCopyEntry(treeEntry);
					primFactory.setCopyEle(map.get(selectEntry).createCopy());
					primFactory.pasteTree(entry, markerEty, treeList, names);
					String type = treeEntry.getType();
					String newlabel = primFactory.getNewName();
					String oldXpath  = selectEntry.getXPath();
					String newXpath  = primFactory.getXpath();
					if (type != null) {
						selection.add(treeEntry);
						refresh(entry);
						// The selection grows by each clone in turn, so after the loop the parent
						// and all pasted clones are selected.
						setSelection(new StructuredSelection(selection));
						// Rebuilds the new XPath by keeping the old one up to and including the
						// "='" after the last '='. For example,
						// ".../ConductingEquipment[@name='QF1']" with new label NEW becomes
						// ".../ConductingEquipment[@name='NEW']".
						int equipIndex = oldXpath.lastIndexOf("=");
						newXpath = oldXpath.substring(0, equipIndex + 2)+ newlabel + "']";
						EventManager.getDefault().notify(
								"paste a graph", new String[] { newlabel,newXpath, oldXpath});
					}
				}
			}
		});
	}
	
	/**
	 * Index 0 of each array is the name and index 1 is the XPath. The entry is found by its old
	 * XPath anywhere in the input, and an unknown XPath does nothing.
	 */
	private void doPropRename(String[] oldNameXPath, String[] newNameXPath) {
		List<ITreeEntry> data = getTEInputs();
		INaviTreeEntry target = EntryUtil.findEntryByXPath(data, oldNameXPath[1]);
		if (target != null) {
			renameEntry(target, oldNameXPath, newNameXPath);
		}
	}
	
	/**
	 * Index 1 is the entry's XPath, index 2 is the new value, and propery names the attribute. The
	 * history mark is made before the value changes, then the bean property and the stored
	 * attribute are both set.
	 */
	private void doPropModify(String[] newValue, String propery) {
		List<ITreeEntry> data = getTEInputs();
		INaviTreeEntry target = EntryUtil.findEntryByXPath(data, newValue[1]);
		if (target != null) {
			PrimaryUtil.markUpdateHistory(target, (String)newValue[2]);
			ObjectUtil.setProperty(target, propery, (String)newValue[2]);
			XMLDBHelper.saveAttribute(newValue[1], propery, (String)newValue[2]);
		}
	}
	
	/**
	 * Gives the anonymous Runnables below a reference to the viewer, since this inside them is the
	 * Runnable.
	 */
	private NavigationTreeViewer getTreeViewer() {
		return this;
	}

	/**
	 * Scratch list reused by selectTreeEntry. It is cleared on each call and filled by
	 * selectTreeItems and selectFunList.
	 */
	private List<ITreeEntry> selections = null;
	
	private String getTreeItemXPath(INaviTreeEntry T) {
		return (T == null) ? null : T.getXPath();
	}
	
	/**
	 * Turns each XPath into a list of names and walks down from root one name at a time. names[0]
	 * is taken to be the root and is not compared. level counts how many names matched, so the
	 * entry is added only when every name matched. For ["S1","V1","B1"], root gives level 1, V1
	 * gives 2 and B1 gives 3, and 3 equals the length. A missing V1 leaves level short and nothing
	 * is added.
	 */
	private void selectTreeItems(ITreeEntry root, List<String> lstXPath) {
		for (String xpath : lstXPath) {
			if (StringUtil.isEmpty(xpath)) continue;
			String[] names = EntryUtil.xpath2TreeItemNames(xpath);
			int level = 1;
			ITreeEntry selEntry = root;
			for (int i= 1; i < names.length; i++) {
				String name = names[i];
				for (ITreeEntry entry : selEntry.getChildren()) {
					if (name.equals(entry.getName())) {
						selEntry = entry;
						level++;
						break;
					}
				}
			}
			if (selEntry != null && level == names.length)
				selections.add(selEntry);
		}
		// If the XPaths include a function list, all function children of its parent are selected
		// as well.
		String funListXPath = SCL.getFunListXPath(lstXPath);
		if (!StringUtil.isEmpty(funListXPath))
			selectFunList(root, funListXPath);
	}
	
	/**
	 * Rebuilds the selection from XPaths under the first input entry. A single hit updates the
	 * insert target the same way the selection listener does. When the first hit is neither a bay,
	 * a voltage level nor a substation, it is made visible. An empty input returns before the
	 * selection is touched.
	 */
	private void selectTreeEntry(List<String> xpath, boolean saveParentStatus) {
		if (selections == null) {
			selections = new ArrayList<ITreeEntry>();
		} else {
			selections.clear();
		}
		List<ITreeEntry> inputData = getTEInputs();
		if (inputData == null || inputData.size() == 0) return;
		ITreeEntry root = inputData.get(0);
		selectTreeItems(root, xpath);
		if(selections.size()>0){
			INaviTreeEntry selEntry = (INaviTreeEntry) selections.get(0);
			if (selections != null && selections.size() == 1){
				if (isContainer(selEntry)) 
					primFactory.setTargetXPath(selEntry.getXPath());
				else primFactory.setTargetXPath(null);
			}
			if (!(selEntry instanceof BayEntry) 
					&& !(selEntry instanceof VoltageLevelEntry) 
					&& !(selEntry instanceof SubstationEntry)) {
				TreeItem item = (TreeItem) testFindItem(selEntry);
				// When the entry has no widget yet, the loop climbs until an ancestor has one.
				// parentEntry then ends one step above that ancestor, and level counts the steps.
				// If the direct parent has an item, expanding the grandparent two levels reveals
				// the entry.
				if (item == null) {//Function Entry, find level such as PLevel, BayParaEntry
					ITreeEntry parentEntry = selEntry.getParent();
					int level = 1;
					while (item == null) {
						item = (TreeItem) testFindItem(parentEntry);
						parentEntry = parentEntry.getParent();
						level++;
					}
					expandToLevel(parentEntry, level);
				} else {
					expandToLevel(selEntry, -1);
					refresh(selEntry);
				}
			}
		}
		// Always sets the selection, so when no XPath matched, the tree selection is cleared.
		setSelection(new StructuredSelection(selections.toArray(new ITreeEntry[selections.size()])));
	}
	
	private void selectTreeEntry(List<String> xpathes) {
		selectTreeEntry(xpathes, true);
	}
	
	/**
	 * The parent is found by dropping the last '/' segment of the function-list XPath. Each child
	 * of that parent whose XPath contains "Function" is added to the selection.
	 */
	private void selectFunList(ITreeEntry root, String funListXPath) {
		String parentXPath = funListXPath.substring(0, funListXPath.lastIndexOf('/'));
		ITreeEntry selItem = getTreeItemByPath(root, parentXPath);
		if (selItem == null) return;
		for (ITreeEntry child : selItem.getChildren()) {
			String childXPath = getTreeItemXPath((INaviTreeEntry) child);
			if (childXPath.contains("Function"))
				selections.add(child);
		}
	}
	
	/**
	 * Depth-first search with an explicit stack that returns the first entry whose XPath equals
	 * xpath, or null. Children are pushed in order, so the last child of a node is visited first.
	 */
	private ITreeEntry getTreeItemByPath(ITreeEntry item, String xpath) {
		Stack<INaviTreeEntry> stack = new Stack<INaviTreeEntry>();
		stack.push((INaviTreeEntry)item);
		INaviTreeEntry curIt = null;
		while(true){
			if(curIt == null){
				if(stack.isEmpty())
					break;
				curIt = stack.pop();
			} else {
				if(xpath.equals(getTreeItemXPath(curIt)))
					return curIt;
				List<ITreeEntry> kids = curIt.getChildren();
				if(kids != null && kids.size() > 0){
					for(ITreeEntry temp : kids){
						stack.push((INaviTreeEntry)temp);
					}
					curIt = null;
				} else {
					if(!stack.isEmpty()){
						curIt = stack.pop();
					} else{
						curIt = null;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Deferred with asyncExec so the selection change runs on the UI thread after the current
	 * event has finished.
	 */
	private void doSelected(final List<String> xpathes) {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				selectTreeEntry(xpathes);
			}
		});
	}

	/**
	 * data[0] is the equipment name and data[1] its type. GROUNDED inserts nothing. Function and
	 * SubFunction have their own actions, and any other type goes to EquipmentAction.
	 * setGraphicEvent marks the action as started from the graph.
	 */
	private void doInserted(final String[] data) {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				String type = data[1];
				if (type.equals("GROUNDED")) return;
				TreeAction action = null;
				if (type.equals("Function")) {
					action = new FunctionAction(getTreeViewer());
				} else if (type.equals("SubFunction")) {
					action = new SubFunctionAction(getTreeViewer());
				} else {
					action = new EquipmentAction(getTreeViewer(), type);
				}
				if (action != null) {
					action.setEqpName(data[0]);
					action.setGraphicEvent(true);
					action.run();
				}
			}
		});
	}

	/**
	 * Deletes the current tree selection with the graphic-event flag set, in the same way as an
	 * insert from the graph.
	 */
	private void doRemoved() {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				DeleteAction delete = new DeleteAction(getTreeViewer());
				delete.setGraphicEvent(true);
				delete.run();
			}
		});
	}

	/**
	 * Adds a bay flagged as a busbar at the current insert target.
	 */
	private void doBusbarCreated() {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				BayAction action = new BayAction(getTreeViewer());
				action.setBusbar(true);
				action.run();
			}
		});
	}

	/**
	 * Looks for the old XPath only among the selected entries. If none matches, the rename is
	 * dropped.
	 */
	private void doGraphRename(final String[] oldNameXPath, final String[] newNameXPath) {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				List<INaviTreeEntry> entries = getSelTreeEntries();
				INaviTreeEntry target = null;
				String oldXPath = oldNameXPath[1];
				for (INaviTreeEntry entry : entries) {
					if (entry.getXPath().equals(oldXPath)) {
						target = entry;
						break;
					}
				}
				if (target == null) return;
				renameEntry(target, oldNameXPath, newNameXPath);
			}
		});
	}

	/**
	 * Descendant XPaths are rewritten first, from the old prefix, and then the entry's own name
	 * and XPath change. The database attribute is saved at the old XPath, then the entry is
	 * refreshed.
	 */
	private void renameEntry(INaviTreeEntry target, String[] oldNameXPath, String[] newNameXPath){
		String oldName = oldNameXPath[0];
		String oldXPath = oldNameXPath[1];
		String newName = newNameXPath[0];
		String newXPath = newNameXPath[1];
		EntryUtil.updateSubXPath(target, oldXPath, newXPath);
		target.setName(newName);
		target.setXpath(newXPath);
		PrimaryUtil.markRenameHistory(target, oldName, newName);
		XMLDBHelper.saveAttribute(oldXPath, "name", newName);
		refresh(target);
	}
	
	private void doImport(final String fileName, final String bayName) {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				ImportBayAction bayAction = new ImportBayAction(getTreeViewer());
				bayAction.setFileName(fileName);
				bayAction.setBayName(bayName);
				bayAction.run();
			}
		});
	}

	/**
	 * content holds 0 the node or parent XPath, 1 the new XPath, 2 iedName, 3 ldInst, 4 prefix, 5
	 * lnClass, 6 lnInst, 7 lnType, and for an add, 8 the element. The database changes first, then
	 * the tree, then a deferred refresh. The label for IED1, LD0, empty prefix, XCBR, 1, T1 is
	 * "IED1/LD0.XCBR1:T1".
	 */
	private void doPrimProperty(final Object[] content, final String type) {
		final String xpath = (String) content[0];
		String lnClass = (String) content[5];
		String newXpath = (String) content[1];
		String iedName = (String) content[2];
		String ldInst = (String) content[3];
		String prefix = (String) content[4];
		String lnInst = (String) content[6];
		String lntype = (String) content[7];
		String entryName = iedName + "/" + ldInst +"."+ prefix + lnClass + lnInst + ":"+ lntype;
		
		if (type.equals("releate logic node")) {
			Element lnodeEle = DOM4JNodeHelper.createSCLNode("LNode");
			lnodeEle.addAttribute("iedName", iedName);
			lnodeEle.addAttribute("ldInst", ldInst);
			lnodeEle.addAttribute("lnClass", lnClass);
			lnodeEle.addAttribute("lnInst", lnInst);
			lnodeEle.addAttribute("prefix", prefix);
			lnodeEle.addAttribute("lnType", lntype);
			XMLDBHelper.replaceNode(xpath, lnodeEle);
		} else if (type.equals("add logic node")) {
			Element e = (Element) content[8];
			// A new LNode goes right after the parent's Private child if one exists; otherwise it
			// becomes the parent's first child.
			String privateXpath = xpath +"/*[name()='Private']";
			if(XMLDBHelper.existsNode(privateXpath))
				XMLDBHelper.insertAfter(privateXpath, e);
			else 
				XMLDBHelper.insertAsFirst(xpath, e);
		} else if (type.equals("remove logic node")) {
			XMLDBHelper.removeNodes(xpath);
		}
		// For an add, xpath names the parent entry; otherwise it names the LNode itself. If no
		// entry is found, the tree is left alone, but the database has already changed.
		final ITreeEntry entry = EntryUtil.findEntryByXPath(getTEInputs(), xpath);
		if (entry == null) return;
		if (type.equals("add logic node")) {
			List<INaviTreeEntry> treeList = EntryUtil.getNaviChildren(entry.getChildren());
			INaviTreeEntry markerEty =null;
			// marker ends as the last child with priority 1 or less before the first child with a
			// higher priority. If that marker's priority is not 1, the higher-priority child is
			// used instead. With priorities [0,1,2] the marker is the priority-1 child; with [0,2]
			// it is the priority-2 child.
			for (ITreeEntry tEntry : treeList) {
			INaviTreeEntry treeEntry = (INaviTreeEntry)tEntry;
			int prior = treeEntry.getPriority();
			if (prior <= 1) {
				markerEty = treeEntry;
			} else {
				if(markerEty != null && markerEty.getPriority() != 1)
					markerEty= treeEntry;
				break;
			}
		}
		LNodeEntry lnEntry =new LNodeEntry(entryName, newXpath, ImageConstants.LNODE, 1);
		lnEntry.setDefaults(lnClass, lnInst);
		lnEntry.setParent(entry);
		primFactory.insertTree(markerEty, treeList, lnEntry);
		} else if(type.equals("remove logic node")) {
			ITreeEntry parentEntry = entry.getParent();
			parentEntry.removeChild(entry);
		} else if(type.equals("releate logic node")){
			LNodeEntry lnodeEntry = (LNodeEntry) entry;
			lnodeEntry.setIedName(iedName);
			lnodeEntry.setLdInst(ldInst);
			lnodeEntry.setPrefix(prefix);
			lnodeEntry.setLnClass(lnClass);
			lnodeEntry.setLnInst(lnInst);
			lnodeEntry.setName(entryName);
			lnodeEntry.setXpath(newXpath);
		}
		// After an add, the entry that received the child is expanded. Otherwise the LNode's
		// parent is expanded and refreshed.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				ITreeEntry parentEntry = null;
				if (type.equals("add logic node")) {
					parentEntry = entry;
				} else {
					parentEntry = entry.getParent();
				}
				expandToLevel(parentEntry, 1);
				refresh(parentEntry);
			}
		});
	}
	
	private void insertInto(INaviTreeEntry target, ITreeEntry entry, Element entryData) {
		int idx = 0;
		List<ITreeEntry> children = target.getChildren();
		if (entry instanceof PowerTransformerEntry) {
			for (int i= 0, n = children.size(); i < n; i++) {
				ITreeEntry child = children.get(i);
				if (child instanceof PowerTransformerEntry) {
					idx = i + 1;
				}
			}
		} else {
			idx = children.size();
		}
		children.add(idx, entry);
		entry.setParent(target);
		try {
			// A transformer put before the target's other children goes first in the document too.
			if (idx == 0 && children.size() > 1)
				XMLDBHelper.insertAsFirst(target.getXPath(), entryData);
			else if (idx == 0)
				XMLDBHelper.insertAsLast(target.getXPath(), entryData);
			else {
				String targetXPath = target.getXPath() + "/*[" + (idx + 1) + "]";
				XMLDBHelper.insertAfter(targetXPath, entryData);
			}
		} catch (Exception e) {
			SCTLogger.error("插入节点<" + entryData.getName() + ">出错。", e);
		}
	}

	/**
	 * The element must be read before removeNodes deletes it. Then its XPath is moved under the
	 * target, its terminals are rewritten for the target's level and bay, and it is reinserted in
	 * the tree and the database. Each move adds an {old, new} XPath pair to the returned list.
	 */
	public List<String[]> changeParents(INaviTreeEntry target, List<INaviTreeEntry> entries) {
		List<String[]> xpathChanges = new ArrayList<String[]>();
		for (INaviTreeEntry entry : entries) {
			String oldXPath = entry.getXPath();
			ITreeEntry oldEntry = EntryUtil.findEntryByXPath(getTEInputs(), oldXPath);
			ITreeEntry oldParent = oldEntry.getParent();
			oldParent.removeChild(oldEntry);
			refresh(oldParent);
			Element entryData = XMLDBHelper.selectSingleNode(oldXPath);
			XMLDBHelper.removeNodes(oldXPath);
			EntryUtil.changeParentXPath(entry, target.getXPath());
			changeTerminals(target, entryData);
			insertInto(target, entry, entryData);
			xpathChanges.add(new String[] {oldXPath, entry.getXPath()});
		}
		return xpathChanges;
	}

	/**
	 * A bay target supplies its parent's name and its own name. A voltage level supplies its name
	 * and the string "null", and a substation supplies "null" for both. Every Terminal then has
	 * the old "level/bay" part of its connectivityNode replaced, so "S1/V1/B1/CN1" moved to bay B2
	 * of V2 becomes "S1/V2/B2/CN1".
	 */
	private void changeTerminals(ITreeEntry target, Element entryData) {
		String volName = null;
		String bayName = null;
		if (target instanceof BayEntry) {
			volName = target.getParent().getName();
			bayName = target.getName();
		}
		if (target instanceof VoltageLevelEntry) {
			volName = target.getName();
			bayName = "null";
		}
		if (target instanceof SubstationEntry) {
			volName = "null";
			bayName = "null";
		}
		List<Element> terminals = DOM4JNodeHelper.selectNodes(entryData, ".//*[name()='Terminal']");
		for (Element terminal : terminals) {
			String oldVolName = terminal.attributeValue("voltageLevelName");
			String oldBayName = terminal.attributeValue("bayName");
			String connectivityNode = terminal.attributeValue("connectivityNode");
			connectivityNode = connectivityNode.replaceAll(oldVolName + "/" + oldBayName, volName + "/" + bayName);
			terminal.addAttribute("connectivityNode", connectivityNode);
			terminal.addAttribute("voltageLevelName", volName);
			terminal.addAttribute("bayName", bayName);
		}
	}

	/**
	 * getDragType classifies what was dragged. Type 2 may go to a non-busbar bay, a voltage level
	 * or a substation, and type 1 only to a non-busbar bay. Type 3 merges each dragged bay into
	 * the target bay and then deletes the source bay. A name clash or a wrong target shows a
	 * warning and returns without notifying, and in type 3, bays merged in earlier passes stay
	 * merged.
	 */
	public void mergeBays(INaviTreeEntry target, final List<INaviTreeEntry> entries) {
		List<String[]> xpathChanges = new ArrayList<String[]>();
		int dragType = EntryUtil.getDragType(entries);
		List<INaviTreeEntry> children = EntryUtil.getNaviChildren(target.getChildren());
		if (dragType == 2) {
			if (target instanceof BayEntry && !((BayEntry) target).isBusbar() 
					|| target instanceof VoltageLevelEntry 
					|| target instanceof SubstationEntry) {
				if (EntryUtil.checkConflict(entries, children)) {
					DialogHelper.showWarning("目标节点下存在同名设备，移动失败！");
					return;
				}
				xpathChanges.addAll(changeParents(target, entries));
			} else {
				DialogHelper.showWarning("目标节点不是间隔、电压等级、变电站！");
				return;
			}
		}
		if (dragType == 1) {
			if (target instanceof BayEntry && !((BayEntry) target).isBusbar()) {
				if (EntryUtil.checkConflict(entries, children)) {
					DialogHelper.showWarning("目标节点下存在同名设备，移动间隔失败！");
					return;
				}
				xpathChanges.addAll(changeParents(target, entries));
			} else {
				DialogHelper.showWarning("目标节点不是间隔！");
				return;
			}
		}
		if (dragType == 3) {
			if (target instanceof BayEntry && !((BayEntry) target).isBusbar()) {
				for (ITreeEntry bayEnt : entries) {
					INaviTreeEntry bay = (INaviTreeEntry) bayEnt;
					String bayXPath = bay.getXPath();
					if (target instanceof BayEntry 
							&& target.getXPath().equals(bayXPath)) {
						DialogHelper.showWarning("源和目标节点不能相同！");
						return;
					}
					List<INaviTreeEntry> children2 = EntryUtil.getNaviChildren(bay.getChildren());
					// The target's children are read again on each pass because the previous bay's
					// equipment has just been added to them.
					children = EntryUtil.getNaviChildren(target.getChildren());
					if (EntryUtil.checkConflict(children2, children)) {
						DialogHelper.showWarning("两个间隔下存在同名设备，["
								+ bay.getParent().getName() + "/" + bay.getName()
								+ "]与[" + target.getParent().getName() + "/" + target.getName() + "]合并失败！");
						return;
					}
					xpathChanges.addAll(changeParents(target, children2));
					ITreeEntry bayEntry = EntryUtil.findEntryByXPath(getTEInputs(), bayXPath);
					ITreeEntry bayParent = bayEntry.getParent();
					bayParent.removeChild(bayEntry);
					refresh(bayParent);
					XMLDBHelper.removeNodes(bayXPath);
				}
			} else {
				DialogHelper.showWarning("目标节点不是间隔！");
				return;
			}
		}
		refresh(target);
		// Listeners receive every {old, new} XPath pair; an unrecognized drag type sends an empty
		// list.
		EventManager.getDefault().notify("merged a node", xpathChanges);
	}

	/**
	 * Each lnInfos row has iedName at index 0 and lnClass at index 3. One row dropped on an LNode
	 * with the same lnClass and iedName "None" fills that LNode in place. Otherwise the target
	 * moves up to the LNode's parent, is rejected if getNoneEqpAndFunType names its type, and gets
	 * one new LNode per row, with two refresh events for each IED.
	 */
	public void createRelation(INaviTreeEntry entryTarget, String[][] lnInfos) {
		int length = lnInfos.length;
		if (length < 1) return;
		EventManager mgr = EventManager.getDefault();
		if(entryTarget instanceof LNodeEntry) {
			LNodeEntry lnodeEntry =(LNodeEntry) entryTarget;
			if (length ==1 ) {
				String lnClass = lnInfos[0][3];
				String iedName = lnInfos[0][0];
				if (lnClass.equals(lnodeEntry.getLnClass())
						&& "None".equals(lnodeEntry.getIedName())) {
					PrimaryDAO.updateLNode(lnodeEntry, lnInfos[0]);
					refresh(entryTarget);
					mgr.notify("tool refresh", iedName);
					mgr.notify("refresh status figure", iedName);
					return;
				}
			}
			entryTarget =(INaviTreeEntry) lnodeEntry.getParent();
			}
			String type = EntryUtil.getNoneEqpAndFunType(entryTarget);
			if (type != null) {
				DialogHelper.showWarning("不能与" + type + "[" + entryTarget.getName()
				+ "]建立关联！");
				return;
			}
		for (int i = 0; i < length; i++) {
			String[] lnInfo = lnInfos[i];
			String iedName = lnInfo[0];
			PrimaryDAO.addLNode(entryTarget, lnInfo);
			mgr.notify("tool refresh", iedName);
			mgr.notify("refresh status figure", iedName);
		}
		refresh(entryTarget);
	}
	
	/**
	 * Rebuilds the full data only when the factory reports a change, then shows a filtered view of
	 * it. The unfiltered list stays in data, and the modified flag is cleared so the next filter
	 * reuses it.
	 */
	@Override
	public void performFilter(String bayName) {
		if (!needsFilter(bayName)) return;
		PrimaryTreeDataFactory instance = PrimaryTreeDataFactory.getInstance();
		if (instance.isModified()) {
			data = instance.createPrimaryData();
		}
		setInput(PrimaryTreeDataFactory.getFiltTreeData(data, bayName));
		expandToLevel(4);
		this.filterName = bayName;
		instance.setModified(false);
	}
	
	/**
	 * Takes the first top-level entry as the substation. The data list must not be empty.
	 */
	public INaviTreeEntry getSubstationEntry() {
		return (INaviTreeEntry) data.get(0);
	}
	
	/**
	 * Returns the current input, which after performFilter is the filtered list and not data.
	 */
	@SuppressWarnings("unchecked")
	private List<ITreeEntry> getTEInputs() {
		return (List<ITreeEntry>) getInput();
	}

}
