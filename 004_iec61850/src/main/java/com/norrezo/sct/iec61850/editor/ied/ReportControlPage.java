/*
 * Shows the report control blocks of the editor's current IED, LD and LN in a table, with a detail
 * pane below that mirrors the selected block's TrgOps, OptFields and RptEnabled children and its
 * client LN list. initPage builds a vertical sash with the table on top and the option pane
 * underneath, wires the listeners, and registers the page for events. Selecting a row fetches that
 * block's XML element through rcDao, clears every widget and then fills them from the element. The
 * pane opens read-only until the edit checkbox is ticked. Widget changes go through saveAttribute,
 * which defers the DAO write to the UI event loop.
 */
package com.norrezo.sct.iec61850.editor.ied;

import com.norrezo.business.scl.das.ISCLDAOFactory;
import com.norrezo.business.scl.das.ReportControlDAO;
import com.norrezo.business.scl.das.SCLDAOFactory;
import com.norrezo.business.scl.model.EmReportAttribute;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.event.Context;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.event.IEventHandler;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.editor.IEDConfigureEditor;
import com.norrezo.sct.iec61850.model.ClientLNModel;
import com.norrezo.sct.iec61850.model.RCBModel;
import com.norrezo.sct.iec61850.table.ClientLNTable;
import com.norrezo.sct.iec61850.table.RCBTable;

import de.kupzog.ktable.KTableCellSelectionAdapter;

import org.dom4j.Element;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

public class ReportControlPage extends IEDTabPage implements IEventHandler {
    private static final int spMax_limit = 1000; // 最大报告数限制为1000
    private static final int txt_size = 150;
    private static final int cmb_size = 50;
    //触发选项
    private Button btDchg; // 数据变位
    private Button btQchg; // 品质变位
    private Button btDupd; // 数据更新
    private Button btPeriod; // 周期报告

    //可选域
    private Button btSeqNum; // 顺序号
    private Button btTimeStamp; // 时标
    private Button btDataSet; // 数据集名称
    private Button btReasonCode; // 原因码
    private Button btDataRef; // 数据引用
    private Button btBufOvfl; // 缓存溢出
    private Button btEntryID; // 数据项标识符
    private Button btConfigRef; // 配置版本号
    private Button btSegmentation; // 分段

    //客户引用序列
    private Button btnDown;
    private Button btnUp;
    private Button btnDel;
    private Button btnAdd;
    //使能报告
    private Text txtEnabledDesc; // 使能原因描述
    private Spinner spMax; // 最大报告数

    /**
     * XML element of the selected report control block, looked up by the XPath that rcDao gives
     * for the row. It stays null until a row is selected, and is also null if nothing matches;
     * fillData then leaves every widget cleared.
     */
    private Element rcData = null;
    /**
     * Table row of the shown block, where row 0 is the header. It is handed to rcDao when loading
     * and is read again by every deferred save.
     */
    private int currentRow;// 当前选中行
    /**
     * True while clearData resets the report-enabled widgets, so their modify listeners save
     * nothing.
     */
    private boolean clearing = false;
    private ISCLDAOFactory factory = SCLDAOFactory.getInstance();
    /**
     * Null until initPage runs. handleRefresh returns early while it is null.
     */
    private ReportControlDAO rcDao = null;
    private RCBModel rcbModel;
    private RCBTable rcbTable;
    private ClientLNTable table;
    private ClientLNModel lnModel;
    //options pane
    private Composite optionPane;
    private Group groupTrgOps;     //Composit TriggerOption
    private Group groupRptabled;   //Composit ReportEnabled
    private Group groupFields;     //Composit OptionFields
    private Group groupClient;     //Composit ClientLN
    private Button btEditor; // 编辑

    public ReportControlPage(Composite parent, int style, IEDConfigureEditor editor) {
        super(parent, style, editor);
    }

