/*
 * Batch dialog that turns chosen ICD files into device-import jobs. The select button parses the
 * picked files, in file or folder mode, into the shared icdInfos list, apCache and rootMap under a
 * progress manager, and the table shows that list. Selecting a single row loads its access points
 * into a second table. Editing that table writes access-point/subnetwork pairs back to the row.
 * The import button validates the selected names, marks those rows and hands icdInfos and rootMap
 * to ImportIEDsProcess. Both table and icdInfos are static, so setLastIcdIndos can rebind them
 * without an instance.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.das.IEDDAO;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.common.valid.NewNameValidator;
import com.norrezo.found.ui.app.WrappedTitleAreaDialog;
import com.norrezo.found.ui.table.RKTable;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.util.ProgressManager;
import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.sct.iec61850.model.ImportICDsTableModel;
import com.norrezo.sct.iec61850.model.ImportIEDModel;
import com.norrezo.sct.iec61850.model.ImportIcds;
import com.norrezo.sct.iec61850.progress.ImportIEDsProcess;
import com.norrezo.sct.iec61850.progress.ParseICDInfoProgress;
import com.norrezo.sct.iec61850.table.ImportIEDTable;
import com.norrezo.sct.iec61850.table.TableFactory;

import de.kupzog.ktable.KTableCellSelectionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Element;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * 描述：添加IED对话框类
 */
public class ImportICDsDialog extends WrappedTitleAreaDialog {

    /**
     * Suffix filter passed to both the file and the folder picker.
     */
    private static final String[] SUFFIX = Constants.ICD_FILES;
    /**
     * Static and shared with setLastIcdIndos; each call to createDialogArea replaces it.
     */
    private static RKTable table;
    
    private ImportIEDModel apModel;
    private ImportIEDTable apTable;
    private Button btFile, btDir, btSelect;
    private Button btOk;
    private ProgressBar progressBar;
    /**
     * This class only passes it to ParseICDInfoProgress.
     */
    private Map<String, List<String>> apCache = new HashMap<String, List<String>>();
    /**
     * Static list, recreated in initControls; the table, the parser, the importer and getIcdInfos
     * all work on this same object.
     */
    private static List<ImportIcds> icdInfos;
    /**
     * Handed to both the parser and the importer.
     */
    private Map<Integer, Element> rootMap = new HashMap<Integer, Element>();
    
    /**
     * Existing device names; when null or empty, checkNames asks IEDDAO instead.
     */
    private List<String> iedNames;

    /**
	 * Create the dialog
	 * @param parentShell
	 * @param iedNames 
	 */
    public ImportICDsDialog(Shell parentShell, List<String> iedNames) {
		super(parentShell);
		this.iedNames = iedNames;
    }

