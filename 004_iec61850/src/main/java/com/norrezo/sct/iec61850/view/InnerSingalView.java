/*
 * Shows the internal signal model of one IED and logical device as a tree, from which entries are
 * dragged or sent as signal references. Check boxes set the btRelationNorm mode, GGIO-only
 * filtering and loading of all signals; the DO/DA radio pair stores the relation level in
 * SCTProperties and is disabled while norm mode is on. showTree and the two filter listeners
 * rebuild the data list from InTreeDataFactory and then call refreshTreeViewer. EventManager
 * events load, clear and refresh the tree, and after an inner signal drag they mark the selected
 * entries as referenced.
 */
package com.norrezo.sct.iec61850.view;

import com.norrezo.business.scl.SCTProperties;
import com.norrezo.business.scl.model.intree.IInnerTreeEntry;
import com.norrezo.business.scl.model.intree.InTreeContentProvider;
import com.norrezo.business.scl.model.intree.InTreeDataFactory;
import com.norrezo.business.scl.model.intree.InTreeEntry;
import com.norrezo.business.scl.model.intree.InTreeLableProvider;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.event.Context;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.ui.util.ExpandTreeListener;
import com.norrezo.sct.iec61850.dnd.InnerDragUtil;
import com.norrezo.sct.iec61850.dnd.InnerTreeTragListener;
import com.norrezo.sct.iec61850.dnd.InnerTreeTransfer;
import com.norrezo.sct.iec61850.editor.IEDConfigureEditor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorPart;

public class InnerSingalView extends SingalView {

	private Button btAllSignal;
	public static final String ID = InnerSingalView.class.getName();
	private Button btGGIO = null;
	private Button btRelationNorm;
	private Button btDO = null;
	// 是否使用DA级别关联嵌套
	private Button btDA = null;
	private TreeViewer treeViewer = null;
	private InTreeDataFactory factory = null;
	/**
	 * Viewer input. Reloads replace the list rather than fill it, so each replacement must be
	 * followed by setInput, which refreshTreeViewer does.
	 */
	private List<IInnerTreeEntry> data = new ArrayList<IInnerTreeEntry>();
	/**
	 * The IED and LD currently shown; null means no tree is loaded, and then the filter check
	 * boxes rebuild nothing.
	 */
	private String iedName = null;
	private String ldInst = null;
	private EventManager listenerManager = EventManager.getDefault();

	public void createPartControl(Composite parent) {
		parent.setLayout(new FillLayout());
		Composite container = new Composite(parent, SWT.BORDER);
		GridLayout gridLayout = new GridLayout();
		// Rows are laid out as norm, GGIO and all-signals, then DO with DA spanning two columns,
		// then the tree spanning all three columns.
		gridLayout.numColumns = 3;
		container.setLayout(gridLayout);

		btRelationNorm = new Button(container, SWT.CHECK);
		btRelationNorm.setBounds(10, 5, 50, 16);
		btRelationNorm.setText("396规范");
		btRelationNorm.setLayoutData(new GridData(SWT.FILL));
		btGGIO = new Button(container, SWT.CHECK);
		// The GGIO filter starts checked, matching showTree, which resets it to checked for every
		// newly shown IED.
		btGGIO.setSelection(true);
		btGGIO.setText(Messages.getString("InnerSingalView.filter.by.ggio")); //$NON-NLS-1$
		btGGIO.setBounds(10, 5, 87, 16);
		btAllSignal = new Button(container, SWT.CHECK);
		btAllSignal.setBounds(100, 5, 132, 16);
		btAllSignal.setSelection(false);
		btAllSignal.setText(Messages.getString("InnerSingalView.all.signals")); //$NON-NLS-1$
		btAllSignal.setLayoutData(new GridData(SWT.FILL));

		btDO = new Button(container, SWT.RADIO);
		btDO.setText("DO");
		btDO.setBounds(50, 5, 87, 16);
		btDO.setLayoutData(new GridData(SWT.FILL));
		
		btDA = new Button(container, SWT.RADIO);
		btDA.setBounds(120, 5, 87, 16);
		btDA.setSelection(SCTProperties.getInstance().getRelationDaValue());
		btDA.setText("DA");
		GridData gridData = new GridData(SWT.FILL);
		gridData.horizontalSpan = 2;
		btDA.setLayoutData(gridData);
		
		treeViewer = new TreeViewer(container, SWT.BORDER | SWT.MULTI | SWT.VIRTUAL);
		treeViewer.getTree().setLayoutData(
				new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));

