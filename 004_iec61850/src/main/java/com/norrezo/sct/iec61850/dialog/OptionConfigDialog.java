/*
 * Shows a resizable options dialog with a navigation tree on the left and one expanded section on
 * the right, whose client composite holds the option panels. The factory is built around that
 * client composite and then supplies the tree's nodes. Selecting a node retitles the section and,
 * for an OptionEntry, changes which panel is visible, with seleComposite tracking the panel
 * currently shown. Pressing OK saves the shared SCTProperties instance before the dialog closes,
 * while Cancel closes without saving.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.SCTProperties;
import com.norrezo.business.scl.model.navgtree.TreeNode;
import com.norrezo.business.scl.model.navgtree.TreeNodeContentProvider;
import com.norrezo.business.scl.model.navgtree.TreeNodeLabelProvider;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.util.WidgetUtil;
import com.norrezo.sct.iec61850.options.OptionConfigFactory;
import com.norrezo.sct.iec61850.options.OptionEntry;
import com.norrezo.sct.iec61850.options.OptionPanel;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

/**
 * 选项配置对话框
 */
public class OptionConfigDialog extends WrappedDialog {

	private Tree tree;
	private OptionConfigFactory factory;

	private TreeViewer treeViewer;
	private Section labName;
	/**
	 * Panel currently shown. It is null before the first OptionEntry is selected and after a node
	 * that is not an OptionEntry is selected.
	 */
	private OptionPanel seleComposite;

	public OptionConfigDialog(Shell parentShell) {
		super(parentShell);
		// Adds SWT.RESIZE to the inherited shell style so the user can resize the dialog.
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);

		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 0;
		// Two columns: the fixed-width tree on the left and the content filling the rest. The
		// separator added below spans both columns.
		layout.numColumns = 2;
		container.setLayout(layout);

		Composite compTree = new Composite(container, SWT.BORDER);
		GridData treeData = new GridData(SWT.DEFAULT, SWT.FILL, false, true);
		// The tree column keeps a 150-pixel width hint and does not grab extra horizontal space,
		// so resizing the dialog widens only the content column.
		treeData.widthHint = 150;
		compTree.setLayoutData(treeData);
		compTree.setLayout(new FillLayout());

		Composite content = new Composite(container, SWT.NULL);
		content.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		TableWrapLayout gridlayout = new TableWrapLayout();
		gridlayout.leftMargin = 5;
		gridlayout.rightMargin = 10;
		gridlayout.topMargin = 5;
		gridlayout.verticalSpacing = 20;
		gridlayout.numColumns = 1;
		content.setLayout(gridlayout);

		Label lbSep = new Label(container, SWT.HORIZONTAL | SWT.SEPARATOR);
		GridData lbData = new GridData(SWT.FILL, SWT.DEFAULT, true, false);
		lbData.horizontalSpan = 2;
		lbSep.setLayoutData(lbData);

		labName = WidgetUtil.getToolkit().createSection(content, Section.EXPANDED);
		labName.setBackground(UIConstants.Content_BG);
		TableWrapData td = new TableWrapData(TableWrapData.FILL);
		td.grabHorizontal = true;
		labName.setLayoutData(td);
		// The section starts with a title made of spaces. The selection listener replaces it with
		// the chosen node's name.
		labName.setText("                                                           ");
		WidgetUtil.getToolkit().createCompositeSeparator(labName);
		final Composite compTab = WidgetUtil.getToolkit().createComposite(labName);
		compTab.setBackground(UIConstants.Content_BG);
		TableWrapData tabTd = new TableWrapData(TableWrapData.FILL);
		tabTd.grabHorizontal = true;
		tabTd.grabVertical = true;
		compTab.setLayoutData(tabTd);
		compTab.setLayout(new FormLayout());
		// This must run before setInput below because it creates the factory that createTreeNodes
		// is called on. Reversing the order would dereference a null factory.
		initProperties(compTab);
		labName.setClient(compTab);

		treeViewer = new TreeViewer(compTree, SWT.NONE);
		tree = treeViewer.getTree();
		treeViewer.setContentProvider(new TreeNodeContentProvider());
		treeViewer.setLabelProvider(new TreeNodeLabelProvider());
		treeViewer.setInput(factory.createTreeNodes());
		// Expands every level so all option nodes are visible without the user opening them.
		treeViewer.expandAll();

		addListener();
		return container;
	}

	private void initProperties(Composite compTab) {
		factory = new OptionConfigFactory(compTab);
	}

	private void addListener() {
		tree.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Returns null when the selection is empty, in which case the handler changes
				// nothing.
				TreeNode treeEntry = getSelTreeEntry();
				if (treeEntry == null)
					return;
				labName.setText(treeEntry.getName());
				// Hides the previous panel first, so at most one tracked panel stays visible, even
				// when the new node has no panel of its own.
				if (seleComposite != null) {
					seleComposite.setVisible(false);
					seleComposite = null;
				}
				if (treeEntry instanceof OptionEntry) {
					OptionEntry schEntry = (OptionEntry) treeEntry;
					seleComposite = schEntry.getOptionPanel();
					seleComposite.setVisible(true);
				}
			}
		});
	}

	public TreeNode getSelTreeEntry() {
		IStructuredSelection selection = (IStructuredSelection) treeViewer
				.getSelection();
		// Returns the first selected element cast to TreeNode, or null for an empty selection, so
		// the viewer's input must hold only TreeNode elements.
		return (TreeNode) selection.getFirstElement();
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID,
				Messages.getString("OptionConfigDialog.ok"), true); //$NON-NLS-1$
		createButton(parent, IDialogConstants.CANCEL_ID,
				Messages.getString("OptionConfigDialog.cancel"), false); //$NON-NLS-1$
	}

	protected Point getInitialSize() {
		return new Point(730, 520);
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.getString("OptionConfigDialog.option.cfg")); //$NON-NLS-1$
	}

	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.OK_ID) {
			// Saves before super.buttonPressed closes the dialog. Cancel only reaches the
			// superclass handling.
			SCTProperties.getInstance().saveData();
		}
		super.buttonPressed(buttonId);
	}

}
