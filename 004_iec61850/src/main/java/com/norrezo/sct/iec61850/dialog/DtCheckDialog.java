/*
 * Runs a duplicate check over the project's DataTypeTemplates element, lists the duplicates it
 * finds in a table, and then either renames or deletes them. The element is loaded once in init;
 * check, save and delete all work on that same in-memory element, and save or delete then writes
 * it back to the XML store. A DtChecker runs on a background thread and reports progress as
 * Integer values through the Observer interface. update moves each report onto the UI thread, and
 * when the value reaches the progress bar maximum it loads the checker's errors into the table
 * model.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.das.DataTypeTemplateDao;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.checker.CheckDtInfo;
import com.norrezo.sct.iec61850.checker.DtChecker;
import com.norrezo.sct.iec61850.model.DtCheckModel;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.dom4j.Attribute;
import org.dom4j.Element;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * DataTypeTemplates节点重复性检查对话框
 */
public class DtCheckDialog extends WrappedDialog implements Observer {

    protected Object result;
    protected Shell shell;
    private ProgressBar progressBar;
    private DefaultKTable table1;
    private DtCheckModel model1;
    /**
     * Holds the checker from the latest run; update drops notifications from any other checker, so
     * restarting a check ignores an earlier thread still reporting.
     */
    private DtChecker checker;
    /**
     * Shared by check, save and delete, so changes from several actions build up on one element
     * until the dialog closes.
     */
    private Element dataTypeTemplates;

    public DtCheckDialog(Shell parentShell) {
        super(parentShell);
    }

    @Override
    protected void configureShell(Shell newShell) {
        newShell.setText("数据模版重复性检查");
        super.configureShell(newShell);
    }

    protected Point getInitialSize() {
        return new Point(1024, 600);
    }

    // button ids: 2 = check, 8 = delete, 7 = save, 1 = cancel
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        createButton(parent, 2, "开始检查", false);
        createButton(parent, 8, "删除", false);
        createButton(parent, 7, "保存", false);
        createButton(parent, 1, "退出", false);
    }

    @Override
    protected void buttonPressed(int buttonId) {
        // Only the three action ids are handled here; every other id, including 1, goes to the
        // superclass handler.
        if (buttonId == 2) {
            btnCheckAction();
        } else if (buttonId == 8) {
            btnDelAction();
        } else if (buttonId == 7) {
            btnSaveAction();
        } else {
            super.buttonPressed(buttonId);
        }
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite container = (Composite) super.createDialogArea(parent);
        container.setLayout(new GridLayout(1, false));

        Composite composite_1 = new Composite(container, SWT.NONE);
        composite_1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        composite_1.setLayout(new GridLayout(1, false));

        table1 = new DefaultKTable(composite_1, model1);
        table1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        // The model is created after the table because its constructor takes the table, and then
        // it is attached to that table.
        model1 = new DtCheckModel(table1);
        table1.setModel(model1);

        Composite composite = new Composite(container, SWT.NONE);
        composite.setLayout(new GridLayout(1, false));
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
        composite.setBounds(0, 0, 64, 64);

        progressBar = new ProgressBar(composite, SWT.NONE);
        progressBar.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

        // Runs after the widgets exist, so the templates element is in place before any button can
        // trigger check, save or delete.
        init();
        container.forceFocus();
        return container;
    }

    private void init() {
        dataTypeTemplates = DataTypeTemplateDao.getDataTypeTemplates();
    }

    protected void btnCheckAction() {
        // The old rows are removed first, so results from an earlier run do not stay on screen
        // while the new run is in progress.
        clear();
        check();
    }

    private void btnSaveAction() {
        List<CheckDtInfo> items = model1.getItems();
        for (CheckDtInfo dt : items) {
            Element ele = dt.getEle2();
            // A non-empty prefix or suffix changes the second element of the row: its text when
            // the key name is "text", otherwise its id attribute. For example, pre "A_" and last
            // "_1" turn id "LLN0" into "A_LLN0_1".
            if (!dt.getPre().equals("")) {
                if (dt.getKeyName().equals("text")) {
                    String old = ele.getText();
                    ele.setText(dt.getPre() + old);
                } else {
                    Attribute attr = ele.attribute("id");
                    String old = attr.getValue();
                    attr.setValue(dt.getPre() + old);
                }
            }

            if (!dt.getLast().equals("")) {
                if (dt.getKeyName().equals("text")) {
                    String old = ele.getText();
                    ele.setText(old + dt.getLast());
                } else {
                    Attribute attr = ele.attribute("id");
                    String old = attr.getValue();
                    attr.setValue(old + dt.getLast());
                }
            }
        }

        // Rows are cleared from the model after this, so pressing save again does not add the
        // prefix and suffix a second time.
        clear();
        // Writes the whole modified templates element back into the XML store, replacing the
        // existing DataTypeTemplates node.
        save();
        DialogHelper.showInformation("处理成功，请保存工程。");
    }

    private void btnDelAction() {
        List<CheckDtInfo> items = model1.getItems();
        // At least one ticked row is needed; otherwise the user is told to tick records and
        // nothing is deleted.
        boolean flag = false;
        for (CheckDtInfo dt : items) {
            if (dt.isCheck()) {
                flag = true;
                break;
            }
        }
        if (!flag) {
            DialogHelper.showInformation("请先勾选要处理的记录");
            return;
        }

        if (!DialogHelper.showConfirm("将删除勾选记录主键2对应的数据模板？")) {
            return;
        }

        for (CheckDtInfo dt : items) {
            if (dt.isCheck()) {
                Element ele = dt.getEle2();
                // Skips an element that is already detached, such as one removed by an earlier
                // delete, so remove is only called on an element that has a parent.
                if (ele.getParent() != null) {
                    ele.getParent().remove(ele);
                }
            }
        }

        // Unlike save, delete leaves the rows in the table.
        save();
        DialogHelper.showInformation("删除成功，请保存工程。");
    }

    private void save() {
        XMLDBHelper.replaceNode("/scl:SCL/scl:DataTypeTemplates", dataTypeTemplates);
    }

    public void check() {
        checker = new DtChecker(dataTypeTemplates);
        checker.addObserver(this);
        // The maximum is set before the thread starts, so update can spot completion when a
        // reported value equals it. For example, with a count of 50, only a report carrying 50
        // fills the table.
        progressBar.setMaximum(checker.getCount());
        // The thread captures this local rather than the field, so a later check that replaces the
        // field does not change which checker this thread runs.
        final DtChecker current = checker;
        Thread t = new Thread() {
            @Override
            public void run() {
                current.check();
            }
        };
        t.start();
    }

    public void clear() {
        model1.getItems().clear();
        table1.redraw();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Expects the checker to pass an Integer progress value as the argument.
        final int cur = (Integer) arg;
        // Notifications arrive on the checker thread, and SWT widgets may only be touched on the
        // UI thread, so the work is queued with asyncExec.
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                // Stops if the dialog has been disposed, or if the notification comes from a
                // checker other than the current one.
                if (progressBar.isDisposed() || o != checker) {
                    return;
                }
                if (cur == progressBar.getMaximum()) {
                    model1.setItems(checker.getErrors());
                    table1.redraw();
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                progressBar.setSelection(cur);
            }
        });
    }
}