    @Override
    public int getShellStyle() {
        return SWT.CLOSE | SWT.RESIZE;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        
        Composite container = new Composite(area, SWT.NONE);
        container.setLayoutData(new GridData(GridData.FILL_BOTH));
        GridLayout layout = new GridLayout();
        // Six columns hold the title label, two radios, a spacer and two push buttons in one row;
        // both tables span all six.
        int num = 6;
		layout.numColumns = num;
        container.setLayout(layout);
        //添加选择控件
        SwtUtil.createTitleLabel(container, "请选择ICD：");
        btFile = SwtUtil.createButton(container, null, 
        		SWT.RADIO, "文件");
        btDir = SwtUtil.createButton(container, null, 
        		SWT.RADIO, "文件夹");
        SwtUtil.createLabel(container, "", new GridData(300, SWT.DEFAULT));
        btSelect = SwtUtil.createButton(container, new GridData(
				SWT.FILL, SWT.CENTER, true, false), SWT.PUSH, "选择");
        btOk = SwtUtil.createButton(container, new GridData(
				SWT.FILL, SWT.CENTER, true, false), SWT.PUSH, "导入");
        //添加ICD列表
    	table = TableFactory.getImportIcdsTable(container);
        table.getTable().setLayoutData(new GridData(
				GridData.FILL, GridData.FILL, true, true, num, 1));
        //添加接入点列表
        apModel = new ImportIEDModel() {
			@Override
			public void doSetContentAt(int col, int row, Object value) {
				// Edits apply only with exactly one ICD row selected, because the result is
				// written to that row's entry.
				if (table.getSelectRowNums().length != 1){
					return;
				}
				super.doSetContentAt(col, row, value);
				List<String[]> apSubnet = new ArrayList<String[]>();
    			// Row 0 is skipped; columns 0 and 1 hold access point and subnetwork. Rows with an
    			// empty subnetwork are dropped. For example, (A1, SN1) and (A2, "") give [[A1,
    			// SN1]].
    			for (int selRow = 1; selRow < apModel.doGetRowCount(); selRow++) {
					String apName = (String)apModel.doGetContentAt(0, selRow);
					String subnetwork = (String)apModel.doGetContentAt(1, selRow);
					if (!"".equals(subnetwork)) {
						apSubnet.add(new String[]{apName, subnetwork});
					}
				}
    			// Table row 1 maps to element 0; the whole pair list is replaced on every edit.
    			ImportIcds icdInfo = icdInfos.get(table.getSelectRowNum() - 1);
    			icdInfo.setApNetList(apSubnet);
			}
        };
        apTable = new ImportIEDTable(apModel, container);
        GridData layoutData = new GridData(360, 90);
        layoutData.horizontalAlignment = SWT.CENTER;
        layoutData.horizontalSpan = num;
        apTable.setLayoutData(layoutData);
        //设置标题
        setMessage("请选择并配置需要导入的ICD信息。"); 
        setTitle("批量导入ICD");
        initControls();
        addListeners();
        container.forceFocus();
        return area;
    }
    
    /**
     * Disposal is queued on the UI thread with asyncExec, and nothing is queued once the display
     * is disposed.
     */
    private void disposeProcessBar() {
    	Display display = Display.getDefault();
    	if (display.isDisposed()) {
			return;
		}
		display.asyncExec(new Runnable() {
			public void run() {
				if (progressBar != null) {
					progressBar.dispose();
				}
			}
		});
    }
    
    private void initControls() {
    	btDir.setSelection(false);
    	btFile.setSelection(true);
    	// A fresh list per dialog area, bound to the table so parsed entries show after refresh.
    	icdInfos = new ArrayList<ImportIcds>();
		table.setInput(icdInfos);
	}

