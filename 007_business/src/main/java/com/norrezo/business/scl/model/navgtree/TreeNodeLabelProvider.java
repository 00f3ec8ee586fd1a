/*
 * JFace label provider that shows an entry's name and, for navigation entries with an icon key,
 * the image IconsManager returns for that key.
 */
package com.norrezo.business.scl.model.navgtree;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.ui.util.IconsManager;

/**
 * TreeNode树的标签：节点名称，有图标时显示图标。
 */
public class TreeNodeLabelProvider extends LabelProvider {

	public String getText(Object element) {
		if (element instanceof ITreeEntry)
			return ((ITreeEntry) element).getName();
		// Non-entry elements fall back to toString, and null falls back to an empty string.
		return element == null ? "" : element.toString();
	}

	public Image getImage(Object element) {
		if (element instanceof INaviTreeEntry) {
			String icon = ((INaviTreeEntry) element).getIcon();
			if (icon != null)
				return IconsManager.getInstance().getImage(icon);
		}
		return null;
	}
}
