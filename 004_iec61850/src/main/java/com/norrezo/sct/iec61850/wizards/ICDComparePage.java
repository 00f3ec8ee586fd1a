/*
 * Shows the differences between a newly chosen ICD and the current devices, plus primary-secondary
 * association warnings, in a tree table, and exports them to an Excel file. The static
 * createICDComparePane builds the widgets and returns them in a fixed-order array, which
 * createControl unpacks into fields. refresh reads the shared WizardContext keys "differences",
 * "selected icd root element" and "selected ied names". It appends an LNode warning group, stores
 * "has differences", and switches between the table and the no-difference label. It also marks the
 * conflict page complete when "has conflicts" is false, so the wizard can finish from here.
 */
package com.norrezo.sct.iec61850.wizards;

import com.norrezo.business.scl.check.LEVEL;
import com.norrezo.found.file.excel.ExcelFileManager;
import com.norrezo.found.ui.model.IField;
import com.norrezo.found.ui.treetable.FixedTreeTableAdapterFactory;
import com.norrezo.found.ui.treetable.TreeTable;
import com.norrezo.found.ui.util.ContextPage;
import com.norrezo.found.ui.util.FileDialogHelper;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.found.ui.util.TaskManager;
import com.norrezo.found.ui.util.WizardContext;
import com.norrezo.sct.iec61850.util.Difference;
import com.norrezo.sct.iec61850.util.ICDCompareDao;
import com.norrezo.sct.iec61850.util.ReplaceChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.excelutils.ExcelUtils;

import org.dom4j.Element;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * 替换装置配置文件向导页。
 */
public class ICDComparePage extends ContextPage {

    /**
     * Page name; ICDUpdateWizard looks this page up by this same string, so the two must stay
     * equal.
     */
    public static final String NAME = "show compare infos";
    // UI控件
    private Composite cmpDiff;
    /**
     * lb lists the six areas found identical and is visible exactly when cmpDiff, which holds the
     * table and export row, is hidden.
     */
    private Label lb;
    private TreeTable table;

    /**
     * 构造函数。
     */
    protected ICDComparePage(WizardContext context) {
        super(NAME, context);
        setTitle("ICD内容比较");
        setDescription("比较新的ICD和当前装置的报告、GOOSE、SMV控制块和短地址差异。");
    }

