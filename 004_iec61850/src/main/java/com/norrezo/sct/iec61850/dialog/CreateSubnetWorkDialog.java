/*
 * Dialog that adds a SubNetwork element to the SCL document and a matching leaf under a given tree
 * entry. The user picks MMS, GOOSE or SMV in a read-only combo, which fills a read-only type field
 * and a default name; a verify listener on the name field screens the first character typed. On
 * OK, buttonPressed checks both fields, runs NameValidator and a digits check, then
 * createSubnetWork writes to the XML database and refreshes the tree, and a history mark is
 * recorded. setEntry must be called before OK is pressed, because validation and the new child
 * both use that entry.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.business.scl.history.MarkInfo;
import com.norrezo.business.scl.model.navgtree.SubNetEntry;
import com.norrezo.business.scl.model.navgtree.TreeEntryImpl;
import com.norrezo.found.common.valid.DataTypeChecker;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.ui.app.WrappedTitleAreaDialog;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.editor.CommunicationEditor;
import com.norrezo.sct.iec61850.navg.SecondaryTreeViewer;
import com.norrezo.sct.iec61850.util.NameValidator;

import org.dom4j.Element;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/** 
 * 创建SubNetWork的对话框
 */
public class CreateSubnetWorkDialog extends WrappedTitleAreaDialog {

	private SecondaryTreeViewer treeViewer;
	private Text textName;
	private Combo combo;
	private Text textType;
	private TreeEntryImpl entry; // 树节点
	private String name;
	private String type;
	/**
	 * The order here fixes the mapping in the selection listener: index 0 is MMS, index 1 is
	 * GOOSE, and any other index is SMV.
	 */
	private String[] items = { "MMS", "GOOSE", "SMV" };

	private static final String SURE_BUTTON = Messages
			.getString("CreateSubnetWorkDialog.ok");
	private static final String CANCLE_BUTTON = Messages
			.getString("CreateSubnetWorkDialog.cancel");
	/**
	 * Assigned in createButtonsForButtonBar; the name checks enable or disable it so that OK is
	 * blocked while the name shows an error.
	 */
	private Button okButton;

	public CreateSubnetWorkDialog(Shell parentShell,
			SecondaryTreeViewer treeViewer) {
		super(parentShell);
		this.treeViewer = treeViewer;
	}

