/*
 * Option page for SCL schema settings: schema version and directory, the LN classes used for
 * virtual terminals, and three check boxes. Controls are filled from propert, and from
 * SCTProperties for the version flag. Their listeners write every change straight back. A version
 * or path change recomputes the disabled version/revision box through SchemaUtil.needsVersions and
 * copies its state into SCTProperties as "true" or "false". The LN class picker edits the text
 * field, whose modify listener then stores the result.
 */
package com.norrezo.sct.iec61850.options;

import com.norrezo.business.scl.SCTProperties;
import com.norrezo.business.scl.dialog.AddLNodeDialog;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.business.xml.schema.LnClass;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.file.xml.SchemaUtil;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.util.DialogHelper;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * 功能描述：本文件描述Schema信息的配置界面。
 *
 */
public class SchemaPanel extends OptionPanel {

	private Combo cbVersion;
	private Text text;
	private Button button;
	private Text txtLnClass;
	private Button btLnode;
	private Button btVersion;
	private Button btOid;
	private Button btnModel;

	public SchemaPanel(Composite parent) {
		super(parent);
	}

	protected void createContent() {
		int column = 3;
		GridLayout gridLayout = new GridLayout(column, false);
		gridLayout.marginTop = 20;
		setLayout(gridLayout);
		// The group has its own three-column grid of caption, control and button; the red note
		// spans all three columns.
		Group gpSchema = new Group(this, SWT.NONE);
		gpSchema.setText("Schema版本设置");
		gpSchema.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 3, 1));
		gpSchema.setLayout(new GridLayout(3, false));
		// version
		Label vLabel = new Label(gpSchema, SWT.NONE);
		vLabel.setText("版本：");
		cbVersion = new Combo(gpSchema, SWT.NONE);
		// Fixed 100 px width spanning two columns, which keeps the version row at three cells.
		GridData gData = new GridData(100, SWT.DEFAULT);
		gData.horizontalSpan = 2;
		cbVersion.setLayoutData(gData);
		cbVersion.setItems(SCL.VERSIONS);
		String ver = propert.getSchemaVersion();
		// If the stored version is not in SCL.VERSIONS, indexOf returns -1; SWT ignores
		// out-of-range indices, so nothing is selected.
		cbVersion.select(cbVersion.indexOf(ver));
		// path
		Label sclLabel = new Label(gpSchema, SWT.NONE);
		sclLabel.setText("路径：");
		text = new Text(gpSchema, SWT.BORDER);
		text.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		text.setText(propert.getSchemaPath());
		button = new Button(gpSchema, SWT.NONE);
		button.setText("...");
		Label lbNote = new Label(gpSchema, SWT.NONE);
		lbNote.setText("注意：如果指定了schema路径，则版本选择无效！");
		lbNote.setForeground(UIConstants.RED);
		lbNote.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 3, 1));

		// Empty label spanning all columns with a 20 px indent, used only as vertical spacing
		// below the group.
		Label lbSep = new Label(this, SWT.NONE);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.verticalIndent = 20;
		gridData.horizontalSpan = 3;
		lbSep.setLayoutData(gridData);
		Label lbLnClass = new Label(this, SWT.NONE);
		lbLnClass.setText("虚端子LN类型设置：");
		txtLnClass = new Text(this, SWT.BORDER);
		txtLnClass.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtLnClass.setText(propert.getVTLnClass());
		btLnode = new Button(this, SWT.PUSH);
		btLnode.setText("...");
		// 是否生成SCL版本号
		btVersion = new Button(this, SWT.CHECK);
		// Boolean.valueOf is true only for "true" in any case. The box is disabled, so only the
		// version and path listeners change it.
		btVersion.setSelection(Boolean.valueOf(SCTProperties.getInstance()
				.getSclVersion()));
		btVersion.setEnabled(false);
		btVersion.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 3, 1));
		btVersion.setText("SCL带有version、revision属性");
		// 是否生成OID
        btOid = new Button(this, SWT.CHECK);
        btOid.setSelection(Boolean.valueOf(propert.generateOID()));
        btOid.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 3, 1));
        btOid.setText("生成带有OID属性的一次设备");
        
        // 单元配置模型复归属性
        btnModel = new Button(this, SWT.CHECK);
        btnModel.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 3, 1));
        btnModel.setText(Messages.getString("TempletEntry.united.model"));
        String model = propert.getTempletModel();
		// Only the exact string "1" checks the box; the listener writes "1" or "0" back.
		if (model.equals("1")) {
			btnModel.setSelection(true);
		} else {
			btnModel.setSelection(false);
		}
	}

	/***********************************************************
	 * 下面的方法是后台逻辑
	 **********************************************************/

	protected void addListeners() {
		cbVersion.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				propert.setSchemaVersion(cbVersion.getText());
				// Recomputes the flag from the current path text and the newly chosen version,
				// then stores it as "true" or "false" through string concatenation.
				btVersion.setSelection(SchemaUtil.needsVersions(text
						.getText(), propert.getSchemaVersion()));
				SCTProperties.getInstance().setSclVersion(
						btVersion.getSelection() + "");
			}
		});
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The chooser only sets the text field; storing the path happens in the text's
				// modify listener, so typed and chosen paths follow the same route. A cancelled
				// dialog returns null and leaves the field unchanged.
				String initPath = propert.getSchemaPath();
				String path = DialogHelper.selectDirectory(getShell(),
						initPath);
				if (path != null) {
					text.setText(path);
				}
			}
		});
		text.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				String path = text.getText();
				// Runs on every modification, including each keystroke, so propert and the version
				// flag always follow the current text.
				propert.setSchemaPath(path);
				btVersion.setSelection(SchemaUtil.needsVersions(
						path, propert.getSchemaVersion()));
				SCTProperties.getInstance().setSclVersion(
						btVersion.getSelection() + "");
			}
		});
		txtLnClass.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Also fires for setText and append from the LN picker below, so picked names
				// reach propert through this listener.
				propert.setVTLnClass(txtLnClass.getText());
			}

		});
		btOid.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Stored as the string "true" or "false".
				propert.setPrimaryOID(btOid.getSelection() + "");
			}
		});
		btnModel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (btnModel.getSelection()) {
					propert.setTempletModel("1");
				} else {
					propert.setTempletModel("0");
				}
			}
		});
		btLnode.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				AddLNodeDialog dlg = new AddLNodeDialog(getShell());
				if (dlg.open() == Window.OK) {
					Object[] objs = dlg
							.getCheckedElements();
					StringBuilder sb = new StringBuilder();
					int len = objs.length;
					for (int i = 0; i < len; i++) {
						Object obj = objs[i];
						// Checked elements that are not LnClass instances, or that have no parent,
						// are skipped.
						if (obj instanceof LnClass) {
							LnClass lnClass = (LnClass) obj;
							if (lnClass.getParent() != null) {
								sb.append(lnClass.getName()).append(",");
							}
						}
					}
					// 未选中任何LN类型时不做修改
					if (sb.length() == 0) {
						return;
					}
					// Removes the trailing comma; for example, checked classes A and B give "A,B".
					sb.deleteCharAt(sb.length() - 1);
					// An empty field receives the list as is; otherwise it is appended after a
					// comma, so "X" becomes "X,A,B". Names already present are not filtered out.
					if (StringUtil.isEmpty(txtLnClass.getText())){
						txtLnClass.setText(sb.toString());
					}else{
						txtLnClass.append(new StringBuilder(",")
						.append(sb.toString()).toString());
					}
				}
			}
		});
	}

}
