/*
 * Dialog that lists duplicate data type templates in a tree and shows two of them side by side as
 * XML text. initTree turns the map into a tree with a DataTypeTemplates root, then type nodes, id
 * nodes and numbered SameTempEntry leaves. SameTempActionGroup is given the same map to compare
 * and delete entries from. The dialog registers itself with SameTempPlugin when its area is built
 * and unregisters on close. While registered, it receives callbacks that fill both panes,
 * highlight a side, or blank a removed template.
 */
package com.norrezo.sct.iec61850.datatemp;

import com.norrezo.business.scl.common.LoadSameTempListener;
import com.norrezo.business.scl.common.SameTempPlugin;
import com.norrezo.business.scl.model.navgtree.TreeEntryImpl;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.business.scl.model.navgtree.TreeNodeContentProvider;
import com.norrezo.sct.iec61850.navg.TreeViewerLableProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * 功能描述：SCT文件中同名数据类型模板删除界面认为类
 * 
 */

public class SameTemplatsDialog extends WrappedDialog implements LoadSameTempListener {

	private StyledText textRight;
	private StyledText textLeft;
	/**
	 * Duplicate elements keyed by type and then by id; the action group also gets this map, so its
	 * removals appear here too.
	 */
	private Map<String, Map<String, List<Element>>> map;
	private Label labelLeft;
	private Label labelRight;
	
	private Composite compLeft;
	private Composite compRight;
	
	public SameTemplatsDialog(Shell parentShell, Map<String, Map<String, List<Element>>> map) {
		super(parentShell);
		this.map = map;
	}

	/**
	 * Create contents of the dialog.
	 * 
	 * @param parent
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new FormLayout());

		SashForm sashForm = new SashForm(container, SWT.NONE);
		FormData fd_sashForm = new FormData();
		fd_sashForm.bottom = new FormAttachment(100, -5);
		fd_sashForm.right = new FormAttachment(100, -5);
		fd_sashForm.top = new FormAttachment(0, 5);
		fd_sashForm.left = new FormAttachment(0, 0);
		sashForm.setLayoutData(fd_sashForm);

		Group group = new Group(sashForm, SWT.NONE);
		group.setText(Messages.getString("SameTemplatsDialog.duplicated.list")); //$NON-NLS-1$
		group.setLayout(new FillLayout());

		// Multi-selection is needed for choosing two leaves to compare and for deleting several at
		// once.
		TreeViewer treeViewer = new TreeViewer(group, SWT.MULTI);
		treeViewer.setContentProvider(new TreeNodeContentProvider());
		treeViewer.setLabelProvider(new TreeViewerLableProvider());
		treeViewer.setInput(initTree());
		treeViewer.expandAll();
		SameTempActionGroup action = new SameTempActionGroup(this.getShell(), treeViewer);
		action.setSameDataMap(map);
		action.fillContextMenu(new MenuManager());

		Group groupTxt = new Group(sashForm, SWT.NONE);
		groupTxt.setLayout(new FillLayout());

		CTabFolder tabFolder = new CTabFolder(groupTxt, SWT.NONE);
		CTabItem tabItemComp = new CTabItem(tabFolder, SWT.NONE);
		tabItemComp.setText(Messages.getString("SameTemplatsDialog.template.compare")); //$NON-NLS-1$
		tabFolder.setSelection(tabItemComp);

		SashForm sashText = new SashForm(tabFolder, SWT.NONE);
		tabItemComp.setControl(sashText);

		compLeft = new Composite(sashText, SWT.NONE);
		compLeft.setLayout(new FormLayout());

		textLeft = new StyledText(compLeft,  SWT.BORDER | SWT.READ_ONLY | SWT.H_SCROLL | SWT.V_SCROLL);
		FormData fd_textLeft = new FormData();
		fd_textLeft.bottom = new FormAttachment(100, -5);
		fd_textLeft.left = new FormAttachment(0, 5);
		fd_textLeft.right = new FormAttachment(100, -5);
		textLeft.setLayoutData(fd_textLeft);

		labelLeft = new Label(compLeft, SWT.NONE);
		// The text's top attachment is set only once the label exists, so each text starts just
		// below its label.
		fd_textLeft.top = new FormAttachment(labelLeft, 0, SWT.BOTTOM);
		FormData fd_labelLeft = new FormData();
		fd_labelLeft.left = new FormAttachment(textLeft, 0, SWT.LEFT);
		fd_labelLeft.top = new FormAttachment(0, 5);
		// A top offset of 5 and a bottom of 20 give each label a fixed 15-pixel strip above its
		// text.
		fd_labelLeft.bottom = new FormAttachment(0, 20);
		fd_labelLeft.right = new FormAttachment(textLeft, 0, SWT.RIGHT);
		labelLeft.setLayoutData(fd_labelLeft);
		
		compRight = new Composite(sashText, SWT.NONE);
		compRight.setLayout(new FormLayout());

		textRight = new StyledText(compRight, SWT.BORDER | SWT.READ_ONLY | SWT.H_SCROLL | SWT.V_SCROLL);
		FormData fd_textRight = new FormData();
		fd_textRight.bottom = new FormAttachment(100, -5);
		fd_textRight.right = new FormAttachment(100, -5);
		fd_textRight.left = new FormAttachment(0, 5);
		textRight.setLayoutData(fd_textRight);
		
		labelRight = new Label(compRight, SWT.NONE);
		fd_textRight.top = new FormAttachment(labelRight, 0, SWT.BOTTOM);
		FormData fd_labelRight = new FormData();
		fd_labelRight.right = new FormAttachment(textRight, 0, SWT.RIGHT);
		fd_labelRight.left = new FormAttachment(textRight, 0, SWT.LEFT);
		fd_labelRight.top = new FormAttachment(0, 5);
		fd_labelRight.bottom = new FormAttachment(0, 20);
		labelRight.setLayoutData(fd_labelRight);

		sashText.setWeights(new int[] { 1, 1 });
		// The tree takes two of seven parts of the width and the comparison five, and the two
		// texts share their part equally.
		sashForm.setWeights(new int[] { 2, 5 });

		// The listener is added last, once the labels and texts it uses exist.
		SameTempPlugin.getInstance().addListener(this);
		
		return container;
	}

	/**
	 * Builds one root list, e.g. {"DOType": {"X": [a, b]}} gives DataTypeTemplates > DOType > X
	 * with leaves "id:<id of a> index:1" and "id:<id of b> index:2".
	 */
	public List<ITreeEntry> initTree() {
		List<ITreeEntry> inputs = new ArrayList<ITreeEntry>();
		ITreeEntry tmpRoot = new TreeEntryImpl("DataTypeTemplates"); //$NON-NLS-1$
		for (String sameType : map.keySet()) {
			ITreeEntry typeEntry = new TreeEntryImpl(sameType);
			tmpRoot.addChild(typeEntry);
			Map<String, List<Element>> sameNameMap = map.get(sameType);
			for (String sameName : sameNameMap.keySet()) {
				ITreeEntry nameEntry = new TreeEntryImpl(sameName);
				typeEntry.addChild(nameEntry);
				List<Element> eleList = sameNameMap.get(sameName);
				for (Element element : sameNameMap.get(sameName)) {
					// The label takes the element's id attribute, while the action group reads the
					// id from the parent node's name; the number is the list position plus one.
					nameEntry.addChild(new SameTempEntry("id:" + element.attributeValue("id") + " index:" + (eleList.indexOf(element) + 1)));//$NON-NLS-1$
				}
			}
		}
		inputs.add(tmpRoot);
		return inputs;
	}

