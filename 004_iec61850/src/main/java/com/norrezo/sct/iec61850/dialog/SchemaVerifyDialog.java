/*
 * Collects what a schema check needs: an SCD source and either a schema version or a schema
 * directory. The SCD comes from a file path, or, when Constants.XQUERY is set, from a history list
 * that ProjectManager supplies. createDialogArea builds every widget and then calls initControls,
 * which fills the combos, picks the default radio button and wires the show/hide toggles between
 * the file and history areas. Pressing OK (id 0) runs inCheck. A message shows a warning and keeps
 * the dialog open. Otherwise the chosen values are copied into filePath/scdName and
 * schPath/version, which callers read through the getters.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.model.SCL;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.app.WrappedTitleAreaDialog;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.found.xmldb.ProjectManager;

import java.io.File;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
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
 * Schema检查对话框
 */
public class SchemaVerifyDialog extends WrappedTitleAreaDialog {
	
	/**
	 * btHistory, hisSCD and cbhisSCD are created only when Constants.XQUERY is true and stay null
	 * otherwise.
	 */
	private Button btFile;
	private Button btHistory;
	private Composite hisSCD;
	private Combo cbhisSCD;
	private Composite fileSCD;
	private Text txFileSCD;
	private Combo cbVersion;
	private Text schemaPath;
	/**
	 * Results are written only by a successful OK. Each OK sets exactly one of filePath/scdName
	 * and one of schPath/version, and the other keeps its earlier value, null at first.
	 */
	private String filePath;
	private String scdName;
	private String version;
	private String schPath;

	/**
	 * Create the dialog.
	 * @param parentShell
	 */
	public SchemaVerifyDialog(Shell parentShell) {
		super(parentShell);
	}
	
