/*
 * Supplies the label text, icon and tooltip for navigation tree entries. Text is the entry's name,
 * the image is looked up from the entry's icon key through IconsManager, and the tooltip is the
 * entry's tooltip with empty text turned into null. Tooltips appear immediately, shifted 15 pixels
 * to the right, and stay for 5000 ms.
 */
package com.norrezo.sct.iec61850.navg;

import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.ui.util.IconsManager;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

public class TreeViewerLableProvider extends ColumnLabelProvider {
	
	@Override
	public Image getImage(Object element) {
		if (element == null) return null;
		// Elements that are not ITreeEntry get no image. An ITreeEntry is then treated as an
		// INaviTreeEntry to read its icon key.
		if (!(element instanceof ITreeEntry)) 
			return null;
		INaviTreeEntry entry = (INaviTreeEntry) element;
		String icon = entry.getIcon();
		if (icon == null) return null;
		return IconsManager.getInstance().getImage(icon);
	}

	@Override
	public void dispose() {
	}

	@Override
	public String getText(Object element) {
		ITreeEntry entry = (ITreeEntry) element;
		return entry.getName();
	}

	public String getToolTipText(Object element) {
		INaviTreeEntry entry = (INaviTreeEntry) element;
		// Turning empty text into null means entries with an empty tooltip show no tooltip box at
		// all.
		return StringUtil.emptyToNull(entry.getToolTip());
	}

	@Override
	public Point getToolTipShift(Object object) {
		return new Point(15, 0);
	}

	@Override
	public int getToolTipDisplayDelayTime(Object object) {
		return 0;
	}

	@Override
	public int getToolTipTimeDisplayed(Object object) {
		return 5000;
	}

	@Override
	public boolean isLabelProperty(Object element, String property) {
		// Returning false means no property change forces the label to update.
		return false;
	}

	@Override
	public void addListener(ILabelProviderListener listener) {
	}

	@Override
	public void removeListener(ILabelProviderListener listener) {
	}

}