	/**
	 * Create contents of the button bar.
	 * 
	 * @param parent
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.CANCEL_ID, Messages.getString("SameTemplatsDialog.close"), //$NON-NLS-1$
				false);
	}

	/**
	 * Return the initial size of the dialog.
	 */
	@Override
	protected Point getInitialSize() {
		return new Point(760, 568);
	}

	/**
	 * Configure the shell.
	 * 
	 * @param newShell
	 */
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.getString("SameTemplatsDialog.clear.duplicated.template")); //$NON-NLS-1$
	}

	@Override
	public void loadCompareText(List<?> nameList, List<?> eleList) {
		// Expects lists of at least two entries, the first shown left and the second right; the
		// labels keep the entry names that selectCompareText and removeTemp later match.
		textLeft.setText(((Element)eleList.get(0)).asXML());
		textRight.setText(((Element)eleList.get(1)).asXML());
		labelLeft.setText((String)nameList.get(0));
		labelRight.setText((String)nameList.get(1));
	}
	
	@Override
	public boolean close() {
		// Unregisters first, so the plugin stops calling back into widgets that are about to be
		// disposed.
		SameTempPlugin.getInstance().removeListener(this);
		return super.close();
	}

	@Override
	public void selectCompareText(String name) {
		if(name == null)
			return;
		// Both highlights are cleared before one is set, and the left side wins if both labels
		// hold the same name.
		compLeft.setBackground(null);
		compRight.setBackground(null);
		if(labelLeft.getText().equals(name))
			compLeft.setBackground(UIConstants.BLUE);
		else if(labelRight.getText().equals(name))
			compRight.setBackground(UIConstants.BLUE);
	}

	@Override
	public void openCompareDialog() {
	}
	
	@Override
	public void removeTemp(String name) {
		// Only the text is cleared; the label keeps the removed name.
		if(labelLeft.getText().equals(name))
			textLeft.setText(""); //$NON-NLS-1$
		else if(labelRight.getText().equals(name))
			textRight.setText(""); //$NON-NLS-1$
	}
}
