/*
 * Drives the replacement of one or more IEDs with a chosen ICD through a choose page, an optional
 * compare page and a conflict page, all sharing one WizardContext created in addPages. getNextPage
 * routes between them using needsCompare and the context's "has conflicts" flag, and ends
 * navigation early when there are no conflicts. performFinish runs the replacement at most once,
 * guarded by "has replaced", then records a history mark and refreshes the navigators.
 */
package com.norrezo.sct.iec61850.wizards;

import com.norrezo.business.scl.das.DataTemplateDao;
import com.norrezo.business.scl.das.ReplaceIEDDao;
import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.business.scl.history.MarkInfo;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.ui.util.ProgressManager;
import com.norrezo.found.ui.util.WizardContext;
import com.norrezo.found.ui.view.ViewManager;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.dom4j.Element;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Display;

/**
 * IED替换向导，显示ICD比较信息和虚端子冲突信息。
 */
public class ICDUpdateWizard extends Wizard {

    private String iedName;
    private WizardContext context;
    /**
     * When false, the compare page is never added and the choose page leads straight to the
     * conflict page.
     */
    private boolean needsCompare; //是否需要比较

    public ICDUpdateWizard(String iedName) {
    	this(iedName,true);
    }
    
    public ICDUpdateWizard(String iedName,boolean needsCompare) {
        this.iedName = iedName;
        setWindowTitle("IED替换向导");
        this.needsCompare = needsCompare;
    }

    public void addPages() {
        context = new WizardContext();
        context.putValue("selected ied name", iedName);
        // Starts as true, so by default the conflict page is reachable and left incomplete.
        context.putValue("has conflicts", true);
        context.putValue("needs compare", needsCompare);
        addPage(new ICDChoosePage(context));
        if(needsCompare )
        	addPage(new ICDComparePage(context)); 
        addPage(new DTTConflictPage(context));
    }
    
    /**
     * With needsCompare true, the choose page leads to the compare page, and the compare page
     * leads to the conflict page only if "has conflicts" is true; otherwise null is returned, so
     * the compare page is the last one. The conflict page is marked complete exactly when there
     * are no conflicts. Other pages use the default order.
     */
    @Override
    public IWizardPage getNextPage(IWizardPage page) {
        if (page != null) {
            boolean hasConflict = context.getBoolValue("has conflicts");
            WizardPage conflictPage = (WizardPage) getPage("show update conflicts");
            if (needsCompare) {
	            if (page instanceof ICDChoosePage)
	                return getPage("show compare infos");
	            else if (page instanceof ICDComparePage) {
	                conflictPage.setPageComplete(!hasConflict);
	                return hasConflict ? conflictPage : null;
	            }
            }
            else if (page instanceof ICDChoosePage) {
                conflictPage.setPageComplete(!hasConflict);
                return hasConflict ? conflictPage : null;
            }
        }
        return super.getNextPage(page);
    }

    public boolean performFinish() {
        // The flag keeps a repeated Finish from replacing twice; after one run, only the history
        // mark and the refresh repeat.
        final boolean hasReplaced = context.getBoolValue("has replaced");
        if (!hasReplaced) { // 还未替换，开始替换
            IRunnableWithProgress prog = new IRunnableWithProgress() {
                public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                    monitor.setTaskName("正在导入文件...");
                    // doReplace runs on the UI thread and this call waits for it. monitor.done() is
                    // called only after it returns.
                    Display.getDefault().syncExec(new Runnable() {
                        @Override
                        public void run() {
                            doReplace();
                            context.putValue("has replaced", true);
                            monitor.done();
                        }
                    });
                }
            };
            ProgressManager.execute(prog);
            // If doReplace did not complete, the flag is still false and the wizard stays open.
            if (!context.getBoolValue("has replaced"))
                return false;
        }
        HistoryManager.getInstance().markDevChanged(MarkInfo.DevType.IED, MarkInfo.OperType.REPLACE, iedName, null);
        reLoadTree();
        return true;
    }

    /**
	 * 执行替换操作
	 */
    private void doReplace(){
        // The same options and ICD root apply to every selected IED; the data type templates are
        // imported once, after all replacements.
        int options = context.getIntegerValue("keep info");
        List<?> lstSelectedIedName = (List<?>)context.getValue("selected ied names");
        Element icdRoot = (Element) context.getValue("selected icd root element");
        for(Object obj : lstSelectedIedName){
            // Shadows the field so each queued runnable closes the editor of its own selected IED,
            // not the wizard's IED.
            final String iedName = (String)obj;
        	new ReplaceIEDDao(iedName, icdRoot, options).execute();
        	Display.getDefault().asyncExec(new Runnable() {	
        		@Override
        		public void run() {
        			ViewManager.closeEditor("com.norrezo.sct.iec61850.editor.IEDConfigureEditor",iedName);	
        		}
        	});
        }
        
        //导入数据类型模板
        DataTemplateDao.importDataTypes(icdRoot.element("DataTypeTemplates"));

    }
    
    private void reLoadTree() {
        // Display.getCurrent is non-null only on the UI thread, which holds because performFinish
        // runs there; the navigator events are sent later on that thread.
        Display.getCurrent().asyncExec(new Runnable() {
            @Override
			public void run() {
                EventManager listenerMgr = EventManager.getDefault();
                listenerMgr.notify("refresh secondary navigator", iedName);
                listenerMgr.notify("refresh primary navigator", null);
            }
        });        
    }

    /**
     * Null until addPages has run.
     */
    public WizardContext getContext() {
        return context;
    }

}
