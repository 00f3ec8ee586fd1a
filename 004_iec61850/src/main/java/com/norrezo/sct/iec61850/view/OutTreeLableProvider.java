/*
 * Supplies icons and text for outer signal tree entries. Icons come from IconsManager by each
 * entry's icon key. An entry that has a signal reference gets an overlaid copy, built once per
 * key, cached in decoratedImages and disposed with the provider. Elements that are not tree
 * entries show "Loading..." so that they can be displayed later.
 */
package com.norrezo.sct.iec61850.view;

import com.norrezo.business.scl.model.outtree.IOutTreeEntry;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.ui.util.IconsManager;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.DecorationOverlayIcon;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

public class OutTreeLableProvider implements ILabelProvider {

	/**
	 * Keyed by icon name; this map holds only images this provider created, which is why dispose
	 * frees exactly these.
	 */
	private final Map<String, Image> decoratedImages = new HashMap<String, Image>();

	@Override
	public void addListener(ILabelProviderListener listener) {

	}

	@Override
	public void dispose() {
		for (Image img : decoratedImages.values()) {
			if (img != null && !img.isDisposed()) {
				img.dispose();
			}
		}
		decoratedImages.clear();
	}

	@Override
	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	@Override
	public void removeListener(ILabelProviderListener listener) {
	}

	@Override
	public Image getImage(Object element) {
		if (element != null && element instanceof IOutTreeEntry) {
			IOutTreeEntry entry = (IOutTreeEntry) element;
			String icon = entry.getIcon();
			boolean havaSglRef = entry.isHaveSglRef();
			if (icon != null) {
				if (havaSglRef) {
					Image decorated = decoratedImages.get(icon);
					// A cached image that has been disposed is rebuilt rather than returned.
					if (decorated == null || decorated.isDisposed()) {
						Image image = IconsManager.getInstance().getImage(icon);
						// In DecorationOverlayIcon's four-slot array, index 3 is the bottom-right
						// quadrant; the other slots stay null, so only the reference marker is
						// drawn.
						ImageDescriptor[] descriptors = new ImageDescriptor[4];
						descriptors[3] = ImgDescManager.getImageDesc(ImageConstants.HAVE_SGLREF);
						DecorationOverlayIcon dicon = new DecorationOverlayIcon(image, descriptors);
						// createImage builds a new Image, so it is kept per icon and disposed with
						// this provider, unlike the shared image IconsManager returns below.
						decorated = dicon.createImage();
						decoratedImages.put(icon, decorated);
					}
					return decorated;
				} else {
					return IconsManager.getInstance().getImage(icon);
				}
			} 
		}
		// Elements that are not entries, and entries without an icon key, get no image.
		return null;
	}

	@Override
	public String getText(Object obj) {
		if (!(obj instanceof ITreeEntry)) { // 支持延时显示
			return "Loading...";
		}
		// Every ITreeEntry that reaches this point must be an IOutTreeEntry, or the cast fails.
		IOutTreeEntry entry = (IOutTreeEntry) obj;
		// Type 4 entries show "cleaned description:name", or just the name when the description is
		// empty; description "X" and name "Y" give "X:Y" after getCleanDesc.
		if (entry.getEntryType() == 4) {
			return (StringUtil.isEmpty(entry.getDesc()) ? "" : StringUtil
					.getCleanDesc(entry.getDesc()) + ":") + entry.getName();
		}
		// Every other entry type is labelled by StringUtil.getLabel from the name and description.
		return StringUtil.getLabel(entry.getName(), entry.getDesc());
	}

}