	protected void buttonPressed(int buttonId) {
		if(buttonId == 0){		//0-确定；1-取消
			// Ids 0 and 1 match JFace's OK_ID and CANCEL_ID, so the superclass call below treats
			// them as OK and Cancel.
			String checkMsg = inCheck();
			if (checkMsg != null) {
				DialogHelper.showWarning(checkMsg);
				return;
			}
			// The selected radio button decides the source. Only the path or the history name is
			// stored, never both.
			if(btFile.getSelection()){
				setFilePath(txFileSCD.getText());
			}else{
				setScdName(cbhisSCD.getText());
			}
			// A non-empty schema path takes precedence, and the version is then not stored, as the
			// red note in the dialog states.
			if(!"".equals(schemaPath.getText())){
				setSchPath(schemaPath.getText());
			}else{
				setVersion(cbVersion.getText());
			}
		}
		super.buttonPressed(buttonId);
	}
	
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, 0, "确定", true);
		createButton(parent, 1, "取消", false);
	}

	/**
	 * Create contents of the dialog.
	 * @param parent
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		setTitle("请选择要检查的SCD和Schema版本");
		setMessage("Schema校验可能耗时较长,请耐心等待...");
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginTop = 5;
		gridLayout.marginLeft = 10;
		gridLayout.marginRight = 10;
		container.setLayout(gridLayout);
		
		Group group = new Group(container, SWT.NONE);
		group.setText("选择SCD");
		GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		group.setLayoutData(gridData);
		GridLayout gpLayout = new GridLayout(2, false);
		group.setLayout(gpLayout);
		
		btFile = new Button(group, SWT.RADIO);
		btFile.setText("来自文件");
		btFile.setLayoutData(gridData);
		// The history radio and its combo are added before the file area, so in history mode the
		// history row appears above the hidden file row.
		if(Constants.XQUERY){
			btHistory = new Button(group, SWT.LEFT | SWT.RADIO);
			btHistory.setText("来自历史");
			btHistory.setLayoutData(gridData);
			createHis(group);
		}
		createFile(group);
		//版本和Schema路径配置
		Group gpSchema = new Group(container, SWT.NONE);
		gpSchema.setText("Schema版本设置");
		gpSchema.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));
		// The three columns are label, field and browse button. The version combo spans two of
		// them because it has no button.
		gpSchema.setLayout(new GridLayout(3, false));
		
		Label vLabel = new Label(gpSchema, SWT.NONE);
		vLabel.setText("版本：");
		cbVersion = new Combo(gpSchema, SWT.NONE);
		GridData gData = new GridData(100, SWT.DEFAULT);
		gData.horizontalSpan = 2;
		cbVersion.setLayoutData(gData);
		
		Label sclLabel = new Label(gpSchema, SWT.NONE);
		sclLabel.setText("路径：");
		schemaPath = new Text(gpSchema, SWT.BORDER);
		schemaPath.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		Button button = new Button(gpSchema, SWT.NONE);
		button.setText("...");		
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// A null result leaves the current path text unchanged.
				String path = DialogHelper.selectDirectory(getShell(), SWT.SAVE, "文件夹选择", "Schema路径选择");
				if (path != null) {
					schemaPath.setText(path);
				}

			}
		});
		
		Label lbNote = new Label(gpSchema, SWT.NONE);
		lbNote.setText("注意：如果指定了schema路径，则版本选择无效！");
		lbNote.setForeground(UIConstants.RED);
		// The note spans all three columns of gpSchema.
		GridData noteGridData = new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
		lbNote.setLayoutData(noteGridData);
		
		// initControls must run after every widget above exists, because it fills and selects them
		// and attaches their listeners.
		initControls();
		return container;
	}
	
	/**
	 * Return the initial size of the dialog.
	 */
	@Override
	protected Point getInitialSize() {
		return new Point(500, 380);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Schema检查");
	}
	
	private void createHis(Group group) {
		hisSCD = new Composite(group, SWT.NONE);
		// The history row spans both columns of the group, beneath the two radio buttons.
		hisSCD.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		hisSCD.setLayout(new GridLayout(3, false));
		Label lbhisSCD = new Label(hisSCD, SWT.NONE);
		lbhisSCD.setText("历史SCD：");
		cbhisSCD = new Combo(hisSCD, SWT.BORDER | SWT.READ_ONLY);
		GridData cbGridData = new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1);
		cbGridData.widthHint = 200;
		cbhisSCD.setLayoutData(cbGridData);
	}

	private void createFile(Group group) {
		fileSCD = new Composite(group, SWT.NONE);
		fileSCD.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		fileSCD.setLayout(new GridLayout(3, false));
		Label lbFileSCD = new Label(fileSCD, SWT.NONE);
		lbFileSCD.setText("SCD文件：");
		txFileSCD = new Text(fileSCD, SWT.BORDER);
		txFileSCD.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		Button btSelect = new Button(fileSCD, SWT.NONE);
		btSelect.setText("...");
		btSelect.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}
			public void widgetSelected(SelectionEvent e) {
				// The first filter groups SCL-family extensions. An empty or null result leaves
				// the field untouched.
				String openfile = DialogHelper.selectFile(getShell(), SWT.OPEN, new String[]{"*.scd; *.icd; *.cid; *.iid","*.xml", "*.*"});
				if (!StringUtil.isEmpty(openfile))
					txFileSCD.setText(openfile);
			}
		});
	}
	
	private void initControls() {
		cbVersion.setItems(SCL.VERSIONS);
		// The last entry of SCL.VERSIONS is preselected. For example, with three versions index 2
		// is chosen.
		cbVersion.select(SCL.VERSIONS.length - 1);
		// The file area starts hidden whenever history mode exists, because history is then the
		// default source.
		SwtUtil.setVisible(fileSCD, !Constants.XQUERY);
		if(Constants.XQUERY){
			btHistory.setSelection(true);
			List<String> hisSCDs = ProjectManager.getHistoryItems();
			cbhisSCD.setItems(hisSCDs.toArray(new String[hisSCDs.size()]));
			// The default project name is converted with unicode2String before the lookup. If it
			// is not among the history items, nothing is selected and inCheck will ask for a
			// history SCD.
			int currPrjIdx = hisSCDs.indexOf(StringUtil.unicode2String(com.norrezo.found.common.Constants.DEFAULT_PRJECT_NAME));
			if (currPrjIdx > -1) {
				cbhisSCD.select(currPrjIdx);
			}
			btHistory.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					SwtUtil.setVisible(fileSCD, false);
					if(Constants.XQUERY){
						SwtUtil.setVisible(hisSCD, true);
					}
				}
			});
		}else{
			btFile.setSelection(true);
		}	
		// This listener is always attached. The XQUERY guard inside it keeps hisSCD, which is null
		// without history mode, from being touched.
		btFile.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				SwtUtil.setVisible(fileSCD, true);
				if(Constants.XQUERY){
					SwtUtil.setVisible(hisSCD, false);
				}
			}
		});
	}
	
	/**
	 * Returns the first problem found as a message, or null when the input is valid. The SCD
	 * source is checked before the schema settings.
	 */
	private String inCheck() {
		if(btFile.getSelection()){
			String file = txFileSCD.getText();
			if (StringUtil.isEmpty(file))
				return "SCD文件路径不能为空！";
			if (!new File(file).exists())
				return "SCD文件不存在！";
		}else{
			if (StringUtil.isEmpty(cbhisSCD.getText()))
				return "请指定历史SCD！";
		}
		String path = schemaPath.getText();
		// Any non-empty text, even spaces only, counts as a directory. For example, "/s" must
		// contain "/s" + separator + "SCL.xsd".
		if(!"".equals(path)){
			String fPath = new StringBuilder(path).append(File.separator).append("SCL.xsd").toString();;
			File fXsd = new File(fPath);
			if(!fXsd.exists()){
				return "你选择的Schema路径下无SCL.xsd文件！";
			}
		}
		// A version is required only when no path was given. cbVersion is editable, so the user
		// can clear it.
		if("".equals(path)&&"".equals(cbVersion.getText()))
			return "请指定Schema版本！";
		return null;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getScdName() {
		return scdName;
	}

	public void setScdName(String scdName) {
		this.scdName = scdName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getSchPath() {
		return schPath;
	}

	public void setSchPath(String schPath) {
		this.schPath = schPath;
	}
}
