/*
 * Gives labels for inner-signal tree nodes. The text is the name followed by the description when
 * there is one. The icon shows the signal-reference flag first and otherwise the node type.
 */
package com.norrezo.business.scl.model.intree;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

import com.norrezo.found.ui.util.IconsManager;
import com.norrezo.found.ui.util.ImageConstants;

/**
 * 内部信号树标签：名称(有描述时为 名称:描述)；已关联的信号显示关联图标。
 */
public class InTreeLableProvider extends LabelProvider {

	public String getText(Object element) {
		if (!(element instanceof IInnerTreeEntry))
			return element == null ? "" : element.toString();
		IInnerTreeEntry e = (IInnerTreeEntry) element;
		String desc = e.getDesc();
		// For example, name Ind1 and desc Trip give "Ind1:Trip", and an empty desc gives "Ind1".
		return (desc == null || desc.length() == 0) ? e.getName() : e.getName() + ":" + desc;
	}

	public Image getImage(Object element) {
		if (!(element instanceof IInnerTreeEntry))
			return null;
		IInnerTreeEntry e = (IInnerTreeEntry) element;
		// The flag wins over the type, so a flagged DA does not show the DA icon.
		if (e.isHaveSglRef())
			return IconsManager.getInstance().getImage(ImageConstants.HAVE_SGLREF);
		switch (e.getEntryType()) {
		case IInnerTreeEntry.TYPE_DO:
			return IconsManager.getInstance().getImage(ImageConstants.DO_TXT);
		case IInnerTreeEntry.TYPE_DA:
			return IconsManager.getInstance().getImage(ImageConstants.DA_TXT);
		// LD, LN and FC nodes all use the folder icon.
		default:
			return IconsManager.getInstance().getImage(ImageConstants.FOLDER);
		}
	}
}
