/*
 * Builds the initial workbench page: a visible editor area in the middle, the navigation view
 * docked to its left and a folder below it that holds the console view.
 */
package com.norrezo.found.ui.app;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * 工程编辑透视图：左侧导航，下方控制台，中间编辑区
 */
public class Perspective implements IPerspectiveFactory {

	public static final String NAVIGATION_VIEW = "com.norrezo.sct.iec61850.navg.NavigationViewPart";

	public static final String CONSOLE_VIEW = "com.norrezo.found.ui.view.ConsoleView";

	public void createInitialLayout(IPageLayout layout) {
		String editorArea = layout.getEditorArea();
		layout.setEditorAreaVisible(true);
		// The navigation view takes 0.25 of the editor area's width, and the 0.75 ratio below
		// keeps three quarters of the height for the editor.
		layout.addView(NAVIGATION_VIEW, IPageLayout.LEFT, 0.25f, editorArea);
		IFolderLayout bottom = layout.createFolder("bottom", IPageLayout.BOTTOM, 0.75f, editorArea);
		bottom.addView(CONSOLE_VIEW);
	}
}