    private void addListeners() {
    	btSelect.addSelectionListener(new SelectionAdapter(){
    		public void widgetSelected(SelectionEvent e) {
                List<String> pathes = null;
				if (btDir.getSelection()) {
                	pathes = DialogHelper.selectDirFiles(getShell(), "打开", "请选择ICD文件所在目录", SUFFIX);
				} else {
					pathes = DialogHelper.selectFiles(getShell(), SUFFIX);
				}
				// The parser adds to the list the table is already bound to, so the refresh below
				// shows the new rows.
				IRunnableWithProgress runnable = new ParseICDInfoProgress(pathes, apCache, icdInfos, rootMap);
				ProgressManager.execute(runnable);
				((ImportICDsTableModel)table.getTablemodel()).setIedNames(iedNames);
				table.refresh();
			}
		});
        
    	btOk.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				
				boolean isReturn = false;
				String[] msg = checkNames();
				// msg[0] holds errors and msg[1] warnings; the info dialog opens if either is
				// non-empty.
				if(!StringUtil.isEmpty(msg[0]) || !StringUtil.isEmpty(msg[1])){
					isReturn = new ShowInfoDialog(getShell(), msg[0], msg[1]).open() == 0;
				}
				// Import proceeds only when there are no errors and the info dialog, if shown,
				// returned non-zero.
				if(!StringUtil.isEmpty(msg[0]) || isReturn){
					return;
				}
				// Only selected rows are marked as waiting for import before the list is handed
				// over.
				for (ImportIcds icds : icdInfos) {
					if (icds.isSelect()) {
						icds.setStatus("等待导入");
					}
				}
				ImportIEDsProcess.create(icdInfos, rootMap).doImport();
				
			}
		});
    	
		table.getTable().addCellSelectionListener(new KTableCellSelectionAdapter() {
			public void cellSelected(int col, int row, int state) {
				// The access-point table changes only for a single selected row.
				if (table.getSelectRowNums().length != 1) {
					return;
				}
				ImportIcds icdInfo = (ImportIcds)table.getSelection();
				apModel.setItems(icdInfo.getApList());
				apTable.refresh();
			}
		});
    }

    public static void setLastIcdIndos() {
		table.setInput(icdInfos);
	}

	@Override
    protected void createButtonsForButtonBar(Composite parent) {
        // The only bar button carries the cancel id; importing goes through btOk instead.
        createButton(parent, IDialogConstants.CANCEL_ID, "\u5173\u95ed", false);
    }
    
    private String[] checkNames(){
		Map<String, Integer> nameCount = new HashMap<String, Integer>();
		// When no names were given (or an empty list), the names come from IEDDAO.
		List<String> listIEDName = iedNames == null || iedNames.isEmpty() ? IEDDAO.getIEDNames() : iedNames;
		Set<String> exists = new HashSet<String>();
		StringBuffer msg = new StringBuffer();
		StringBuffer warnMsg = new StringBuffer();
		for (ImportIcds icdInfo : icdInfos) {
			boolean selected = icdInfo.isSelect();
			if(selected){
				String name = icdInfo.getIcdName();
				// A name gets at most one entry: an error, or else a warning if the warning check
				// returns one.
				String error = NewNameValidator.checkIEDNameValid(name);
				if(error != null){
					msg.append("装置\"" + name + "\"名称有误，" + error + "\n");
				}
				//校验装置名称是否有减号，结果仅作提示，不影响导入
				String warn = NewNameValidator.checkIEDNameWarn(name);
				if(error == null && warn != null){
					warnMsg.append(name + "\n");
				}
				// A set, so a clash with an existing name is listed once even if several rows use
				// it.
				if(listIEDName.contains(name)){
					exists.add(name);
				}
				// Counts how often each selected name occurs.
				Integer count = nameCount.get(name);
				if(count == null){
					nameCount.put(name, 1);
				}else{
					nameCount.put(name, ++count);
				}
			}
		}
		if(exists.size() > 0){
			msg.append("已经存在如下装置：\n");
			Iterator<String> itExists = exists.iterator();
			while(itExists.hasNext()){
				msg.append(itExists.next() + "，\n");
			}
			msg.append("请使用其他名称！");
		}
		
		// Built every time but appended only when some count exceeds 1. For example, two selected
		// rows named IED1 give count 2, one line and duplicate = 1.
		StringBuffer sb = new StringBuffer("装置名称重复：\n");
		Iterator<Map.Entry<String, Integer>> entries = nameCount.entrySet().iterator();
		int duplicate = 0;
		while(entries.hasNext()){
			Map.Entry<String, Integer> entry = entries.next();
			Integer count = entry.getValue();
			if(count > 1){
				sb.append("存在" + entry.getValue() + "个名为 " + entry.getKey() + " 的装置");
				sb.append("，\n");
				duplicate++;
			}
		}
		sb.append("请修正后再导入！");
		if(duplicate > 0){
			msg.append(sb.toString());
		}
		// Stays empty without warnings, so the caller's isEmpty check skips it.
		String warn = "";
		if(warnMsg.toString().length() > 0){
			warn = "存在减号字符的装置：\n";
			warn += warnMsg.toString();
			warn += "可能会对通信有影响！";
		}
		return new String[]{msg.toString(), warn};
	}
    
    @Override
    protected Point getInitialSize() {
        return new Point(800, 600);
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("\u5bfc\u5165");
    }
    
    @Override
    public boolean close() {
    	// The queued disposal may run after super.close returns.
    	disposeProcessBar();
        return super.close();
    }

	public List<ImportIcds> getIcdInfos() {
		return icdInfos;
	}

}