		treeViewer.setContentProvider(new InTreeContentProvider());
		treeViewer.setLabelProvider(new InTreeLableProvider());
		// InTreeEntry elements sort before all others. Two InTreeEntry elements compare
		// numerically by getNum when both are sortable, so 9 comes before 10, and otherwise by
		// name. Any two non-InTreeEntry elements compare as equal.
		treeViewer.setSorter(new ViewerSorter() {
			public int compare(Viewer viewer, Object e1, Object e2) {
				if (e1 instanceof InTreeEntry && e2 instanceof InTreeEntry) {
					if (isSortable(e1) && isSortable(e2)) {
						return Integer.valueOf(((InTreeEntry) e1).getNum()).compareTo(Integer.valueOf(((InTreeEntry) e2).getNum()));
					} else {
						return StringUtil.compare(((IInnerTreeEntry) e1).getName(), ((IInnerTreeEntry) e2).getName());
					}
				}
				if (e1 instanceof InTreeEntry) {
					return -1;
				} else if (e2 instanceof InTreeEntry) {
					return 1;
				}
				return 0;
			}
		});

		btRelationNorm.setSelection(SCTProperties.getInstance().getRelationNormMode());
		// Runs after the stored norm mode is applied, so the radios start disabled when norm mode
		// was saved as on.
		changeDoDaButton();
		
		factory = InTreeDataFactory.getInstance();
		// The tree gets the empty list as input first, so it has input even when no IED editor is
		// active.
		treeViewer.setInput(data);
		// 以当前激活的IED编辑器为准，初始化模型树
		IEditorPart editor = getSite().getPage().getActiveEditor();
		if (editor != null && editor instanceof IEDConfigureEditor) {
			IEDConfigureEditor iedEditor = (IEDConfigureEditor) editor;
			showTree(iedEditor.getCurrIEDName(), iedEditor.getCurrLDInst());
		}

