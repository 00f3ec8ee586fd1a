/*
 * Cell modifier for RTTable viewers whose rows are dom4j elements and whose columns are
 * attributes. getValue converts an attribute to what the cell editor expects: a combo index, a
 * Boolean or raw text. modify converts the edited value back to text and skips it if unchanged. It
 * asks the table to validate, updates the element and viewer right away, and then saves in a
 * background job.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.found.ui.enums.EnumCellEditor;
import com.norrezo.found.ui.model.IField;
import com.norrezo.found.ui.table.RCellModifier;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.util.TaskManager;

import org.dom4j.Element;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TableItem;

public class RTCellModifier extends RCellModifier {

    public RTCellModifier(RTTable table) {
        super(table);
    }

    public Object getValue(Object element, String property) {
        Element data = (Element) element;
        String value = data.attributeValue(property);
        IField field = getFieldByAttName(property);
        String dictName = field.getDictType();
        String editor = field.getEditor();
        // A field with a dictionary type is treated as a combo even when its editor is not COMBO.
        if (dictName != null || EnumCellEditor.COMBO.isSame(editor)) {
            return getComboIndex(field, data.attributeValue(property));
        } else if (EnumCellEditor.CHECK.isSame(editor)) {
            // A missing attribute shows as unchecked; any text other than "true" (ignoring case)
            // also reads false.
            return value == null ? false : Boolean.valueOf(value);
        } else {
            return value;
        }
    }

    public void modify(Object element, String property, Object value) {
        if (value == null)
            return;
        TableItem item = (TableItem) element;
        final Element data = (Element) item.getData();
        String oldValue = data.attributeValue(property);
        String newValue = null;
        IField field = getFieldByAttName(property);
        String dictName = field.getDictType();
        String editor = field.getEditor();
        if ((dictName != null || EnumCellEditor.COMBO.isSame(editor))
                && (value instanceof Integer)) {
            Integer intValue = (Integer) value;
            int id = intValue;
            // A negative index means no combo entry was chosen, so the edit is ignored.
            if (id < 0)
                return;
            newValue = getComboText(field, id);
        } else if (value instanceof Boolean) {
            // For example, a Boolean true is stored as the text "true".
            newValue = "" + value;
        } else {
            newValue = value.toString();
        }
        // An unchanged value is not re-saved. If the attribute was absent (null), the edit always
        // goes ahead.
        if (oldValue != null && oldValue.equals(newValue)) {
            return;
        }
        String msg = table.checkCellValue(data, property, newValue);
        // A validation message aborts the edit with a warning before anything in the element
        // changes.
        if (msg != null) {
            DialogHelper.showWarning(msg);
            return;
        }
        // The element is updated and the viewer refreshed on the calling thread, so the cell shows
        // the new value before the save finishes.
        data.addAttribute(property, newValue);
        tv.update(data, null);
        final Object inputValue = newValue;
        // The save runs as a Job, so it runs off the UI thread.
        Job modifyJob = new Job("保存单元格数据") {
            protected IStatus run(IProgressMonitor monitor) {
                table.saveCellValue(data, property, inputValue);
                // Reselection touches widgets, so it is posted back to the UI thread with
                // asyncExec.
                Display.getDefault().asyncExec(new Runnable() {
                    public void run() {
                        table.setSelection(data);
                    }
                });
                return Status.OK_STATUS;
            }
        };
        TaskManager.addTask(modifyJob);
    }

}
