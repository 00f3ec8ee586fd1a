/*
 * Dialog that lets the user pick an ICD file, name the IED instance to create from it, and choose
 * subnetworks for its access points. Browsing checks the file's XML style, loads its root element,
 * and fills in the default name, the description and the access-point table. Editing the name
 * re-runs the name checks, which enable or disable OK. On OK the edited root is written to a
 * temporary UTF-8 file for a schema check, which the user may choose to continue past, and the
 * chosen access-point/subnetwork pairs are read from the table. Callers then read the name, root,
 * path and pairs through the getters.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.SCTProperties;
import com.norrezo.business.scl.check.SchemaChecker;
import com.norrezo.business.scl.das.IEDDAO;
import com.norrezo.business.scl.das.ImportIEDDAO;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.common.valid.NewNameValidator;
import com.norrezo.found.file.util.FileManipulate;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.file.xml.XMLFileManager;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.sct.iec61850.model.ImportIEDModel;
import com.norrezo.sct.iec61850.table.ImportIEDTable;
import com.norrezo.sct.iec61850.util.ProjectManipulate;
import com.norrezo.sct.iec61850.util.SctUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * 根据配置文件创建IED实例
 * 
 */
public class LoadICDFileDialog extends WrappedDialog {

	/**
	 * Red read-only line below the name fields; it shows the message from the current name check,
	 * or is empty when the name passes.
	 */
	private Text text;
	private Text textICDPath;				// 显示导入的ICD文件路径
	private Text textIED;					// 输入导入IED实例名称
	private Text textIEDDesc;				// 输入导入IED实例描述
	private Button button;
	private ImportIEDModel model;
	private ImportIEDTable table;
	private Button btn_OK;
	/**
	 * Stays null until a chosen file passes the style check, and buttonPressed refuses OK while it
	 * is null.
	 */
	private String icdPath;
	/**
	 * Replaced on each accepted browse; OK then edits it in place (description, optional
	 * attributes), and getRoot returns the edited element.
	 */
	private Element root;
	private String impIEDName;
	private List<String[]> apSubnetList = null;//AccessPoint名称和允许用的子网名
	private List<String> rpcs = null;
	private List<String> gses = null;
	private List<String> smvs = null;
	private List<String> iedNames = null;

	/**
	 * iedNames may be null or empty; in both cases the name checks use the project's IED names.
	 */
	public LoadICDFileDialog(Shell shell, List<String> iedNames) {
		super(shell);
		this.iedNames = iedNames;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new GridLayout(1,false));
		
		//选择文件导入部分
		Group group = new Group(container, SWT.NONE);
		group.setText(Messages.getString("LoadICDFileDialog.select.import.type"));
		group.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		group.setLayout(new GridLayout(3, false));

		Label label = new Label(group, SWT.NONE);
		label.setText(Messages.getString("LoadICDFileDialog.icdfile"));
		textICDPath = new Text(group, SWT.BORDER);
		textICDPath.setEditable(false);
		textICDPath.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		button = new Button(group, SWT.NONE);
		button.setText(Messages.getString("LoadICDFileDialog.browse"));
		
		//IED部分
		Group groupIED = new Group(container, SWT.NONE);
		groupIED.setText(Messages.getString("LoadICDFileDialog.inst"));
		groupIED.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		groupIED.setLayout(new GridLayout(2,false));

		Label labelName = new Label(groupIED, SWT.NONE);
		labelName.setText(Messages.getString("LoadICDFileDialog.ied.name"));

		textIED = new Text(groupIED, SWT.BORDER);
		textIED.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		//---- 获取IED描述
		SwtUtil.createLabel(groupIED, "IED描述:", null);
		textIEDDesc = SwtUtil.createText(groupIED, new GridData(GridData.FILL_HORIZONTAL));
		//-----

		text = new Text(groupIED, SWT.NONE);
		text.setEditable(false);
		text.setForeground(UIConstants.RED);
		text.setBackground(UIConstants.Content_BG);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

