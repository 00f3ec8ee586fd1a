/*
 * Holds the shared steps run around project switches: close editors before a project is opened,
 * then reset the database, history, version info, view type, menus and navigation after it is
 * opened or created. Callers first set Constants.DEFAULT_PRJECT_NAME and Constants.oldFile between
 * preOpenPrj and postOpenPrj, and doVerInfo reads them. A single lazily created instance is
 * shared.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.das.navg.PrimaryNodeFactory;
import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.business.scl.util.SCLFileManipulate;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.ui.app.MenuToolFactory;
import com.norrezo.found.ui.view.ViewManager;
import com.norrezo.found.xmldb.XMLDBAdmin;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.draw.EditorViewType;
import com.norrezo.sct.draw.EnumPinType;
import com.norrezo.sct.iec61850.navg.NavigationViewPart;
import com.norrezo.sct.iec61850.util.ProjectManipulate;

import java.util.List;

/**
 * 关闭项目，新建项目，打开项目后动作执行。
 */
public class DoActionHandler {
	
	private static DoActionHandler handler = null;	
	
	private DoActionHandler() {
		
	}
	
	/**
	 * Double-checked creation under the class lock, so concurrent first calls create one handler.
	 */
	public static DoActionHandler getInstance() {
		if (handler == null) {
			synchronized (DoActionHandler.class) {
				if (handler == null) {
					handler = new DoActionHandler();
				}
			}
		}
		return handler;
	}
	
	public void preOpenPrj(){
		ViewManager.closeAllEditors();
	}
	
	/**
	 * Order matters: the database and history are reset before version info is saved, and the
	 * navigation view is shown or refreshed last, after the new project's state is in place.
	 */
	public void postOpenPrj(){
		resetXmlDB();
		ProjectManipulate.resetCommParams();
		doVerInfo();
		EditorViewType viewtype=EditorViewType.getInstance();
		viewtype.setViewType(EnumPinType.IN);
		PrimaryNodeFactory.getInstance().clearCopyMap();
		MenuToolFactory.getInstance().enableActions();
		MenuToolFactory.getInstance().enableActions();
		ProjectManipulate.clearOutputMsg();
		HistoryManager.getInstance().reset();
		showOrRefreshNavg();
	}

	/**
	 * Falls back to the current project name when no old file is recorded; e.g. postNewPrj clears
	 * oldFile first, so versions are saved under the project name.
	 */
	public void doVerInfo() {
		String fileName = Constants.oldFile;
		if (fileName == null) {
			fileName = Constants.DEFAULT_PRJECT_NAME;
		}
		Constants.oldFile = fileName;
		SCLFileManipulate.saveVersions(null, false);
	}

	/**
	 * The database is stopped only when the XQUERY flag is set; history is refreshed in every
	 * case.
	 */
	private void resetXmlDB() {
		if (Constants.XQUERY) {
			XMLDBAdmin.stopDB();
		}
		HistoryManager.getInstance().refresh();
	}
	
	public void resetNamespace() {
		List<String> nsLs = XMLDBHelper.queryAttributes("namespace-uri(" + XMLDBHelper.getDocXPath() + "/*)");
		String nameSpace = null;
		for (String ns : nsLs) {
			if (ns.indexOf("www.iec.ch") > 0) {
				nameSpace = ns;
				break;
			}
		}
		XMLDBHelper.setNamespace("declare default element namespace '" + nameSpace + "'; ");
		Constants.uri = nameSpace;
	}
	
	// 打开或刷新功能导航视图
	private void showOrRefreshNavg() {
		// The refresh event is sent only when showView reports success.
		if (ViewManager.showView(NavigationViewPart.ID))
			EventManager.getDefault().notify("refresh navigations", null);
	}
	
	/**
	 * Unlike postOpenPrj, zeroes the communication parameters instead of resetting them and does
	 * not show the navigation view.
	 */
	public void postNewPrj() {
		ProjectManipulate.zeroCommParam();
		EditorViewType viewtype = EditorViewType.getInstance();
		viewtype.setViewType(EnumPinType.IN);
		HistoryManager.getInstance().refresh();
		Constants.oldFile = null;
		doVerInfo();
		MenuToolFactory.getInstance().enableActions();
	}

}
