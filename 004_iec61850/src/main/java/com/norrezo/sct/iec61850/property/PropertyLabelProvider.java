/*
 * Supplies text and icons for the five-column property tree, whose columns run node, name, type,
 * desc and virtual. Text comes from the entry's getters, with null shown as an empty string; the
 * virtual column shows only a checkbox image.
 */
package com.norrezo.sct.iec61850.property;

import com.norrezo.business.scl.common.EnumEquipType;
import com.norrezo.business.scl.model.navgtree.EquipmentEntry;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.util.IconsManager;
import com.norrezo.found.ui.util.ImageConstants;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * 设备和功能属性表格的LabelProvider
 */
public class PropertyLabelProvider implements ITableLabelProvider {

	public Image getColumnImage(Object element, int columnIndex) {
		INaviTreeEntry entry = (INaviTreeEntry)element;
		// Only equipment gets an image, in the virtual column: checked when isVirtual is true,
		// unchecked otherwise.
		if(columnIndex == 4 && (entry instanceof EquipmentEntry)) {
			String image = ImageConstants.UNCHECKED;
			if(((EquipmentEntry)entry).isVirtual()) {
				image = ImageConstants.CHECKED;
			}
			return IconsManager.getInstance().getImage(image);
		}
		return null;
	}

	public String getColumnText(Object element, int columnIndex) {
		INaviTreeEntry entry = (INaviTreeEntry)element;
		switch (columnIndex) {
		// Column 0 is the tree column, so it repeats the name beside the expand control.
		case 0:
			return entry.getName();
		case 1:
			return entry.getName();
		case 2:
			String type = entry.getType();
			// EnumEquipType maps the stored type to its display form; a null type shows blank.
			return (type == null ? "" : EnumEquipType.getModelType(type));
		case 3:
			return StringUtil.nullToEmpty(entry.getDesc());
		}
		// Column 4 and any other index get no text.
		return "";
	}

	public void addListener(ILabelProviderListener listener) { }

	public void dispose() { }

	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	public void removeListener(ILabelProviderListener listener) { }

}
