/*
 * Lets the user pick one workbench view from a two-level tree of view categories, and exposes that
 * view's id through getSelection. createDialogArea turns the categories into ViewEntry roots with
 * view children and feeds them to a TreeViewer. It also wires a selection listener that records
 * the chosen id and toggles the OK button made in createButtonsForButtonBar. View icons created
 * here are collected in createdImages and freed by the label provider's dispose.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.model.navgtree.TreeEntryImpl;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.ui.util.IconsManager;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.business.scl.model.navgtree.TreeNodeContentProvider;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.views.IViewCategory;
import org.eclipse.ui.views.IViewDescriptor;

public class ShowViewDialog extends WrappedDialog {

	private List<IViewCategory> easyCategory;
	private TreeViewer treeViewer;
	/**
	 * Id of the most recently selected view row. It is null until a view is picked, and a category
	 * row sets it back to null.
	 */
	private String id;
	private Button okBtn;
	/**
	 * Holds only images this dialog created from view descriptors, so it must dispose them. The
	 * shared folder icon is never added.
	 */
	private List<Image> createdImages = new LinkedList<Image>();

	public ShowViewDialog(Shell parentShell, List<IViewCategory> easyCategory) {
		super(parentShell);
		this.easyCategory = easyCategory;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		treeViewer = new TreeViewer(container, SWT.BORDER);
		treeViewer.setContentProvider(new TreeNodeContentProvider());
		treeViewer.setLabelProvider(new ViewTreeLableProvider());
		Tree tree = treeViewer.getTree();
		tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// expandAll runs after the input is set so that every category is opened and its views are
		// visible at once.
		treeViewer.setInput(getViewData());
		treeViewer.expandAll();
		addListener();
		return container;
	}

	private void addListener() {
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// JFace builds the button bar after the dialog area, so okBtn exists by the time a
				// user selection fires this. An empty selection leaves OK and id unchanged; a
				// category row, which has no id, disables OK.
				ViewEntry entry = getSelTreeEntry();
				if (entry != null) {
					id = entry.getXpath();
					okBtn.setEnabled(id != null);
				}
			}
		});
	}

	/**
	 * Builds one root per category, with the shared folder icon, a null id and priority 0. Under
	 * it goes one child per view, with its own icon, label and id at priority 1. With two
	 * categories holding three views and one view, the result has two roots and four images in
	 * createdImages.
	 */
	private List<ITreeEntry> getViewData() {
		List<ITreeEntry> treeList = new LinkedList<ITreeEntry>();
		for (IViewCategory category : easyCategory) {
			String name = category.getLabel();
			Image rootImage = IconsManager.getInstance()
					.getImage(ImageConstants.FOLDER);
			ITreeEntry root = new ViewEntry(name, null, rootImage, 0);
			for (IViewDescriptor viewDesc : category.getViews()) {
				// createImage allocates a new image on each call, so the image is tracked here for
				// disposal.
				Image viewImage = viewDesc.getImageDescriptor().createImage();
				createdImages.add(viewImage);
				ITreeEntry entry = new ViewEntry(viewDesc.getLabel(),
						viewDesc.getId(), viewImage, 1);
				root.addChild(entry);
			}
			treeList.add(root);
		}
		return treeList;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		okBtn = this.createButton(parent, IDialogConstants.OK_ID,
				Messages.getString("ShowViewDialog.ok"), true);
		// OK starts disabled and is enabled only by the selection listener, once a view row is
		// chosen.
		okBtn.setEnabled(false);
		this.createButton(parent, IDialogConstants.CANCEL_ID,
				Messages.getString("ShowViewDialog.cancel"), false);
	}

	@Override
	protected Point getInitialSize() {
		return new Point(264, 383);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.getString("ShowViewDialog.check.view"));
	}

	private class ViewEntry extends TreeEntryImpl {
		private static final long serialVersionUID = 1L;
		private Image image;

		public ViewEntry() {
		}

		public ViewEntry(String name, String id, Image image, int priority) {
			super(name, id, null, priority);
			this.image = image;
		}

		public Image getImage() {
			return image;
		}
	}

	private class ViewTreeLableProvider implements ILabelProvider {

		@Override
		public void addListener(ILabelProviderListener listener) {
		}

		/**
		 * The viewer calls this when it is disposed. It frees every icon from getViewData and
		 * empties the list, so a second call does nothing.
		 */
		@Override
		public void dispose() {
			for (Image image : createdImages) {
				image.dispose();
			}
			createdImages.clear();
		}

		@Override
		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		@Override
		public void removeListener(ILabelProviderListener listener) {
		}

		@Override
		public Image getImage(Object element) {
			// Returns the entry's icon, or null for any other element, which draws the row without
			// an image.
			if (element != null && element instanceof ViewEntry) {
				ViewEntry entry = (ViewEntry) element;
				Image icon = entry.getImage();
				if (icon != null) {
					return icon;
				}
			}
			return null;
		}

		@Override
		public String getText(Object element) {
			// The cast holds because getViewData builds only ITreeEntry elements.
			ITreeEntry entry = (ITreeEntry) element;
			return entry.getName();
		}

	}

	/**
	 * Returns the first selected element, or null when nothing is selected.
	 */
	public ViewEntry getSelTreeEntry() {
		IStructuredSelection selection = (IStructuredSelection) treeViewer
				.getSelection();
		return (ViewEntry) selection.getFirstElement();
	}

	protected void buttonPressed(int buttonId) {
		super.buttonPressed(buttonId);
	}

	/**
	 * After Cancel this may still hold the id of the last view row selected, so check the dialog's
	 * return code first.
	 */
	public String getSelection() {
		return id;
	}
}
