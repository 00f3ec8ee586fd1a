/*
 * A tree label provider for data template elements that adds icons in the first column by element
 * name and leaves the text to XmlTreeLabelProvider.
 */
package com.norrezo.sct.iec61850.util;

import com.norrezo.found.ui.util.IconsManager;
import com.norrezo.found.ui.util.ImageConstants;

import org.dom4j.Element;
import org.eclipse.swt.graphics.Image;

public class DataTemplateTreeLabelProvider extends XmlTreeLabelProvider {

	public DataTemplateTreeLabelProvider(XmlField[] fields) {
		super(fields);
	}
	
	/**
	 * Matching is case-insensitive, and DO and SDO share one icon. Any other column or element
	 * name gets null, meaning no image.
	 */
	public Image getColumnImage(Object element, int columnIndex) {
		if (columnIndex == 0) {
			String txt = ((Element) element).getName();
			if("DO".equalsIgnoreCase(txt)) {
				return IconsManager.getInstance().getImage(ImageConstants.DO_TXT);
			}else if ("SDO".equalsIgnoreCase(txt)) {
				return IconsManager.getInstance().getImage(ImageConstants.DO_TXT);
			}else if ("DA".equalsIgnoreCase(txt)) {
				return IconsManager.getInstance().getImage(ImageConstants.DA_TXT);
			}else if ("BDA".equalsIgnoreCase(txt)) {
				return IconsManager.getInstance().getImage(ImageConstants.BDA_TXT);
			}
		}
		return null;
	}
}
