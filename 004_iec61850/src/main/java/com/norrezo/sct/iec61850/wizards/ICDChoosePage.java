/*
 * Wizard page where the user picks a replacement ICD file, chooses which configuration to keep,
 * and selects the devices of the same type to replace. Changing the path loads the ICD and checks
 * whether it may replace this device type. It then runs a model check under a progress dialog, and
 * the results (innerCheck, conflicts, has conflicts, and optionally differences) go into the
 * shared WizardContext for later pages such as the data type conflict page. The keep choices are a
 * bitmask under "keep info", rebuilt whenever a checkbox changes. nextButtonClick requires a
 * selected device and a passed inner check, then stores the selected IED names.
 */
package com.norrezo.sct.iec61850.wizards;

import com.norrezo.business.scl.das.DataTypeTemplateDao;
import com.norrezo.business.scl.das.IEDDAO;
import com.norrezo.business.scl.das.ReplaceIEDDao;
import com.norrezo.business.scl.ui.IEDSelector;
import com.norrezo.found.common.Constants;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.util.ContextPage;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.util.ProgressManager;
import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.found.ui.util.WizardContext;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.progress.ImportIEDCheckProcess;
import com.norrezo.sct.iec61850.util.Difference;
import com.norrezo.sct.iec61850.util.ICDCompareDao;
import com.norrezo.sct.iec61850.util.SctUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;

/**
 * 简介：选择ICD文件页面
 */
public class ICDChoosePage extends ContextPage {

    public static final String NAME = "choose ieds";

    private static final String[] replaceFiles = Constants.IED_REPLACE_FILES;

    private Text txtPath, txtCheckResult;

    private Group gpCheck;

    private IEDSelector iedSelector;
    /**
     * Same list object handed to the IEDSelector; loadReplaces clears and refills it in place
     * instead of replacing it.
     */
    private List<Element> ieds = new ArrayList<Element>();
    private String iedType, icdPath;
    private String selectedIedName;
    private Composite opPanel;
    // 各位对应保留选项，默认保留前三项
    private int options = 7;
    
    protected ICDChoosePage(WizardContext context) {
        super(NAME, context);
        setTitle("ICD选择");
        setDescription("请选择新的ICD文件，并指定待替换装置。");
        selectedIedName = (String) context.getValue("selected ied name");
        // The type of the device being replaced is looked up in the XML database by name. It
        // decides whether an ICD may replace it and which same-type devices are listed.
        iedType = XMLDBHelper
                .getAttributeValue("/scl:SCL/scl:IED[@name='" + selectedIedName
                        + "']/@type");
        // Publishes the default mask 7 (binary 0111: keep signal association, communication
        // parameters and control blocks, but not virtual terminals, data sets and LN
        // descriptions), so the key exists even if no checkbox is touched.
        context.putValue("keep info", options);
    }

    public void createControl(Composite parent) {
        parent.setBackground(UIConstants.Content_BG);
        parent.setBackgroundMode(SWT.INHERIT_DEFAULT);
        Composite container = new Composite(parent, SWT.NONE);
        container.setLayout(new GridLayout(1, false));
        setControl(container);
        
        Composite selPane = new Composite(container, SWT.NONE);
        selPane.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        txtPath = SwtUtil.createFileSelector(selPane, "请选择ICD文件：", replaceFiles);
        opPanel = SwtUtil.createComposite(container,
                new GridData(GridData.FILL_HORIZONTAL), 4);
        fillKeepOpPanel(opPanel, "保留信号关联", "保留通信参数", "保留控制块配置",
                "保留虚端子、数据集、LN描述（较耗时）");

        gpCheck = new Group(container, SWT.NONE);
        gpCheck.setText("模型检查结果");
        GridData gdGpCheck = new GridData(SWT.FILL, SWT.CENTER, true, false);
        gdGpCheck.heightHint = 200;
        // exclude stops the hidden check group from taking layout space until a check result
        // arrives and the UI runnable clears it.
        gdGpCheck.exclude = true;
        gpCheck.setVisible(false);
        gpCheck.setLayoutData(gdGpCheck);
        gpCheck.setLayout(new FillLayout());
        txtCheckResult = new Text(gpCheck, SWT.MULTI | SWT.READ_ONLY | SWT.BORDER
                | SWT.V_SCROLL);

        Group gpIEDs = new Group(container, SWT.NONE);
        gpIEDs.setText("同类型装置");
        gpIEDs.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        gpIEDs.setLayout(new FillLayout());
        
        iedSelector = new IEDSelector(gpIEDs, ieds);
        
        addListeners();
    }
    