    /**
     * UI创建。
     */
    public void createControl(Composite parent) {
        Object[] objects = createICDComparePane(parent);
        // Index 0 is the outer container; indices 1 to 4 are the difference area, label, table and
        // export button, matching the order returned by createICDComparePane.
        setControl((Composite) objects[0]);

        // 分别获取控件
        cmpDiff = (Composite) objects[1];
        lb = (Label) objects[2];
        table = (TreeTable) objects[3];
        
        // 设置按钮事件
        Button button = (Button) objects[4];
        button.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                Shell shell = Display.getDefault().getActiveShell();
                final String fileName = FileDialogHelper.selectExcelFile(shell);
                // A null name ends the handler without starting an export.
                if (fileName == null)
                    return;
                
                // The export runs as a background job and reads the differences list from the
                // context when it runs; when the context held a list, this includes the LNode
                // group that refresh appended to it.
                TaskManager.addTask(new Job("正在导出.....") {
                    protected IStatus run(IProgressMonitor monitor) {
                        @SuppressWarnings("unchecked")
						List<Difference> diffs = (List<Difference>) context.getValue("differences");
                        // The list is registered with ExcelUtils under the name diffs before the
                        // template resource below is saved to the chosen file.
                        ExcelUtils.addValue("diffs", diffs);
                        //将差异写到新的excel文件
                        ExcelFileManager.saveExcelFile(ICDComparePage.class,
                                "/com/norrezo/sct/iec61850/util/ICDCompare.xls", fileName);
                        return Status.OK_STATUS;
                    }
                });
            }
        });
    }

    /**
     * 刷新显示内容。
     */
    public void refresh() {
    	@SuppressWarnings("unchecked")
		List<Difference> diffs = (List<Difference>) context.getValue("differences");
        // With no stored list, a fresh local one is used, so the page can still show LNode
        // warnings alone.
        if(diffs == null)
        	diffs = new ArrayList<Difference>();
        // 获取和修改有关的信息
        Map<String,Set<String[]>> hshLNTypeXPath = new HashMap<String,Set<String[]>>();
        List<String[]> lstReleaseLNodes = new ArrayList<String[]>();
        // 获取选中的ICD根节点和装置名
        Element root = (Element) context.getValue("selected icd root element");
        @SuppressWarnings("unchecked")
        List<String> lstSelectedIedName = (List<String>)context.getValue("selected ied names");
        // root must be non-null here, since its IED child element is passed to the checker along
        // with the selected IED names.
        List<String> lNodesWarningInfo = ReplaceChecker.checkLNodesRelated(root.element("IED"), 
                lstSelectedIedName, hshLNTypeXPath, lstReleaseLNodes, new ArrayList<String[]>());
        // One ERROR-level group node collects one LNODE child row per warning; for two warnings
        // the group gets two children and diffs grows by one entry. The group is added only when
        // it has at least one child.
        Difference dttDiff = new Difference("一二次关联","", ICDCompareDao.OP.UPDATE, LEVEL.ERROR);
        List<Difference> dttStatus = dttDiff.getChildren();
        for(String info : lNodesWarningInfo){
        	Difference lnodeDiff = new Difference("LNODE",info, ICDCompareDao.OP.UPDATE, LEVEL.ERROR);
        	dttStatus.add(lnodeDiff);
        }
        if(dttStatus.size()>0)
        	diffs.add(dttDiff);

        // The flag is stored for other pages and the table and label visibility are swapped; the
        // table is refilled and fully expanded only when it will be shown.
        boolean hasDiffs = diffs.size() > 0;
        context.putValue("has differences", hasDiffs);
        SwtUtil.setVisible(cmpDiff, hasDiffs);
        SwtUtil.setVisible(lb, !hasDiffs);
        if (hasDiffs) { // 有差异
            table.setInput(diffs.toArray());
            table.getTreeViewer().expandAll();
        }
        // 设置页面的状态
        setPageComplete(true);
        // 如果无冲突，冲突页可直接完成
        boolean hasConflict = context.getBoolValue("has conflicts");
        // The page registered as "show update conflicts" must be a DTTConflictPage for this cast
        // to succeed.
        DTTConflictPage nextPage = (DTTConflictPage)getWizard().getPage("show update conflicts");
        // When no conflicts are reported, the conflict page needs nothing from the user, so it is
        // marked complete here.
        if (!hasConflict) // 无虚端子冲突
            nextPage.setPageComplete(true);
    }

    /**
     * Both hooks return true, so this page imposes no check before moving on.
     */
    public boolean nextButtonClick() {
        return true;
    }

    public boolean checkInput() {
        return true;
    }

    /**
     * 创建配置比较页面。
     */
    public static Object[] createICDComparePane(Composite parent) {
        Composite container = new Composite(parent, SWT.NONE);
        container.setLayout(new GridLayout(1, false));
        Label lb = new Label(container, SWT.NONE);
        lb.setText("经比较，在以下几个方面未发现差异：\n" +
                "1、报告控制块定义；\n" +
                "2、GOOSE控制块定义；\n" +
                "3、SMV控制块定义；\n" +
                "4、数据集定义；\n" +
                "5、数据模板定义；\n" +
                "6、短地址信息。");
        lb.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        Composite cmpDiff = new Composite(container, SWT.NONE);
        cmpDiff.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        cmpDiff.setLayout(new GridLayout(1, false));
        // Columns in order: location name, message, operation icon and impact-level icon, each
        // reading one Difference row.
        IField[] fields = { new NameField(), new MsgField(), new OpField(), new LevelField() };
        TreeTable table = new TreeTable(cmpDiff, SWT.MULTI | SWT.FULL_SELECTION, fields,
                new FixedTreeTableAdapterFactory(DiffTreeTableAdapter.instance) );
        table.getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        Composite bottom = new Composite(cmpDiff, SWT.NONE);
        bottom.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        GridLayout layout = new GridLayout(2, false);
        // GridLayout adds marginLeft and marginRight to its default 5-pixel marginWidth, so -5
        // cancels the side margins and aligns the legend and button with the table edges.
        layout.marginLeft = -5;
        layout.marginRight = -5;
        bottom.setLayout(layout);
        Group gpComment = new Group(bottom, SWT.NONE);
        gpComment.setText("图符说明");
        gpComment.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        // Each OP and LEVEL value adds an icon label and a text label, so the legend needs two
        // columns per value to fit on one row; with three OP and three LEVEL values this gives 12
        // columns.
        int cols = (ICDCompareDao.OP.values().length + LEVEL.values().length) * 2;
        gpComment.setLayout(new GridLayout(cols, false));
        Button button = new Button(bottom, SWT.PUSH);
        button.setLayoutData(new GridData(SWT.CENTER, SWT.BOTTOM, false, false));
        // The image is created here and freed by the dispose listener when the button is disposed.
        final Image excelImage = ImgDescManager.getImageDesc(ImageConstants.EXCEL).createImage();
        button.setImage(excelImage);
        button.addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent e) {
                excelImage.dispose();
            }
        });
        button.setText("导出Excel文件");

        for (ICDCompareDao.OP op : ICDCompareDao.OP.values()) {
            Label lbImg = new Label(gpComment, SWT.NONE);
            Label lbDesc = new Label(gpComment, SWT.NONE);
            lbImg.setImage(op.getImage());
            lbDesc.setText(op.getDesc());
            lbImg.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
            lbDesc.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
        }
        for (LEVEL lv : LEVEL.values()) {
            Label lbImg = new Label(gpComment, SWT.NONE);
            Label lbDesc = new Label(gpComment, SWT.NONE);
            lbImg.setImage(lv.getImage());
            lbDesc.setText(lv.getDesc());
            lbImg.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
            lbDesc.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
        }
        
        // Callers depend on this order: container, difference area, label, table, button.
        return new Object[] { container, cmpDiff, lb, table, button };
    }
}
