/*
 * Supplies palette viewers for an edit domain and gives each one the plugin's palette context menu
 * when the viewer is configured.
 */
package com.norrezo.sct.gef.ui.editor;

import org.eclipse.gef.EditDomain;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.gef.ui.palette.PaletteViewerProvider;

public class GefPaletteViewerProvider extends PaletteViewerProvider {

	public GefPaletteViewerProvider(EditDomain graphicalViewerDomain) {
		super(graphicalViewerDomain);
	}

	protected void configurePaletteViewer(PaletteViewer viewer) {
		viewer.setContextMenu(new GefPaletteContextMenuProvider(viewer));
	}

}