    private void fillKeepOpPanel(Composite opPanel, String... ops) {
    	for (int i=0; i<ops.length; i++) {
    		String op = ops[i];
    		Button ck = SwtUtil.createCheckBox(opPanel, op, null);
    		// The checkbox index stored as data is the bit number it controls in options.
    		ck.setData(i);
    		// 默认选中除最后一项外的所有选项
    		if (i<ops.length-1)
    		    ck.setSelection(true);
    		ck.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					// The mask is rebuilt from every checkbox in the panel, not only the one
					// clicked. For example, checking only the first and fourth boxes gives 1 | 8 =
					// 9.
					options = 0; // 使全为0，各位按选择从低向高置1，
					for (Control c: opPanel.getChildren()) {
						int index = (Integer)c.getData();
						if (((Button)c).getSelection())
							options |= 1<<index;
					}
					context.putValue("keep info", options);
				}
			});
    	}
    }

    private void addListeners() {
        txtPath.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                icdPath = txtPath.getText();
                icdPath = SctUtil.handleFpkFile(icdPath);
                // The parsed root is stored before the replace check, so it is in the context even
                // when the page stays incomplete.
                final Element root = DOM4JNodeHelper.getImportElement(icdPath);
                context.putValue("selected icd root element", root);
                // When the ICD cannot replace this device type, the page stays incomplete and no
                // model check runs.
                if (!ReplaceIEDDao.canReplace(iedType, icdPath, root)) {
                    setPageComplete(false);
                    return;
                }
                IRunnableWithProgress checkProgress = new IRunnableWithProgress() {
                    @Override
                    public void run(IProgressMonitor monitor)
                            throws InvocationTargetException, InterruptedException {
                        // Progress is sized at three units for the check.
                        monitor.beginTask("检查ICD文件内容", 3);
                        final ImportIEDCheckProcess checkProcess = ImportIEDCheckProcess
                                .create(root);
                        checkProcess.doCheck(monitor, true);
                        final boolean hasConfilict = checkProcess
                                .hasConflict();
                        boolean innerCheck = checkProcess.hasInnerCheck();
                        final List<String> ids = checkProcess.getIds();
                        context.putValue("innerCheck", innerCheck);
                        context.putValue("conflicts", ids);
                        context.putValue("has conflicts", hasConfilict);
                        // asyncExec queues the widget updates and the device list reload onto the
                        // UI thread.
                        Display.getDefault().asyncExec(new Runnable() {
                            @Override
                            public void run() {
                                txtCheckResult.setText(checkProcess
                                        .getOutput());                            	
                                ((GridData)gpCheck.getLayoutData()).exclude = false;
                                gpCheck.setVisible(true);
                                gpCheck.getParent().layout();
                                // The same-type devices are loaded only after a check has produced
                                // output, and all of them start selected.
                                loadReplaces(iedType);
                            }
                        });
                        // Differences are computed only when the inner check passes and some step
                        // has set "needs compare" in the context.
                        if (!innerCheck)
                            return;
                        if (context.getBoolValue("needs compare")) {
                            compareICD(monitor);
                        }
                    }
                };
                ProgressManager.execute(checkProgress);
                // innerCheck is read from the context, where the runnable stored it. A failed
                // model check blocks the page and reports the file name.
                if (!(Boolean) context.getValue("innerCheck")) {
                    setPageComplete(false);
                    DialogHelper.showAsynError("ICD文件“" + icdPath
                            + "”，因模型不完整，替换被禁止，详见模型检查结果！");
                    return;
                }
                // The path is stored only after both checks pass. Unlike the root element, a
                // rejected file never reaches this key.
                context.putValue("icd file path", icdPath);
                setPageComplete(true);
                getContainer().updateButtons();
            }
        });
    }
    
    private void loadReplaces(String iedType) {
        ieds.clear();
        ieds.addAll(IEDDAO.getIEDByType(iedType));
        iedSelector.selectAll();
    }

    public boolean nextButtonClick() {
        if (!checkInput())
            return false;
        // The inner check is tested again here because the page may have been completed by an
        // earlier file before a later one failed.
        if (!(Boolean) context.getValue("innerCheck")) {
            DialogHelper.showAsynError("ICD文件“" + icdPath
                    + "”，因模型不完整，替换被禁止，详见模型检查结果！");
            return false;
        }
        context.putValue("selected ied names", iedSelector.getSelectedIEDs());
        return true;
    }

    /**
     * The new ICD's logical devices and DataTypeTemplates are compared with the existing device's
     * LDevices and the project's templates. The resulting list is stored under "differences".
     */
    @SuppressWarnings("unchecked")
    private void compareICD(IProgressMonitor monitor) {
        Element root = (Element) context.getValue("selected icd root element");
        List<Element> lstNewLDevice = ICDCompareDao.getLDInfo(root);
        List<Element> lstOldLDevice = IEDDAO.queryLDevices(selectedIedName);
        Element newDTT = root.element("DataTypeTemplates");
        Element oldDTT = DataTypeTemplateDao.getDataTypeTemplates();
        List<Difference> diffs = ICDCompareDao.check(lstNewLDevice,
                lstOldLDevice, newDTT, oldDTT, monitor);
        context.putValue("differences", diffs);
    }
    
    /**
     * 检查用户输入的数据是否合法
     */
    public boolean checkInput() {
        // An empty selection blocks both Next in nextButtonClick and any other caller of
        // checkInput.
        if (iedSelector.getSelectedIEDs().size() == 0) {
            DialogHelper.showAsynError("您还没有选择要替换的装置！");
            return false;
        }
        return true;
    }

}
