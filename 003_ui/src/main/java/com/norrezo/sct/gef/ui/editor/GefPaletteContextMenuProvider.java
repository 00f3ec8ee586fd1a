/*
 * Palette context menu that offers only layout and icon-size switching. It installs GEF's standard
 * action groups and adds both actions to the view group. Both actions act on the palette viewer's
 * preferences, and the palette reads its layout and icon size from those preferences.
 */
package com.norrezo.sct.gef.ui.editor;

import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.gef.ui.palette.ChangeIconSizeAction;
import org.eclipse.gef.ui.palette.LayoutAction;
import org.eclipse.gef.ui.palette.PaletteContextMenuProvider;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.gef.ui.palette.PaletteViewerPreferences;
import org.eclipse.jface.action.IMenuManager;

/**
 * 面板的右键菜单：只提供布局方式和大小图标的切换(编辑器不提供面板定制)。
 */
public class GefPaletteContextMenuProvider extends PaletteContextMenuProvider {

	public GefPaletteContextMenuProvider(PaletteViewer palette) {
		super(palette);
	}

	public void buildContextMenu(IMenuManager menu) {
		GEFActionConstants.addStandardActionGroups(menu);
		PaletteViewerPreferences prefs = getPaletteViewer().getPaletteViewerPreferences();
		menu.appendToGroup(GEFActionConstants.GROUP_VIEW, new LayoutAction(prefs));
		menu.appendToGroup(GEFActionConstants.GROUP_VIEW, new ChangeIconSizeAction(prefs));
	}
}
