/*
 * Wizard page that shows the data types in the chosen ICD that conflict with existing ones and, on
 * Next, replaces the selected devices and imports the ICD's data types. refresh reads the ICD root
 * element and the conflict ID list that the ICD choosing page stored in the shared WizardContext,
 * and passes them to the ConflictHandler. nextButtonClick validates the handler, asks before
 * overwriting an existing type, then runs iCD2DB in a progress operation. iCD2DB also reads the
 * keep-options bitmask, the selected IED names and the conflict flag from the context, so the
 * earlier page must have stored them.
 */
package com.norrezo.sct.iec61850.wizards;

import com.norrezo.business.scl.das.DataTemplateDao;
import com.norrezo.business.scl.das.ReplaceIEDDao;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.util.ContextPage;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.util.ProgressManager;
import com.norrezo.found.ui.util.WizardContext;
import com.norrezo.sct.iec61850.widgets.ConflictHandler;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.dom4j.Element;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * 数据类型冲突时交互页面。
 */
public class DTTConflictPage extends ContextPage {

    public static final String NAME = "show update conflicts";

    private ConflictHandler confHandler;
    
    /**
     * Written inside the progress runnable and read once ProgressManager.execute returns; a
     * non-null value is shown as an error and keeps the wizard on this page.
     */
    private String rtnStr;

    protected DTTConflictPage(WizardContext context) {
        super(NAME, context);
        setTitle("数据类型冲突处理");
        setDescription("选择数据类型冲突处理方式，并完成装置替换。");
    }

    public void createControl(Composite parent) {
        Composite container = new Composite(parent, SWT.NONE);
        container.setLayout(new FillLayout());
        container.setBackground(UIConstants.Content_BG);
        container.setBackgroundMode(SWT.INHERIT_DEFAULT);
        setControl(container);
        Group gpConTb = new Group(container, SWT.NONE);
        gpConTb.setText("存在冲突的数据类型");
        confHandler = new ConflictHandler(gpConTb);
    }

    /**
     * Marks the page complete without checking the handler; validation happens only in
     * nextButtonClick.
     */
    public void refresh() {
        Element root = (Element) context.getValue("selected icd root element");
        @SuppressWarnings("unchecked")
        List<String> ids = (List<String>) context.getValue("conflicts");
        confHandler.setData(root, ids);
        setPageComplete(true);
    }

    public boolean checkInput() {
        return confHandler.checkInput();
    }

    public boolean nextButtonClick() {
        if (!checkInput())
            return false;
        String existsDataType = confHandler.getExistsDataType();
        if (existsDataType != null) {
            if (!DialogHelper.showConfirm("数据类型\"" + existsDataType + "\"已存在，确定要覆盖吗？"))
                return false;
        }            
        
        // Prefix settings are read here, before the runnable starts, into final locals that the
        // anonymous runnable can capture.
        final String prefix = confHandler.getPrefix();
        final boolean unifyPrefix = confHandler.getUnifyPrefix();
        IRunnableWithProgress prog = new IRunnableWithProgress() {
            @Override
            public void run(IProgressMonitor monitor)
                    throws InvocationTargetException, InterruptedException {
                monitor.setTaskName("正在导入文件...");

                rtnStr = iCD2DB(prefix, unifyPrefix);
                // Stored in the context after iCD2DB returns, so other steps can tell that the
                // replacement has run.
                context.putValue("has replaced", true);
                
                monitor.done();
            }
        };
        ProgressManager.execute(prog);
        
        if (rtnStr != null) {
            DialogHelper.showAsynError(rtnStr);
            return false;
        }
        return true;
    }
    
    /**
     * Order matters: lnType values are prefixed before any device is replaced, so the replaced
     * devices refer to the prefixed type IDs that insertTypesWithPrefix later creates.
     */
    private String iCD2DB(String prefix, boolean unifyPrefix) {
    	int options = context.getIntegerValue("keep info");
        Element root = (Element) context.getValue("selected icd root element");
    	@SuppressWarnings("unchecked")
        List<String> lstSelectedIedName = (List<String>) context.getValue("selected ied names");
        Boolean hasConflicts = (Boolean) context.getValue("has conflicts");
        
        // 统一数据类型前缀处理
        if (unifyPrefix)
        	unifyLnType(root, prefix);
        
        // Every selected IED is replaced from the same ICD root, using the keep-options bitmask
        // chosen on the ICD page.
        for (String iedName : lstSelectedIedName) {
            (new ReplaceIEDDao(iedName, root, options)).execute();
		}
        // With a unified prefix, types are inserted under prefixed IDs that match the renamed
        // lnType values. Otherwise, conflicts are first handled through the handler's choices and
        // the template section is imported as it is.
        if (unifyPrefix)
        	DataTemplateDao.insertTypesWithPrefix(root, prefix);
        else {
	        // 判断导入的数据类型是否有冲突
        	if (hasConflicts) {
	        	confHandler.checkConflict(lstSelectedIedName);
	        }
	        DataTemplateDao.importDataTypes(root.element("DataTypeTemplates"));
        }
		return null;
    }
    
    // 为所有LN的lnType加上统一前缀
    private void unifyLnType(Element root, String prefix) {
		// dom4j's element returns only the first IED child, so only that device's LNs are renamed.
		Element elementIED = root.element("IED");
		List<?> lns = DOM4JNodeHelper.selectNodes(elementIED,
				"./*[name()='AccessPoint']/*[name()='Server']/*[name()='LDevice']/*[name()='LN' or name()='LN0']");
		for (Object obj : lns) {
			Element ln = (Element)obj;
			String oldlnType = ln.attributeValue("lnType");
			// addAttribute overwrites the existing value, so with prefix "A_" an lnType of
			// "MMXU_1" becomes "A_MMXU_1".
			ln.addAttribute("lnType", prefix+oldlnType);
		}
	}

}
