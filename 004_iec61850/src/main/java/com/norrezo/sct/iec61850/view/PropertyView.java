/*
 * A workbench view that shows the path of the selected navigation entry in a label and that
 * entry's properties in a tree table, and keeps both current through events from the shared
 * EventManager. The view is registered in init and removed in dispose, and execute picks a branch
 * by event name: "refresh navigations" clears everything, "select a node" loads PropertyData for
 * the last selected entry, and the two rename events rewrite names and XPaths of the entries
 * already shown. createPartControl has to run before any event is handled, because every branch
 * uses the label, the composite or the viewer it builds.
 */
package com.norrezo.sct.iec61850.view;

import com.norrezo.business.scl.model.navgtree.EntryUtil;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.util.PrimaryUtil;
import com.norrezo.found.common.event.Context;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.event.IEventHandler;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.sct.iec61850.property.PropertyData;
import com.norrezo.sct.iec61850.property.PropertyTableTreeViewer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;

/**
 * 
 *      <p>Exp.: To show and edit properties of navigation.</p>
 */
public class PropertyView extends ViewPart implements IEventHandler {
	
	public final static String ID = PropertyView.class.getName();
	private Composite comp = null;
	private Label label = null;
	private PropertyTableTreeViewer propertyTableTreeViewer = null;
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.WorkbenchPart#createPartControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createPartControl(Composite parent) {
		comp = new Composite(parent, SWT.BORDER);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		comp.setLayout(gridLayout);
		label = new Label(comp, SWT.NONE);
		label.setText("");
		// The plain TreeViewer is wrapped by PropertyTableTreeViewer, and the rest of the class
		// reaches it again through getTreeViewer().
		TreeViewer tv = new TreeViewer(comp, SWT.FULL_SELECTION|SWT.BORDER);
		propertyTableTreeViewer = new PropertyTableTreeViewer(tv);
		// In the one-column grid the label sits above the tree, and the tree takes all the
		// remaining space.
		tv.getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
	 */
	public void setFocus() {
	}
	
	/**
	 * A null entry clears the label. Otherwise the label shows the parent names joined with "/",
	 * for example "LN0" under "LD1" under "IED1" gives "IED1/LD1/LN0".
	 */
	public void setLabelText(ITreeEntry currenElement) {
		if(currenElement==null){
			label.setText("");
			return;
		}
		String currenElementName = currenElement.getName();
		String path = getCurrPath(currenElement,currenElementName);
		path = path.trim();
		label.setText(path);
	}
	
	/**
	 * Walks up through getParent and prepends each parent name to the path until it reaches an
	 * entry with no parent. The string built by the loop is what gets returned.
	 */
	public String getCurrPath(ITreeEntry entry, String path) {
		if (entry == null) {
			return "";
		}
		String localPath = path;
		while (entry.getParent() != null) {
			String name = entry.getParent().getName();

			entry = entry.getParent();
			localPath = name + "/" + localPath;
			getCurrPath(entry, localPath);

		}
		return localPath;
	}
	
	@Override
	public void init(IViewSite site) throws PartInitException {
		// The handler is added here and removed in dispose. Without the removal, the manager would
		// go on calling a view that has already been disposed.
		EventManager.getDefault().registEventHandler(this);
		super.init(site);
	}
	
	@Override
	public void dispose() {
		EventManager.getDefault().removeEventHandler(this);
		super.dispose();
	}

	@Override
	public void execute(Context context) {
		// The event name selects the branch. For the rename events, the source holds the old
		// name/XPath pair and the data holds the new pair.
		String property = context.getEventName();
		Object oldValue = context.getSource();
		Object newValue = context.getData();
		if (property.equals("refresh navigations")) {
			setLabelText(null);
			this.propertyTableTreeViewer.getTreeViewer().setInput(new ArrayList<ITreeEntry>());
			refreshTreeViewer();
			comp.layout();
		} else if (property.equals("select a node")) {
			// The data is an array of selected entries and only the last one is shown. An empty
			// array keeps the old contents but still refreshes them.
			Object[] selections = (Object[]) newValue;
			if (selections.length >= 1) {
				ITreeEntry selection = (ITreeEntry) selections[selections.length - 1];
				setLabelText(selection);
				propertyTableTreeViewer.setCellEditor();
				propertyTableTreeViewer.getTreeViewer().setInput(new PropertyData(selection).createData());
				propertyTableTreeViewer.getTreeViewer().expandAll();
			}
			refreshTreeViewer();
			comp.layout();
		} else if (property.equals("rename a node")) {
			// Both arrays are laid out as [name, XPath], the same layout renameEntry reads.
			// Nothing is renamed unless the new pair has exactly two elements.
			String[] oldNameXPath = (String[]) oldValue;
			String[] newNameXPath = (String[]) newValue;
			if (newNameXPath.length == 2) {
				// The label is rebuilt from the new XPath's item names. For example, names [IED1,
				// LD1] become "IED1/LD1/" and then "IED1/LD1" once the trailing separator is
				// dropped.
				String[] names = EntryUtil.xpath2TreeItemNames(newNameXPath[1]);
				StringBuffer sbLblTxt = new StringBuffer();
				for (String name : names) {
					sbLblTxt.append(name + "/");
				}
				if (sbLblTxt.length() > 0)
					sbLblTxt.deleteCharAt(sbLblTxt.length() - 1);
				label.setText(sbLblTxt.toString());

				propertyTableTreeViewer.setCellEditor();
				// The input is either the list set by a selection or the empty list set by a
				// refresh. Each shown entry's XPaths are rewritten from the old XPath to the new
				// one.
				List<ITreeEntry> data = (List<ITreeEntry>) propertyTableTreeViewer.getTreeViewer().getInput();
				if (data != null)
				for (ITreeEntry treeEntry : data) {
					PrimaryUtil.renameXpath((INaviTreeEntry) treeEntry, newNameXPath[1], oldNameXPath[1]);
				}
			}
			refreshTreeViewer();
			comp.layout();
		} else if (property.equals("rename by text field")) {
			String[] oldNameXPath = (String[]) oldValue;
			String[] newNameXPath = (String[]) newValue;
			List<ITreeEntry> data = (List<ITreeEntry>) propertyTableTreeViewer.getTreeViewer().getInput();
			// When nothing is shown, this returns before the refresh, so the viewer is left
			// untouched.
			if (data == null || data.size() <= 0)
				return;
			// If no shown entry has the old XPath, nothing is renamed, but the refresh is still
			// posted.
			INaviTreeEntry target = EntryUtil.findEntryByXPath(data, oldNameXPath[1]);
			if (target != null)
				renameEntry(target, newNameXPath);
			// The refresh and relayout are queued on the UI thread to run after this event handler
			// returns.
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					refreshTreeViewer();
					comp.layout();
				}
			});
		}
	}

	private void refreshTreeViewer() {
		propertyTableTreeViewer.getTreeViewer().refresh();
	}
	
	/**
	 * The old XPath is read before setXpath overwrites it, because PrimaryUtil.renameXpath needs
	 * both the old and the new value.
	 */
	private void renameEntry(INaviTreeEntry entry, String[] nameXPath) {
		String oldXPath = entry.getXPath();
		String newName = nameXPath[0], newXPath = nameXPath[1];
		entry.setName(newName);
		entry.setXpath(newXPath);
		PrimaryUtil.renameXpath(entry, newXPath, oldXPath);
	}
}
