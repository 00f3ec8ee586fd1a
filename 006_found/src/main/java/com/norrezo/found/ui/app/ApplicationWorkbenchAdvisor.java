/*
 * Tells the workbench to open each window with the SCT perspective and to configure each window
 * through ApplicationWorkbenchWindowAdvisor.
 */
package com.norrezo.found.ui.app;

import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {

	/** 启动时的透视图 */
	public static final String PERSPECTIVE_ID = "com.norrezo.sct.perspective";

	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		// A fresh window advisor is made for each window.
		return new ApplicationWorkbenchWindowAdvisor(configurer);
	}

	public String getInitialWindowPerspectiveId() {
		return PERSPECTIVE_ID;
	}
}
