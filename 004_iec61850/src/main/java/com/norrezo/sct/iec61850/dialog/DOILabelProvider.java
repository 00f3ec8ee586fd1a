/*
 * Supplies text and no images for a two-column tree table. Column 0 shows the name of any
 * ITreeEntry, and column 1 shows a value only for DAEntry rows. Every other case, including a null
 * name or value, yields an empty string.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.model.navgtree.DAEntry;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.model.ITreeEntry;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * DOI实例树表的标签：第0列为数据属性名，第1列为DA的值。
 */
public class DOILabelProvider extends LabelProvider implements ITableLabelProvider {

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	public String getColumnText(Object element, int columnIndex) {
		if (columnIndex == 0)
			return (element instanceof ITreeEntry) ? StringUtil.nullToEmpty(((ITreeEntry) element).getName()) : "";
		if (columnIndex == 1 && element instanceof DAEntry)
			return StringUtil.nullToEmpty(((DAEntry) element).getValue());
		return "";
	}
}
