/*
 * Shows a checkbox for each IED of the same type and reports which ones the user ticked. Callers
 * set the candidate list and, optionally, the preselected name before the dialog area is built,
 * because createDialogArea reads both once. Each entry has the form "name:description" and each
 * checkbox shows its entry. The select-all box toggles every checkbox, and pressing OK rebuilds
 * selIEDNames from the checked boxes, so getSelIEDNames returns bare names without descriptions.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.found.ui.app.WrappedDialog;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class MultiReplacedIEDDialog extends WrappedDialog{
	private Composite composite;
	/**
	 * Must be set before the dialog opens; later changes do not alter checkboxes that are already
	 * built.
	 */
	private List<String> iedNamesWithsameType;
	/**
	 * Filled by the per-box listeners while the dialog runs, then cleared and rebuilt from the
	 * checkbox states on OK.
	 */
	private List<String> selIEDNames;
	/**
	 * An entry whose name part equals this value starts out checked.
	 */
	private String SelIedName;

	private final String OK_LABEL = Messages.getString("MultiReplacedIEDDialog.ok"); //$NON-NLS-1$
	private final String CANCEL_LABEL = Messages.getString("MultiReplacedIEDDialog.cancel"); //$NON-NLS-1$
	public MultiReplacedIEDDialog(Shell parentShell) {
		super(parentShell);
		iedNamesWithsameType = new ArrayList<String>();
		selIEDNames = new ArrayList<String>();
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.getString("MultiReplacedIEDDialog.multi.replace")); //$NON-NLS-1$
	}

	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);

		container.setLayout(new FormLayout());

		Label label = new Label(container, SWT.SHADOW_IN);
		FormData fd_label = new FormData();
		fd_label.bottom = new FormAttachment(0, 25);
		fd_label.top = new FormAttachment(0, 10);
		fd_label.right = new FormAttachment(0, 446);
		fd_label.left = new FormAttachment(0, 15);
		label.setLayoutData(fd_label);
		label.setText(Messages.getString("MultiReplacedIEDDialog.msg.select.to.be.replaced") + "：");

		ScrolledComposite sc = new ScrolledComposite(container, SWT.BORDER | SWT.V_SCROLL);
		FormData fd_sc = new FormData();
		fd_sc.left = new FormAttachment(0, 5);
		fd_sc.top = new FormAttachment(label, 0, SWT.BOTTOM);
		fd_sc.right = new FormAttachment(100, -5);
		sc.setLayoutData(fd_sc);

		composite = new Composite(sc, SWT.NONE);
		sc.setContent(composite);
		composite.setLocation(0, 0);
		composite.setLayoutData(new GridData(431, 196));
		composite.setLayout(new GridLayout());

		final Button button_1 = new Button(container, SWT.CHECK);
		// The scrolled list stretches from below the prompt label down to 5 pixels above the
		// select-all box, which is pinned to the dialog bottom.
		fd_sc.bottom = new FormAttachment(button_1, -5, SWT.TOP);
		FormData fd_button_1 = new FormData();
		fd_button_1.left = new FormAttachment(0, 15);
		fd_button_1.right = new FormAttachment(0, 102);
		fd_button_1.top = new FormAttachment(100, -21);
		fd_button_1.bottom = new FormAttachment(100, -5);
		button_1.setLayoutData(fd_button_1);
		button_1.setText(Messages.getString("MultiReplacedIEDDialog.select.all")); //$NON-NLS-1$
		button_1.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				if (button_1.getSelection()) {
					// Only the checkbox states change here; selIEDNames catches up when OK
					// rebuilds it.
					for (Control control : composite.getChildren()) {
						if(control instanceof Button){
							((Button) control).setSelection(true);
						}
					}
					return;
				}
				// 从所有选中状态转为取消状态，取消composite中所有的button选中状态
				for (Control control : composite.getChildren()) {
					if(control instanceof Button){
						((Button) control).setSelection(false);
					}
				}
				return;
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		//将与替换IED具有相同type的IED列表展示出来
		for (int i = 0; i < iedNamesWithsameType.size(); i++) {
			final Button button = new Button(composite, SWT.CHECK);
			String iednameDesc = iedNamesWithsameType.get(i);
			// Every entry needs a colon, otherwise indexOf gives -1 and substring throws. For
			// "IED1:Line protection" the name is IED1 and the label keeps the whole entry; for
			// "IED2:" the label becomes just IED2.
			final String iedname = iednameDesc.substring(0, iednameDesc.indexOf(':'));
			if(iednameDesc.endsWith(":")){
				iednameDesc = iedname;
			}
			button.setText(iednameDesc);
			if(iedname.equals(SelIedName)){
				button.setSelection(true);
			}
			button.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					boolean selected = button.getSelection();
					if(selected){
						if(!selIEDNames.contains(iedname)){
							selIEDNames.add(iedname);
						}
					}else{
						// Unticking any single IED also unticks select-all, so it no longer shows
						// everything as checked.
						button_1.setSelection(false);
						if(selIEDNames.contains(iedname)){
							selIEDNames.remove(iedname);
						}
					}
				}
			});
		}
		// Sizing the content to its preferred size lets the ScrolledComposite scroll when the list
		// is taller than the visible area.
		composite.setSize(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		composite.layout();
		return container;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		System.currentTimeMillis();
		createButton(parent, IDialogConstants.OK_ID, OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, CANCEL_LABEL, false);
	}

	protected Point getInitialSize() {
		return new Point(480, 343);
	}

	public List<String> getIedNamesWithsameType() {
		return iedNamesWithsameType;
	}

	public void setIedNamesWithsameType(List<String> iedNamesWithsameType) {
		this.iedNamesWithsameType = iedNamesWithsameType;
	}
	
	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.CANCEL_ID){
			close();
		}
		if (buttonId == IDialogConstants.OK_ID) {
			// Rebuilding from the boxes also counts boxes changed by select-all or by
			// preselection, which never went through the per-box listener.
			selIEDNames.clear();
			for (Control temp : composite.getChildren()) {
				if(temp instanceof Button){
					Button temp1 = (Button)temp;
					if(temp1.getSelection()){
						String text = temp1.getText();
						// Strips the description, turning "IED1:Line protection" back into IED1.
						if(text.contains(":")){
							text = text.substring(0, text.indexOf(':'));
						}
						//防止多次添加相同的名称
						if(!selIEDNames.contains(text)){
							selIEDNames.add(text);
						}
					}
				}
			}
			
		}
		// Both buttons reach the default handling here, which records the return code for the
		// caller.
		super.buttonPressed(buttonId);
	}

	public List<String> getSelIEDNames() {
		return selIEDNames;
	}

	public String getSelIedName() {
		return SelIedName;
	}

	public void setSelIedName(String selIedName) {
		SelIedName = selIedName;
	}
}
