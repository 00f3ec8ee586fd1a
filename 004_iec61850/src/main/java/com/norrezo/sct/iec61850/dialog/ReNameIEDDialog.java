/*
 * Asks for a new IED name, prefilled with the current one, and enables OK only once the edited
 * text passes the checks in the modify listener. Those checks use the current name and the list of
 * IED names. On OK the trimmed text replaces name, which getName then returns, while Cancel leaves
 * the original name.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.found.common.valid.NewNameValidator;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.app.WrappedDialog;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ReNameIEDDialog extends WrappedDialog {

	private String name;

	private Text text;

	private Label lbCheck;

	private List<String> iedNames;

	private Button button;

	public ReNameIEDDialog(Shell parent, String name, List<String> iedNames) {
		super(parent);
		this.name = name;
		this.iedNames = iedNames;
	}

	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.OK_ID) {
			// Stores the trimmed text, so " IED2 " is returned as "IED2", the same value the
			// listener checked.
			setName(text.getText().trim());
		}
		super.buttonPressed(buttonId);
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		button = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		// OK starts disabled, and the modify listener is the only code that enables it, so an
		// unedited name can never be confirmed.
		button.setEnabled(false);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new GridLayout(1, false));
		GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		Label label = new Label(container, SWT.LEFT);
		label.setText("请输入新的名称");
		label.setLayoutData(gridData);
		GridData txGridData = new GridData(SWT.FILL, SWT.CENTER, true, true);
		text = new Text(container, SWT.LEFT | SWT.BORDER);
		// The text is set before the modify listener is added, so this initial value triggers no
		// check. The label keeps the duplicate-name message set below.
		text.setText(name);
		text.setLayoutData(txGridData);
		lbCheck = new Label(container, SWT.LEFT);
		lbCheck.setLayoutData(gridData);
		lbCheck.setForeground(UIConstants.RED);
		lbCheck.setText("不能与当前装置名称重复！");
		text.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// The first matching check sets the message. A name that only raises a warning
				// enables OK unless it equals another IED name, and skips the comparison with the current name.
				button.setEnabled(false);
				// The trimmed text is checked. With name "IED1" and iedNames holding "IED2", and
				// neither validator reporting a message, typing " IED2 " reaches the other-IED
				// duplicate branch, while "IED3" clears the label and enables OK.
				String newName = text.getText().trim();
				if (newName.equals("")) {
					lbCheck.setText("IED名称不能为空");
				} else if (NewNameValidator.checkIEDNameValid(newName) != null) {
					lbCheck.setText(NewNameValidator.checkIEDNameValid(text.getText()));
				} else if (NewNameValidator.checkIEDNameWarn(newName) != null && !iedNames.contains(newName)) {
					lbCheck.setText(NewNameValidator.checkIEDNameWarn(text.getText()));
					button.setEnabled(true);
				} else if (newName.equals(name)) {
					lbCheck.setText("不能与当前装置名称重复！");
				} else if (iedNames.contains(newName)) {
					lbCheck.setText("不能与其他装置名称重复！");
				} else {
					lbCheck.setText("");
					button.setEnabled(true);
				}
			}

		});
		return container;
	}

	@Override
	protected Point getInitialSize() {
		return new Point(393, 180);
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("重命名");
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


}
