/*
 * Gives a GEF diagram editor a flyout palette that can also be shown in the workbench Palette
 * view. One palette root is cached per plugin id and shared by every editor with that id.
 * createPartControl wraps the editor in a FlyoutPaletteComposite. The palette viewer provider
 * makes the palette a drag source for templates, and initializeGraphicalViewer makes the diagram a
 * drop target for them. refreshPalette merges a diagram's template drawer into the shared root.
 * Dock location, width and state are kept in the plugin preference store, so all editors share one
 * palette layout.
 */
package com.norrezo.sct.gef.ui.editor;

import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.ui.GefToolsUtil;
import com.norrezo.sct.gef.ui.GefUiPlugin;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.dnd.TemplateTransferDragSourceListener;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.ui.palette.FlyoutPaletteComposite;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.gef.ui.palette.PaletteViewerProvider;
import org.eclipse.gef.ui.views.palette.PalettePage;
import org.eclipse.gef.ui.views.palette.PaletteViewerPage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public abstract class AbstractGraphicalEditorWithFlyoutPalette extends AbstractGraphicalEditor {

	private static final String PALETTE_DOCK_LOCATION = "AbstractGraphicalEditorPaletteFactory.Location";
	private static final String PALETTE_SIZE = "AbstractGraphicalEditorPaletteFactory.Size";
	private static final String PALETTE_STATE = "AbstractGraphicalEditorPaletteFactory.State";

	/**
	 * Static, so a root built by the first editor for a plugin id is reused by later editors with
	 * that id, and a change to it shows in all of them.
	 */
	private static Map<String, PaletteRoot> paletteMap = new HashMap<>();
	private PaletteViewerProvider provider;
	private FlyoutPaletteComposite splitter;
	/**
	 * Set only when the Palette view asks for a page before createPartControl has made the
	 * splitter; createPartControl then hooks that page to the splitter and clears the field.
	 */
	private CustomPalettePage page;

	protected class CustomPalettePage extends PaletteViewerPage {

		public CustomPalettePage(PaletteViewerProvider provider) {
			super(provider);
		}

		/**
		 * Once the page's viewer exists, the splitter uses it as its external viewer in place of
		 * its own flyout; dispose hands control back by passing null.
		 */
		public void createControl(Composite parent) {
			super.createControl(parent);
			if (splitter != null)
				splitter.setExternalViewer(viewer);
		}

		public void dispose() {
			if (splitter != null)
				splitter.setExternalViewer(null);
			super.dispose();
		}

		public PaletteViewer getPaletteViewer() {
			return viewer;
		}
	}

	private PaletteViewerProvider paletteViewerProvider = null;
	private TemplateTransferDragSourceListener transferDragSourceListener = null;
	private FlyoutPaletteComposite.FlyoutPreferences flyoutPreferences = null;

	@Override
	protected void initializeGraphicalViewer() {
		super.initializeGraphicalViewer();
		// Relies on splitter already being set, which createPartControl does before calling the
		// superclass.
		splitter.hookDropTargetListener(getGraphicalViewer());
	}
	
	@Override
	public void refreshPalette(Diagram diagram) {
		PaletteRoot palette = getPaletteRoot();
		// The shared cached root holds one template container; each call adds its entry there, and
		// the change shows in every editor with the same plugin id.
		PaletteDrawer templates = GefToolsUtil.createTemplatePaletteContainer(diagram, this.getPluginId());
		// Looks for a drawer with the same label as the new one. For example, if two diagrams
		// yield template drawers with the same label, the second one's entries are appended to the
		// first drawer and no second drawer is added.
		for (Object entry : palette.getChildren()) {
			if (entry instanceof PaletteDrawer && templates.getLabel().equals(((PaletteDrawer) entry).getLabel())) {
				((PaletteDrawer) entry).addAll(templates.getChildren());
				templates = null;
				break;
			}
		}
		if (templates != null)
			palette.add(templates);
		this.getEditDomain().setPaletteRoot(palette);
	}

	protected PaletteViewerProvider createPaletteViewerProvider() {
		paletteViewerProvider = new GefPaletteViewerProvider(getEditDomain()) {
			protected void configurePaletteViewer(PaletteViewer viewer) {
				super.configurePaletteViewer(viewer);
				// Kept in a field so dispose can refer to it.
				transferDragSourceListener = new TemplateTransferDragSourceListener(viewer);
				viewer.addDragSourceListener(transferDragSourceListener);
			}
		};
		return paletteViewerProvider;
	}

	protected CustomPalettePage createPalettePage() {
		return new CustomPalettePage(getPaletteViewerProvider());
	}

	public void createPartControl(Composite parent) {
		// The splitter must exist before super.createPartControl so the graphical control is built
		// inside it; setGraphicalControl then places that control beside the flyout.
		splitter = new FlyoutPaletteComposite(parent, SWT.NONE, getSite().getPage(), getPaletteViewerProvider(),
				getPalettePreferences());
		super.createPartControl(splitter);
		splitter.setGraphicalControl(getGraphicalControl());
		// hook up the externally viewable palette
		if (page != null) {
			splitter.setExternalViewer(page.getPaletteViewer());
			page = null;
		}
	}

	public Object getAdapter(Class type) {
		// Before the splitter exists, the page is remembered for createPartControl to hook;
		// afterwards a fresh page is returned, and it hooks itself in createControl.
		if (type == PalettePage.class) {
			if (splitter == null) {
				page = createPalettePage();
				return page;
			} else {
				return createPalettePage();
			}
		}
		return super.getAdapter(type);
	}

	protected FlyoutPaletteComposite.FlyoutPreferences getPalettePreferences() {
		return createPalettePreferences();
	}

	private FlyoutPaletteComposite.FlyoutPreferences createPalettePreferences() {
		flyoutPreferences = new FlyoutPaletteComposite.FlyoutPreferences() {

			private IPreferenceStore getPreferenceStore() {
				return GefUiPlugin.getDefault().getPreferenceStore();
			}

			public int getDockLocation() {
				return getPreferenceStore().getInt(PALETTE_DOCK_LOCATION);
			}

			public int getPaletteState() {
				return getPreferenceStore().getInt(PALETTE_STATE);
			}

			public int getPaletteWidth() {
				return getPreferenceStore().getInt(PALETTE_SIZE);
			}

			public void setDockLocation(int location) {
				getPreferenceStore().setValue(PALETTE_DOCK_LOCATION, location);
			}

			public void setPaletteState(int state) {
				getPreferenceStore().setValue(PALETTE_STATE, state);
			}

			public void setPaletteWidth(int width) {
				getPreferenceStore().setValue(PALETTE_SIZE, width);
			}
		};
		return flyoutPreferences;
	}
	
	protected PaletteRoot getPaletteRoot() {
		// Builds the root lazily on the first request for a plugin id and stores it, so
		// createPalette runs once per plugin id while the class is loaded.
		if (paletteMap.get(this.getPluginId()) == null) {
			PaletteRoot root = createPalette();
			paletteMap.put(this.getPluginId(), root);
			return root;
		}
		return paletteMap.get(this.getPluginId());
	}

	protected PaletteRoot createPalette() {
		PaletteRoot palette = new PaletteRoot();
		//创建工具面板
		palette.add(GefToolsUtil.createToolPaletteContainer(palette, this.getPluginId()));
		//创建节点面板
		palette.addAll(GefToolsUtil.createNodesPaletteContainer(this.getPluginId(), isExistNote()));
		return palette;
	}

	protected final PaletteViewerProvider getPaletteViewerProvider() {
		// Caching here means the splitter and every palette page get the same provider;
		// createPaletteViewerProvider also stores it in paletteViewerProvider.
		if (provider == null) {
			provider = createPaletteViewerProvider();
		}
		return provider;
	}

	protected void setEditDomain(DefaultEditDomain ed) {
		super.setEditDomain(ed);
		this.getEditDomain().setPaletteRoot(getPaletteRoot());
	}

	@Override
	public void dispose() {
		super.dispose();
		getGraphicalViewer().removeDragSourceListener(transferDragSourceListener);
		transferDragSourceListener = null;
		paletteViewerProvider = null;
		flyoutPreferences = null;
	}

}