    /**
     * 客户装置逻辑节点设置
     * 
     * @param parent
     */
    private void createClients(Composite parent) {
        groupClient = new Group(parent, SWT.NONE);
        groupClient.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        groupClient.setText(Messages.getString("ReportControlPage.client.ln"));//$NON-NLS-1$
        groupClient.setLayout(new GridLayout(2, false));
        // The model takes rcDao here, so this must run after initPage has created the DAO.
        lnModel = new ClientLNModel(rcDao);
        table = new ClientLNTable(groupClient, lnModel);
        // The table spans four grid rows, so the four buttons stack in the second column beside
        // it. They start disabled and are only enabled through setClientEnable.
        table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 4));
        btnAdd = new Button(groupClient, SWT.NONE);
        btnAdd.setEnabled(false);
        btnAdd.setText(Messages.getString("ReportControlPage.add"));//$NON-NLS-1$
        btnDel = new Button(groupClient, SWT.NONE);
        btnDel.setEnabled(false);
        btnDel.setText(Messages.getString("ReportControlPage.del"));//$NON-NLS-1$
        btnUp = new Button(groupClient, SWT.NONE);
        btnUp.setEnabled(false);
        btnUp.setText(Messages.getString("ReportControlPage.up"));//$NON-NLS-1$
        btnDown = new Button(groupClient, SWT.NONE);
        // Top alignment keeps the last button at the top of its cell instead of centred in the
        // table's remaining height.
        btnDown.setLayoutData(new GridData(SWT.DEFAULT, SWT.TOP, false, false));
        btnDown.setEnabled(false);
        btnDown.setText(Messages.getString("ReportControlPage.down"));//$NON-NLS-1$
    }

    /**
     * 报告使能
     * 
     * @param parent
     */
    private void createEnableAtts(Composite parent) {
        groupRptabled = new Group(parent, SWT.NONE);
        groupRptabled.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        groupRptabled.setText(Messages.getString("ReportControlPage.enable"));//$NON-NLS-1$
        // Four columns hold the max label, spinner, description label and text on one line.
        GridLayout gridLayout = new GridLayout(4, false);
        gridLayout.horizontalSpacing = 10;
        groupRptabled.setLayout(gridLayout);

        Label labelMax = new Label(groupRptabled, SWT.NONE);
        labelMax.setText(Messages.getString("ReportControlPage.max.report.num"));//$NON-NLS-1$
        //最大报告数
        spMax = new Spinner(groupRptabled, SWT.BORDER);
        spMax.setLayoutData(new GridData(cmb_size, -1));
        // The SWT Spinner minimum defaults to 0, so the range is 0 to 1000. setSelection clamps
        // into this range, so a stored max of 1500 shows as 1000.
        spMax.setMaximum(spMax_limit);
        //使能最大报告数
        spMax.addModifyListener(new SpinnerModifyListener(spMax, EmReportAttribute.RPTENABLED_MAX));
        Label lbEnabledDesc = new Label(groupRptabled, SWT.NONE);
        lbEnabledDesc.setText(Messages.getString("ReportControlPage.desc"));//$NON-NLS-1$
        //使能描述
        txtEnabledDesc = new Text(groupRptabled, SWT.BORDER);
        txtEnabledDesc.setLayoutData(new GridData(txt_size, -1));
        txtEnabledDesc.addModifyListener(new TextModifyListener(txtEnabledDesc, EmReportAttribute.RPTENABLED_DESC));
    }

    /**
     * 选项域
     * 
     * @param parent
     */
    private void createOptionAtts(Composite parent) {
        groupFields = new Group(parent, SWT.NONE);
        GridData gdData = new GridData(SWT.FILL, SWT.DEFAULT, true, true);
        groupFields.setLayoutData(gdData);
        groupFields.setText(Messages.getString("ReportControlPage.option.domain"));//$NON-NLS-1$
        // Four columns lay out the nine checkboxes as 4, 4 and 1.
        groupFields.setLayout(new GridLayout(4, false));
        // 缓存溢出
        btBufOvfl = new Button(groupFields, SWT.CHECK);
        btBufOvfl.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        btBufOvfl.setText(Messages.getString("ReportControlPage.buffer.overflow"));//$NON-NLS-1$
        // Each checkbox is paired with the attribute it saves. The listener writes "true" or
        // "false" from the box's state after the click.
        btBufOvfl.addSelectionListener(new ButtonSelectionAdapter(btBufOvfl, EmReportAttribute.OPTFIELDS_BUFOVFL));
        // 数据引用
        btDataRef = new Button(groupFields, SWT.CHECK);
        btDataRef.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        btDataRef.setText(Messages.getString("ReportControlPage.data.ref"));//$NON-NLS-1$
        btDataRef.addSelectionListener(new ButtonSelectionAdapter(btDataRef, EmReportAttribute.OPTFIELDS_DATAREF));
        // 原因码
        btReasonCode = new Button(groupFields, SWT.CHECK);
        btReasonCode.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        btReasonCode.setText(Messages.getString("ReportControlPage.reson.code"));//$NON-NLS-1$
        btReasonCode.addSelectionListener(new ButtonSelectionAdapter(btReasonCode,
                EmReportAttribute.OPTFIELDS_REASONCODE));
        // 配置版本号
        btConfigRef = new Button(groupFields, SWT.CHECK);
        btConfigRef.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        btConfigRef.setText(Messages.getString("ReportControlPage.config.ref"));//$NON-NLS-1$
        btConfigRef.addSelectionListener(new ButtonSelectionAdapter(btConfigRef, EmReportAttribute.OPTFIELDS_CONFIGREF));
        //数据集名称
        btDataSet = new Button(groupFields, SWT.CHECK);
        btDataSet.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        btDataSet.setText(Messages.getString("ReportControlPage.dataset1"));//$NON-NLS-1$
        btDataSet.addSelectionListener(new ButtonSelectionAdapter(btDataSet, EmReportAttribute.OPTFIELDS_DATASET));
        // 顺序号
        btSeqNum = new Button(groupFields, SWT.CHECK);
        btSeqNum.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        btSeqNum.setText(Messages.getString("ReportControlPage.sequence"));//$NON-NLS-1$
        btSeqNum.addSelectionListener(new ButtonSelectionAdapter(btSeqNum, EmReportAttribute.OPTFIELDS_SEQNUM));
        //条目号
        btEntryID = new Button(groupFields, SWT.CHECK);
        btEntryID.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        btEntryID.setText(Messages.getString("ReportControlPage.entry.id"));//$NON-NLS-1$
        btEntryID.addSelectionListener(new ButtonSelectionAdapter(btEntryID, EmReportAttribute.OPTFIELDS_ENTRYID));
        // 分段
        btSegmentation = new Button(groupFields, SWT.CHECK);
        btSegmentation.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        btSegmentation.setText(Messages.getString("ReportControlPage.division"));//$NON-NLS-1$
        btSegmentation.addSelectionListener(new ButtonSelectionAdapter(btSegmentation,
                EmReportAttribute.OPTFIELDS_SEGMENTATION));
        // 时标
        btTimeStamp = new Button(groupFields, SWT.CHECK);
        btTimeStamp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        btTimeStamp.setText(Messages.getString("ReportControlPage.time.tag"));//$NON-NLS-1$
        btTimeStamp.addSelectionListener(new ButtonSelectionAdapter(btTimeStamp, EmReportAttribute.OPTFIELDS_TIMESTAMP));

    }

    /**
     * 触发选项
     * 
     * @param parent
     */
    private void createTrgAtts(Composite parent) {
        groupTrgOps = new Group(parent, SWT.NONE);
        GridData gdData = new GridData(SWT.FILL, SWT.CENTER, true, true);
        groupTrgOps.setLayoutData(gdData);
        groupTrgOps.setText(Messages.getString("ReportControlPage.trigger.option"));//$NON-NLS-1$
        // Four columns put the four trigger checkboxes on a single line.
        groupTrgOps.setLayout(new GridLayout(4, false));
        // 数据变位
        btDchg = new Button(groupTrgOps, SWT.CHECK);
        btDchg.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        btDchg.setText(Messages.getString("ReportControlPage.data.change"));//$NON-NLS-1$
        btDchg.addSelectionListener(new ButtonSelectionAdapter(btDchg, EmReportAttribute.TRGOPS_DCHG));
        // 品质变位
        btQchg = new Button(groupTrgOps, SWT.CHECK);
        btQchg.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        btQchg.setText(Messages.getString("ReportControlPage.quality.change"));//$NON-NLS-1$
        btQchg.addSelectionListener(new ButtonSelectionAdapter(btQchg, EmReportAttribute.TRGOPS_QCHG));
        // 数据更新
        btDupd = new Button(groupTrgOps, SWT.CHECK);
        btDupd.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        btDupd.setText(Messages.getString("ReportControlPage.data.update"));//$NON-NLS-1$
        btDupd.addSelectionListener(new ButtonSelectionAdapter(btDupd, EmReportAttribute.TRGOPS_DUPD));
        // 周期报告
        btPeriod = new Button(groupTrgOps, SWT.CHECK);
        btPeriod.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        btPeriod.setText(Messages.getString("ReportControlPage.cycle.report"));//$NON-NLS-1$
        btPeriod.addSelectionListener(new ButtonSelectionAdapter(btPeriod, EmReportAttribute.TRGOPS_PERIOD));

    }

    /**
     * Needs createPanel to have run first, since every button and table used here is created
     * there; otherwise a NullPointerException is thrown.
     */
    private void registListeners() {
        rcbTable.addCellSelectionListener(new KTableCellSelectionAdapter() {
            public void cellSelected(int col, int row, int statemask) {
                // 表头行不执行操作
                if (row < 1) {
                    return;
                }
                // Clicking the open row again keeps the pane and the edit mode as they are. If the
                // pane was hidden by a right click or a refresh, the same row reloads.
                if (currentRow == row && optionPane.isVisible()) {
                    return;
                }
                currentRow = row;
                doReportChanged(row);
            }
        });
        rcbTable.addMouseListener(new MouseAdapter() {
            public void mouseDown(MouseEvent e) {
                // A single right click deselects and collapses the detail pane without clearing
                // its widgets.
                if (e.button == 3 && e.count == 1) {
                    rcbTable.clearSelection();
                    setVisible(optionPane, false);
                }
            }
        });
        btnAdd.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                table.addNewRow();
            }
        });
        btnDel.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                table.deleteRow();
            }
        });
        btnUp.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                table.moveUp();
            }
        });
        btnDown.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                table.moveDown();
            }
        });
        btEditor.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // Ticking the edit box enables every child of the four groups, and unticking
                // disables them again.
                setClientEnable(btEditor.getSelection());
            }
        });
    }

    /**
     * Steps run in order: show the pane, lock the controls, untick edit, point the DAO at the row,
     * fetch the element, clear, then fill. Clearing first matters because the fill helpers return
     * early when a child element is missing. For example, a block with no RptEnabled element shows
     * max 0 and an empty description instead of the previous block's values.
     */
    private void doReportChanged(int row) {
        setVisible(optionPane, true);
        setClientEnable(false);
        btEditor.setSelection(false);
        rcDao.setCurrentRow(row);
        rcData = XMLDBHelper.selectSingleNode(rcDao.getRCXPath(row));
        clearData();
        fillData();
    }

    private void setVisible(Composite con, boolean b) {
        con.setVisible(b);
        // Both weights are relative. Visible {1,1} splits the sash evenly with the table, and
        // hidden {5,1} gives the table five sixths.
        int[] weights = b ? new int[] { 1, 1 } : new int[] { 5, 1 };
        ((SashForm) con.getParent()).setWeights(weights);
    }

    /**
     * The Boolean parameter is auto-unboxed by setEnabled, so passing null throws. Only direct
     * children of each group are touched, and that includes labels and the client LN table.
     */
    private void setClientEnable(Boolean isEnable) {
        Group[] groups = new Group[] { groupTrgOps, groupFields, groupRptabled, groupClient };
        for (Group group : groups) {
            for (Control ctrl : group.getChildren()) {
                ctrl.setEnabled(isEnable);
            }
        }
    }

    private void fillData() {
        // A null element leaves the widgets in the cleared state set just before.
        if (rcData == null)
            return;
        fillTrgOps();
        fillOptFields();
        fillRptEnabled();
        initClientLN();
    }

    private void clearData() {
        clearTrgOps();
        clearOptFields();
        // The flag only wraps the spinner and text resets. Button.setSelection sends no selection
        // event, so clearing the checkboxes triggers no saves.
        clearing = true;
        spMax.setSelection(0);
        txtEnabledDesc.setText("");
        clearing = false;
        clearClientLN();
    }

    private void clearClientLN() {
        // Empties the client LN table so the previous block's clients do not show while the new
        // block loads.
        table.clear();
    }

    /**
     * 触发选项
     */
    private void fillTrgOps() {
        Element trgOps = rcData.element("TrgOps");
        // A block without TrgOps keeps all four trigger boxes unticked from clearTrgOps.
        if (trgOps == null)
            return;
        btDchg.setSelection(getBoolValue(trgOps, "dchg"));
        btQchg.setSelection(getBoolValue(trgOps, "qchg"));
        btDupd.setSelection(getBoolValue(trgOps, "dupd"));
        btPeriod.setSelection(getBoolValue(trgOps, "period"));
    }

    private boolean getBoolValue(Element ele, String att) {
        String attValue = ele.attributeValue(att);
        // Boolean.parseBoolean is true only for "true" in any letter case. A missing attribute or
        // any other text gives false.
        return attValue == null ? false : Boolean.parseBoolean(attValue);
    }

    private int getIntValue(Element ele, String att) {
        String attValue = ele.attributeValue(att);
        // A missing attribute gives 0. Non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        return attValue == null ? 0 : Integer.parseInt(attValue);
    }

    private void clearTrgOps() {
        // Programmatic setSelection on a Button sends no selection event, so these resets save
        // nothing.
        btDchg.setSelection(false);
        btQchg.setSelection(false);
        btPeriod.setSelection(false);
        btDupd.setSelection(false);
    }

    /**
     * 选项域
     */
    private void fillOptFields() {
        Element optFields = rcData.element("OptFields");
        // Without OptFields, every option box stays unticked.
        if (optFields == null)
            return;
        btDataRef.setSelection(getBoolValue(optFields, "dataRef"));
        btReasonCode.setSelection(getBoolValue(optFields, "reasonCode"));
        btConfigRef.setSelection(getBoolValue(optFields, "configRef"));
        btDataSet.setSelection(getBoolValue(optFields, "dataSet"));
        btSeqNum.setSelection(getBoolValue(optFields, "seqNum"));
        btEntryID.setSelection(getBoolValue(optFields, "entryID"));
        btTimeStamp.setSelection(getBoolValue(optFields, "timeStamp"));
        btBufOvfl.setSelection(getBoolValue(optFields, "bufOvfl"));
        btSegmentation.setSelection(getBoolValue(optFields, "segmentation"));
    }

    private void clearOptFields() {
        btDataRef.setSelection(false);
        btReasonCode.setSelection(false);
        btConfigRef.setSelection(false);
        btDataSet.setSelection(false);
        btSeqNum.setSelection(false);
        btEntryID.setSelection(false);
        btTimeStamp.setSelection(false);
        btBufOvfl.setSelection(false);
        btSegmentation.setSelection(false);
    }

    /**
     * 报告使能
     */
    private void fillRptEnabled() {
        Element rptEnabled = rcData.element("RptEnabled");
        if (rptEnabled == null)
            return;
        // These run with clearing false, so the spinner and text modify listeners pass the shown
        // values to saveAttribute.
        spMax.setSelection(getIntValue(rptEnabled, "max"));
        String desc = rptEnabled.attributeValue("desc");
        // A missing desc leaves the text empty from clearData.
        if (desc != null)
            txtEnabledDesc.setText(desc);
    }

    /**
     * 客户装置逻辑节点
     */
    private void initClientLN() {
        // The IED name is reloaded in the DAO before the model rebuilds its items, and the table
        // is redrawn to show them.
        rcDao.initIedName();
        lnModel.resetItems();
        table.redraw();
    }

    @Override
    public void handleRefresh() {
        // Events can arrive before initPage has created the DAO and models.
        if (rcDao == null)
            return;
        // Re-points the shared DAO at the editor's current IED, LD and LN, then hands it to both
        // models before the block table is reloaded.
        rcDao.setIedName(editor.getCurrIEDName());
        rcDao.setLdInst(editor.getCurrLDInst());
        rcDao.setLnData(editor.getCurrLN());
        lnModel.setRcDao(rcDao);
        rcbModel.setBlockDao(rcDao);
        rcbTable.redTable();
        // The selection is cleared and the pane collapsed so no detail from the old context stays
        // visible. Because the pane is hidden, clicking the same row number reloads it.
        rcbTable.clearSelection();
        setVisible(optionPane, false);
    }

    private void saveAttribute(final EmReportAttribute att, final String value) {
        // Set by clearData while it resets the spinner and text.
        if (clearing)
            return;
        // Display.getCurrent() is null off the UI thread, so this must be called from a UI
        // listener. The Runnable reads currentRow when it runs, not when it is queued.
        Display.getCurrent().asyncExec(
            new Runnable() {
                public void run() {
                    rcDao.saveRCAttribute(currentRow, att, value);
                }
            });
    }

    /**
     * Saves the whole text on every modification, so typing writes once per keystroke.
     */
    class TextModifyListener implements ModifyListener {
        private Text txt;
        private EmReportAttribute att;

        TextModifyListener(Text txt, EmReportAttribute att) {
            this.txt = txt;
            this.att = att;
        }

        @Override
        public void modifyText(ModifyEvent e) {
            String newValue = txt.getText();
            saveAttribute(att, newValue);
        }
    }

    class SpinnerModifyListener implements ModifyListener {
        private Spinner spinner;
        private EmReportAttribute att;

        SpinnerModifyListener(Spinner spinner, EmReportAttribute att) {
            this.spinner = spinner;
            this.att = att;
        }

        @Override
        public void modifyText(ModifyEvent e) {
            int newValue = spinner.getSelection();
            // The spinner value is saved as its decimal string, for example 25 becomes "25".
            saveAttribute(att, new Integer(newValue).toString());
        }
    }

    class ButtonSelectionAdapter extends SelectionAdapter {
        private Button button;
        private EmReportAttribute att;

        ButtonSelectionAdapter(Button button, EmReportAttribute att) {
            this.button = button;
            this.att = att;
        }

        @Override
        public void widgetSelected(SelectionEvent e) {
            boolean newValue = button.getSelection();
            // Saved as "true" or "false", the same form getBoolValue reads back.
            saveAttribute(att, new Boolean(newValue).toString());
        }
    }

    @Override
    protected void initPage() {
        // The DAO is created for the current IED, LD and LN, and the IED name is then set on it
        // again.
        rcDao = factory.createReportControlDAO(editor.getCurrIEDName(), editor.getCurrLDInst(), editor.getCurrLN());
        rcDao.setIedName(editor.getCurrIEDName());
        rcbModel = new RCBModel(rcDao);
        SashForm sash = new SashForm(this, SWT.VERTICAL);
        sash.setLayoutData(new GridData(GridData.FILL_BOTH));
        GridLayout gridLayot = new GridLayout(1, false);
        // Negative top, left and right margins pull the sash to the page edges, while the bottom
        // keeps 15 pixels.
        gridLayot.marginTop = -5;
        gridLayot.marginLeft = -5;
        gridLayot.marginRight = -5;
        gridLayot.marginBottom = 15;
        setLayout(gridLayot);
        rcbTable = new RCBTable(sash, rcbModel);
        GridData tabGridData = new GridData(SWT.FILL, SWT.DEFAULT, true, false, 1, 1);
        rcbTable.setLayoutData(tabGridData);
        createPanel(sash);
        // Collapsing sets weights 5:1, and the following line overrides them, so the page first
        // shows 3:7.
        setVisible(optionPane, false);
        sash.setWeights(new int[] { 3, 7 });
        // Listeners need the table and every pane button to exist, so this follows createPanel.
        registListeners();
        // Registered last so execute can only call handleRefresh once the DAO and models exist.
        // dispose removes the registration.
        EventManager.getDefault().registEventHandler(this);
    }

    private void createPanel(Composite parent) {
        optionPane = new Composite(parent, SWT.NONE);
        GridData layoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
        optionPane.setLayoutData(layoutData);
        // Two columns: the separator and the edit box span both, then the detail pane sits on the
        // left and the client LN pane on the right.
        GridLayout layout = new GridLayout(2, false);
        optionPane.setLayout(layout);
        Label lbSep = new Label(optionPane, SWT.HORIZONTAL | SWT.SEPARATOR);
        lbSep.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));
        btEditor = new Button(optionPane, SWT.CHECK);
        btEditor.setText("编辑");
        btEditor.setLayoutData(new GridData(SWT.END, SWT.FILL, true, false, 2, 1));
        // In viewer mode the edit box can never be ticked, so setClientEnable(true) is never
        // reached and the groups stay read-only.
        if (Constants.IS_VIEWER) {
            btEditor.setEnabled(false);
        }
        Composite detailPane = new Composite(optionPane, SWT.NONE);
        GridData detailData = new GridData(SWT.FILL, SWT.FILL, false, false);
        detailPane.setLayoutData(detailData);
        GridLayout gridLayout = new GridLayout(1, false);
        detailPane.setLayout(gridLayout);
        // Set after setLayout, but it takes effect because the same layout object is used.
        gridLayout.marginLeft = -5;
        createTrgAtts(detailPane);
        createOptionAtts(detailPane);
        createEnableAtts(detailPane);
        Composite lnPane = new Composite(optionPane, SWT.NONE);
        GridData lnData = new GridData(SWT.FILL, SWT.FILL, true, false);
        lnPane.setLayoutData(lnData);
        GridLayout lnLayout = new GridLayout(1, false);
        lnPane.setLayout(lnLayout);
        createClients(lnPane);
    }

    @Override
    public void dispose() {
        // Removing the handler first stops EventManager from calling execute on a disposed page.
        EventManager.getDefault().removeEventHandler(this);
        super.dispose();
    }

    /**
     * 数据集重命名后刷新页面
     * 
     * @see com.norrezo.found.common.event.IEventHandler#execute(com.norrezo.found.common.event.Context)
     */
    public void execute(Context context) {
        // Only a dataset rename reloads the page. The constant-first equals also copes with a null
        // event name.
        if ("dataset rename".equals(context.getEventName())) {
            handleRefresh();
        }
    }
}