		registListeners();
	}

	private boolean isSortable(Object o) {
		// Only entries of type 14 are ordered by number.
		if (((IInnerTreeEntry)o).getEntryType() == 14) {
			return true;
		}
		return false;
	}

	@Override
	public void dispose() {
		listenerManager.removeEventHandler(this);
		super.dispose();
	}

	/**
	 * 注册事件处理器.
	 */
	private void registListeners() {
		listenerManager.registEventHandler(this);
		// Dragging and RelationListener are added only when Constants.IS_VIEWER is false; the
		// expand listener is always added.
		if (!Constants.IS_VIEWER) {
			// The drag listener receives btDA, just as sendRelation passes btDA's selection to
			// getDragData.
			treeViewer.addDragSupport(DND.DROP_COPY | DND.DROP_MOVE, new Transfer[] {InnerTreeTransfer.getInstance()},
					new InnerTreeTragListener(treeViewer, btDA));
		}
		treeViewer.getTree().addMouseListener(new ExpandTreeListener(treeViewer));
		if (!Constants.IS_VIEWER) {
			treeViewer.getTree().addMouseListener(new RelationListener(this));
		}

		btGGIO.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {}

			public void widgetSelected(SelectionEvent e) {
				if (iedName == null)
					return;
				boolean selected = btGGIO.getSelection();
				// Comparing with the factory flag means a repeated event with the same state does
				// not rebuild the tree.
				if (factory.isOnlyGGIO() != selected) {
					factory.setOnlyGGIO(selected);
					data.clear();
					// The third argument is the inverse of the GGIO check, so a checked GGIO box
					// passes false.
					data = factory.createTreeData(iedName, ldInst, !selected);
					refreshTreeViewer();
				}
			}
		});
		
		btAllSignal.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {}

			public void widgetSelected(SelectionEvent e) {
				if (iedName == null)
					return;
				boolean selected = btAllSignal.getSelection();
				if (factory.isLoadAll() != selected) {
					factory.setLoadAll(selected);
					data.clear();
					// The all-signals choice reaches the factory only through setLoadAll; the
					// third argument still follows the GGIO box.
					data = factory.createTreeData(iedName, ldInst, !btGGIO.getSelection());
					refreshTreeViewer();
				}
			}
		});
		
		btDA.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// SWT sends selection events to both the radio being cleared and the one being
				// chosen. The DA and DO handlers store opposite-signed values, so both writes
				// agree: choosing DO stores false from btDO and false from btDA.
				boolean select = btDA.getSelection();
				SCTProperties.getInstance().setRelationDaValue(select);
			}
		});
		
		btDO.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				boolean select = btDO.getSelection();
				SCTProperties.getInstance().setRelationDaValue(!select);
			}
		});
		
		btRelationNorm.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				boolean select = btRelationNorm.getSelection();
				SCTProperties.getInstance().setRelationNormMode(select);
				changeDoDaButton();
			}
		});
	}
	
	/**
	 * Reads the stored mode, so the norm listener must write the property before calling this.
	 */
	private void changeDoDaButton() {
		boolean normMode = SCTProperties.getInstance().getRelationNormMode();
		btDA.setEnabled(!normMode);
		btDO.setEnabled(!normMode);
	}

	/**
	 * 显示指定IED、指定LD的内部信号模型
	 * @param iedName 要显示的IED名称
	 * @param ldInst 要显示的IED下某条LD的实例号
	 */
	public void showTree(String iedName, String ldInst) {
		// A null IED, or the same IED and LD pair that is already shown, leaves the current tree
		// as it is.
		if (null == iedName || (iedName.equals(this.iedName) && ldInst.equals(this.ldInst)))
			return;
		this.iedName = iedName;
		this.ldInst = ldInst;
		// A newly shown IED always starts GGIO-only, and passes false, which is the inverse of the
		// checked box.
		btGGIO.setSelection(true);
		factory.setOnlyGGIO(true);
		data = factory.createTreeData(iedName, ldInst, false);
		refreshTreeViewer();
	}

	private void refreshTreeViewer() {
		treeViewer.setInput(data);
		// Expands two levels below the invisible root so the top entries open on load.
		treeViewer.expandToLevel(2);
		treeViewer.refresh();
	}

	private void clearTreeViewer() {
		data = new ArrayList<IInnerTreeEntry>();
		treeViewer.setInput(data);
		treeViewer.refresh();
		// Clearing the names lets a later showTree reload the same IED and LD, and turns the
		// filter listeners into no-ops.
		iedName = null;
		ldInst = null;
	}

	@Override
	public void setFocus() {
	}
	
	@Override
	public void sendRelation() {
		// Nothing is sent unless the current selection can be dragged; the event carries the DA
		// flag and the collected drag data.
		if (!InnerDragUtil.ableToDrag(treeViewer))
			return;
		EventManager.getDefault().notify("add innersglrefevent",
				InnerDragUtil.isDA(), InnerDragUtil.getDragData(treeViewer, btDA.getSelection()));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void execute(Context context) {
		String property = context.getEventName();
		Object newValue = context.getData();
		if (property.equals("refresh IED editor")) { //$NON-NLS-1$
			// The event data is a String array with the IED name at index 0 and the LD instance at
			// index 1.
			String[] arrInfo = (String[]) newValue;
			showTree(arrInfo[0], arrInfo[1]);
		} else if (property.equals("close IED editor")) { //$NON-NLS-1$
			clearTreeViewer();
		} else if (property.equals("refresh inner desc")) { //$NON-NLS-1$
			refreshTreeViewer();
		} else if (property.equals("sglview refresh")) { //$NON-NLS-1$
			String dragType = (String) newValue;
			// Only inner signal drags mark this tree's entries.
			if (!"inner signal drag".equals(dragType)) //$NON-NLS-1$
				return;
			IStructuredSelection selection = (IStructuredSelection) treeViewer.getSelection();
			List<IInnerTreeEntry> list = selection.toList();
			IInnerTreeEntry[] entries = list.toArray(new IInnerTreeEntry[selection.size()]);
			// In DA mode, a type 12 entry marks each child except "q" and "t", and a type 10 entry
			// marks itself. In DO mode, a type 12 entry marks itself, and a type 10 entry marks
			// its parent, which is then refreshed as well. For example, a DO-mode drag of a type
			// 10 entry refreshes both that entry and its parent.
			if (entries.length > 0) {
				for (IInnerTreeEntry entry : entries) {
					boolean refreshParent = false;
					int ent_type = entry.getEntryType();
					if (InnerDragUtil.isDA()) {
						if (ent_type == 12) {
							List<ITreeEntry> daEnts = entry.getChildren();
							for (ITreeEntry daEnt : daEnts) {
								String daName = daEnt.getName();
								if (!"q".equals(daName) && !"t".equals(daName)) //$NON-NLS-1$ //$NON-NLS-2$
									((IInnerTreeEntry) daEnt).setHaveSglRef(true);
							}
						} else if (ent_type == 10) {
							entry.setHaveSglRef(true);
						}
					} else {
						if (ent_type == 12) {
							entry.setHaveSglRef(true);
						} else if (ent_type == 10) {
							((IInnerTreeEntry)entry.getParent()).setHaveSglRef(true);
							refreshParent = true;
						}
					}
					// Refreshing redraws the entry's label and icon so the new reference state
					// shows.
					treeViewer.refresh(entry);
					if (refreshParent)
						treeViewer.refresh(entry.getParent());
				}
			}
		} else if (property.equals("refresh treeview")) { //$NON-NLS-1$
			treeViewer.refresh(); 
		}
	}
}