		model = new ImportIEDModel();
		table = new ImportIEDTable(model, groupIED);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL ,true, true, 2, 1));
		
		addListeners();
		return container;
	}

	private void addListeners() {
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				FileDialog fDlg = new FileDialog(getShell());
				fDlg.setFilterExtensions(Constants.ICD_FILES);
				String filePath = fDlg.open();
				if (StringUtil.isEmpty(filePath)) {
					return;
				}
				// When the helper returns null, the chosen path is used as is; otherwise the
				// returned path is used in every later step, including icdPath.
				String newPath = SctUtil.handleFpkFile(filePath);
				if(newPath == null) {
					newPath = filePath;
				}
				// A non-null result is an error text; returning here leaves any earlier file, root
				// and table contents loaded.
				String msg = DOM4JNodeHelper.checkStyle(newPath);
				if(msg != null) {
					DialogHelper.showError("ICD文件格式不正确：" + msg);
					return;
				}
				icdPath = newPath;
				// OK is re-enabled each time a file is loaded, including after a declined schema
				// check disabled it; the name set below is then checked again.
				btn_OK.setEnabled(true);
				textICDPath.setText(icdPath);
				root = DOM4JNodeHelper.getImportElement(icdPath);
				
				// 设置IED默认实例名
				String iedName = ImportIEDDAO.getIEDDefaultName(root, fDlg.getFileName());
				textIED.setText(iedName);
				
				//------ 设置描述
				String iedDesc = ImportIEDDAO.getIEDDefaultDesc(root);
				textIEDDesc.setText(iedDesc);
				//------
				
				List<String> connApNames = ImportIEDDAO.getApsWithFlag(root);
				model.setItems(connApNames);
				table.redraw();
			}
		});
		
		// The list of existing names is taken once, when listeners are added. With no list given,
		// the project's IED names are used; so are they when the list is empty (nothing selected).
		List<?> listIEDName = iedNames == null || iedNames.isEmpty() ? IEDDAO.getIEDNames() : iedNames;
		textIED.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				text.setText("");
				btn_OK.setEnabled(true);
				String currIEDName = textIED.getText();
				// Checks run in order: empty, invalid, warning (for a name not taken yet), duplicate.
				// Only the first matching one sets the message.
				if(StringUtil.isEmpty(currIEDName)){
					text.setText(Messages.getString("LoadICDFileDialog.name.notnull"));
					btn_OK.setEnabled(false);
				}else if(NewNameValidator.checkIEDNameValid(currIEDName) != null){
					text.setText(NewNameValidator.checkIEDNameValid(currIEDName));
					btn_OK.setEnabled(false);
				}else if(NewNameValidator.checkIEDNameWarn(currIEDName) != null
						&& !listIEDName.contains(currIEDName)){
					text.setText(NewNameValidator.checkIEDNameWarn(currIEDName));
					btn_OK.setEnabled(true);
				}else{
					// Compares with equals, so the duplicate check is case-sensitive and matches
					// whole names only.
					for (int i = 0; i < listIEDName.size(); i++) {
						if(currIEDName.equals(listIEDName.get(i))){
							text.setText(Messages.getString("LoadICDFileDialog.exist.same.name"));
							btn_OK.setEnabled(false);
							return;
						}
					}
				}
			}
		});
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// 生成按钮
        btn_OK = createButton(parent, IDialogConstants.OK_ID,
                Messages.getString("LoadICDFileDialog.ok"), false);
        createButton(parent, IDialogConstants.CANCEL_ID,
                Messages.getString("LoadICDFileDialog.cancel"), false);
	}
	
	@Override
	protected Point getInitialSize() {
		return new Point(447, 470);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.getString("LoadICDFileDialog.import.icd"));
	}

	@Override
	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.OK_ID) {
			// Trimmed here, although the modify listener checks the untrimmed text.
			impIEDName = textIED.getText().trim();
			
			if(icdPath == null) {
				MessageDialog.openError(null, Messages.getString("LoadICDFileDialog.warn"), Messages.getString("LoadICDFileDialog.please.import.icd"));
				return;
			}
			else if(impIEDName.equals("")){
			    MessageDialog.openError(null, Messages.getString("LoadICDFileDialog.warn"), Messages.getString("LoadICDFileDialog.please.inst.ied"));
			    return;
			}
			else {
				// IED描述
				String impIEDDesc = textIEDDesc.getText().trim();
				// The description is written into root before the temporary file is saved, so the
				// schema check and getRoot both see it.
				ImportIEDDAO.setIEDDesc(root, impIEDDesc);
				ProjectManipulate.clearOutputMsg();
				// The temporary copy keeps the source file's name, so an earlier copy with the
				// same name is deleted first; when none exists, its parent directory is created if
				// needed.
				String tempIcdPath = Constants.tempDir + new File(icdPath).getName();
				// These attributes are added to root itself, so they end up in the temporary file
				// and also in the element that callers get.
				if (SCTProperties.getInstance().needsVersions()) {
					root.addAttribute("revision", "A");
					root.addAttribute("version", "2007");
				}
				if (new File(tempIcdPath).exists()) {
					new File(tempIcdPath).delete();
				}
				else if (!new File(tempIcdPath).getParentFile().exists()) {
					new File(tempIcdPath).getParentFile().mkdirs();
				}
				XMLFileManager.saveUTF8File(root.asXML(), new File(tempIcdPath));

				// Validation runs on the edited copy, not on the file the user picked.
				boolean checkSchema = SchemaChecker.checkSchema(tempIcdPath, false);
				if (!checkSchema) {
					if(!DialogHelper.showConfirm("Schema校验不通过，确定要继续打开吗？\n\n如要关闭Schema检查，可通过“文件->Schema校验开关”完成。")) {
						btn_OK.setEnabled(false);
						return;
					}
				}

				// Runs only after the checks pass; until then apSubnetList is null.
				this.apSubnetList = getApSubnet();
				// 删除创建的临时文件
				FileManipulate.deleteDir(new File(tempIcdPath).getParentFile());
			}
		}
		// Reached for Cancel and for an OK that passed every check; each early return above keeps
		// the dialog open.
		super.buttonPressed(buttonId);
	}
	
	/**
	 * Row indexes start at 1, so row 0 of the model is never read. Column 0 holds the access-point
	 * name and column 1 the subnetwork. A row is skipped only when its subnetwork cell equals the
	 * empty string.
	 */
	private List<String[]> getApSubnet() {
		List<String[]> apSubnet = new ArrayList<String[]>();
		for (int row = 1; row < model.doGetRowCount(); row++) {
			String subnetwork = (String)model.doGetContentAt(1, row);
			String apName = (String)model.doGetContentAt(0, row);
			if(!"".equals(subnetwork)) apSubnet.add(new String[]{apName, subnetwork});
		}
		return apSubnet;
	}
	
	public String getImpIEDName() {
		return impIEDName;
	}
	
	public Element getRoot() {
		return root;
	}
	
	public String getIcdPath() {
		return icdPath;
	}
	
	public List<String[]> getApSubnetList() {
		return this.apSubnetList;
	}

	public List<String> getRpcs() {
		return rpcs;
	}

	public void setRpcs(List<String> rpcs) {
		this.rpcs = rpcs;
	}

	public List<String> getGses() {
		return gses;
	}

	public void setGses(List<String> gses) {
		this.gses = gses;
	}

	public List<String> getSmvs() {
		return smvs;
	}

	public void setSmvs(List<String> smvs) {
		this.smvs = smvs;
	}
}
