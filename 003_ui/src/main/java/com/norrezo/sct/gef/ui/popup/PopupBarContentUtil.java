/*
 * Builds the content of the palette popup: a black composite that holds one single-action toolbar
 * for each palette entry of the editor's plugin that has no team name. createBarArea makes the
 * composite and fills it through creatButtonBar, which also sets the grid layout once the buttons
 * exist. A static flag shared by every bar area is set by mouse movement over the composite;
 * PopupInformationControl.isMoving reads it and clears it.
 */
package com.norrezo.sct.gef.ui.popup;

import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.extension.ExtensionsReader;
import com.norrezo.sct.gef.ui.extension.PaletteNode;

import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class PopupBarContentUtil {
	/**
	 * Shared by all bar areas. Any mouse move over one sets it to true, and only setMoving sets it
	 * back.
	 */
	private static boolean fIsMoving = false;
	public PopupBarContentUtil() {
	}

	public static boolean isMoving() {
		return fIsMoving;
	}

	public static void setMoving(boolean b) {
		fIsMoving = b;
	}
	
	public static Control createBarArea(Composite parent, Composite child, AbstractGraphicalEditor graphicalEditor, Point location) {
		// The child argument is replaced by a new composite, so the caller's variable does not
		// change; only the returned control is the bar area.
		child = new Composite(parent, 3);
		child.setBackground(ColorConstants.black);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalIndent = 0;
		gd.verticalIndent = 0;
		gd.horizontalSpan = 0;
		gd.verticalSpan = 0;
		gd.horizontalAlignment = 0;
		gd.verticalAlignment = 0;

		child.setLayoutData(gd);
		creatButtonBar(child,graphicalEditor, location);
		child.addMouseMoveListener(new MouseMoveListener() {		
			public void mouseMove(MouseEvent e) {
				fIsMoving = true;
			}
		});
		return child;
	}
	
	private static void creatButtonBar(Composite child, AbstractGraphicalEditor graphicalEditor, Point location) {
		List<?> list = ExtensionsReader.getInstance().getPaletteEntryList(graphicalEditor.getPluginId());
		int times = 0;
		// Entries that are not PaletteNode are skipped. If an entry throws, the stack trace is
		// printed and the loop moves on to the next entry.
		for (Object obj:list) {
			try {		
				if (obj instanceof PaletteNode){
					PaletteNode element = (PaletteNode)obj;
					if (element.getTeamName()==null||element.getTeamName().trim().equals("")){
						// The count goes up before createButton, so an entry whose button fails
						// still adds a column.
						times++;
						createButton(child, element, graphicalEditor, location);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The layout is set after the buttons exist, with one equal-width column per counted
		// entry. For example, three nodes without a team name give a single row of three equal
		// columns.
		child.setLayout(new GridLayout(times, true));
	}
	
	/**
	 * Each entry gets its own ToolBarManager holding one action, so every button is a separate
	 * toolbar control and a separate cell in the grid.
	 */
	private static void createButton(Composite parent, PaletteNode element, AbstractGraphicalEditor graphicalEditor, Point location) {
		ToolBarManager toolBarManager = new ToolBarManager() ;
		toolBarManager.add(new ToolBarAction(element, graphicalEditor, location));
		toolBarManager.createControl(parent);
	}
}