	@Override
	protected Control createDialogArea(Composite parent) {

		Composite composite = (Composite) super.createDialogArea(parent);

		Group group = new Group(composite, SWT.NONE);

		group.setLayout(new GridLayout(2, false));
		group.setLayoutData(new GridData(GridData.FILL_BOTH));

		Label label = new Label(group, SWT.CENTER);
		label.setText(Messages.getString("CreateSubnetWorkDialog.subnet.type"));

		combo = new Combo(group, SWT.READ_ONLY);
		GridData gd = new GridData(4, 4, true, false);
		combo.setLayoutData(gd);
		combo.setItems(items);
		combo.select(0);
		combo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// This holds the type shown before the new selection; buttonPressed reads textType
				// again on OK, so this value is replaced before it is used.
				type = textType.getText();
				int index = combo.getSelectionIndex();
				if (index == 0) {
					textType.setText("8-MMS");
					textName.setText("MMS");

				} else if (index == 1) {
					textType.setText("IECGOOSE");
					textName.setText("GOOSE");
				} else {
					// Index 2 (SMV) also gets type 8-MMS; only GOOSE gets IECGOOSE, which matches
					// the message set at the end of this method.
					textType.setText("8-MMS");
					textName.setText("SMV");
				}

			}
		});

		GridData gd1 = new GridData(4, SWT.CENTER, false, false);
		gd1.heightHint = 20;
		Label label_desc = new Label(group, SWT.CENTER);
		label_desc.setText(" ");
		label_desc.setLayoutData(gd1);
		textType = new Text(group, SWT.BORDER);
		textType.setLayoutData(gd1);
		textType.setEditable(false);
		// These initial values match combo index 0, so an unchanged dialog yields type 8-MMS and
		// name MMS.
		textType.setText("8-MMS");

		Label label_1 = new Label(group, SWT.NONE);
		label_1.setText(Messages.getString("CreateSubnetWorkDialog.subnet.name"));

		textName = new Text(group, SWT.BORDER);
		textName.setLayoutData(new GridData(4, 4, true, false));
		// This text is set before the verify listener is attached, so it does not pass through the
		// listener while okButton is still null.
		textName.setText("MMS");
		textName.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				char c = e.character;
				String text = e.text;
				boolean ischinese = text.matches("[\u4e00-\u9fa5]+");
				boolean isdigital = Character.isDigit(c);
				boolean islatter = (c <= 'z' && c >= 'a') || (c >= 'A' && c <= 'Z');

				// Only the first character is screened: the Delete key (keyCode 127) or any edit
				// that starts past position 0 clears the error and enables OK. The listener never
				// touches e.doit, so it changes only the message and the OK state, not the text.
				if (e.keyCode == 127 || e.start != 0) {
					okButton.setEnabled(true);
					setErrorMessage(null);
					return;
				} else if (!islatter && c != '\0') {
					// 退格键直接放行
					if (c == '\b') {
						okButton.setEnabled(true);
						setErrorMessage(null);
						return;
					} else {
						// 首字符为中文或数字时，禁止输入
						if (ischinese || isdigital) {
							// A first character is refused when the inserted text is all CJK
							// ideographs or the typed character is a digit; for example, typing 5
							// into an empty field shows the pattern error and disables OK.
							setErrorMessage(Messages
									.getString("CreateSubnetWorkDialog.input.pattern"));
							okButton.setEnabled(false);
							textName.setFocus();
							return;
						} else {
							okButton.setEnabled(true);
							setErrorMessage(null);
							return;
						}
					}
				} else {
					// Letters and a '\0' character, which is an insert with no typed key, reach
					// this branch and are accepted.
					okButton.setEnabled(true);
					setErrorMessage(null);
					return;
				}
			}
		});

		setTitle("提示");
		setMessage("GOOSE网类型为IECGOOSE，MMS和SMV网类型为8-MMS。");
		return composite;
	}

	@Override
	protected void buttonPressed(int buttonId) {
		// Each failed check returns before super.buttonPressed, so the dialog stays open with the
		// error shown; only a passing OK or another button reaches it.
		if (buttonId == OK) {
			name = textName.getText();
			type = textType.getText();
			if (type.equals("")) {
				setErrorMessage(Messages
						.getString("CreateSubnetWorkDialog.subnet.type.notnull"));
				return;
			}
			if (name.equals("")) {
				setErrorMessage(Messages
						.getString("CreateSubnetWorkDialog.subnet.name.notnull"));
				return;
			} else {
				String mesString = isValid(name);
				if (mesString != null) {
					setErrorMessage(mesString);
					textName.setFocus();
					okButton.setEnabled(false);
					return;
				}
				// A name that DataTypeChecker.checkDigit accepts is refused with the
				// cannot-only-number message; any other valid name is written to the database.
				if (!DataTypeChecker.checkDigit(name)) {
					okButton.setEnabled(true);
					setErrorMessage(null);
					createSubnetWork(entry); // 添加子网方法
				} else {
					okButton.setEnabled(false);
					setErrorMessage(Messages
							.getString("CreateSubnetWorkDialog.cannot.only.number"));
					return;
				}
				// The mark is recorded only after createSubnetWork has run, because every refusing
				// branch above returns first.
				HistoryManager.getInstance().markDevChanged(MarkInfo.DevType.SUBNET,
						MarkInfo.OperType.ADD, name, null);
			}

		}

		super.buttonPressed(buttonId);

	}

	@Override
	protected Point getInitialSize() {
		return new Point(415, 280);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.getString("CreateSubnetWorkDialog.new.subnet"));
	}

	/**
	 * Returns NameValidator's message for an invalid name, or null for a valid one; a non-null
	 * result also disables OK, so callers only need to show the text.
	 */
	public String isValid(String newText) {

		// 校验名称是否合法
		NameValidator nameValidator=new NameValidator(entry);
		String result= nameValidator.isValid(newText);
		if(result!=null){
			okButton.setEnabled(false);
			return result;
		}else{
			return null;
		}
	}

	// 创建子网
	private void createSubnetWork(TreeEntryImpl entry) {
		// 定位到<Communication>
		String xpath_Subnetwork = "/scl:SCL/scl:Communication/scl:SubNetwork";
		Element element = null;
		// Both branches produce the same final shape, SCL/Communication/SubNetwork with type and
		// name attributes; they differ only in whether the Communication parent must be created as
		// well.
		if (XMLDBHelper.existsNode("/scl:SCL/scl:Communication")) {
			// 若有<Communication>，在其末尾添加
			element = DOM4JNodeHelper.createSCLNode("SubNetwork");
			element.addAttribute("type", type);
			element.addAttribute("name", name);

			String xpath_SCl = "/scl:SCL/scl:Communication";
			XMLDBHelper.insertAsLast(xpath_SCl, element);
		} else {
			// 若无<Communication>，重新创建
			element = DOM4JNodeHelper.createSCLNode("Communication");
			Element element2 = element.addElement("SubNetwork");
			element2.addAttribute("type", type);
			element2.addAttribute("name", name);

			String xpath_SCl = "/scl:SCL";
			XMLDBHelper.insert(xpath_SCl, element);
		}
		// 生成一个子网的树叶子节点,并刷新
		ITreeEntry subEty = new SubNetEntry(name, xpath_Subnetwork + "[@name='"
				+ name + "']", ImageConstants.SUBNETWORK, name,
				CommunicationEditor.ID);
		entry.addChild(subEty);
		// Refreshing the parent entry redraws its children, including the leaf just added.
		treeViewer.refresh(entry);
	}

	public TreeEntryImpl getEntry() {
		return entry;
	}

	public void setEntry(TreeEntryImpl entry) {
		this.entry = entry;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// OK is kept as a field so the name checks can toggle it; Cancel needs no reference.
		okButton = createButton(parent, IDialogConstants.OK_ID, SURE_BUTTON,
				true);
		createButton(parent, IDialogConstants.CANCEL_ID, CANCLE_BUTTON, false);
	}

}
