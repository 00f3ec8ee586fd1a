/*
 * Collects a name, a description and a typical function type for a new entry. The types come from
 * the dictionary whose key is DICT_VIRTUALBAY_ plus the bay type. Names already in use are the
 * name attributes of the children of PrimaryNodeFactory's target XPath, read once at construction.
 * Picking a type refills the name with a default made from that type's ID and a dash, and resets
 * the description. Each edit checks that the name starts with the type ID and is not taken, and OK
 * is enabled only then. On OK, the name, description and type ID are kept for the getters.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.graph.util.CreationToolUtil;
import com.norrezo.business.scl.das.navg.PrimaryNodeFactory;
import com.norrezo.found.common.dict.DictManager;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * 新建功能
 */
public class ADDFunctionDialog extends WrappedDialog {
	private Text           text;
	private Text           descTxt;
	private Combo          combo;
	private Label          lbInfo;
	private Button         okBtn;
	private String         name;
	private String         desc;
	private String         type;
	/**
	 * A snapshot of the existing names; it is not refreshed while the dialog is open.
	 */
	private List<String>   exists;
	/**
	 * For example, bay type X gives DICT_VIRTUALBAY_X. This key supplies the combo items, the ID
	 * array and the lookup from name to ID.
	 */
	private String         dictID;
	private DictManager    instance = DictManager.getInstance();

	/**
	 * Create the dialog.
	 *
	 * @param parentShell
	 */
	public ADDFunctionDialog(Shell parentShell, String bayType) {
		super(parentShell);
		String xpath = PrimaryNodeFactory.getInstance().getTargetXPath() + "/*/@name";
		exists = XMLDBHelper.getAttributeValues(xpath);
		dictID = "DICT_VIRTUALBAY_" + bayType;
	}

	/**
	 * Create contents of the dialog.
	 *
	 * @param parent
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.marginTop = 10;
		gridLayout.marginLeft = 15;
		gridLayout.marginRight = 15;
		container.setLayout(gridLayout);

		new Label(container, SWT.NONE).setText("\u540d\u79f0\uff1a");
		text = new Text(container, SWT.BORDER);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		new Label(container, SWT.NONE).setText("\u63cf\u8ff0\uff1a");
		descTxt = new Text(container, SWT.BORDER);
		descTxt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label label = new Label(container, SWT.NONE);
		label.setText("\u5178\u578b\u529f\u80fd\uff1a");

		combo = new Combo(container, SWT.READ_ONLY);
		combo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		combo.setVisibleItemCount(10);
		combo.setItems(instance.getDictNames(dictID));
		// setDefault indexes dictIds by this selection, so the dictionary needs at least one
		// entry.
		combo.select(0);

		lbInfo = SwtUtil.createWarnLabel(container, "", new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

		// setDefault runs before addListeners, so filling the fields here does not reach
		// refreshOkButton while okBtn is still null; okBtn is only assigned in
		// createButtonsForButtonBar.
		setDefault();
		addListeners();
		return container;
	}

	private void setDefault() {
		String[] dictIds = instance.getDictIds(dictID);
		// The combo index picks from the ID array at the same position as the name list; a
		// selected ID F gives the prefix "F-" for getDefaultName.
		text.setText(CreationToolUtil.getDefaultName(dictIds[combo.getSelectionIndex()] + "-"));
		// The description defaults to the type name followed by a fixed suffix.
		descTxt.setText(combo.getText() + "\u95f4\u9694");
	}

	private void refreshOkButton() {
		// The prefix is checked first and uniqueness second, and only a name that passes both
		// clears the warning and enables OK.
		if (!text.getText().startsWith(getTypeId())) {
			lbInfo.setText("\u8be5\u540d\u79f0\u672a\u5305\u542b\u5178\u578b\u6807\u8bc6\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01");
			okBtn.setEnabled(false);
		} else if (exists.contains(text.getText())) {
			lbInfo.setText("\u8be5\u540d\u79f0\u5df2\u4f7f\u7528\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01");
			okBtn.setEnabled(false);
		} else {
			lbInfo.setText("");
			okBtn.setEnabled(true);
		}
	}

	private String getTypeId() {
		// Maps the shown type name back to its ID in the same dictionary.
		return instance.getIdByName(dictID, combo.getText());
	}

	private void addListeners() {
		text.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				refreshOkButton();
			}
		});
		// Description edits also rerun the check, though the check reads only the name.
		descTxt.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				refreshOkButton();
			}
		});
		// Changing the type overwrites both fields, and the new name text then fires the name
		// listener, which rechecks it.
		combo.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				setDefault();
			}
		});
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		okBtn = createButton(parent, OK, Messages.getString("ADDVoltageDialog.ok"), true);
		createButton(parent, CANCEL, Messages.getString("ADDVoltageDialog.cancel"), false);
		// Runs once okBtn exists, so the initial default name is checked and OK starts in the
		// matching state.
		refreshOkButton();
	}

	/**
	 * Return the initial size of the dialog.
	 */
	@Override
	protected Point getInitialSize() {
		return new Point(327, 210);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("\u65b0\u5efa\u865a\u62df\u95f4\u9694");
	}

	@Override
	protected void buttonPressed(int buttonId) {
		// Values are copied before super.buttonPressed, which closes the dialog, after which the
		// widgets can no longer be read.
		if (buttonId == OK) {
			name = text.getText();
			desc = descTxt.getText();
			type = getTypeId();
		}
		super.buttonPressed(buttonId);
	}

	/**
	 * The getters return null unless OK was pressed.
	 */
	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}
}
