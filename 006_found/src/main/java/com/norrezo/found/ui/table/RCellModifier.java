/*
 * Bridges JFace cell editing to RTable. getValue converts a row's stored value into what each
 * editor type expects, and modify turns the edited result back into a string, validates it and
 * saves it through the table. Column properties are field names, so each call looks up the column
 * definition by property. Row data may be a dom4j Element, read through its attributes, or a bean,
 * read through ObjectUtil.
 */
package com.norrezo.found.ui.table;

import org.dom4j.Element;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.TableItem;

import com.norrezo.found.common.dict.DictManager;
import com.norrezo.found.common.util.ObjectUtil;
import com.norrezo.found.ui.model.IField;

/**
 * RTable的单元格修改器：下拉列的值为候选项序号，勾选列为Boolean，其余为文字；
 * 改动经表格检查后写入行数据并刷新该行。
 */
public class RCellModifier implements ICellModifier {

	protected RTable table;
	protected TableViewer tv;

	public RCellModifier(RTable table) {
		this.table = table;
		this.tv = table.getViewer();
	}

	public boolean canModify(Object element, String property) {
		IField field = getFieldByAttName(property);
		return field != null && field.isEditable() && table.getConfig().isEditable();
	}

	public Object getValue(Object element, String property) {
		IField field = getFieldByAttName(property);
		Object value = element instanceof Element ? ((Element) element).attributeValue(property)
				: ObjectUtil.getProperty(element, property);
		// Combo editors work with an Integer index, so the stored text or dictionary ID is turned
		// into its position, or -1 when it is not found.
		if (RKTableModel.isCombo(field))
			return getComboIndex(field, value == null ? null : value.toString());
		if (RKTableModel.isCheck(field))
			return value instanceof Boolean ? value : Boolean.valueOf(String.valueOf(value));
		return value == null ? "" : value.toString();
	}

	public void modify(Object element, String property, Object value) {
		if (value == null)
			return;
		// JFace passes the TableItem here rather than the row object, so the row is taken from the
		// item's data.
		Object data = element instanceof TableItem ? ((TableItem) element).getData() : element;
		IField field = getFieldByAttName(property);
		String newValue;
		if (RKTableModel.isCombo(field) && value instanceof Integer) {
			int index = ((Integer) value).intValue();
			// A negative index means no option was chosen, so nothing is saved.
			if (index < 0)
				return;
			newValue = getComboText(field, index);
		} else {
			newValue = value.toString();
		}
		Object old = data instanceof Element ? ((Element) data).attributeValue(property)
				: ObjectUtil.getProperty(data, property);
		// Unchanged values are skipped, which avoids a save and a row update when the editor
		// closes without a change.
		if (old != null && old.toString().equals(newValue))
			return;
		if (data instanceof Element) {
			// Only Element rows are validated; bean rows go straight to saveCellValue.
			String msg = table.checkCellValue((Element) data, property, newValue);
			if (msg != null) {
				MessageDialog.openWarning(tv.getControl().getShell(), "提示", msg);
				return;
			}
		}
		table.saveCellValue(data, property, newValue);
		// Refreshes just this row's labels so the new value shows.
		tv.update(data, null);
	}

	/** 属性名对应的列定义 */
	protected IField getFieldByAttName(String attName) {
		return table.getConfig().getField(attName);
	}

	/**
	 * 值在候选项中的序号：字典列按字典ID找，其余按文字找；找不到为-1。
	 */
	protected Integer getComboIndex(IField field, String value) {
		if (value == null)
			return Integer.valueOf(-1);
		String[] items = field.getItems();
		// A match among the dictionary IDs is returned before the item texts are searched; the
		// same index maps back to that ID through getComboText.
		if (field.getDictType() != null) {
			String[] ids = DictManager.getInstance().getDictIds(field.getDictType());
			if (ids != null) {
				for (int i = 0; i < ids.length; i++) {
					if (value.equals(ids[i]))
						return Integer.valueOf(i);
				}
			}
		}
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				if (value.equals(items[i]))
					return Integer.valueOf(i);
			}
		}
		return Integer.valueOf(-1);
	}

	/**
	 * 序号对应的值：字典列为字典ID，其余为候选项文字。
	 */
	protected String getComboText(IField field, int index) {
		if (field.getDictType() != null) {
			String[] ids = DictManager.getInstance().getDictIds(field.getDictType());
			if (ids != null && index >= 0 && index < ids.length)
				return ids[index];
		}
		String[] items = field.getItems();
		if (items != null && index >= 0 && index < items.length)
			return items[index];
		return "";
	}
}
