/*
 * Edits a list of PhysConn port rows in a table, with add and delete tool buttons that exist only
 * when Constants.IS_VIEWER is false. Add takes the table's default row and, when rows already
 * exist, gives it the port letter after the last row's letter. Delete removes the selected rows
 * and moves the selection to a neighbouring row. The list passed in becomes the table input, and
 * getPhysConnList returns that same reference.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.beans.PhysConn;
import com.norrezo.found.common.Constants;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.table.RKTable;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.sct.iec61850.table.TableFactory;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class PhysConnDialog extends WrappedDialog {

	private RKTable table;

	private ToolItem newItem;

	private ToolItem deleteItem;

	private List<PhysConn> physConnList;

	public PhysConnDialog(Shell parent, List<PhysConn> physConnList) {
		super(parent);
		this.physConnList = physConnList;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		// Returns null in viewer mode. The toolbar is used only inside the same IS_VIEWER check,
		// so a null toolbar is never dereferenced.
		ToolBar toolBar = createToolBar(container);
		if (!Constants.IS_VIEWER) {
			newItem = new ToolItem(toolBar, SWT.PUSH);
			newItem.setImage(ImgDescManager.getImageDesc(ImageConstants.EDIT_NEW).createImage());
			newItem.setToolTipText(com.norrezo.sct.iec61850.editor.Messages.getString("CommunicationEditor.new"));
			deleteItem = new ToolItem(toolBar, SWT.PUSH);
			deleteItem.setImage(ImgDescManager.getImageDesc(ImageConstants.EDIT_DELETE).createImage());
			deleteItem.setToolTipText(com.norrezo.sct.iec61850.editor.Messages.getString("CommunicationEditor.delete"));
			// One listener serves both items. Each item's image is created here with createImage
			// and is disposed together with its item.
			DisposeListener imageDisposer = new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					((ToolItem) e.widget).getImage().dispose();
				}
			};
			newItem.addDisposeListener(imageDisposer);
			deleteItem.addDisposeListener(imageDisposer);

			newItem.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// The listeners read the table field when they are clicked. The field is
					// assigned below, after the toolbar is built, so it is set by the time a click
					// arrives.
					PhysConn defaultRow = (PhysConn) table.getDefaultRow();
					List<PhysConn> physConnList = table.getInput();
					int size = physConnList.size();
					if (size > 0) {
						// next port letter after the last row's port, wrapping to A
						PhysConn lastRow = physConnList.get(size - 1);
						String pcport = lastRow.getPort();
						// Splits at the first dash, so "P1-C" gives board "P1-" and port "C". With
						// no dash, dash is -1, the board is empty and the whole string is the
						// port.
						int dash = pcport.indexOf('-');
						String board = pcport.substring(0, dash + 1);
						String port = pcport.substring(dash + 1);
						String portall = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
						// For example, "C" gives 2, so pos is 3 and the new port is "P1-D". "Z"
						// gives 25, the last index, so pos wraps to 0 and the port becomes "P1-A".
						// A port not found in the alphabet gives -1, so pos is 0 and the letter is
						// also A.
						int idx = portall.indexOf(port);
						int pos = idx < (portall.length() - 1) ? idx + 1 : 0;
						defaultRow.setPort(board + portall.charAt(pos));
					}
					// With an empty table, the default row is added with whatever port it already
					// has.
					table.addRow(defaultRow);
				}
			});
			deleteItem.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// The index is read before removal so the selection can stay at the same
					// position. Deleting row 2 of 5 selects the new row 2, and deleting row 4, the
					// last one, selects the new last row 3. Nothing is selected once the table is
					// empty.
					int index = table.getSelectRowNum();
					table.removeSelected();
					int itemCount = table.getItemCount();
					if (index < itemCount)
						table.setSelection(index);
					else if (itemCount > 0)
						table.setSelection(itemCount - 1);
				}
			});
		}
		table = TableFactory.getPhysConnTable(container);
		GridData tableGrid = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		table.getTable().setLayoutData(tableGrid);
		table.setInput(physConnList);
		return container;
	}

	private ToolBar createToolBar(Composite container) {
		// Wraps the toolbar in a bordered composite with FillLayout so it spans the dialog width
		// above the table.
		if (!Constants.IS_VIEWER) {
			GridData fd_toolBarcomp = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);
			Composite toolBarcomp = new Composite(container, SWT.BORDER);
			toolBarcomp.setLayoutData(fd_toolBarcomp);

			FillLayout fillLayout = new FillLayout();
			fillLayout.marginHeight = 1;
			fillLayout.spacing = 4;
			fillLayout.marginWidth = 8;
			toolBarcomp.setLayout(fillLayout);

			ToolBar toolBar = new ToolBar(toolBarcomp, 0);
			return toolBar;
		}
		return null;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, "确定", true);
		createButton(parent, IDialogConstants.CANCEL_ID, "取消", false);
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("端口配置");
	}

	@Override
	protected Point getInitialSize() {
		return new Point(450, 350);
	}

	public List<PhysConn> getPhysConnList() {
		return physConnList;
	}

}
